/*
 * Lets the user fill in a red packet on one of two tabs, random or command, each a fragment
 * created with isSingle. A tab click hides the other fragment, shows the chosen one in the same
 * container and marks its tab as selected. When a fragment calls sendPackets through PacketSender,
 * the RedPacketData it built goes into the result intent under EXTRA_RED_PACKET_DATA, and the
 * screen finishes with RESULT_OK.
 */
package com.android.ohzb.ui.activity;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.base.BaseGivingRedPacketsFragment;
import com.android.ohzb.ui.fragment.CommandRedPacketsFragment_;
import com.android.ohzb.ui.fragment.RandomRedPacketsFragment_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 发红包：普通红包和口令红包两页，填好后把红包数据作为结果交回聊天界面发送
 */
@EActivity(R.layout.activity_giving_red_packets)
public class GivingRedPacketsActivity extends BaseActivity implements BaseGivingRedPacketsFragment.PacketSender {

    /**
     * The caller reads the parcelled RedPacketData from the result under this key.
     */
    public static final String EXTRA_RED_PACKET_DATA = "red_packet_data";

    /**
     * 是否单聊（单聊只发一个红包）
     */
    @Extra
    boolean isSingle;
    /**
     * 红包接收者
     */
    @Extra
    long toUid;

    @ViewById(R.id.tv_random)
    TextView randomTab;
    @ViewById(R.id.tv_command)
    TextView commandTab;

    private BaseGivingRedPacketsFragment randomFragment;
    private BaseGivingRedPacketsFragment commandFragment;

    @AfterViews
    void initViews() {
        // Both fragments are created once here and reused by every tab switch; the random tab
        // opens first.
        randomFragment = BaseGivingRedPacketsFragment.newInstance(new RandomRedPacketsFragment_(), isSingle);
        commandFragment = BaseGivingRedPacketsFragment.newInstance(new CommandRedPacketsFragment_(), isSingle);
        showRandom();
    }

    @Click(R.id.tv_random)
    void showRandom() {
        switchTab(randomFragment, commandFragment);
        randomTab.setSelected(true);
        commandTab.setSelected(false);
    }

    @Click(R.id.tv_command)
    void showCommand() {
        switchTab(commandFragment, randomFragment);
        randomTab.setSelected(false);
        commandTab.setSelected(true);
    }

    private void switchTab(BaseGivingRedPacketsFragment shown, BaseGivingRedPacketsFragment hidden) {
        // The hidden fragment is hidden before the shown one is shown, so only one page is visible
        // in the shared container.
        hideFragment(hidden);
        showFragment(shown, R.id.fl_red_packets);
    }

    @Override
    public void sendPackets(RedPacketData redPacketData) {
        // The result intent carries only the packet; RESULT_OK tells the caller there is something
        // to send.
        Intent data = new Intent();
        data.putExtra(EXTRA_RED_PACKET_DATA, redPacketData);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * 红包数据：总金额(寨币)、个数、类型（0 普通，1 口令）和留言（口令红包为口令）
     */
    public static class RedPacketData implements Parcelable {
        public static final int TYPE_COMMON = 0;
        public static final int TYPE_COMMAND = 1;

        public int coin;
        public int count;
        public int type;
        public String msg;
        public boolean isSingle;

        public RedPacketData(int coin, int count, int type, String msg, boolean isSingle) {
            this.coin = coin;
            this.count = count;
            this.type = type;
            this.msg = msg;
            this.isSingle = isSingle;
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them (coin, count, type,
         * msg, isSingle). Changing one side alone would shift every later field.
         */
        protected RedPacketData(Parcel in) {
            coin = in.readInt();
            count = in.readInt();
            type = in.readInt();
            msg = in.readString();
            isSingle = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(coin);
            dest.writeInt(count);
            dest.writeInt(type);
            dest.writeString(msg);
            // A boolean is written as byte 1 or 0 and read back as != 0.
            dest.writeByte((byte) (isSingle ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android rebuilds RedPacketData from a Parcel or an intent extra through this CREATOR.
         */
        public static final Creator<RedPacketData> CREATOR = new Creator<RedPacketData>() {
            @Override
            public RedPacketData createFromParcel(Parcel in) {
                return new RedPacketData(in);
            }

            @Override
            public RedPacketData[] newArray(int size) {
                return new RedPacketData[size];
            }
        };
    }
}
