/*
 * Holds helpers for live streaming screens. Text colouring pairs the i-th colour with the i-th
 * "start-end" range and sets spans on a copy of the text. createAndStartLive and the own-room
 * branch of enterRoomWithCallback ask the API to start a broadcast, then open AnchorLiveActivity_
 * or route on the response code. The viewer branch builds a GoRoomEntity and hands it to
 * MainActivity2_, but only while no AnchorLiveActivity_ is in the activity stack.
 */
package com.android.ohzb.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.android.ohzb.R;
import com.android.ohzb.YzApplication;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.ApiUrls;
import com.android.ohzb.api.MainThreadCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.GoRoomEntity;
import com.android.ohzb.entity.netbean.AnchorCreateLive;
import com.android.ohzb.ui.activity.AnchorLiveActivity_;
import com.android.ohzb.ui.activity.MainActivity2_;
import com.android.ohzb.ui.activity.RealNameApproveActivity;
import com.android.ohzb.ui.activity.ShareAndStartLiveActivity;
import com.android.ohzb.ui.activity.ShareAndStartLiveActivity_;
import com.android.ohzb.ui.activity.WebViewActivity_;
import com.android.ohzb.ui.activity.zone.MyZoneEditInfoActivity_;

import java.util.List;

public class LiveNavigator {

    // ========== 颜色设置相关 ==========

    public static SpannableString createColoredSpan(String text, List<String> colorList,
            List<String> rangeList) {
        return applyColors(new SpannableString(text), colorList, rangeList);
    }

    /**
     * Check if response code indicates success
     */
    public static boolean isCodeSuccess(String code) {
        // Only the exact string "1000" counts; a null code throws.
        return code.equals("1000");
    }

    /**
     * Apply color spans to text based on ranges
     */
    public static SpannableString applyColors(SpannableString text, List<String> colorList,
            List<String> rangeList) {
        // The copy keeps any spans already on the input and leaves the input unchanged.
        SpannableString result = new SpannableString(text);
        try {
            if (ListUtils.isEmpty(colorList) || ListUtils.isEmpty(rangeList)) {
                return result;
            }
            // Pairs are matched by index over colorList. A shorter rangeList throws at the first
            // missing index, and the catch below then returns the text with the colours set so
            // far.
            for (int i = 0; i < colorList.size(); i++) {
                applyColor(result, rangeList.get(i), colorList.get(i));
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static void startShareAndLive(Context context) {
        ShareAndStartLiveActivity_.intent(context).start();
    }

    public static void startShareAndLiveWith(Context context, int bossType, int bossId, String bossName) {
        ShareAndStartLiveActivity_.intent(context).bossType(bossType).bossId(bossId).bossName(bossName).start();
    }

    /**
     * 根据规则设置颜色
     */
    private static void applyColor(SpannableString spannableString, String range, String color) {
        int colorInt = StringUtils.parseColor(color);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(colorInt);
        SpanRange spanRange = parseSpanRange(range);
        if (spanRange != null) {
            // Inclusive-exclusive means text inserted at the start takes the colour but text
            // inserted at the end does not. An out-of-range span throws and is caught in
            // applyColors.
            spannableString.setSpan(colorSpan, spanRange.start, spanRange.end,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 解析"起始-结束"形式的范围，结束位置包含在内
     */
    public static SpanRange parseSpanRange(String range) {
        try {
            String[] indices = range.split("-");
            int start = StringUtils.toInt(indices[0]);
            // The +1 turns the inclusive end into the exclusive end setSpan expects: "2-5" gives
            // start 2 and end 6, colouring characters 2 to 5. Text without a "-" fails on
            // indices[1] and returns null.
            int end = StringUtils.toInt(indices[1]) + 1;
            return new SpanRange(start, end);
        } catch (Exception e) {
        }
        return null;
    }

    // ========== 直播间相关 ==========

    /**
     * 创建并启动直播间
     */
    public static void createAndStartLive(final Activity activity, int type, int id, String reserve,
            String reserve2) {
        // The city code falls back to 0 when the session has no city.
        int cityCode = 0;
        if (UserSession.getCity() != null) {
            cityCode = UserSession.getCity().getCityCode();
        }
        // Only type 1 does anything; other types return without a request.
        switch (type) {
            case 1:// 开启直播
                ApiRequests.createLive(id, reserve2, cityCode,
                        new com.android.ohzb.api.MainThreadCallback<AnchorCreateLive>() {
                            @Override
                            public void onSuccessMain(AnchorCreateLive data) {
                                if (data.httpRequestSuccess()) {
                                    data.livingtype = 1;
                                    AnchorLiveActivity_.intent(activity).anchorLive(data).start();
                                    // The calling activity is finished only after a successful
                                    // start; on a failed response it stays open and toastDetail is
                                    // called.
                                    activity.finish();
                                } else {
                                    data.toastDetail();
                                }
                            }

                            @Override
                            public void onFailureMain() {
                                ToastUtil.showConnectError();
                            }
                        });
                break;

            default:
                break;
        }

    }

    public static void enterRoom(int anchorId, String anchorName, String nickName, Bitmap background,
            Context context, String streamUrl) {
        // Plain entry with living type 0, no room key and no callback, so the default navigation
        // runs.
        enterRoomWithCallback(anchorId, anchorName, nickName, background, context, streamUrl, 0, null,
                null);
    }

    public interface LiveCreateCallback {
        void onLiveCreated(AnchorCreateLive result);
    }

    public static void enterRoomWithCallback(int anchorId, String anchorName, String nickName,
            Bitmap background, Context context, String streamUrl, int livingType, String roomKey, final LiveCreateCallback callback) {
        // 判断是否是自己的直播间
        if (UserSession.isCurrentUid(anchorId)) {
            // The city code is sent as a string, "0" when the session has no city.
            ApiRequests.startAnchorLive(
                    UserSession.getCity() != null ? UserSession.getCity().getCityCode() + ""
                            : 0 + "", nickName,
                    new MainThreadCallback<AnchorCreateLive>() {

                        @Override
                        public void onSuccessMain(AnchorCreateLive data) {
                            // Marked 0 here, unlike the 1 set in createAndStartLive, and set
                            // before the success check.
                            data.livingtype = 0;
                            if (data.httpRequestSuccess()) {
                                // A callback replaces the default navigation, so the caller
                                // receives the data and must open the room itself.
                                if (callback != null) {
                                    callback.onLiveCreated(data);
                                } else {
                                    AnchorLiveActivity_.intent(context).anchorLive(data).start();
                                    // The calling screen is finished only when it is a
                                    // ShareAndStartLiveActivity.
                                    if (context instanceof ShareAndStartLiveActivity) {
                                        ((BaseActivity) context).finish();
                                    }
                                }
                            } else if (data.code == -60) {
                                // Codes -60 and -61 open the bind web page and the real-name
                                // screen instead of a toast. Any other failure shows the details,
                                // and -11013 also opens profile editing.
                                openLiveWebView(context);
                            } else if (data.code == -61) {
                                context.startActivity(new Intent(context, RealNameApproveActivity.class));
                            } else {
                                data.toastDetail();
                                if (data.getCode() == -11013) {
                                    MyZoneEditInfoActivity_.intent(context).start();
                                }
                            }
                        }

                        @Override
                        public void onFailureMain() {
                            ToastUtil.showConnectError();
                        }

                        @Override
                        public FragmentActivity getDialogContext() {
                            // A context that is not a FragmentActivity gives the callback no
                            // dialog context.
                            if (context instanceof FragmentActivity) {
                                return (FragmentActivity) context;
                            }
                            return null;
                        }

                    });
        } else {
            // Watching another room is refused with a toast while an anchor live screen is open.
            if (isNoLiveActivityOpen()) {
                // "跳转直播间"
                GoRoomEntity data = new GoRoomEntity.GoRoomBuilder().setLoadBitmap(background)
                        .setRoomId(anchorId).setNickName(anchorName).setLivingType(livingType).setRoomKey(roomKey)
                        .setStreamUrl(streamUrl).build();
                // The room data travels as the "go_room" extra on an intent with this action.
                Intent intent = MainActivity2_.intent(context).action("com.yazhai.show.enter_room").extra("go_room", data)
                        .get();
                // The new-task flag lets this start from a context that is not an Activity, such
                // as the application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                ToastUtil.showToast(R.string.plz_close_your_live_when_you_want_to_watch_others);
            }
        }
    }

    private static void openLiveWebView(Context context) {
        // The user's uid and token are appended directly to the bind URL as query parameters.
        String readyBindUrl = ApiUrls.readyBindUrl + "uid=" + UserSession.getUid() + "&token="
                + UserSession.getToken();
        WebViewActivity_.intent(context).url(readyBindUrl).showShare(false).showMenu(false).start();
    }

    private static boolean isNoLiveActivityOpen() {
        for (BaseActivity activity : YzApplication.activityStack) {
            // The class is compared exactly, so only AnchorLiveActivity_ itself blocks entry, not
            // a subclass.
            if (activity.getClass() == AnchorLiveActivity_.class) {
                return false;
            }
        }
        return true;
    }

    // ========== Helper Classes ==========

    public static class SpanRange {
        /**
         * start is inclusive and end is exclusive, as parseSpanRange builds them.
         */
        public int start;
        public int end;

        public SpanRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

}
