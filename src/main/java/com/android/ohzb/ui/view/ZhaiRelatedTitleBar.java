/*
 * Custom title bar with three tabs and an add-friend icon, all routed through one onClick that
 * switches on the clicked view's id. A tab click highlights that tab and then notifies the
 * registered TitleBarClickListener. The icon opens a popup that is built on first use and reused
 * after that. The popup's two entries use the same onClick, and showing the popup dims the host
 * Activity window until the popup is dismissed.
 */
package com.android.ohzb.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;
import com.viewpagerindicator.CirclePageIndicator;

public class ZhaiRelatedTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Null until the first tap on the add-friend icon, then kept and reused for every later show.
     */
    private PopupWindow addFriendPopup;
    private YzImageView addFriendIcon;
    private YzTextView newsTab;
    private YzTextView zhaiyouTab;
    private YzTextView groupTab;
    private TitleBarClickListener clickListener;

    public ZhaiRelatedTitleBar(Context context) {
        super(context);
        initViews();
    }

    public ZhaiRelatedTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Looks up the indicator on each call; this works because the constructors have already
     * inflated the layout that contains it.
     */
    public void setViewPagerForIndicator(ViewPager viewPager){
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(viewPager);
    }

    private void initViews() {
        // Passing this as root attaches the inflated children directly to the bar, so the
        // findViewById calls below search them.
        inflate(getContext(), R.layout.view_zhai_related_title_bar, this);
        newsTab = (YzTextView) findViewById(R.id.ytv_tab_news);
        zhaiyouTab = (YzTextView) findViewById(R.id.ytv_tab_zhaiyou);
        groupTab = (YzTextView) findViewById(R.id.ytv_tab_zhaigroup);
        addFriendIcon = (YzImageView) findViewById(R.id.yiv_chat_add_friend);

        newsTab.setOnClickListener(this);
        zhaiyouTab.setOnClickListener(this);
        groupTab.setOnClickListener(this);
        addFriendIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, every click is ignored, including tab highlighting and
        // opening the popup.
        if(clickListener != null) {
            switch (v.getId()) {
                // The tab is recolored before the listener runs, so the listener already sees the
                // new highlight state.
                case R.id.ytv_tab_news:
                    selectNewsTab();
                    clickListener.onNewsTab();
                    break;
                case R.id.ytv_tab_zhaiyou:
                    selectZhaiyouTab();
                    clickListener.onZhaiyouTab();
                    break;
                case R.id.ytv_tab_zhaigroup:
                    selectGroupTab();
                    clickListener.onGroupTab();
                    break;
                case R.id.yiv_chat_add_friend:
                    showAddFriendPopup();
                    break;
                // These ids belong to the popup's content view, whose two entries are wired to
                // this same handler in showAddFriendPopup.
                case R.id.tv_group_chat:
                    clickListener.onGroupChat();
                    // Dismissing fires the popup's OnDismissListener, which restores the window
                    // alpha and clears the dim flag.
                    dismissPopup();
                    break;
                case R.id.tv_add_friend:
                    clickListener.onAddFriend();
                    dismissPopup();
                    break;
            }
        }
    }

    private void dismissPopup() {
        if (addFriendPopup != null) {
            addFriendPopup.dismiss();
        }
    }

    private void showAddFriendPopup() {
        if (addFriendPopup == null) {
            View contentView = inflate(getContext(), R.layout.view_pop_chat_add_friend, null);
            // Fixed size of 106 by 112 dp, converted to pixels for the current screen density.
            addFriendPopup = new PopupWindow(contentView, dpToPx(106), dpToPx(112));
            // A focusable popup with a background drawable and outside touch enabled closes on a
            // back press or a tap outside it.
            addFriendPopup.setFocusable(true);
            addFriendPopup.setBackgroundDrawable(new BitmapDrawable());
            addFriendPopup.setOutsideTouchable(true);

            addFriendPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Undoes the dimming applied when the popup was shown.
                    setWindowAlpha(1, false);
                }
            });
            contentView.findViewById(R.id.tv_group_chat).setOnClickListener(this);
            contentView.findViewById(R.id.tv_add_friend).setOnClickListener(this);
        }

        // Skips a second show, so the window is not dimmed again while the popup is already open.
        if (!addFriendPopup.isShowing()) {
            // Anchored below the icon, shifted 72 dp left and 3 dp up, so the popup's right side
            // sits roughly under the icon.
            addFriendPopup.showAsDropDown(addFriendIcon, -dpToPx(72), -dpToPx(3));
            setWindowAlpha(0.9f, true);
        }
    }

    /**
     * The context must be an Activity, because the cast below reaches its Window; any other
     * context type makes the cast throw.
     */
    public void setWindowAlpha(float alpha, boolean dim) {
        if(getContext() != null) {
            WindowManager.LayoutParams lp = ((Activity) getContext()).getWindow().getAttributes();
            // Alpha ranges from 0.0, fully transparent, to 1.0, opaque; showing the popup sets 0.9
            // and dismissing it restores 1.
            lp.alpha = alpha;   //0.0-1.0
            ((Activity)getContext()).getWindow().setAttributes(lp);
            if(dim){
                ((Activity)getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }else{
                ((Activity)getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
    }

    private int dpToPx(float dpValue) {
        return DensityUtils.dipToPx(getContext(), dpValue);
    }

    public void selectNewsTab(){
        highlightTab(newsTab);
    }
    public void selectZhaiyouTab(){
        highlightTab(zhaiyouTab);
    }
    public void selectGroupTab(){
        highlightTab(groupTab);
    }

    /**
     * Resets all three tabs to the dimmer white80 color and then sets only the target to white, so
     * exactly one tab stays highlighted.
     */
    private void highlightTab(TextView targetTab){
        if (getResources() != null) {
            newsTab.setTextColor(getResources().getColor(R.color.white80));
            zhaiyouTab.setTextColor(getResources().getColor(R.color.white80));
            groupTab.setTextColor(getResources().getColor(R.color.white80));
            targetTab.setTextColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Passing null disables all click handling in onClick.
     */
    public void setOnTitleBarClickListener(TitleBarClickListener listener){
        clickListener = listener;
    }

    /**
     * Callbacks for the three tabs and the two popup entries; the add-friend icon itself only
     * opens the popup and has no callback.
     */
    public interface TitleBarClickListener{
        void onNewsTab();
        void onZhaiyouTab();
        void onGroupTab();
        void onGroupChat();
        void onAddFriend();
    }
}
