/*
 * Fills a compact home-page row from a room record and sends taps either into the live room or to
 * the user's zone page. bindRoom sets the texts, loads the avatar while saving a bitmap copy in
 * shareBitmap, and stores getHaveMC() in this view's tag for onClick. setLiveStatus is a separate
 * step that reads the bound room again to show either the last live date or the live-now state, so
 * it must run after bindRoom.
 */
package com.android.ohzb.ui.view.home_page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.ohzb.R;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.util.LogUtils;
import com.android.ohzb.entity.RoomEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomePageSmallLiveItemView extends LinearLayout implements
		View.OnClickListener
{
	private YzImageView headerImage;// 头像
	private YzTextView nameText;// 名字
	private YzTextView cityText;// 城市
	private YzTextView sexText;// 性别
	private YzTextView ageText;// 年龄
	private YzTextView lastTimeText;// 上次直播时间
	private YzImageView liveLogo;
	private YzTextView lastTimeDesc;
	private YzTextView fansText;

	private RelativeLayout dividerLayout;

	private RoomEntity roomEntity;

	private AnimationDrawable logoAnimation;

	/**
	 * Filled when the avatar finishes loading. On a live click it is scaled to 100x100 and passed
	 * along with the room.
	 */
	private Bitmap shareBitmap;
	private CircleTextView gradeView;

	public HomePageSmallLiveItemView(Context context)
	{
		this(context, null);
	}

	public HomePageSmallLiveItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	private void initView(Context mContext)
	{
		View rootView = LayoutInflater.from(mContext).inflate(
				R.layout.home_page_live_item_small_view, this, true);

		headerImage = (YzImageView) rootView
				.findViewById(R.id.live_item_user_header);
		nameText = (YzTextView) rootView.findViewById(R.id.live_item_user_name);
		cityText = (YzTextView) rootView.findViewById(R.id.live_item_city);
		sexText = (YzTextView) rootView.findViewById(R.id.live_item_sex);
		ageText = (YzTextView) rootView.findViewById(R.id.live_item_age);
		lastTimeText = (YzTextView) rootView
				.findViewById(R.id.live_item_last_time);
		fansText = (YzTextView) rootView.findViewById(R.id.live_item_fensi_tv);
		lastTimeDesc = (YzTextView) rootView.findViewById(R.id.last_time_desc);
		liveLogo = (YzImageView) rootView.findViewById(R.id.live_logo);
		dividerLayout = (RelativeLayout) rootView
				.findViewById(R.id.header_divider);
		this.gradeView = (CircleTextView) rootView.findViewById(R.id.circle_tv_user_grade);
		// The whole row is the click target, unlike the large card, which listens on an inner
		// layout.
		this.setOnClickListener(this);
		// Fetched once here and reused by every setLiveStatus call, so the live logo's drawable
		// from the layout must be an AnimationDrawable.
		logoAnimation = (AnimationDrawable) liveLogo.getDrawable();
	}

	@Override
	public void onClick(View v)
	{
		// Relies on bindRoom having run: the tag holds getHaveMC() boxed as an Integer, and a
		// value of 1 selects the live room.
		if (1 == (int) v.getTag())
		{
			//live room
			shareBitmap = BitmapUtils.scaleBitmap(shareBitmap, 100, 100);
			LiveNavigator.enterRoom(roomEntity.getRoomId(), roomEntity.getNickname(), roomEntity.getIntroduce(),
									shareBitmap, getContext(), roomEntity.getStreamUrl());

		}
		else
		{
			//open other user zone page
            OtherZonePageFragmentActivity_.intent(getContext()).uid("" + roomEntity.getUid()).pageIndex(0).start();

        }
	}

	public void bindRoom(RoomEntity roomEntity, int position)
	{
		// A null room is ignored, leaving the previous binding in place.
		if (roomEntity == null)
			return;

		this.roomEntity = roomEntity;

        // The avatar comes from getFaceimg at 200x200. The listener returns false so the loader
        // still shows the image, and it only keeps a bitmap copy for sharing.
        LegacyImageLoader.loadImage("http://down.media.example/comm" + roomEntity.getFaceimg(), headerImage,
                200, 200, -1, new RequestListener()
        {
            @Override
            public boolean onException(Exception e, Object model, Target target,
                             boolean isFirstResource)
            {
                return false;
            }

            @Override
            public boolean onResourceReady(Object resource,
                                               Object model, Target target,
                                               boolean isFromMemoryCache,
                                               boolean isFirstResource)
            {
                shareBitmap = BitmapUtils.resourceToBitmap((GlideDrawable) resource,
                        Bitmap.Config.ARGB_8888);
                return false;
            }
        });

        // Only the first row, position 0, shows the header divider.
        if (position == 0)
        {
            dividerLayout.setVisibility(VISIBLE);
        } else
        {
            dividerLayout.setVisibility(GONE);
        }
        nameText.setText(roomEntity.getNickname());
        // The name colour always comes from the level, including level 0.
        nameText.setTextColor(getContext().getResources().getColor(LevelResources.getLevelColor(roomEntity.getLevel(), true)));
		this.gradeView.setTextContent(roomEntity.getLev()+"");
        if (StringUtils.isBlank(roomEntity.getCity()))
        {
			this.cityText.setVisibility(View.GONE);
        } else
        {
            this.cityText.setText(roomEntity.getCity());
            this.cityText.setVisibility(View.VISIBLE);
        }
        // Sex value 1 gets the male label and colour; any other value gets the female label.
        if (1 == roomEntity.getSex())
        {
            sexText.setTextColor(getContext().getResources().getColor(R.color.boy_text_color));
            sexText.setText("帅哥");
        } else
        {
            sexText.setTextColor(getContext().getResources().getColor(R.color.girl_text_color));
            sexText.setText("美女");
        }
        // The age is always shown with its suffix, so an age of 0 appears as 0 followed by the
        // suffix.
        ageText.setText(roomEntity.getAge() + "岁");
        fansText.setText(roomEntity.getLike() + "");
        // Stores the value onClick reads to choose between the live room and the zone page.
        this.setTag(roomEntity.getHaveMC());
	}

    /**
     * Reads roomEntity, so bindRoom must have run first. A last live time of 0 means no previous
     * stream: the no-live label shows and the date is hidden. Any other value is read as epoch
     * milliseconds and formatted as yyyy.MM.dd in the default time zone.
     */
    public void setLiveStatus(boolean living)
    {
        if (0L == roomEntity.getLastLiveTime())
        {
            lastTimeDesc.setText("没有直播");
            lastTimeText.setVisibility(View.GONE);
        } else
        {
            Date time = new Date(roomEntity.getLastLiveTime());
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy.MM.dd");
            LogUtils.logInfo("---------this.mRoomEntity.getLastLiveTime()--------- = "
                                     + roomEntity.getLastLiveTime());
            LogUtils.logInfo("---------format.format(time)--------- = " + format2.format(time));
            lastTimeText.setText(format2.format(time));
            lastTimeDesc.setText("上次直播");
            lastTimeText.setVisibility(View.VISIBLE);
        }
        // This branch runs after the date branch, so a live room replaces that label with the
        // live-now text and hides the date, whatever its last live time was.
        if (living)
        {
            logoAnimation.start();
            liveLogo.setVisibility(View.VISIBLE);
            lastTimeDesc.setText("正在直播");
			lastTimeText.setVisibility(View.GONE);
        }
        else
        {
            // A row that was shown as live and is now not stops animating, and GONE frees the
            // logo's space.
            logoAnimation.stop();
			liveLogo.setVisibility(View.GONE);

        }
    }
}
