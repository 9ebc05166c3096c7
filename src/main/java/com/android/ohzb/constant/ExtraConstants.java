/*
 * String keys for a result value and a user id.
 */
package com.android.ohzb.constant;

public interface ExtraConstants {
	public static final String EXTRA_RESULT = "extra_result";

	public static final String EXTRA_UID = "extra_uid";

}
