/*
 * Shows a new-user guide overlay on top of an Activity's content frame and places its pieces
 * relative to an anchor view elsewhere on screen. The caller builds it with an Activity context,
 * then calls setAnchorTarget, which records the anchor's position and attaches the overlay.
 * onLayout then positions the guide icon and the follow-button copy from that recorded position. A
 * touch-down on the overlay, or a call to dismiss, removes it from the content frame.
 */
package com.android.ohzb.ui.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.util.DensityUtils;
import com.android.ohzb.util.ScreenUtils;

public class LiveRoomNewUserCareGuide extends RelativeLayout {

    private Activity activity;

    private ImageView careGuideIcon;
    private View anchorView;
    private ViewGroup contentView;

    private int[] anchorLocation;

    public LiveRoomNewUserCareGuide(Context context) {
        this(context, null);
    }

    public LiveRoomNewUserCareGuide(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The cast makes an Activity context a precondition; the activity supplies the window's
        // content frame, the status bar height and the dp conversion.
        activity = (Activity) context;
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with attachToRoot true makes the layout's root the first child of this view,
        // which onLayout reaches through getChildAt(0).
        careGuideIcon = (ImageView) LayoutInflater.from(context).inflate(R.layout.liveroom_newuser_care_guide_view,
                this, true).findViewById(R.id.icon_care_guide_iv);
    }

    public void setAnchorTarget(View anchorView) {
        this.anchorView = anchorView;
        anchorLocation = new int[]{0, 0};
        anchorView.getLocationOnScreen(anchorLocation);
        // Screen coordinates include the status bar, so y is shifted up by its height to line up
        // with positions inside the content frame this view joins.
        anchorLocation[1] -= ScreenUtils.getStatusBarHeight(activity);
        // Attaching comes last so the first layout pass already has anchorView and anchorLocation;
        // setAnchorTarget must therefore run before this view is laid out.
        attachToContent();
    }

    private void attachToContent() {
        contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        contentView.addView(this);
    }

    public void dismiss() {
        // Does nothing if the overlay was never attached through setAnchorTarget.
        if (contentView != null) {
            contentView.removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Any touch-down removes the whole overlay, so one tap anywhere on it ends the
                // guide.
                contentView.removeView(this);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Child 0 is the inflated layout root; its children are placed by id, and children with
        // other ids keep the position given by super.onLayout.
        ViewGroup rootLayout = (ViewGroup) getChildAt(0);
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            View layoutChild = rootLayout.getChildAt(i);
            switch (layoutChild.getId()) {
                case R.id.icon_care_guide_iv:
                    // place the guide icon overlapping the anchor's bottom-right corner
                    int toTopMargin = DensityUtils.dpToPx(activity, 15.0f);
                    int offsetMarginRight = DensityUtils.dpToPx(activity, 20.0f);
                    // Example: anchor at (100, 300) after the status bar shift, 200×80 px, density
                    // 2. The offsets are 40 and 30 px, so the icon's left is 100+200-40 = 260 and
                    // its top is 300+80-30 = 350.
                    layoutChild.layout(
                            anchorLocation[0] + anchorView.getMeasuredWidth() - offsetMarginRight,
                            anchorLocation[1] + anchorView.getMeasuredHeight() - toTopMargin,
                            anchorLocation[0] + anchorView.getWidth() + careGuideIcon.getMeasuredWidth() - offsetMarginRight,
                            anchorLocation[1] + anchorView.getMeasuredHeight() + careGuideIcon.getMeasuredHeight() - toTopMargin);
                    break;
                case R.id.tv_follow_copy:
                    // lay the copy exactly over the anchor's follow button
                    View followTv = anchorView.findViewById(R.id.tv_follow);
                    int[] location = new int[]{0, 0};
                    // The anchor must contain a view with id tv_follow; its screen position gets
                    // the same status bar shift as the anchor's.
                    followTv.getLocationOnScreen(location);
                    location[1] -= ScreenUtils.getStatusBarHeight(activity);
                    layoutChild.layout(location[0], location[1],
                            location[0] + followTv.getMeasuredWidth(), location[1] + followTv.getMeasuredHeight());
                    break;
                default:
                    break;
            }

        }
    }
}
