/*
 * Keeps the online-viewer list for a RecyclerView in the order set by the comparator below. That
 * order puts a higher getPrimary value for the room's guard first, then isnew, then later
 * enterTime. Batches go through addMembers, which appends entities not seen before and re-sorts.
 * Single arrivals go through addMember, which inserts at a position found with the same
 * comparator. memberSet mirrors members so duplicates are dropped by the entity's equals and
 * hashCode. setRoom matters before adding, since with a null room the comparator calls every pair
 * equal and adds keep arrival order.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.android.ohzb.entity.im.room.EnterRoomResult;
import com.android.ohzb.entity.im.room.GetAllOnlineMember;
import com.android.ohzb.ui.view.FaceView;
import com.android.ohzb.util.ListUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OnlineMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Ordered rows shown by the adapter; each method here changes it together with memberSet, so
     * the two hold the same entities.
     */
    public List<GetAllOnlineMember.UsersEntity> members = new ArrayList<>();
    private Set<GetAllOnlineMember.UsersEntity> memberSet = new HashSet<>();
    private OnMemberClickListener clickListener;
    private Context context;
    private EnterRoomResult room;
    private RecyclerView recyclerView;

    public OnlineMemberAdapter(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(context).inflate(R.layout.recycle_item_viewer, parent, false);
        MemberViewHolder holder = new MemberViewHolder(view);
        return holder;
    }


    public void setRoom(EnterRoomResult room) {
        this.room = room;
    }

    public synchronized void addMembers(List<GetAllOnlineMember.UsersEntity> newMembers) {
        for (int i = 0; i < newMembers.size(); i++) {
            GetAllOnlineMember.UsersEntity newMem = newMembers.get(i);
            // Set.add returns false for an entity already held, so repeats inside newMembers or
            // from earlier batches are skipped in both collections.
            if (memberSet.add(newMem)) {
                members.add(newMem);
            }
        }
        // Re-sorting the whole list is needed because new entries were appended at the end
        // whatever their rank.
        sortMembers();
        notifyDataSetChanged();
    }

    public void clear() {
        members.clear();
        memberSet.clear();
        notifyDataSetChanged();
    }

    private void sortMembers() {
        Collections.sort(members, comparator);
    }

    public synchronized void addMember(GetAllOnlineMember.UsersEntity newMem) {
        if (memberSet.add(newMem)) {
            int insertPos = 0;
            if (!members.isEmpty()) {
                // The search gets the full index range and the same comparator, so the entry lands
                // where the sort used by addMembers would put it; an empty list skips the search
                // and inserts at 0.
                insertPos = ListUtils.findInsertPosition(members, newMem, 0, members.size() - 1, comparator);
            }
            members.add(insertPos, newMem);
            notifyDataSetChanged();
        }
    }

    /**
     * Moves the first member with this uid to index 0 without touching memberSet; an unknown uid
     * changes nothing but still refreshes everything. A later addMembers re-sort can move the
     * member back down.
     */
    public void moveMemberToTop(int uid) {
        for (int i = 0; i < members.size(); i++) {
            GetAllOnlineMember.UsersEntity member = members.get(i);
            if (member.uid == uid) {
                members.remove(i);
                members.add(0, member);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void removeMember(int uid) {
        for (int i = 0; i < members.size(); i++) {
            GetAllOnlineMember.UsersEntity member = members.get(i);
            if (member.uid == uid) {
                members.remove(i);
                // Notifying a single removal lets the RecyclerView animate just this row rather
                // than rebinding all rows.
                notifyItemRemoved(i);
                memberSet.remove(member);
                break;
            }
        }
    }

    /**
     * Linear scan by uid; returns null when no member matches.
     */
    public GetAllOnlineMember.UsersEntity findMember(int uid) {
        GetAllOnlineMember.UsersEntity member = null;
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).uid == uid) {
                member = members.get(i);
                break;
            }
        }
        return member;
    }

    /**
     * Example: with equal primary and isnew, compare(lhs with enterTime 300, rhs with 500) gives
     * 500 - 300 = 200 > 0, so the later arrival sorts first.
     */
    private Comparator<GetAllOnlineMember.UsersEntity> comparator = new Comparator<GetAllOnlineMember.UsersEntity>() {
        @Override
        public int compare(GetAllOnlineMember.UsersEntity lhs, GetAllOnlineMember.UsersEntity rhs) {
            // A null room or null entity yields 0, leaving such pairs in their current relative
            // order.
            if (room != null && lhs != null && rhs != null) {
                int result = rhs.getPrimary(room.guard) - lhs.getPrimary(room.guard);//按照权值从大到小排序
                if (result == 0) {
                    result = rhs.isnew - lhs.isnew;//同等级的新手在前面
                    if (result == 0) {
                        result = (int) (rhs.enterTime - lhs.enterTime);//同等级且新手状态相同，进入时间大的在前
                    }
                }
                return result;
            }
            return 0;
        }
    };

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final GetAllOnlineMember.UsersEntity entity = members.get(position);
        FaceView faceView = (FaceView) holder.itemView.findViewById(R.id.faceview);
        if (room != null) {
            // Only set when a room is known, so with no room the recycled view keeps its previous
            // guard flag.
            faceView.setGuiren(entity.uid == room.guard);
        }
        faceView.setFaceData(entity.level, entity.face, entity.isnew);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (members != null) {
                        try {
                            // The position is read at click time, so the listener gets the member
                            // now shown there even after inserts or moves; any exception, such as
                            // a stale index, is printed and dropped.
                            clickListener.onMemberClick(members.get(holder.getLayoutPosition()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts memberSet, which matches members.size() while both are changed together as above.
        return memberSet.size();
    }

    public void setOnMemberClickListener(OnMemberClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnMemberClickListener {
        void onMemberClick(GetAllOnlineMember.UsersEntity member);
    }

    private class MemberViewHolder extends RecyclerView.ViewHolder {

        public MemberViewHolder(View view) {
            super(view);
        }
    }

}
