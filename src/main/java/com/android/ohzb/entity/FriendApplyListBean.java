package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;

import java.util.List;

/**
 * One page of friend applications along with the paging totals.
 */
public class FriendApplyListBean extends BaseResponse {

	/**
	 * 总页数
	 */
	public int totalPage;
	/**
	 * 当前页
	 */
	public int page;
	/**
	 * 总条数
	 */
	public int totalCount;

	public List<DataEntity> data;

	/**
	 * level and lev may both be missing and then read as 0. state runs from 0 to 3, and from
	 * encodes the relationship the request came from.
	 */
	public static class DataEntity {
		/**
		 * 好友申请者的mid
		 */
		public int uid;
		/**
		 * 好友申请者的昵称
		 */
		public String nickname;
		/**
		 * 好友申请者的性别
		 */
		public int sex;
		/**
		 * 好友申请者的头像图片路径
		 */
		public String face;
		/**
		 * 如果是别人申请的话此处为请求者的等级，如果是pa请求太多没有带此字段 如果是自己申请的话就是申请时自己的等级
		 */
		public int level;
		/**
		 * 请求者年龄
		 */
		public int age;
		/**
		 * 请求者星座
		 */
		public String constellation;
		/**
		 * 请求到期时间戳
		 */
		public long expirestime;
		/**
		 * 30：认识 32：朋友 31：闺蜜 33：性感 34：哥们 35：朋友 36：亲人 37：学校/公司（用打招呼）56：学校/公司（无需招）
		 * 101：同性
		 */
		public int from;
		/**
		 * 如果是别人申请的话此处为请求者的等级，30天内有效，如果是pa请求太多没有带此字段
		 */
		public int lev;
		/**
		 * 申请加好友原因
		 */
		public String reason;
		/**
		 * 请求标签状态0:未验证 1：申请 2：冻结 3:添加
		 */
		public int state;
		
		/**
		 * The title is just the applicant's nickname.
		 */
		public String getTitleText() {
			return nickname;
		}
	}

}
