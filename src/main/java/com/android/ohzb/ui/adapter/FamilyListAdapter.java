/*
 * Shows family members in a RecyclerView, with each row a FamilyMemberView bound to its member and
 * to a room entry result shared by all rows. setMembers replaces both the list and that result,
 * then refreshes. clearMembers empties the list in place.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.entity.im.room.EnterRoomResult;
import com.android.ohzb.entity.room.RoomFamilyMemberEntity;
import com.android.ohzb.ui.view.FamilyMemberView;

import java.util.ArrayList;
import java.util.List;

public class FamilyListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    private List<RoomFamilyMemberEntity.UserEntity> members = new ArrayList<>();

    private EnterRoomResult enterRoomResult;

    public FamilyListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FamilyMemberView view = new FamilyMemberView(context);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds the member at this position; every row gets the same enterRoomResult from the last
        // setMembers call.
        RoomFamilyMemberEntity.UserEntity entity = members.get(position);
        ((FamilyMemberView) holder.itemView).bindData(entity, false, enterRoomResult);
    }

    @Override
    public int getItemCount() {
        return (members == null) ? 0 : members.size();
    }

    /**
     * The raw List is stored without a check, so its elements must be UserEntity, or reading them
     * as members fails at bind time.
     */
    public void setMembers(List members, EnterRoomResult enterRoomResult) {
        this.enterRoomResult = enterRoomResult;
        this.members = members;
        notifyDataSetChanged();
    }

    public void clearMembers() {
        // Clears the stored list itself; after setMembers that is the caller's own list, so the
        // caller's list is emptied too.
        members.clear();
        notifyDataSetChanged();
    }

    private class MemberHolder extends RecyclerView.ViewHolder {

        public MemberHolder(View view) {
            super(view);
        }
    }
}
