/*
 * Response carrying one camp's id, name, float gold amount and three leader profiles that share
 * one shape. It also carries a list of the camp's bars, each with counts and apply or membership
 * flags.
 */
package com.android.ohzb.entity.zhai;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

public class JoinedZhaiBean extends BaseResponse {

	public CampInfoEntity campInfo;

	public static class CampInfoEntity {

		public int campId;
		public String campName;
		public float gold;
		public BossEntity boss;
		public BossEntity sunderboss;
		public BossEntity underboss;
		/**
		 * barUserCount arrives as a string, while hot and the apply fields are ints and isIn is a
		 * boolean.
		 */
		public List<BarListEntity> barList;

		public static class BossEntity {

			public String uid;
			public String nickName;
			public String faceimg;
			public int sex;
			public int age;
			public String constellation;
		}

		public static class BarListEntity {

			public int barId;
			public String barName;
			public String campName;
			public String barUserCount;
			public String barDesc;
			public String barBossName;
			public String faceimg;
			public int isSuccess;
			public int hot;
			public int isUserApply;
			public boolean isIn;
			public int isApply;
		}
	}
}
