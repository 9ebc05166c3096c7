/*
 * Shows the host's avatar, a crown icon and a name color chosen by level, the viewer count, and a
 * follow button. A guide overlay is created only when a preference flag is still true, and that
 * flag is cleared as soon as it is read. The guide is anchored to this view during the first
 * measure pass in which the follow button is visible. Making the button visible starts a 30-second
 * main-thread timer that hides it and dismisses the guide. cancelFollowTimer, reset and detaching
 * from the window remove pending callbacks, and reset also blanks the displayed fields.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.activity.BaseLiveActivity;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.PrefUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Description: 主播头像，姓名，等级，人气值等  <br>
 */
public class AnchorFaceView extends LinearLayout {
    private YzImageView avatarImage;
    private YzImageView crownImage;
    private YzTextView masterNameText;
    private TextView followButton;
    private YzTextView peopleNumText;
    private Handler handler;
    boolean firstTimeTips;
    private boolean firstLayoutPending = true; //首次layout？onLayout或onMeasure会执行多次
    /**
     * Non-null exactly when firstTimeTips is true, because it is created only in that branch of
     * initView.
     */
    LiveRoomNewUserCareGuide guide;

    public AnchorFaceView(Context context) {
        super(context);
        initView();
    }

    public AnchorFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The flag is read and then stored as false right away, so only an instance created while
        // it is still true gets a guide. Later instances have firstTimeTips false and guide null.
        firstTimeTips = PrefUtils.getBooleanOrDefault("isFirstTimeToTipsFollow", true); //是否显示关注蒙层

        PrefUtils.putBoolean("isFirstTimeToTipsFollow",false);

        if(firstTimeTips) {
            guide = new LiveRoomNewUserCareGuide(getContext());
        }

        LayoutInflater.from(getContext()).inflate(R.layout.view_room_master_avatar, this, true);
        avatarImage = (YzImageView) findViewById(R.id.yziv_master_avatar);
        crownImage = (YzImageView) findViewById(R.id.yziv_crown_img);
        masterNameText = (YzTextView) findViewById(R.id.yztv_master_name);
        followButton = (TextView) findViewById(R.id.tv_follow);
        peopleNumText = (YzTextView) findViewById(R.id.yztv_people_num);

    }

    public void setFollowListener(OnClickListener listener) {
        followButton.setOnClickListener(listener);
    }

    public void reset() {
        setAnchor("");
        setMasterName("");
        setLevel(0);
        setPeopleNumber(0);
        cancelFollowTimer();

        if(guide != null){
            guide.dismiss();
        }
    }

    public void setAnchor(String url) {
        // Both callbacks return false, so the loader still puts the image into avatarImage itself.
        // On success, a Drawable result is also converted into a 100x100 ARGB_8888 bitmap.
        LegacyImageLoader.loadDefaultAvatar(avatarImage, url, new RequestListener() {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                if (resource != null && resource instanceof Drawable) {

                    Bitmap bitmap = BitmapUtils.drawableToBitmapSized((Drawable) resource, 100, 100, Bitmap.Config.ARGB_8888);
                    if (bitmap != null) {
                        if (getContext() instanceof BaseLiveActivity) {
                            BaseLiveActivity blActivity =
                                    (BaseLiveActivity) getContext();
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                return false;
            }
        });

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // onMeasure stands in for onLayout here. firstLayoutPending lets setAnchorTarget run once,
        // and only after the follow button is visible. The firstTimeTips check guarantees that
        // guide is non-null.
        if (followButton.getVisibility() == VISIBLE) { //模拟onLayout
               if(firstLayoutPending) {
                   firstLayoutPending = false;
                   if(firstTimeTips) {
                       guide.setAnchorTarget(this);
                   }
               }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setFollowButtonVisible(final boolean visible) {
        if (visible) {
            // Created lazily on the main looper, so the hide runnable always runs on the UI
            // thread.
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            followButton.setVisibility(VISIBLE);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    followButton.setVisibility(GONE);
                    if(guide != null) {
                        guide.dismiss();
                    }
                }
            }, 30 * 1000); //半分钟
        } else {
            followButton.setVisibility(GONE);
        }
    }

    public void setMasterName(String name) {
        masterNameText.setText(name);
    }

    public void setLevel(int level) {
        masterNameText.setTextColor(ContextCompat.getColor(getContext(), LevelResources.getLevelColor(level, false)));
        // A level of 0 or below clears the crown with resource 0; positive levels look up an icon
        // through LevelResources.
        if (level <= 0)
            crownImage.setImageResource(0);
        else
            crownImage.setImageResource(LevelResources.getLevelIcon(level));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(handler != null) {
            cancelFollowTimer();
        }
    }

    public void cancelFollowTimer() {
        if (handler != null) {
            // A null token removes every callback and message on this handler, including any
            // pending hide of the follow button.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setPeopleNumber(long num) {
        // Concatenating with "" turns the long into its decimal string; for example, 1234 shows as
        // "1234".
        peopleNumText.setText(""+num);
    }
}
