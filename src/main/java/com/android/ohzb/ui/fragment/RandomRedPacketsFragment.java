/*
 * Form for a random red packet: a group chat shows a count field and a chengzuan field, and a
 * single chat hides the count row. The submit view stays enabled only while both read values are
 * above zero. A submit that passes validatePackets calls sendPacket with 0, the count, the
 * chengzuan value and the message.
 */
package com.android.ohzb.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseGivingRedPacketsFragment;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_random_red_packets)
public class RandomRedPacketsFragment extends BaseGivingRedPacketsFragment {

    @ViewById
    protected EditText edtRedPacketsMsg,//红包留言
            edtChengzuan,
            edtRedPacketsCount;//红包数量

    @ViewById
    protected LinearLayout countContainer;

    @ViewById
    protected TextView submitView;

    @AfterViews
    protected void setupViews(){
        //单聊不需要输入红包数量
        if(isSingleChat){
            countContainer.setVisibility(View.GONE);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Focus goes to the first visible input: the count in group chats, the chengzuan field in
        // single chats.
        if(!isSingleChat){
            edtRedPacketsCount.requestFocus();
        }else{
            edtChengzuan.requestFocus();
        }
    }

    @AfterTextChange(R.id.edt_chengzuan_count)
    void onChengzuanChanged(TextView view) {
        submitView.setEnabled(isInputValid());
        resetInput(edtChengzuan);
    }
    @AfterTextChange(R.id.edt_red_packets_count)
    void onRedPacketsCountChanged(TextView view) {
        submitView.setEnabled(isInputValid());
    }

    @Click(R.id.tv_submit)
    protected void onSubmitClick(){
        if(validatePackets(edtChengzuan,edtRedPacketsCount)) {
            //输入正确
            String redPacketsMessage = readText(edtRedPacketsMsg, edtRedPacketsMsg.getHint().toString());
            sendPacket(0,readPacketCount(edtRedPacketsCount), readCount(edtChengzuan), redPacketsMessage);
        }
    }

    /**
     * Both fields must read above zero; a count of 3 with a chengzuan value of 0 keeps submit
     * disabled.
     */
    private boolean isInputValid(){
        // 红包个数和总数都需大于0
        return readPacketCount(edtRedPacketsCount) > 0 && readCount(edtChengzuan) > 0;
    }
}
