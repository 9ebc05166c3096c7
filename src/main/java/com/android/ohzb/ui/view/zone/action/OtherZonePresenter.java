/*
 * Drives the actions on another user's zone page: it loads that user's home data, toggles
 * following, and builds the block, report and remark menu. Each action sends an ApiRequests call
 * with a MainThreadCallback whose success path checks the response and then hands the result to
 * the ZoneHomeView or to a callback supplied by the caller, while a network failure only shows a
 * toast. The userId given to the constructor is the target of loading and of every menu action,
 * but toggleFollow takes its own userId. The Context must be a BaseActivity because the menu
 * listeners dismiss its custom dialog and the built dialog is stored on it.
 */
package com.android.ohzb.ui.view.zone.action;

import android.content.Context;
import android.view.View;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.netbean.CancelDefriendResp;
import com.android.ohzb.entity.zone.OtherZoneHamePageDataEntity;
import com.android.ohzb.ui.activity.ReportActivity_;
import com.android.ohzb.ui.activity.zone.EditAcquaintanceOrGroupActivity_;
import com.android.ohzb.ui.view.zone.view.ZoneHomeView;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.ToastUtil;

public class OtherZonePresenter implements HomePageActions {

    private ZoneHomeView view;
    private BaseActivity activity;
    private String userId;

    /**
     * Casts context to BaseActivity, so passing any other Context throws ClassCastException here
     * rather than later.
     */
    public OtherZonePresenter(ZoneHomeView view, String userId, Context context) {
        this.view = view;
        this.userId = userId;
        this.activity = (BaseActivity) context;
    }

    /**
     * 加载空间首页数据
     */
    public void loadHomePage(Context context, final HomePageCallback callback) {
        // onDataLoaded fires for every server reply, successful or not, while onLoadFinished fires
        // only when the request fails outright.
        MainThreadCallback requestCallback = new MainThreadCallback<OtherZoneHamePageDataEntity>() {
            @Override
            public void onSuccessMain(OtherZoneHamePageDataEntity otherZoneHamePageDataEntity) {
                callback.onDataLoaded();
                if (otherZoneHamePageDataEntity.httpRequestSuccess()) {
                    view.showHomeData(otherZoneHamePageDataEntity);
                } else {
                    otherZoneHamePageDataEntity.toastDetail();
                }
            }

            @Override
            public void onFailureMain() {
                ToastUtil.showToast("获取数据失败!!!");
                callback.onLoadFinished();
            }
        };
        // Requests the page for the userId captured in the constructor.
        ApiRequests.getOtherZonePage(userId, requestCallback);
    }


    /**
     * 加关注或取消关注
     *
     * @param type       1-取消关注 其他-关注
     * @param userId     用户ID
     * @param baseCallback 操作结果回调
     */
    public void toggleFollow(final int type, String userId, final FriendActionCallback baseCallback) {
        // A type of 1 means unfollow and goes through openRoom; any other value, such as 0 or 2,
        // follows through closeRoom.
        if (1 == type) {
            ApiRequests.openRoom(userId, new MainThreadCallback<BaseResponse>() {
                @Override
                public void onSuccessMain(final BaseResponse baseResponse) {
                    // Only code 1 counts as success here, while the other handlers use
                    // httpRequestSuccess; any other code shows the server's detail toast.
                    if (baseResponse.getCode() == 1) {
                        baseCallback.onUnfollowed();
                        ToastUtil.showToast("已取消关注");
                    } else {
                        baseResponse.toastDetail();
                    }
                }

                @Override
                public void onFailureMain() {
                    ToastUtil.showConnectError();
                }
            });
        } else {
            ApiRequests.closeRoom(userId, new MainThreadCallback<BaseResponse>() {
                @Override
                public void onSuccessMain(final BaseResponse baseResponse) {
                    // Following shows no toast of its own, so any feedback is left to onFollowed.
                    if (baseResponse.getCode() == 1) {
                        baseCallback.onFollowed();
                    } else {
                        baseResponse.toastDetail();
                    }
                }

                @Override
                public void onFailureMain() {
                    ToastUtil.showConnectError();
                }
            });
        }
    }

    /**
     * isBlocked decides which block listener and label the dialog gets; isFriend only decides
     * whether that label is passed on.
     */
    public void showBlockMenu(boolean isBlocked, boolean isFriend, final String nick, final OtherZoneCallback callback) {
        View.OnClickListener blackListController = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each menu listener first dismisses the activity's custom dialog and then starts
                // its own work.
                activity.dismissCustomDialog();

                MainThreadCallback requestCallback = new MainThreadCallback<BaseResponse>() {


                    @Override
                    public void onSuccessMain(BaseResponse baseResponse) {
                        if (baseResponse.httpRequestSuccess()) {
                            ToastUtil.showToast("拉黑成功!!");
                            callback.onBlocked();
                        } else {
                            baseResponse.toastDetail();
                        }
                    }

                    @Override
                    public void onFailureMain() {
                        ToastUtil.showToast("拉黑操作失败,请稍后重试!!");
                    }
                };
                // Blocks the constructor's userId; nick is used only in the report title.
                ApiRequests.blockFriend(userId, requestCallback);
            }
        };
        View.OnClickListener unblackListController = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.dismissCustomDialog();
                MainThreadCallback requestCallback = new MainThreadCallback<CancelDefriendResp>() {


                    @Override
                    public void onSuccessMain(CancelDefriendResp resp) {
                        if (resp.httpRequestSuccess()) {
                            callback.onUnblocked(resp);
                        } else {
                            resp.toastDetail();
                        }
                    }

                    @Override
                    public void onFailureMain() {
                        ToastUtil.showToast("取消拉黑操作失败,请稍后重试!!");
                    }
                };
                ApiRequests.cancelDefriend(userId, requestCallback);
            }
        };
        View.OnClickListener reportController = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.dismissCustomDialog();
                // Integer.valueOf throws NumberFormatException when userId is not numeric, so the
                // report option needs a numeric id.
                ReportActivity_.intent(activity).title("举报" + nick).reportedUid(Integer.valueOf(userId)).start();
            }
        };
        View.OnClickListener alterRemarkController = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.dismissCustomDialog();
                EditAcquaintanceOrGroupActivity_.intent(activity).userId(userId).start();
            }
        };

        // Blocking is the default; for example, isBlocked true and isFriend true give the unblock
        // listener with the label 取消拉黑.
        View.OnClickListener finalListener = blackListController;
        String finalBtnName = "拉黑";

        if (isBlocked) {
            finalListener = unblackListController;
            finalBtnName = "取消拉黑";
        }
        String sendMessageBtnName = finalBtnName;
        // For a non-friend the label becomes null, while finalListener is still passed to the
        // dialog.
        if (!isFriend) {
            sendMessageBtnName = null;
        }
        activity.dialog = DialogUtils.showReportDialog(activity, finalListener, reportController, alterRemarkController, sendMessageBtnName);
    }

    /**
     * 关注操作回调接口
     */
    public interface FriendActionCallback {
        void onFollowed();

        void onUnfollowed();
    }

    /**
     * Reports changes in block state; onUnblocked passes the whole unblock response to the caller.
     */
    public interface OtherZoneCallback {
        void onUnblocked(CancelDefriendResp resp);

        void onBlocked();
    }
}
