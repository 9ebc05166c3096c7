/*
 * Drives the pre-live screen: a title field, a share icon row, a start button and a tappable rules
 * link. Tapping start hands the title to the OnLiveStartListener, with liveCreatedCallback only
 * for a normal live with a share type chosen. Once the live exists, createLive fetches user config
 * and launches a share if a share entry exists, or else opens the anchor live screen at once.
 * While a share is pending shareSucceeded is true; either the ShareManager listener or an outside
 * call to startLiveIfShared then opens the live and clears the flag, so it starts only once.
 */
package com.android.ohzb.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.netbean.AnchorCreateLive;
import com.android.ohzb.entity.netbean.UserConfig;
import com.android.ohzb.helper.ShareContentBuilder;
import com.android.ohzb.helper.UserConfigManager;
import com.android.ohzb.share.ShareFullContent;
import com.android.ohzb.share.ShareManager;
import com.android.ohzb.ui.activity.AnchorLiveActivity_;
import com.android.ohzb.ui.activity.ShareAndStartLiveActivity;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.UserSession;
import com.android.ohzb.util.ViewHelper;

public class StartBroadcastLiveView extends RelativeLayout implements View.OnClickListener {

  /**
   * 分享抽屉
   */
  private ShareIconRadioView shareIconView;

  /**
   * 开始直播按钮
   */
  private YzTextView startButton;

  /**
   * 直播标题
   */
  private YzEditText titleEdit;

  /**
   * 直播分享按钮显示
   */
  private YzTextView shareTypeText;

  /**
   * 视频管理规范
   */
  private YzTextView manageRulesText;

  /**
   * 分享的种类
   */
  private String[] shareTypeNames;

  private AnchorCreateLive anchorLive;

  private OnLiveStartListener allDoneListener;

  private Dialog loadingDialog;
  private boolean isNormalLive = true;
  private int selectedShareType = -1;

  private BaseActivity activity;
  /**
   * Public, and set true only when a share has been launched; whichever path starts the live first
   * resets it.
   */
  public boolean shareSucceeded;

  public interface OnLiveStartListener {

    void onStart(String roomName, LiveNavigator.LiveCreateCallback callback);
  }

  /**
   * Stores the created live before createLive runs, because every start path there reads
   * anchorLive.
   */
  LiveNavigator.LiveCreateCallback liveCreatedCallback = new LiveNavigator.LiveCreateCallback() {
    @Override
    public void onLiveCreated(AnchorCreateLive live) {
      anchorLive = live;
      createLive(selectedShareType);
    }
  };

  public StartBroadcastLiveView(Context context) {
    super(context);
    // The context must be a BaseActivity or the cast throws; it is used for resources, dialogs and
    // starting activities.
    activity = (BaseActivity) context;
    initViews();
    initManageRules();
  }

  public StartBroadcastLiveView(Context context, AttributeSet attrs) {
    super(context, attrs);
    activity = (BaseActivity) context;
    initViews();
    initManageRules();
  }

  private void initViews() {
    shareSucceeded = false;
    LayoutInflater.from(activity).inflate(R.layout.view_start_broadcast_live_share, this, true);
    shareIconView = (ShareIconRadioView) this.findViewById(R.id.share_icon_view);
    startButton = (YzTextView) this.findViewById(R.id.yztv_start_broadcast_live);
    manageRulesText = (YzTextView) this.findViewById(R.id.yztv_live_manage_rules);

    shareTypeText = (YzTextView) this.findViewById(R.id.yztv_share_type_text);
    shareIconView.setShareOnClickListener(new ShareIconRadioView.OnShareClickListener() {
      @Override
      public void onShareClick(View v) {
        int index = -1;

        if (v.isSelected()) {
          // The index is the icon's position in its parent and goes straight into the name array.
          // A click that deselects the icon keeps -1, which shows the title instead.
          index = ((ViewGroup) v.getParent()).indexOfChild(v);
        }

        setShareTypeText(index);
      }
    });
    shareTypeNames = getResources().getStringArray(R.array.live_share_type);
    // The label starts from entry 2 of the name array before any click.
    setShareTypeText(2);

    initTitleEdit();
    initListeners();
  }

  private void initManageRules() {
    String manageRulesString =
        activity.getResources().getString(R.string.broadcast_live_manage_rules);

    SpannableString manageRulesTextSpan = new SpannableString(manageRulesString);

    // The span runs from the first occurrence of the substring to the end of the string, so the
    // rules string must contain that substring.
    int start =
        manageRulesTextSpan.toString().indexOf(
            activity.getResources().getString(R.string.manage_rules_substring));
    int end = manageRulesTextSpan.toString().length();
    manageRulesTextSpan.setSpan(new ManageRulesSpan(), start, end,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    manageRulesText.setText(manageRulesTextSpan);
    // The span is clickable only because LinkMovementMethod is installed; the transparent
    // highlight hides the press background.
    manageRulesText.setMovementMethod(LinkMovementMethod.getInstance());
    manageRulesText.setHighlightColor(activity.getResources().getColor(R.color.transparent));
  }

  public void setViewToPrivateLive(String anchorNickname) {
    // Private mode swaps the content panels and makes a later start pass a null callback, so no
    // share or createLive runs from this view.
    isNormalLive = false;
    findViewById(R.id.ll_private_live_content).setVisibility(View.VISIBLE);
    findViewById(R.id.rl_normal_live_content).setVisibility(View.GONE);
    ((TextView) findViewById(R.id.tv_private_from)).setText(anchorNickname);
  }

  /**
   * 设置直播从标题
   */
  private void initTitleEdit() {
    titleEdit = (YzEditText) findViewById(R.id.yzet_broadcast_live_title);

    titleEdit.setFocusable(true);
    titleEdit.setFocusableInTouchMode(true);

    ViewHelper.addLengthLimit(titleEdit, 32);
  }

  public String getLiveEditTextContent() {
    return titleEdit.getText().toString().trim();
  }

  public void setAllDoneListener(OnLiveStartListener l) {
    this.allDoneListener = l;
  }

  private void initListeners() {
    startButton.setOnClickListener(this);
    findViewById(R.id.ib_back).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ib_back:
        ((FragmentActivity) v.getContext()).finish();
        break;

      case R.id.yztv_start_broadcast_live:
        if (allDoneListener != null) {
          // Read at click time and saved, because the callback later uses this field rather than
          // the icon row.
          selectedShareType = shareIconView.getCurrentShareType();

          if (isNormalLive && selectedShareType != -1) {
            // The listener gets the raw title, while getLiveEditTextContent returns it trimmed.
            allDoneListener.onStart(titleEdit.getText().toString(), liveCreatedCallback);
          } else {
            allDoneListener.onStart(titleEdit.getText().toString(), null);
          }
        }

        break;

      default:
        break;
    }
  }

  private void startLive(AnchorCreateLive anchorLives) {
    // Closes the host only when it is a ShareAndStartLiveActivity, so other hosts stay on the back
    // stack.
    AnchorLiveActivity_.intent(activity).anchorLive(anchorLives).start();

    if (activity instanceof ShareAndStartLiveActivity) {
      activity.finish();
    }
  }

  public void startLiveIfShared() {
    // A pending share starts the live here; clearing the flag first stops the ShareManager
    // listener from starting it a second time.
    if (shareSucceeded) {
      shareSucceeded = false;
      AnchorLiveActivity_.intent(activity).anchorLive(anchorLive).start();

      if (activity instanceof ShareAndStartLiveActivity) {
        activity.finish();
      }
    }
  }

  public void setShareTypeText(int index) {
    if (index < 0 || index >= shareTypeNames.length) {
      // Out-of-range indexes, including -1 for no selection, fall back to the current title text.
      shareTypeText.setText(titleEdit.getText().toString());
    } else {
      shareTypeText.setText(shareTypeNames[index]);
    }
  }

  public void createLive(int selectedShareType) {
    if (selectedShareType != -1) {
      // Both config callbacks dismiss this dialog before anything else runs.
      loadingDialog = DialogUtils.showDefaultLoadingDialog(activity);

      UserConfigManager.getInstance().fetchConfig(new UserConfigManager.UserConfigCallback() {
        @Override
        public void onSuccess(UserConfig config) {
          loadingDialog.dismiss();

          ShareFullContent shareContent = null;
          if (config != null && config.liveshare != null) {
            // The loop does not stop at a match, so the last entry with stype 1 decides the
            // content.
            for (UserConfig.LiveshareEntity s : config.liveshare) {
              if (s.stype == 1) {
                shareContent = ShareContentBuilder.buildUserShare(s);
              }
            }
          }

          if (shareContent != null) {
            // Shared straight to the channel picked in the icon row; location 3 logs it as a
            // start-of-live share of the anchor's own room.
            // Marks a share as launched, so startLiveIfShared can start the live later.
            shareSucceeded = true;
            ShareManager.getInstance().share(shareContent, selectedShareType, UserSession.getUid(), 3);
          } else {
            startLive(anchorLive);
          }
        }

        @Override
        public void onError() {
          loadingDialog.dismiss();
          startLive(anchorLive);
        }
      });

      // Registered on the ShareManager singleton and removed again in onDetachedFromWindow.
      ShareManager.getInstance().setListener(new ShareManager.ShareListener() {
        @Override
        public void onResult(int platform) {
          // A share result can arrive after startLiveIfShared already started the live, so the
          // live is only started while the share is still pending.
          if (allDoneListener != null && shareSucceeded) {
            shareSucceeded = false;
            startLive(anchorLive);
          }
        }

        @Override
        public void onMessage(String errorMessage) {
          // An error message is treated like a result: the live still starts, and only once.
          if (allDoneListener != null && shareSucceeded) {
            shareSucceeded = false;
            startLive(anchorLive);
          }
        }
      });
    } else {
      // With no share type the live opens directly, without fetching config.
      startLive(anchorLive);
    }
  }

  private class ManageRulesSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setColor(activity.getResources().getColor(R.color.orange_text_color));
    }

    @Override
    public void onClick(View widget) {
      WebViewActivity_.intent(activity)
          .url("http://www.host.example/regulation.html").showShare(false).start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // Drops the singleton's listener so it no longer refers to this detached view and its
    // activity.
    ShareManager.getInstance().clearListener();
  }
}
