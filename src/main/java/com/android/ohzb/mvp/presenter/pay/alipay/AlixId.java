package com.android.ohzb.mvp.presenter.pay.alipay;

/**
 * Message codes for Alipay results; RQF_PAY is 1, the what value that AlipayPayImpl sends and
 * handles.
 */
public final class AlixId {

	/**
	 * 基本码
	 */
	public static final int BASE_ID = 0;

	// 请求ID
	public static final int RQF_PAY = BASE_ID + 1;

	public static final int RQF_INSTALL_CHECK = BASE_ID + 2;

	public static final int RQF_DOWNLOAD_FAILED = BASE_ID + 3;

	public static final int RQF_INSTALL_WITHOUT_DOWNLOAD = BASE_ID + 4;

}
