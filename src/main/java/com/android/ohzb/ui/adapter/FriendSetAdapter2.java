/*
 * Shows friend sets as rows of set name and friend count, colouring the name orange on the row at
 * selectedIndex and black on every other row.
 */
package com.android.ohzb.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.entity.yzcontacts.SetFriend;
import com.android.ohzb.ui.view.CommonDecoratorView;

public class FriendSetAdapter2 extends GenericListAdapter<SetFriend> {

    /**
     * 选中的项
     */
    private int selectedIndex = 0;

    public FriendSetAdapter2(Context context,int layoutId) {
        super(context, layoutId);
    }

    /**
     * Replaces the reflective default binding of GenericListAdapter; the colour is set in both
     * branches because a recycled row keeps the colour of its previous position.
     */
    @Override
    protected void bindView(GenericListAdapter<SetFriend>.ViewHolder holder, SetFriend data, int position) {
        TextView tv_setName = (TextView) holder.findView(R.id.tv_set_name);
        CommonDecoratorView restView = (CommonDecoratorView) holder.findView(R.id.rest_view);
        CommonDecoratorView countView = (CommonDecoratorView) holder.findView(R.id.count_view);
        tv_setName.setText(data.setBean.setName);
        if(selectedIndex == position){
            tv_setName.setTextColor(getColor2(R.color.orange_text_color));
        }else{
            tv_setName.setTextColor(getColor2(R.color.black));
        }
        restView.setVisibility(View.GONE);
        // The count view always gets the "#" text and the number of friends in this set.
        countView.setTexts("#", String.valueOf(data.friends.size()));
    }

    /**
     * Only stores the index; visible rows change colour once the list is redrawn, for example
     * after notifyDataSetChanged.
     */
    public void setSelectedIndex(int index){
        this.selectedIndex = index;
    }

    public int getSelectedIndex(){
        return selectedIndex;
    }
}
