/*
 * A BaseResponse that carries one extra int field, hotDataVersion.
 */
package com.android.ohzb.base.BaseEntity;

public class BaseHotDataBean extends BaseResponse {
	public int hotDataVersion;
}
