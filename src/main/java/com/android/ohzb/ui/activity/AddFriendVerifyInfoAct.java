/*
 * A friend request form, prefilled with a default text and sent when the title bar's right button
 * is pressed. The sending flag keeps a single request in flight, and onFinishMain clears it. On
 * success, the screen returns the flag to its opener and closes. On failure, it stays open so the
 * user can try again.
 */
package com.android.ohzb.ui.activity;

import android.content.Intent;
import android.widget.EditText;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 发送好友申请：填写验证信息后提交（/friend/apply.html），成功时以结果码16返回 ADD_FRIEND_FLAG=true
 */
@EActivity(R.layout.activity_add_friend_verify_info)
public class AddFriendVerifyInfoAct extends BaseActivity {

    /**
     * The key of the boolean extra in the result intent, which the opener reads in
     * onActivityResult.
     */
    public static final String ADD_FRIEND_FLAG = "add_friend_flag";

    private static final int RESULT_CODE_ADD_FRIEND = 16;

    @Extra
    String uid;

    @ViewById(R.id.edt_verify_info)
    EditText verifyEdit;

    private boolean sending;

    @AfterViews
    void initViews() {
        verifyEdit.setText(R.string.apply_to_add_you_as_friends);
        // The cursor is put at the end, so typing adds to the default text instead of going in
        // front of it.
        verifyEdit.setSelection(verifyEdit.getText().length());
    }

    @Override
    public void titleBarClick(int clickId) {
        if (clickId == YZTitleBar.CLICK_ID_RIGHT) {
            sendApply();
        }
    }

    private void sendApply() {
        // Repeated taps while a request is out are dropped.
        if (sending) {
            return;
        }
        String reason = verifyEdit.getText().toString().trim();
        // An emptied or whitespace-only field still sends the default text.
        if (StringUtils.isBlank(reason)) {
            reason = getString(R.string.apply_to_add_you_as_friends);
        }
        sending = true;
        ApiRequests.reportFriend(uid, "1", reason, new MainThreadCallback<BaseResponse>() {
            @Override
            public void onSuccessMain(BaseResponse response) {
                // The result code and flag are set before finish, so the opener receives them.
                if (response.httpRequestSuccess()) {
                    ToastUtil.showToast(getString(R.string.require_add_friend_success));
                    Intent data = new Intent();
                    data.putExtra(ADD_FRIEND_FLAG, true);
                    setResult(RESULT_CODE_ADD_FRIEND, data);
                    finish();
                } else {
                    response.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                // A network failure shows a dialog and keeps the screen, with the typed text, for
                // another try.
                DialogUtils.showSadDialog(AddFriendVerifyInfoAct.this,
                        getString(R.string.require_add_friend_failed));
            }

            @Override
            public void onFinishMain() {
                sending = false;
            }
        });
    }
}
