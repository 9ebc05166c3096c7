/*
 * Shows a web page under the app title bar. initViews enables JavaScript, keeps navigation inside
 * the view, mirrors the page title into the title bar, sets up the right button from the extras
 * and loads url. titleBarClick routes the right and sub-right buttons, and back walks the page
 * history before leaving the activity.
 */
package com.android.ohzb.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.share.ShareFullContent;
import com.android.ohzb.share.ShareLauncher;
import com.android.ohzb.ui.view.YZTitleBar;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * Shows a web page with the app's title bar. The right button shares the page, or, when the
 * caller names an activity (rightButtonActivity, or fromActivity for the one it came from), opens
 * that activity; the second button opens a menu (reload, copy link, open in the browser).
 */
@EActivity(R.layout.activity_web_view)
public class WebViewActivity extends BaseActivity {

    @Extra
    String url;

    /**
     * These extras default to true when the caller does not pass them, because only extras that
     * are present overwrite the fields.
     */
    @Extra
    boolean showShare = true;

    @Extra
    boolean showMenu = true;

    /** Where the page is shown from, reported with a share. */
    @Extra
    int pageType;

    @Extra
    String fromActivity;

    @Extra
    String rightButtonActivity;

    @ViewById(R.id.yzTitleBar)
    YZTitleBar titleBar;

    @ViewById(R.id.web_view)
    WebView webView;

    @AfterViews
    void initViews() {
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                ((TextView) titleBar.getTitleView()).setText(title);
            }
        });
        TextView rightView = (TextView) titleBar.getRightView();
        // When an activity is named, the button is relabelled and showShare is not consulted.
        if (fromActivity != null || rightButtonActivity != null) {
            rightView.setText(R.string.web_feedback);
        } else if (!showShare) {
            // The right button is hidden only when no activity is named and sharing is off.
            rightView.setVisibility(View.GONE);
        }
        if (!showMenu) {
            titleBar.getSubRightView().setVisibility(View.GONE);
        }
        webView.loadUrl(url);
    }

    @Override
    public void titleBarClick(int clickId) {
        switch (clickId) {
            case YZTitleBar.CLICK_ID_RIGHT:
                // fromActivity takes precedence when both it and rightButtonActivity are set.
                if (fromActivity != null) {
                    // The page was opened from that activity: going back returns to it.
                    finish();
                } else if (rightButtonActivity != null) {
                    openActivity(rightButtonActivity);
                } else {
                    // The page title is used as both the share title and text, and the shared link
                    // is the url extra, not whatever page is currently shown.
                    ShareLauncher.share(this, new ShareFullContent(webView.getTitle(), webView.getTitle(), url), null);
                }
                break;
            case YZTitleBar.CLICK_ID_SUB_RIGHT:
                showPageMenu();
                break;
            default:
                break;
        }
    }

    private void openActivity(String className) {
        try {
            // The class is looked up by name at run time; an unknown name is logged and nothing
            // opens.
            startActivity(new Intent(this, Class.forName(className)));
        } catch (ClassNotFoundException e) {
            LogUtils.logException("WebViewActivity", e);
        }
    }

    private void showPageMenu() {
        // The menu's positions follow the array's order (0 reload, 1 copy link, 2 open in
        // browser), so reordering web_menu_items changes what each row does.
        String[] items = getResources().getStringArray(R.array.web_menu_items);
        DialogUtils.showListDialog(this, null, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        webView.reload();
                        break;
                    case 1:
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the page currently shown, which may differ from the url extra
                        // after navigation.
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, webView.getUrl()));
                        ToastUtil.showToast(R.string.web_link_copied);
                        break;
                    case 2:
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first and leaves the activity only when there is none
        // left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
