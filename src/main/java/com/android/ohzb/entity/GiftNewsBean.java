/*
 * A paged list of gifts received. Each entry can build a one-line summary of who sent the gift and
 * any reward that came with it.
 */
package com.android.ohzb.entity;

import com.android.ohzb.base.BaseEntity.BaseResponse;
import com.android.ohzb.entity.netbean.GiftHotData;
import com.android.ohzb.helper.HotDataManager;

import java.util.List;

public class GiftNewsBean extends BaseResponse {
	public List<ListEntity> list;

	public int totalPage;
	public int page;
	public int pageSize;
	public static class ListEntity {
		public int age;
		public String constellation;
		public int sex;
		public int gid;
		public String face;
		public String giftName;
		public int level;
		public int lev;
		public int sendType;
		public String nickname;
		/**礼物赠送数量*/
		public int num;
		/**用户id*/
		public int uid;
		public String sendTime;
		/**送礼物的id**/
		public int logid;
		/**酒吧名称**/
		public String roomName;
		
		
		/**
		 * sendType 1, 2 and 3 all give the same "送您[name x num]" text, and any other value gives
		 * "". The reward part comes from the cached gift data, found by gid. For example, giftName
		 * "花", num 3 and giveprice 5 with currency 2 produce "送您[花x3]，您获得[寨币+15]". A currency of 0
		 * or any unlisted value adds nothing.
		 */
		public String getSubTitleText() {
			String sendPeopleText = "";
			//类型：1:房间送2:离线送3:点击送
			switch(sendType) {
			case 1:
				sendPeopleText = "送您[" + giftName + "x" + num +"]";
				break;
			case 2:
				sendPeopleText = "送您[" + giftName + "x" + num +"]";
				break;
			case 3:
				sendPeopleText = "送您[" + giftName + "x" + num +"]";
				break;
			}
			
			String eearnText = "";
			// Refreshes the static giftHotData field shared by every entry. When the manager has
			// no data, the summary has no reward part.
			giftHotData = HotDataManager.getInstance().getGiftHotData();
			if (giftHotData != null) {
				com.android.ohzb.entity.netbean.GiftHotData.DataEntity giftData = giftHotData.findGiftDataByGid(gid);
				if (giftData != null) {
					/**
					 * 2表示寨币
					 * </br>4表示寨券
					 */
				
					switch (giftData.givecurrency) {
					case 0:
						eearnText = "";
						break;
					case 2: {//寨币
						eearnText = "，您获得[寨币+" + giftData.giveprice * num +"]";
						break;
					}
					case 4: {//寨券
						eearnText = "，您获得[寨券+" + giftData.giveprice * num +"]";
						break;
					}
					}
				}
			}
			
			return sendPeopleText + eearnText;
		}
		
	}

	private static GiftHotData giftHotData;
}
