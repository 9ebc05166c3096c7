/*
 * Shows a one-button confirm dialog built from the title and content extras, with no layout of its
 * own. Confirming calls AppLogoutHelper.logoutAndRestart and closes this activity. A new intent
 * rebuilds the dialog.
 */
package com.android.ohzb.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.util.AppLogoutHelper;
import com.android.ohzb.util.DialogUtils;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity
public class ServiceDialogActivity extends BaseActivity {

    @Extra
    protected String title;
    @Extra
    protected String content;
    
    private Dialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent reads the new title and content.
        setIntent(intent);
        showDialog();
    }

    private void showDialog() {
        // Dismisses any earlier dialog so that handling a new intent does not stack a second one.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = DialogUtils.showConfirmDialogWithButtonText(this, title, content, getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogoutHelper.logoutAndRestart(context);
                finish();
            }
        });
    }

}
