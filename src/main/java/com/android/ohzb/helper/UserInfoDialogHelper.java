/*
 * Loads one user's profile for a room and shows it as an info card dialog on the given activity,
 * keeping the dialog in activity.dialog. A reply whose code is not 1, or a failed request, only
 * shows a toast.
 */
package com.android.ohzb.helper;

import android.support.v4.app.FragmentActivity;

import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.HouseUserInfo;
import com.android.ohzb.util.DialogUtils;
import com.android.ohzb.util.ToastUtil;

public class UserInfoDialogHelper {
    private static UserInfoDialogHelper instance;

    public static UserInfoDialogHelper getInstance() {
        if (instance == null) {
            instance = new UserInfoDialogHelper();
        }
        return instance;
    }

    /**
     * @param activity 上下文
     * @param uid      用户id
     * @param houseId  房主id，与uid相同时按房主显示
     * @param role     传给资料卡的管理权限
     */
    public void showUserDialog(final BaseActivity activity, final long uid, final int houseId,
                               final int role) {
        ApiRequests.getHouseUserInfo(houseId, uid,
                new MainThreadCallback<HouseUserInfo>() {
                    @Override
                    public void onSuccessMain(HouseUserInfo userInfo) {
                        // Code 1 is the success code; the card gets the like state, the gag flag
                        // and the caller's role.
                        if (userInfo.getCode() == 1) {
                            // houseId is widened to long for the owner comparison, e.g. uid 1001L
                            // and houseId 1001 compare equal.
                            activity.dialog = DialogUtils.showHouseUserInfoCard(
                                    activity, userInfo,
                                    userInfo.isLike(),
                                    userInfo.gag,
                                    role,
                                    uid == houseId);
                        } else {
                            ToastUtil.showToast("获取用户资料失败");
                        }
                    }

                    @Override
                    public FragmentActivity getDialogContext() {
                        return activity;
                    }

                    @Override
                    public void onFailureMain() {
                        ToastUtil.showConnectError();
                    }
                });
    }
}
