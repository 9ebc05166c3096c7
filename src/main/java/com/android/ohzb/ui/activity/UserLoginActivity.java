/*
 * Login screen. The phone/password form is checked locally, and every login button goes through
 * login() with its login type. ThirdPartyLogin does the actual work; success opens MainActivity2_
 * and closes this page, while failure shows the returned message.
 */
package com.android.ohzb.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.constant.LoginConstants;
import com.android.ohzb.helper.ThirdPartyLogin;
import com.android.ohzb.helper.UserNameStore;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Login with phone and password, or with QQ, WeChat or Weibo. An account the server does not know
 * yet goes on to registration (ThirdPartyLogin opens RegisterSexNickName).
 */
@EActivity(R.layout.activity_user_login)
public class UserLoginActivity extends BaseActivity {

    @ViewById(R.id.et_account)
    EditText accountEdit;

    @ViewById(R.id.et_password)
    EditText passwordEdit;

    @ViewById(R.id.tv_login)
    TextView loginButton;

    @AfterViews
    void initViews() {
        // The account field is prefilled with the user name from UserNameStore.
        accountEdit.setText(UserNameStore.getUserName());
    }

    @Click(R.id.tv_login)
    void onLoginClick() {
        // The account is trimmed but the password is not. Spaces in a password are kept, but a
        // password made only of spaces is rejected by the blank check.
        String account = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString();
        if (StringUtils.isBlank(account)) {
            ToastUtil.showToast(R.string.login_account_empty);
            return;
        }
        if (StringUtils.isBlank(password)) {
            ToastUtil.showToast(R.string.login_password_empty);
            return;
        }
        login(LoginConstants.LOGIN_TYPE_YAZHAI, account, password);
    }

    @Click(R.id.iv_login_qq)
    void onQqClick() {
        // Third-party logins pass no account or password; those two are filled only for
        // LOGIN_TYPE_YAZHAI.
        login(LoginConstants.LOGIN_TYPE_QQ, null, null);
    }

    @Click(R.id.iv_login_wechat)
    void onWechatClick() {
        login(LoginConstants.LOGIN_TYPE_WECHAT, null, null);
    }

    @Click(R.id.iv_login_weibo)
    void onWeiboClick() {
        login(LoginConstants.LOGIN_TYPE_SINA_WEIBO, null, null);
    }

    private void login(int loginType, String account, String password) {
        // The button shows its loading state until either callback dismisses it.
        showBtnLoading(loginButton);
        new ThirdPartyLogin(this).login(loginType, account, password, new ThirdPartyLogin.LoginCallback() {
            @Override
            public void onSuccess() {
                dismissBtnDialog();
                MainActivity2_.intent(UserLoginActivity.this).start();
                finish();
            }

            @Override
            public void onFailure(String msg) {
                dismissBtnDialog();
                // A blank failure message ends the loading state without a toast.
                if (!StringUtils.isBlank(msg)) {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }
}
