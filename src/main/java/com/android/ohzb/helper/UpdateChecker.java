/*
 * Asks the server for the newest version and shows a two-button dialog when that version is newer
 * than the installed one. The UpdateCallback runs at most once: after the check when no dialog is
 * shown, or when a dialog button is pressed. Both response paths run through MainThreadCallback's
 * main-thread methods, so they can show toasts and the dialog directly.
 */
package com.android.ohzb.helper;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.netbean.VersionUpdateRequest;
import com.android.ohzb.ui.view.CustomDialog;
import com.android.ohzb.util.DeviceUtils;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.ToastUtil;

/**
 * 版本更新检查（/update/yz）：服务器给出的版本号比当前的大时弹窗，点“立即更新”用浏览器打开下载地址
 */
public class UpdateChecker {

    public interface UpdateCallback {
        void onFinished();
    }

    /**
     * showLatest: tell the user when the installed version is already the newest (a check the user
     * asked for). The callback runs once the check and any dialog are done.
     */
    public void checkUpdate(final BaseActivity activity, final UpdateCallback callback, final boolean showLatest) {
        ApiRequests.checkUpdate(new MainThreadCallback<VersionUpdateRequest>() {
            @Override
            public void onSuccessMain(VersionUpdateRequest response) {
                VersionUpdateRequest.ResultEntity result = response.result;
                // All four conditions must hold: a reply with data, a result, a version code
                // greater than the installed one and a non-blank download address. For example,
                // with 120 installed, result.version 121 shows the dialog, while 120 falls through
                // to the latest-version path.
                if (response.httpRequestHasData() && result != null
                        && result.version > DeviceUtils.getVersionCode(activity)
                        && StringUtils.isNotBlank(result.downurl)) {
                    showUpdateDialog(activity, result, callback);
                    return;
                }
                if (showLatest) {
                    ToastUtil.showToast("已经是最新版本了");
                }
                finish(callback);
            }

            @Override
            public void onFailureMain() {
                // A network failure still calls the callback, so the caller is not left waiting.
                if (showLatest) {
                    ToastUtil.showConnectError();
                }
                finish(callback);
            }
        });
    }

    private void showUpdateDialog(final BaseActivity activity, final VersionUpdateRequest.ResultEntity result,
                                  final UpdateCallback callback) {
        // The array holder lets the click listeners reach the dialog that showTwoButtonDialog
        // returns after they are created.
        final CustomDialog[] dialog = new CustomDialog[1];
        // A blank server title falls back to the fixed text plus versionName, and a blank
        // versionName leaves just the fixed text.
        String title = StringUtils.isNotBlank(result.title) ? result.title : "发现新版本" + StringUtils.blankToEmpty(result.versionName);
        dialog[0] = DialogUtils.showTwoButtonDialog(activity, title, result.text, "以后再说", "立即更新",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                        // 强制更新时不更新就不能继续使用
                        if (result.enforce == 1) {
                            // The callback still runs after finishAll.
                            BaseActivity.finishAll();
                        }
                        finish(callback);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                        // The download address opens in whatever app handles ACTION_VIEW for it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.downurl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                        finish(callback);
                    }
                }, -1, -1, -1);
    }

    /**
     * Callers may pass no callback.
     */
    private void finish(UpdateCallback callback) {
        if (callback != null) {
            callback.onFinished();
        }
    }
}
