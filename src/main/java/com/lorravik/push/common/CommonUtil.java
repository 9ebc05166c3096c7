/*
 * Sets up the three storage and utility helpers. It also reads the "Client-Inited" flag, which
 * InitCallback writes to PushDb after a reply it can parse.
 */
package com.lorravik.push.common;

import android.content.Context;

import com.lorravik.push.util.PushDb;
import com.lorravik.push.util.PushLog;
import com.lorravik.push.util.PushPrefs;
import com.lorravik.push.util.PushUtil;

public class CommonUtil {
	/**
	 * 初始化所有相关的信息
	 * @param context
	 */
	public static void init(final Context context) {
		PushDb.init(context);
		PushPrefs.init(context);
		PushUtil.init(context);
	}
	
	public static boolean isClientInited(){
		// Any error while reading the store counts as not initialised rather than being thrown.
		try{
			String result = PushDb.get("Client-Inited");
			return "true".equals(result);
		}catch(Throwable th){
			PushLog.exception("CommonUtil", "client inited err", th);
			return false;
		}
	}
	
	
}
