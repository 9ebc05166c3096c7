/*
 * Models a system message as an id plus a push payload of notification fields. The two static
 * helpers convert a list of links to and from one comma-separated string.
 */
package com.android.ohzb.entity.yzcontacts;

import com.android.ohzb.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 *
 */
public class YzSystemMsg {
	
	public String msgid;
	
	public PushvoEntity pushvo;
	
	public static class PushvoEntity {

		/**
		 * 消息通知id
		 */
		public int id;

		/**
		 * 消息通知时间
		 */
		public long time;

		/**
		 * 消息通知标题
		 */
		public String title;

		/**
		 * 消息通知副标题
		 */
		public String subTitle;

		/**
		 * 消息通知摘要
		 */
		public String info;

		/**
		 * 消息通知正文
		 */
		public String content;

		/**
		 * 消息通知类型
		 */
		public int type;

		/**
		 * 链接地址
		 */
		public String url;

		/**
		 * 网络图片地址列表
		 */
		public List<String> img;

	}
	
	/**
	 * 解析逗号分隔的链接
	 */
	public static List<String> parserLinks(String src) {
		// A null input yields null rather than an empty list, so callers must handle both cases.
		if(src == null) return null;
		List<String> returnVal = new ArrayList<String>();
		try {
			// split drops trailing empty pieces, so "a,,b," gives ["a", "", "b"], and an empty
			// string gives one empty element.
			String[] temp = src.split(",");
			for(String t : temp) {
				returnVal.add(t);
			}
		} catch (Exception e) {
			LogUtils.logDebug("解析地址出错");
		}
		return returnVal;
	}
	
	/**
	 * 将链接列表拼接为逗号分隔的字符串
	 */
	public static String getLink(List<String> list) {
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < list.size(); i++) {
			sb.append(list.get(i));
			// The comma goes after every element but the last, so ["a", "b"] gives "a,b" and an
			// empty list gives "".
			if(i != list.size()-1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}
}
