/*
 * Reports a user. The reason sent is the text of the checked radio button, and a trimmed, optional
 * note is sent with it and reportedUid when the right title-bar button is pressed. A success
 * closes the page, and the submitting flag blocks a second request until the first one ends.
 */
package com.android.ohzb.ui.activity;

import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 举报用户：选一个举报原因，可附上说明，点标题栏右边的提交发给服务器
 */
@EActivity(R.layout.activity_report)
public class ReportActivity extends BaseActivity {

    /**
     * This is optional title-bar text; without it, the layout's own title stays.
     */
    @Extra
    String title;
    /**
     * 被举报的用户
     */
    @Extra
    int reportedUid;

    @ViewById(R.id.report_title_bar)
    YZTitleBar titleBar;
    @ViewById(R.id.rg_report_reason)
    RadioGroup reasonGroup;
    @ViewById(R.id.et_report_content)
    EditText contentEdit;

    private boolean submitting;

    @AfterViews
    protected void initViews() {
        if (title != null) {
            ((TextView) titleBar.getTitleView()).setText(title);
        }
    }

    @Override
    public void titleBarClick(int clickId) {
        // 右边的提交
        if (clickId == YZTitleBar.CLICK_ID_RIGHT) {
            submit();
        }
    }

    private void submit() {
        int checkedId = reasonGroup.getCheckedRadioButtonId();
        // RadioGroup returns -1 when no button is checked.
        if (checkedId == -1) {
            ToastUtil.showToast("请选择举报原因");
            return;
        }
        // This check comes after the reason check, so a missing reason still gets its toast even
        // while a request is running.
        if (submitting) {
            return;
        }
        submitting = true;
        // The label shown on the button is what the server receives, so changing the button texts
        // changes the reasons sent.
        String reason = ((RadioButton) findViewById(checkedId)).getText().toString();
        // An empty note is sent as an empty string.
        String content = contentEdit.getText().toString().trim();
        ApiRequests.reportUser(reportedUid, reason, content, new MainThreadCallback<BaseResponse>() {
            @Override
            public void onSuccessMain(BaseResponse baseResponse) {
                if (baseResponse.httpRequestSuccess()) {
                    ToastUtil.showToast("举报成功，我们会尽快处理");
                    // The page closes only when the server accepts the report; a rejected report
                    // keeps the page open and shows the server's message.
                    finish();
                } else {
                    baseResponse.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showConnectError();
            }

            @Override
            public void onFinishMain() {
                // Resetting the flag here lets the user retry after a failure or rejection.
                submitting = false;
            }
        });
    }
}
