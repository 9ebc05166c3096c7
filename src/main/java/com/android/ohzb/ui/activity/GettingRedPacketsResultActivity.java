/*
 * Shows the result of a private-chat red packet. A RedPacketsView is built from the launch extras
 * and put at the top of the layout's container, showing either the waiting state or the amount
 * received. Its detail link requests the packet's detail by bId, turns the response into
 * HongbaoDetailActivity's info using the sender extras, opens that screen and closes this one. The
 * close button only finishes.
 */
package com.android.ohzb.ui.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.ohzb.R;
import com.android.ohzb.api.ApiRequests;
import com.android.ohzb.api.RequestCallback;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.entity.netbean.GetHongbaoDetailResult;
import com.android.ohzb.ui.view.RedPacketsView;
import com.android.ohzb.util.ToastUtil;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 红包结果：自己发出未被领取的红包显示“等待对方领取”(mode 1)；领到的红包显示金额、留言和详情入口(mode 2)
 */
@EActivity(R.layout.activity_getting_red_packets_result)
public class GettingRedPacketsResultActivity extends BaseActivity {

    /**
     * 红包是否已被领取
     */
    @Extra
    boolean grabbed = true;
    /**
     * Identifies the packet; the detail request sends it as it is.
     */
    @Extra
    String bId;
    /**
     * 1 等待领取，2 领取结果
     */
    @Extra
    int mode;
    /**
     * 红包发送者
     */
    @Extra
    long fromUid;
    /**
     * 红包来源，1 私信
     */
    @Extra
    int fromType;
    /**
     * 发送者头像、昵称和性别
     */
    @Extra
    String face;
    @Extra
    String nickname;
    @Extra
    int sex;
    /**
     * 红包留言
     */
    @Extra
    String content;
    @Extra
    float coin;
    @Extra
    String coinName;
    @Extra
    boolean isSingle;

    @ViewById(R.id.ll_red_packets)
    LinearLayout container;

    private RedPacketsView redPacketsView;

    @AfterViews
    void initViews() {
        // The view takes mode when it is constructed, so it is built in code. Index 0 places it
        // before any children the layout already puts in the container.
        redPacketsView = new RedPacketsView(this, mode);
        container.addView(redPacketsView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        redPacketsView.setSender(face, nickname, R.mipmap.icon_placeholder_face);
        redPacketsView.setMsg(content);
        // The waiting state 1 needs both mode 1 and grabbed false; every other case, such as mode
        // 1 with grabbed true, shows state 0 with the coin amount. Since grabbed defaults to true,
        // an intent without that extra shows the amount.
        if (mode == 1 && !grabbed) {
            redPacketsView.setState(1);
        } else {
            redPacketsView.setState(0);
            redPacketsView.setAmount(coin, coinName);
        }
        redPacketsView.setSeeDetailClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetail();
            }
        });
    }

    /**
     * 红包详情：私信红包只有一个领取者，即当前用户
     */
    private void showDetail() {
        ApiRequests.getRedPacketDetail(bId, new RequestCallback<GetHongbaoDetailResult>() {
            @Override
            public void onSuccess(GetHongbaoDetailResult result) {
                if (result.httpRequestSuccess()) {
                    HongbaoDetailActivity_.intent(GettingRedPacketsResultActivity.this)
                            .detailInfo(result.toRoomRedPacketDetailInfo(false, nickname,
                                    String.valueOf(fromUid), face, result.bouns.type, sex, System.currentTimeMillis()))
                            .start();
                    // Finishing after starting the detail screen means back from there skips this
                    // result screen.
                    finish();
                } else {
                    // A failure reported by the server only shows the result's own message, and
                    // this screen stays open.
                    result.toastDetail();
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.showConnectError();
            }

            @Override
            public FragmentActivity getDialogContext() {
                return GettingRedPacketsResultActivity.this;
            }
        });
    }

    @Click(R.id.btn_close)
    void close() {
        finish();
    }
}
