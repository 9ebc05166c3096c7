package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * Ranking list of groups or users, one entry per position.
 */
public class FamilyRankListBean extends BaseResponse {
	
	public List<RanklistEntity> ranklist;

	/**
	 * comrank is positive when a position was gained and negative when one was lost. uid holds a
	 * user mid or a group fid depending on the list.
	 */
	public static class RanklistEntity {
		/**
		 * 排名
		 */
		public int rank;
		/**
		 * 排名升降，上升为正，下降为负
		 */
		public int comrank;
		/**
		 * 用户mid or 群组fid
		 */
		public int uid;
		/**
		 * 数值
		 */
		public int num;
		/**
		 * 群名称
		 */
		public String fname;
		/**
		 * 群的logo
		 */
		public String logo;
		/**
		 * 本群创始人
		 */
		public String mname;
		/**
		 * 成员数
		 */
		public int lev;
		/**
		 * 粉丝数
		 */
		public int fans;
		/**
		 * 群邦龄
		 */
		public int bondsDay;
		/**
		 * 群id
		 */
		public int fid;
		/**
		 * 结榜日期,YYYY-mm-dd
		 */
		public String statdate;
		/**
		 * 群类型	"1：对内群
2：对外群"
		 */
		public int ftype;
		/**
		 * 群创始人mid
		 */
		public int level;
		/**
		 * 群麦上人数
		 */
		public int mictime;
	}

}
