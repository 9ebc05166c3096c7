/*
 * Fills the left menu with the current user's profile and routes its menu taps. After the views
 * are bound, it reads the user from UserSession and shows nickname, level, id, diamond and coin
 * counts, plus the avatar with a blurred copy as background. registerEventBus is called after
 * injection, so the menu receives updates: an EditInfoEvent reloads the avatar or the nickname. An
 * UpdateAccountEvent of type 603, which MainFragment posts when the menu opens, syncs the user and
 * refreshes the counts. Menu items open other activities, and the copy button puts the user id on
 * the clipboard.
 */
package com.android.ohzb.ui.fragment;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseFragment;
import com.android.ohzb.entity.eventbus.EditInfoEvent;
import com.android.ohzb.entity.eventbus.UpdateAccountEvent;
import com.android.ohzb.entity.netbean.SyncMeResp;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.helper.UserSync;
import com.android.ohzb.ui.activity.FeedbackChatActivity_;
import com.android.ohzb.ui.activity.SettingActivity_;
import com.android.ohzb.ui.activity.SingleChatActivity_;
import com.android.ohzb.ui.activity.TaskRoomActivity_;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.ui.activity.account.BuyDiamondActivity_;
import com.android.ohzb.ui.activity.account.MyDiamondActivity_;
import com.android.ohzb.ui.activity.account.MyIncomeActivity_;
import com.android.ohzb.ui.activity.zone.MyZoneHomePageFragmeActivity_;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.util.ToastUtil;
import com.android.ohzb.util.UiUtils;
import com.android.ohzb.util.UserSession;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main_left_menu_new)
public class MainLeftMenuFragment extends BaseFragment {

    @ViewById
    TextView nicknameView;

    @ViewById
    TextView uidView;

    @ViewById(R.id.diamond_count_tv)
    protected TextView diamondCountView;

    @ViewById(R.id.coin_count_tv)
    protected TextView coinCountView;

    @ViewById
    YzImageView avatarView;

    @ViewById
    YzImageView blurredAvatarView;

    @ViewById
    CircleTextView levelView;

    @ViewById
    RichBgWithIconView levelBadgeView;

    /**
     * Snapshot of UserSession's user, taken when the views are bound and again after each sync;
     * while it is null, the copy button does nothing.
     */
    private SyncMeResp.UserEntity currentUser;

    @AfterViews
    void initUserInfo() {
        currentUser = UserSession.getUserEntity();
        // With no user in the session, every view keeps its layout default.
        if (currentUser != null) {
            nicknameView.setText(currentUser.nickname);

            // The nickname color and the badge follow level, while levelView shows the separate
            // lev field.
            nicknameView.setTextColor(getResColor(LevelResources.getLevelColor(currentUser.level, false)));

            levelView.setTextContent("" + currentUser.lev);
            uidView.setText("寨号：" + currentUser.uid);
            // Counts come from UserSession getters here, but the sync handler below shows
            // currentUser.diamond and gold instead.
            diamondCountView.setText(UserSession.getDiamondCount() + "");
            coinCountView.setText(UserSession.getGoldCount() + "");

            loadAvatar(currentUser.face);

            // The round avatar uses the same face URL at 80 dp square, with the user's sex passed
            // along to the loader.
            LegacyImageLoader.loadImage(UiUtils.addHostToUrl(UserSession.getUserEntity().face),
                    avatarView,
                    UserSession.getUserEntity().sex,
                    DensityUtils.dpToPx(getActivity(), 80f),
                    DensityUtils.dpToPx(getActivity(), 80f));

            levelBadgeView.applyLevel(currentUser.level, false);
        }
    }

    // loads the face image, then shows it scaled and blurred as the header background
    private void loadAvatar(String face) {
        // Glide is asked for a 10 by 5 pixel target, which is then stretched to the view's
        // measured size before blurring. Posting to the view runs the steps on its UI queue. If
        // any step returns null the chain stops and the previous image stays.
        Glide.with(this)
                .load(UiUtils.addHostToUrl(face))
                .into(new SimpleTarget<GlideDrawable>(10, 5) {
                    @Override
                    public void onResourceReady(final GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        blurredAvatarView.post(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                                if (bitmap != null) {
                                    Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, blurredAvatarView.getMeasuredWidth(), blurredAvatarView.getMeasuredHeight());
                                    if (scaledBitmap != null) {
                                        Bitmap blurredBitmap = BitmapUtils.blurBitmap(scaledBitmap, 100);
                                        if (blurredBitmap != null) {
                                            blurredAvatarView.setImageBitmap(blurredBitmap);
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
    }

    @AfterInject
    void initData() {
        // Registers for the two onEventMainThread handlers below.
        registerEventBus();
    }


    public void onEventMainThread(EditInfoEvent event) {
        LogUtils.logInfo("MainLeftMenuFragment---onEventMainThread---:" + event.eventType);
        // Type 200 reloads both the round avatar and the blurred background from the session; 201
        // updates only the nickname text; other types are ignored.
        switch (event.eventType) {
            case 200:
                LegacyImageLoader.loadImage(UiUtils.addHostToUrl(UserSession.getUserEntity().face), avatarView, UserSession.getUserEntity().sex,
                        DensityUtils.dpToPx(getActivity(), 80f), DensityUtils.dpToPx(getActivity(), 80f));

                loadAvatar(UserSession.getUserEntity().face);
                break;
            case 201:
                nicknameView.setText(UserSession.getUserEntity().nickname);
                break;
            default:
                break;
        }
    }


    public void onEventMainThread(UpdateAccountEvent event) {
        switch (event.eventType) {
            case 603: {
                // The userEntity passed to onSuccess is not used; the views are refreshed from
                // UserSession. Nothing changes when there is no user or the host activity is
                // destroyed, and a failed sync leaves the shown values as they are.
                UserSync.syncSelf(new UserSync.SelfUserCallback() {
                    @Override
                    public void onSuccess(SyncMeResp.UserEntity userEntity) {
                        currentUser = UserSession.getUserEntity();
                        if (currentUser == null || getHostActivity().isDestroy()) {
                            return;
                        }
                        diamondCountView.setText(currentUser.diamond + "");
                        coinCountView.setText("" + currentUser.gold);
                        levelBadgeView.applyLevel(currentUser.level, false);
                        nicknameView.setText(currentUser.nickname);
                        nicknameView.setTextColor(getResColor(LevelResources.getLevelColor(currentUser.level, false)));
                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                });
                break;
            }
        }
    }


    @Click({2131690138, 2131690141, 2131690146, 2131690147, 2131690149, 2131690150, 2131690152, 2131690155, 2131690156,
            2131690153, 2131690154})
    void onMenuItemClick(View view) {
        // The header row, the face and the my zone item all open the user's own zone page; a click
        // id with no case does nothing.
        switch (view.getId()) {
            case R.id.rl_top:
            case R.id.yiv_userface:
            case R.id.ll_my_zone:
                MyZoneHomePageFragmeActivity_.intent(getContext()).start();
                break;
            case R.id.ll_my_diamond:
                MyDiamondActivity_.intent(getContext()).start();
                break;
            case R.id.ll_my_earn:
                MyIncomeActivity_.intent(getContext()).start();
                break;
            case R.id.ll_my_task:
                TaskRoomActivity_.intent(getContext()).start();
                break;
            case R.id.ll_my_service:
                SingleChatActivity_.intent(getContext()).uid("1000").start();
                break;
            case R.id.ll_help:
                String url = "http://help.app.example/help.html";
                // The help page opens with its menu hidden and with FeedbackChatActivity named as
                // the target of the right button.
                WebViewActivity_.intent(getContext()).url(url).showMenu(false).rightButtonActivity(FeedbackChatActivity_.class.getName()).start();
                break;
            case R.id.ll_my_game:
                String myGameUrl = "http://app.example/mygame.html";
                WebViewActivity_.intent(getContext()).url(myGameUrl).showMenu(false).start();
                break;
            case R.id.tv_setting:
                SettingActivity_.intent(getContext()).start();

                break;
            case R.id.ll_my_recharge:
                BuyDiamondActivity_.intent(getContext()).start();
                break;

        }


    }


    /**
     * ClipboardManager from android.content needs API 11, which the annotation declares.
     */
    @TargetApi(11)
    @Click(R.id.tv_uid_copy)
    void onUidCopyClick() {
        if (currentUser != null) {
            // ClipData carries the uid as plain text with a null label; the toast shows only when
            // a user is present.
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(null, currentUser.uid + "");
            clipboard.setPrimaryClip(clip);
            ToastUtil.showToast("复制寨号成功");
        }
    }
}
