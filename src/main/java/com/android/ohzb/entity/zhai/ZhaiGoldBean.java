/*
 * Paged response of gold records, each with a creation time, remark, camp id and float amount,
 * plus the page index and the total page and record counts.
 */
package com.android.ohzb.entity.zhai;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class ZhaiGoldBean extends BaseResponse {

	public int pi;
	public int totalpage;
	public int totalcount;

	public List<ZhaiGoldEntity> result;

	public static class ZhaiGoldEntity {
		public long createTime;
		public String remark;
		public int campId;
		public float countVal;
	}
}
