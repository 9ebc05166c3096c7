/*
 * Builds a red-packet card in code: a vertical LinearLayout with a background image, sized to
 * three quarters of the screen width at a 503:651 width-to-height ratio, holding an avatar above
 * an inflated bottom section. Heights and margins are percentages of the card height through
 * percentOf, so the height must be set before the child views are added. The setters fill in the
 * sender, amount and message, and setState switches visibility between the amount and the
 * no-packets text. The type passed to the first constructor decides whether the detail link and
 * tips start visible; the XML constructor leaves type at 0.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;
import com.android.ohzb.helper.LegacyImageLoader;
import com.android.ohzb.util.ScreenUtils;
import com.android.ohzb.util.TimeFormatter;
import com.android.ohzb.util.UiUtils;

public class RedPacketsView extends FrameLayout {

	private LinearLayout container;
	private YzImageView avatarView;
	private View bottomView;
	private TextView						noRedPacketsView;
	private TextView						countView;
	private TextView						seeDetailView;
	private TextView						fromView;
	private TextView						tipsView;
	private TextView						chengzuanView;

	private int								type;

	public RedPacketsView(Context context, int type) {
		super(context);
		this.type = type;
		initView();
	}

	public RedPacketsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private int								width;
	private int								height;

	private void initView() {

		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER_HORIZONTAL);
		container.setBackgroundResource(R.mipmap.icon_red_packets_bg);
		addView(container);

		// On a 1080-px-wide screen the card is 810 wide and (int)(810 * 651 / 503) = 1048 high.
		int dialogWidth = ScreenUtils.getScreenWidth(getContext()) * 3 / 4;
		int dialogHeight = (int) (dialogWidth * 651.0f / 503.0f);

		width = dialogWidth;
		height = dialogHeight;

		// getLayoutParams is non-null only because addView above gave the container default
		// params, so this must follow addView.
		container.getLayoutParams().width = width;
		container.getLayoutParams().height = height;

		addAvatarView();
		addBottomView();

		requestLayout();
	}

	/**
	 * Truncates height/100 * value; with height 1048, percentOf(18) is (int)188.64 = 188.
	 */
	private int percentOf(int value) {
		float h = height / 100.0f;
		return  (int) (h * value);
	}

	private void addAvatarView() {
		// Inflating with a null parent drops any layout params on the layout's root, and the
		// avatar's own params are set below.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.yz_imageview, null);

		avatarView = (YzImageView) view.findViewById(R.id.image);

		int avatarWidth = percentOf(18);
		int avatarHeight = percentOf(18);

		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(avatarWidth, avatarHeight);
		imgParams.gravity = Gravity.CENTER_HORIZONTAL;
		imgParams.topMargin = percentOf(18);

		avatarView.setLayoutParams(imgParams);
		container.addView(view);
	}

	public void setDetailVisible(boolean visible) {
		seeDetailView.setVisibility(visible ? VISIBLE : GONE);
	}

	public void setSender(String path, String from, int defaultImage) {
		String url = UiUtils.addHostToUrl(path);
		LegacyImageLoader.loadThumbnail(avatarView, url, defaultImage);

		fromView.setText("来自" + from);
	}

	public void setState(int state) {
		// States: 0 shows amount and unit, 1 shows a waiting message, 2 shows an expired message,
		// and 3 shows the no-packets text as it already stands. State 0 does not restore the
		// detail link that states 1 and 2 make INVISIBLE, and any other value changes nothing.
		switch (state) {
		case 0:
			noRedPacketsView.setVisibility(View.GONE);
			chengzuanView.setVisibility(View.VISIBLE);
			countView.setVisibility(View.VISIBLE);
			break;
		case 1:
			chengzuanView.setVisibility(View.GONE);
			countView.setVisibility(View.GONE);
			noRedPacketsView.setVisibility(View.VISIBLE);
			noRedPacketsView.setText("等待对方领取红包");
			seeDetailView.setVisibility(View.INVISIBLE);
			break;
		case 2:
			chengzuanView.setVisibility(View.GONE);
			countView.setVisibility(View.GONE);
			noRedPacketsView.setVisibility(View.VISIBLE);
			noRedPacketsView.setText("红包已过期");
			seeDetailView.setVisibility(View.INVISIBLE);
			break;
		case 3:
			chengzuanView.setVisibility(View.GONE);
			countView.setVisibility(View.GONE);
			noRedPacketsView.setVisibility(View.VISIBLE);
			break;
		}
	}

	public void setAmount(float amount, String unit) {

		chengzuanView.setText(unit);
		countView.setText(TimeFormatter.formatNumber(amount));
	}

	public void setMsg(String str) {
		tipsView.setText(str);
	}

	private void addBottomView() {
		bottomView = LayoutInflater.from(getContext()).inflate(R.layout.view_getting_red_packets_bottom, null);
		chengzuanView = (TextView) bottomView.findViewById(R.id.tv_chengzuan);
		countView = (TextView) bottomView.findViewById(R.id.tv_count);
		fromView = (TextView) bottomView.findViewById(R.id.tv_from);
		seeDetailView = (TextView) bottomView.findViewById(R.id.tv_see_detail);
		tipsView = (TextView) bottomView.findViewById(R.id.tv_tips);
		// Type 1 hides the detail link and tips, type 2 shows them, and any other type keeps the
		// visibility from the inflated layout.
		if (type == 1) {
			seeDetailView.setVisibility(GONE);
			tipsView.setVisibility(GONE);
		} else if (type == 2) {
			seeDetailView.setVisibility(VISIBLE);
			tipsView.setVisibility(VISIBLE);
		}

		noRedPacketsView = (TextView) bottomView.findViewById(R.id.tv_no_red_packets);

		// Zero height with weight 1 lets the bottom section take the vertical space left under the
		// avatar, minus 5% margins above and below.
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		bottomParams.topMargin = percentOf(5);
		bottomParams.weight = 1;
		bottomParams.bottomMargin = percentOf(5);

		bottomView.setLayoutParams(bottomParams);
		container.addView(bottomView);
	}

	public void setSeeDetailClick(OnClickListener listener) {
		seeDetailView.setOnClickListener(listener);
	}
}
