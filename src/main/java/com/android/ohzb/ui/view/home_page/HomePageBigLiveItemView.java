/*
 * Fills a large home-page card from a room record: avatar, cover, a name coloured by level, city,
 * age, sex label, hot count, intro and a live indicator. bindRoom stores the room and, when the
 * cover finishes loading, keeps a bitmap copy of it in shareBitmap. It also puts the getHaveMC()
 * value into the item layout's tag. onClick reads that tag back: a value of 1, or any card shown
 * with isMyZone set, opens the live room with the cover bitmap scaled to 100x100. Every other card
 * opens the user's zone page.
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
import com.android.ohzb.base.BaseActivity;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.StringUtils;
import com.android.ohzb.util.LiveNavigator;
import com.android.ohzb.util.BitmapUtils;
import com.android.ohzb.entity.RoomEntity;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.helper.LevelResources;
import com.android.ohzb.ui.activity.zone.OtherZonePageFragmentActivity_;
import com.android.ohzb.ui.view.CircleTextView;
import com.android.ohzb.ui.view.RichBgWithIconView;
import com.android.ohzb.ui.view.YzImageView;
import com.android.ohzb.ui.view.YzTextView;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

public class HomePageBigLiveItemView extends LinearLayout implements View.OnClickListener
{
	private YzImageView headerImage;
	private YzTextView nameText;
	private YzTextView addressText;
	private YzTextView ageText;
	private YzTextView sexText;
	private YzTextView careCountText;
	private YzTextView descText;
	private YzImageView coverImage;
	private YzImageView liveLogo;
	private LinearLayout itemLayout;
	private LinearLayout dividerView;
	private RoomEntity roomEntity;

	/**
	 * Taken from the live logo only when the indicator is shown, so that drawable must be an
	 * AnimationDrawable.
	 */
	private AnimationDrawable logoAnimation;

	private RichBgWithIconView richBgView;

	/**
	 * Filled asynchronously once the cover finishes loading; until then it holds whatever it held
	 * before.
	 */
	private Bitmap shareBitmap;
	private CircleTextView gradeView;

	public HomePageBigLiveItemView(Context context, AttributeSet attr)
	{
		super(context, attr);
		initView(context);
	}

	/**
	 * Set only by the two-argument constructor. When true, every bound card shows the live
	 * indicator and every click enters the room.
	 */
	private boolean isMyZone = false;
	private Context context = null;

	/**
	 * isMyZone and context are assigned only after the delegated constructor has already inflated
	 * the views. Only bindRoom and onClick read isMyZone.
	 */
	public HomePageBigLiveItemView(Context context, boolean isMyZone)
	{
		this(context, null);
		this.isMyZone = isMyZone;
		this.context = context;
	}

	private void initView(Context mContext)
	{
		View rootView = LayoutInflater.from(mContext).inflate(
				R.layout.home_page_live_item_big_view, this, true);

		headerImage = (YzImageView) rootView.findViewById(R.id.header_iv);
		nameText = (YzTextView) rootView.findViewById(R.id.room_name);
		addressText = (YzTextView) rootView.findViewById(R.id.address);
		ageText = (YzTextView) rootView.findViewById(R.id.age_text);
		sexText = (YzTextView) rootView.findViewById(R.id.sex_text);
		careCountText = (YzTextView) rootView.findViewById(R.id.care_count_tv);
		coverImage = (YzImageView) rootView.findViewById(R.id.cover_face);
		descText = (YzTextView) rootView.findViewById(R.id.live_desc);
		liveLogo = (YzImageView) rootView.findViewById(R.id.live_logo);
		itemLayout = (LinearLayout) rootView.findViewById(R.id.item_layout);
		dividerView = (LinearLayout) rootView.findViewById(R.id.item_divider);
		richBgView = (RichBgWithIconView) rootView
				.findViewById(R.id.rich_bg_with_icon);
		// Looked up on this view rather than rootView, but both are the same object, because
		// inflating with attachToRoot true returns the root.
		this.gradeView = (CircleTextView) findViewById(R.id.circle_tv_user_grade);
	}

	public void bindRoom(RoomEntity roomEntity, int position)
	{
		// A null room leaves the previous binding and click target as they were.
		if (roomEntity == null)
			return;

		this.roomEntity = roomEntity;
        LegacyImageLoader.loadImage("http://down.media.example/comm" + roomEntity.getFace(), headerImage,
                100, 100);

        // The listener returns false so the loader still displays the cover itself; the listener
        // only takes a bitmap copy for sharing.
        LegacyImageLoader.loadImageFull("http://down.media.example/comm" + roomEntity.getFaceimg(),
                coverImage, 400, 400, -1, new RequestListener()
        {
            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache,
                             boolean isFirstResource)
            {
            	shareBitmap = BitmapUtils.resourceToBitmap((GlideDrawable) resource, Bitmap.Config.ARGB_8888);
                return false;
            }

            @Override
            public boolean onException(Exception e, Object model, Target target,
                             boolean isFirstResource)
            {
                return false;
            }
        },-1,true);

        // The cover's height is set to the screen width by changing its existing layout params
        // object in place.
        int width=ScreenUtils.getScreenWidth(this.getContext());
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        params.height=width;

        nameText.setText(roomEntity.getNickname());
        String cityContent;
		if(StringUtils.isBlank(roomEntity.getCity()))
		{
			addressText.setVisibility(View.GONE);

		}
		else
		{
			cityContent=roomEntity.getCity();

			addressText.setText(cityContent);
			addressText.setVisibility(View.VISIBLE);
		}

        // An age of 0 is shown as empty text rather than "0".
        ageText.setText(roomEntity.getAge() == 0 ? "" : roomEntity.getAge() + "");

        careCountText.setText(roomEntity.getHot() + "");
        richBgView.applyLevel(roomEntity.getLevel(), true);
		this.gradeView.setTextContent(roomEntity.getLev()+"");

        if (roomEntity.getLevel() != 0)
        {
			this.nameText.setTextColor(getResources().getColor(LevelResources.getLevelColor(roomEntity.getLevel(), true)));
        } else
        {
			this.nameText.setTextColor(getResources().getColor(LevelResources.getLevelColor(roomEntity.getLevel(), true)));
        }

        if (!StringUtils.isBlank(roomEntity.getIntroduce()))
        {
            descText.setText(roomEntity.getIntroduce());
        } else
        {
			this.descText.setText("");
        }

        String sex;
        // Only sex value 1 gets the male label and colour; any other value gets the female label.
        if (1 == roomEntity.getSex())
        {
            sex = "帅哥";
            sexText.setTextColor(getResources().getColor(R.color.boy_text_color));
        } else
        {
            sex = "美女";
            sexText.setTextColor(getResources().getColor(R.color.girl_text_color));
        }

		this.sexText.setText(sex);
        // The indicator shows when getHaveMC() is 1 or isMyZone is set. INVISIBLE keeps its space,
        // so the row does not shift.
        if (1 != roomEntity.getHaveMC()&&!isMyZone)
        {
			this.liveLogo.setVisibility(View.INVISIBLE);
        } else
        {
            logoAnimation = (AnimationDrawable) liveLogo.getDrawable();
            logoAnimation.start();
            liveLogo.setVisibility(View.VISIBLE);
        }
		// The value is autoboxed into the tag, and onClick unboxes it back to an int.
		this.itemLayout.setTag(roomEntity.getHaveMC());
		this.itemLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (roomEntity == null)
			return;

		// The int cast unboxes the Integer tag set in bindRoom.
		if (1 == (int) v.getTag() || isMyZone)
		{
			//live room
			shareBitmap = BitmapUtils.scaleBitmap(shareBitmap, 100, 100);
			// The context is cast to BaseActivity, so this card must sit inside a BaseActivity.
			LiveNavigator.enterRoom(roomEntity.getRoomId(), roomEntity.getNickname(), roomEntity.getIntroduce(),
											   shareBitmap, (BaseActivity) getContext(), roomEntity.getStreamUrl());
		}
		else
		{
			//open other user zone page
            OtherZonePageFragmentActivity_.intent(getContext()).uid("" + roomEntity.getUid()).pageIndex(0).start();

        }
	}
}
