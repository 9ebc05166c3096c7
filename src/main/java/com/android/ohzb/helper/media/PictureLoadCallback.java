/*
 * Refreshes the chat list when a thumbnail arrives for a picture message. onLoaded first checks
 * that the image view still carries the tag it was bound with. It then saves the loaded state and
 * the message's thumbnail path through SingleMessageDao and posts a list refresh. onFinished and
 * onError do nothing.
 */
package com.android.ohzb.helper.media;

import android.os.Handler;
import android.widget.BaseAdapter;

import com.android.ohzb.dao.SingleMessageDao;
import com.android.ohzb.entity.im.chat.core.base.ObjectState;
import com.android.ohzb.entity.im.chat.core.chat.SinglePictureMessage;
import com.android.ohzb.ui.view.ChatPictureImageView;

public class PictureLoadCallback implements ImageDownloader.LoadListener {
	/**
	 * Created with no looper argument, so it uses the looper of the thread that constructs this
	 * callback, and the adapter refresh runs there.
	 */
	private Handler handler = new Handler();
	private BaseAdapter adapter;
	private String tag;
	private SinglePictureMessage message;
	private ChatPictureImageView imageView;

	public PictureLoadCallback(BaseAdapter adapter, String tag, SinglePictureMessage message,
							   ChatPictureImageView imageView) {
		this.adapter = adapter;
		this.tag = tag;
		this.message = message;
		this.imageView = imageView;
	}

	@Override
	public void onLoaded(ObjectState objectState) {
		// Image views are reused for other rows; if the tag no longer matches, the result is
		// ignored and nothing is saved.
		if (imageView.getPicImage().getTag().equals(tag)) {
			SingleMessageDao.getInstance().updatePictureState(message.getMsgid(), 1024,
					message.getFrom_uid());
			SingleMessageDao.getInstance().updateThumbnailPath(message.getMsgid(), message.getFrom_uid(),
					message.getThumbnailPath());
			// notifyDataSetChanged is posted through handler rather than called directly from this
			// callback.
			handler.post(new Runnable() {
				@Override
				public void run() {
					adapter.notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onError() {

	}
}
