/*
 * Lists online room members in a RecyclerView, one avatar per member loaded from the member's face
 * path with the host added and the member's sex passed to the image loader. onCreateViewHolder and
 * onBindViewHolder delegate to the public createMemberViewHolder and bindMember. Taps go from each
 * holder to the adapter's OnItemClickListener.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.ohzb.R;
import com.android.ohzb.entity.im.room.GetAllOnlineMember;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.ui.view.FaceImageView;
import com.android.ohzb.util.UiUtils;

import java.util.List;

public class RoomMemberAdapter extends RecyclerView.Adapter {

    private List<GetAllOnlineMember.UsersEntity> members;
    private Context context;
    private OnItemClickListener listener;

    /**
     * Leaves context and members null; getItemCount then reports 0.
     */
    public RoomMemberAdapter() {
    }

    public RoomMemberAdapter(Context context, List<GetAllOnlineMember.UsersEntity> members) {
        this.context = context;
        this.members = members;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMember((MemberViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_room_member_list_item, parent, false);
        // The listener is copied into the holder here, so setOnItemClickListener must be called
        // before holders are created; holders made earlier keep the listener they were given,
        // possibly null.
        return new MemberViewHolder(view, listener);
    }

    public void bindMember(MemberViewHolder holder, int position) {
        // Only the avatar is bound; position indexes the members list directly.
        GetAllOnlineMember.UsersEntity member = members.get(position);
        LegacyImageLoader.loadThumbnail(holder.avatar, UiUtils.addHost(member.face), member.sex);
    }

    @Override
    public int getItemCount() {
        // A null member list counts as empty.
        return members == null ? 0 : members.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    protected class MemberViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        private FaceImageView avatar;
        private OnItemClickListener listener;

        public MemberViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            avatar = (FaceImageView) itemView.findViewById(R.id.iv_head);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition is read at tap time, so it reflects the row's current place
                // after inserts or removals, and is RecyclerView.NO_POSITION (-1) while the item's
                // position is not yet known.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
