package com.android.ohzb.constant;

/**
 * Share targets (1-5) and share content kinds (1-4) are separate numbering schemes whose values
 * overlap, so they must not be mixed.
 */
public interface ShareConstants {

	public static final int SHARE_TYPE_WECHAT = 1;
	public static final int SHARE_TYPE_WECHAT_MOMENTS = 2;
	public static final int SHARE_TYPE_SINA_WEIBO = 3;
	public static final int SHARE_TYPE_QQ = 4;
	public static final int SHARE_TYPE_QZONE = 5;
	
	
	public static final String SHARE_TITLE = "直播一刻，包你欢乐";
	public static final String SHARE_CONTENT = "寂寞难耐，直播开包！秀我才艺，直播开包！直播一刻，包你欢乐!";
	public static final String SHARE_URL = "http://www.liveshow.example";
	
	public static final int SHARE_WAY_TEXT = 1;
	public static final int SHARE_WAY_PIC = 2;
	public static final int SHARE_WAY_WEBPAGE = 3;
	public static final int SHARE_WAY_MUSIC = 4;
}
