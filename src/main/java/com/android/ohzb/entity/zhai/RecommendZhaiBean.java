/*
 * Response carrying a list of camps, each summarised by id, name, leader name and image, bar count
 * and member count.
 */
package com.android.ohzb.entity.zhai;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class RecommendZhaiBean extends BaseResponse {

	public List<CampListEntity> campList;

	public static class CampListEntity {

		public int campId;
		public String campName;
		public String bossName;
		public String faceimg;
		public int barCount;
		public int campUserCount;
	}
}
