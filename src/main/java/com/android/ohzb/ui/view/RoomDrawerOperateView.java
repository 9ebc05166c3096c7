/*
 * A pop-up management menu for a drawer member, with mute and kick-out actions and a second level
 * of mute durations. setState shows or hides the levels from bit flags and points the arrow line
 * at the mute button. Clicks go to an OperationListener. Tapping mute asks the listener whether to
 * continue and, if it agrees, opens the duration level through setState(5).
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;

/**
 * describe:房间抽屉操作界面
 */
public class RoomDrawerOperateView extends RelativeLayout implements View.OnClickListener {

    //菜单的容器
    private View menuContainer;

    //管理菜单 一级
    private View managerMenu;
    //封禁发言
    private TextView forbidSpeakTv;
    //踢出
    private TextView kickOutTv;
    //底部箭头
    private ArrowLineView arrowLineView;

    //封禁发言时间二级菜单
    private View secondLevelView;

    //封禁时长菜单
    private View gagTimeMenu;

    //一分钟
    private View oneMinBtn;

    //五分钟
    private View fiveMinBtn;

    //30分钟
    private View thirtyMinBtn;

    //菜单状态
    private int state;

    /**
     * Optional; while it is null, every click is ignored.
     */
    private OperationListener listener;

    //当前View的可见区域
    private Rect visibleRect = new Rect();

    public RoomDrawerOperateView(Context context) {
        super(context);
        initView(context);
    }

    public RoomDrawerOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_room_drawer_operate, this);

        menuContainer = findViewById(R.id.rl_menu_container);
        managerMenu = findViewById(R.id.ll_manager_menu);
        forbidSpeakTv = (TextView) findViewById(R.id.tv_forbid_speek);
        kickOutTv = (TextView) findViewById(R.id.tv_kick_out);
        arrowLineView = (ArrowLineView) findViewById(R.id.arrow_line_view);
        secondLevelView = findViewById(R.id.rl_second_level);
        gagTimeMenu = findViewById(R.id.ll_gag_time_menu);
        oneMinBtn = findViewById(R.id.btn_one_min);
        fiveMinBtn = findViewById(R.id.btn_five_min);
        thirtyMinBtn = findViewById(R.id.btn_thirty_min);

        forbidSpeakTv.setOnClickListener(this);
        kickOutTv.setOnClickListener(this);
        oneMinBtn.setOnClickListener(this);
        fiveMinBtn.setOnClickListener(this);
        thirtyMinBtn.setOnClickListener(this);
        kickOutTv.setOnClickListener(this);
    }

    /**
     * 设置按钮状态
     */
    public void setState(int state) {
        // Bit 1 shows the menu and bit 4 adds the duration level. A value of 5 shows both, 1 shows
        // only the first level, and any value without bit 1 hides the whole view with GONE.
        this.state = state;

        // Screen position of this view, used to turn the button's screen position into an offset
        // local to this view.
        getGlobalVisibleRect(visibleRect);

        if ((state & 1) != 0) {
            setVisibility(VISIBLE);

            managerMenu.setVisibility(VISIBLE);
            if ((state & 4) != 0) {//管理员禁言
                secondLevelView.setVisibility(VISIBLE);
                gagTimeMenu.setVisibility(VISIBLE);

                //仅在显示二级菜单时显示
                Rect textRect = new Rect();
                forbidSpeakTv.getGlobalVisibleRect(textRect);

                // Centre of the mute button relative to this view's left edge. A button at screen
                // x 200, 80 wide, inside a view starting at x 40 gives 200 + 40 - 40 = 200.
                arrowLineView.setArrowPos(textRect.left + textRect.width() / 2 - visibleRect.left);

            } else {
                // With bit 1 but not bit 4, the duration menu is hidden. The second-level
                // container is hidden only when the state is exactly 1; a value such as 3 leaves
                // it as it was.
                gagTimeMenu.setVisibility(GONE);
            }

            if (state == 1) {
                secondLevelView.setVisibility(GONE);
            }

            requestLayout();

        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 设置禁言的按钮文字
     */
    public void setGagManagertext(String text) {
        forbidSpeakTv.setText(text);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_kick_out://踢出
                if (listener != null) {
                    listener.onKickOut(v);
                }
                break;
            case R.id.tv_forbid_speek://封禁发言
                // The listener decides: true opens the duration level, false leaves the menu
                // unchanged.
                if (listener != null && listener.onForbidSpeak()) {
                    setState(5);
                }
                break;
            case R.id.btn_one_min://一分钟
                if (listener != null) {
                    listener.onOneMinute(v);
                }
                break;
            case R.id.btn_five_min://5分钟
                if (listener != null) {
                    listener.onFiveMinutes(v);
                }
                break;
            case R.id.btn_thirty_min://30分钟
                if (listener != null) {
                    listener.onThirtyMinutes(v);
                }
                break;
        }
    }

    public void setOnOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for the menu actions; all of them except onForbidSpeak receive the tapped view.
     */
    public interface OperationListener {

        /**
         * 踢出
         *
         * @param v 操作的view
         */
        void onKickOut(View v);

        /**
         * 禁言
         *
         * @return true 需要继续操作，false不继续操作
         */
        boolean onForbidSpeak();

        /**
         * 一分钟
         */
        void onOneMinute(View v);

        /**
         * 5分钟
         */
        void onFiveMinutes(View v);

        /**
         * 30分钟
         */
        void onThirtyMinutes(View v);

    }

}
