/*
 * Pre-broadcast checklist with three rows: microphone permission, camera permission and phone
 * verification. Each setter marks a row and its direct children selected or not, so selector
 * resources in the layout switch together. The phone row's selected state also picks the prompt
 * and button label. updateApproveText refreshes them at init and whenever that state changes. A
 * click on the button is forwarded to the single ActionListener, if one is set.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.ohzb.R;

/**
 * Description: 直播间手机未认证的view   <br>
 */
public class ApprovePhoneBroadcastLiveView extends RelativeLayout implements View.OnClickListener {

    private LinearLayout micPermissionLayout;
    private LinearLayout cameraPermissionLayout;
    private LinearLayout mobileApproveLayout;
    private YzTextView goApproveText;
    private YzTextView approveTitleText;
    private YzTextView approveStateText;

    /**
     * Stored by every constructor before initView runs, because inflation uses this field.
     */
    private Context context;
    private ActionListener actionListener;

    public ApprovePhoneBroadcastLiveView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ApprovePhoneBroadcastLiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ApprovePhoneBroadcastLiveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }
    public void initView(){
        LayoutInflater.from(context).inflate(R.layout.view_approve_broadcast_live,this,true);

        micPermissionLayout = (LinearLayout) findViewById(R.id.linear_mic_permission);
        cameraPermissionLayout = (LinearLayout) findViewById(R.id.linear_camera_permission);
        mobileApproveLayout = (LinearLayout) findViewById(R.id.linear_mobile_approve);
        goApproveText  = (YzTextView) findViewById(R.id.yztv_go_mobile_approve);
        approveTitleText = (YzTextView) findViewById(R.id.yztv_approve_title);
        approveStateText = (YzTextView) findViewById(R.id.yztv_approve_state);
        bindClickListener();
        // The initial text follows whatever selected state the inflated layout gives the phone
        // row.
        updateApproveText();
    }

    private void updateApproveText(){
        if(mobileApproveLayout.isSelected()){
            approveStateText.setText("请确认麦克风相机权限已打开");
            goApproveText.setText("继续");
        }else{
            approveStateText.setText("手机未认证不能直播,赶紧去认证吧");
            goApproveText.setText("去认证");
        }

    }
    public void setMicPermissionState(boolean isOpen){
        int childSize = micPermissionLayout.getChildCount();
        // The loop sets each direct child to the same state, then the row itself is set.
        for(int i=0; i<childSize; i++){
            micPermissionLayout.getChildAt(i).setSelected(isOpen);
        }
        micPermissionLayout.setSelected(isOpen);
    }
    public void setCameraPermissionState(boolean isOpen){
        int childSize = cameraPermissionLayout.getChildCount();
        for(int i=0; i<childSize; i++){
            cameraPermissionLayout.getChildAt(i).setSelected(isOpen);
        }
        cameraPermissionLayout.setSelected(isOpen);
    }

    public void setMobilePermissionState(boolean isOpen){
        int childSize = mobileApproveLayout.getChildCount();
        for(int i=0; i<childSize; i++){
            mobileApproveLayout.getChildAt(i).setSelected(isOpen);
        }
        mobileApproveLayout.setSelected(isOpen);
        // Only the phone row drives the prompt text; microphone and camera changes leave the text
        // as it is.
        updateApproveText();
    }
    public boolean getMobilePermissionState(){
        return mobileApproveLayout.isSelected();
    }
    private void bindClickListener(){
        goApproveText.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Clicks are ignored until a listener is set. setViewOnClickListener replaces the previous
        // listener rather than adding another one.
        if(actionListener != null){
           actionListener.onAction();
        }
    }

    public void setViewOnClickListener(ActionListener listener){
        this.actionListener = listener;
    }

    public interface ActionListener{
        void onAction();
    }
}
