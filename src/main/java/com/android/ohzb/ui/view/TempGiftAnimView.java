/*
 * Inflates a gift-notice layout and keeps references to its head image and its from, to, gift and
 * count text views. A main-looper Handler hides the view when it receives message 291, unless the
 * animating flag is set.
 */
package com.android.ohzb.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.ohzb.R;

@Deprecated
public class TempGiftAnimView extends LinearLayout {
	/**
	 * Context passed to the constructor, stored by initView.
	 */
	private Context context;
	private YzImageView headView;
	private TextView fromView, toView, giftView, countView;
	private boolean animating;

	public TempGiftAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.view_temp_gift_anim, this);

		headView = (YzImageView) findViewById(R.id.iv_head);
		fromView = (TextView) findViewById(R.id.tv_from);
		toView = (TextView) findViewById(R.id.tv_to);
		giftView = (TextView) findViewById(R.id.tv_gift);
		countView = (TextView) findViewById(R.id.tv_count);

	}

	/**
	 * Bound to the main looper, so handleMessage may change visibility whichever thread sends the
	 * message.
	 */
	private Handler hideHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 291: {
				// While animating is true the message is ignored and the view stays visible.
				if (!animating) {
					setVisibility(View.GONE);
				}
			}
				break;
			}
		};
	};

}
