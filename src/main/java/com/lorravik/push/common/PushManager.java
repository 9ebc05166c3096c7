/*
 * Static entry point of the push client. Its public calls either queue a Runnable on TaskExecutor
 * or build and send an HttpRequest directly, and each URL is the server URL plus a path that
 * contains the client id. Throttling and change-detection state lives in PushPrefs (timestamps,
 * last alias, tags, app list, basic-info string), while PushDb keeps the init flag, per-tag status
 * records and read message ids. Tags flow from setTags through SetTagsTask and sendTags to
 * postTags, whose reply goes to TagCallback. saveFailedTags marks tags as failed and resends them
 * through retryFailedTags.
 */
package com.lorravik.push.common;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.lorravik.push.net.HttpRequest;
import com.lorravik.push.net.RequestParam;
import com.lorravik.push.util.EmptyUtil;
import com.lorravik.push.util.NetworkUtil;
import com.lorravik.push.util.PushDb;
import com.lorravik.push.util.PushLog;
import com.lorravik.push.util.PushPrefs;
import com.lorravik.push.util.PushUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushManager {
	static final String TAG=PushManager.class.getSimpleName();
	
	 /**
	  * Written by postTags only on the throttled ignore path. TagCallback copies it into
	  * "mpush_shared_tags" on every successful tag reply, so it can still hold an earlier value.
	  */
	 static String lastTags = "";
	 /**
	  * Holds the app list last read by uploadAppList.
	  */
	 static String appList = "";

	/**
	 * 向服务端请求客户端初始化信息
	 * @param context 上下文
	 * @return 初始化结果
	 */
	public static InitResult fetchInitInfo(Context context) {
		
		// Handed to InitCallback, which fills in key and value once the reply parses. The returned
		// object reads as valid only after that has happened.
		final InitResult result = new InitResult();
		
		List<RequestParam> list = new ArrayList<RequestParam>();
		list.add(new RequestParam("app", PushUtil.getAppId(context)));
		String url = buildUrl(context, String.format("/api/q/a/%s", PushUtil.getClientId(context)));
		new HttpRequest(url, list, new InitCallback(result)).execute();
		PushLog.debug(TAG, result.toString());
		return result;
	}
	
	
	public static void setAlias(Context context,String alias) {
		// A null or empty alias becomes "", so the equals check below cannot meet a null.
		if(EmptyUtil.isEmpty(alias)){
		
			alias ="";
			PushLog.debug(TAG, "alias is null , please fix it !");
		}
		// shouldRun is evaluated first and stores a new timestamp whenever it returns true. The
		// alias comparison runs only inside the hour, so a changed alias is still sent then.
		if(shouldRun("alias_lasttime")||!alias.equals((String)PushPrefs.get("mpush_shared_alias", ""))) {
			
		
			TaskExecutor.execute(new AliasTask(alias,context));
		}
	}
	
	public static void setCustomViews(Context context,Map customViews){
		// An empty map only logs a warning, and no task is queued.
		if(EmptyUtil.isEmpty(customViews)){
			PushLog.warn(TAG, "custonViews is null");
		}else{
			TaskExecutor.execute(new ScreenReportTask(customViews,context));
		}
	}
	
	public static void reportStatisIfDue(Context context, boolean isRealTime) {
		// A real-time call skips the isDue check entirely.
		if(isRealTime || PushUtil.isDue("statis-set-lastTime", context)) {
			TaskExecutor.execute(new StatisSetTask(context));
		}
	}
	
	/**
	 * 通MLP-API设置Tag数据
	 * @param tags 要设置的Tags
	 */
	public static void setTags(Context context,boolean ignore, String... tags) {
		// The tags are not checked here; the null or empty check happens later in postTags, on the
		// worker thread.
		TaskExecutor.execute(new SetTagsTask(context, ignore, tags));
	}
	

	public static void saveFailedTags(Context con,String... tags){
		// Unlike setTags, this check runs on the caller's thread before anything is queued.
		if(tags == null || tags.length == 0) {
			throw new RuntimeException("[mpush] tag is null");
		}
		TaskExecutor.execute(new TagErrorTask(tags,con));
		
	}
	
	/**
	 * 是否需要进行操作的判断
	 * @param key
	 * @return 如果在一小时之内，下次返回false
	 */
	public static boolean shouldRun(String key) {
		final long current_time =System.currentTimeMillis();
		// A missing key reads as the current time, so the first call sees a difference of 0.
		final long lastTime = (Long)PushPrefs.get(key, current_time);
		boolean result =  true;
		// Stored 30 minutes ago gives false. Stored 2 hours ago, or a difference of exactly 0 as
		// on the first call, gives true.
		if(current_time-lastTime < 60*60*1000 && (current_time-lastTime)!=0) {
			result = false;
		} else {
			// The timestamp moves forward only when the call returns true.
			PushPrefs.put(key, current_time);
		}
		return result;
	}
	
	/**
	 * 供同包任务类拼接请求地址
	 */
	static String urlFor(Context context, String urlPart) {
		return buildUrl(context, urlPart);
	}
	
	public static void reportMessagesRead(Context context) {
		TaskExecutor.execute(new ReadMessageTask(context));
	}
	
	public static void setIgnore(Context context,boolean ignore) {
		PushLog.debug(TAG, "ignore "+ignore);
		TaskExecutor.execute(new IgnoreTask(ignore, context));
	}
	
	/**
	 * 供同包任务类直接提交Tag
	 */
	static void sendTags(Context context, boolean isIgnore, String[] tags) {
		postTags(context, isIgnore, tags);
	}
	
	private static String buildUrl(Context context, String urlPart) {
		// Plain concatenation, so each path passed in starts with "/".
		return PushUtil.getServerUrl(context) + urlPart;
	}
	
	public static void uploadStatis(Context context) {
		// Any non-empty value under "mpush_statis_only" keeps StatisTask from being queued.
		String statis_status = PushDb.get("mpush_statis_only");
		if(EmptyUtil.isEmpty(statis_status)) {			
			TaskExecutor.execute(new StatisTask(context));
			
		}
		
	}
	private static void postTags(Context context, boolean isIgnore, String... tags) {
		if(tags == null || tags.length == 0) {
			throw new RuntimeException("[mpush] tag is null");
		}
		// Skipping applies only to ignore-mode calls inside the hourly window whose joined tags
		// equal the stored ones. For example, {"a","bc"} joins to "abc" and returns here if "abc"
		// is stored. When shouldRun returns true, lastTags is not updated.
		if(isIgnore){
			if(!shouldRun("tags_lasttime")){
				String shared_tags = (String)PushPrefs.get("mpush_shared_tags","");
				StringBuffer tagBuff = new StringBuffer();
				for(String tag :tags){		
					tagBuff.append(tag);
				}
				lastTags = tagBuff.toString();
				if(shared_tags.equals(lastTags)){
					return;
				}
			}
		}
		
		List<RequestParam> list = new ArrayList<RequestParam>();
		for(String tag : tags) {
			list.add(new RequestParam("tag", tag));
			
		
		}
		// "off" is "0" when isIgnore is true and "1" otherwise, the reverse of IgnoreTask's
		// "1"/"0" mapping.
		list.add(new RequestParam("off", isIgnore ? "0" : "1"));
		list.add(new RequestParam("app", PushUtil.getAppId(context)));
		String url = buildUrl(context, String.format("/api/dv/%s/tag", PushUtil.getClientId(context)));
		// TagCallback gets the same array and flag so it can update each tag's PushDb record.
		new HttpRequest(url, list, new  TagCallback(tags, isIgnore)).execute();
	}
	
	public static void uploadAppList(Context context){
		PushLog.debug(TAG, "try to upload appList");
		appList = PushUtil.getAppList(context);
		// Sent only if the list is non-empty and differs from the stored "mpush_shared_applist"
		// value, which defaults to "0".
		if(!TextUtils.isEmpty(appList)&&!appList.equals(PushPrefs.get("mpush_shared_applist", "0"))){
			List<RequestParam> list = new ArrayList<RequestParam>();
			list.add(new RequestParam("apps", appList));
			String url = buildUrl(context, String.format("/api/collect/app/%s", PushUtil.getClientId(context)));
			new HttpRequest(url, list, new AppListCallback()).execute();
		}
	}
	
	/**
	 * When PushManager invoke method syncAll(),will report read messages,statis info
	 * and sync tags info.
	 * @param context
	 */
	public static void syncAll(Context context){	
		// With no connection, nothing is queued.
		if(NetworkUtil.isConnected(context)){
			reportMessagesRead(context);	
			reportStatisIfDue(context, Boolean.FALSE);
			TaskExecutor.execute(new TagSyncTask(context));
		}
	}

	/**
	 * 上传必要的基本设备信息
	 * @param context
	 */
	static void uploadBasicInfo(Context context) {
		PushLog.debug(TAG, String.format("try upload basic info"));
		final int appVersion = PushUtil.getAppVersionCode(context);
		String operator = NetworkUtil.getOperator(context);
		// A missing operator is sent as "0".
		if(EmptyUtil.isEmpty(operator)) {
			operator = "0";
		}
		final String appId = PushUtil.getAppId(context);
		final String app_version = appVersion + "";
		final String sdk_version = "1.7.5";
		final String reconnect = PushPrefs.get("mpush_shared_line_error", 0) + "";
		final String net = NetworkUtil.getNetworkType(context);
		final String keysString = (String)PushPrefs.get("Statis_string", "");
		WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		
		String androidId = null;
		// Each identifier read below is wrapped, so a failure is logged, the value stays null and
		// is still added as a parameter.
		try {
			androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		} catch(Exception e){
			Log.e(TAG,"err get androidId info :"+e);
		}		
		String dvID = null;
		// The device id is read only when READ_PHONE_STATE is granted; otherwise it stays null.
		if(PushUtil.hasPermission(context, "android.permission.READ_PHONE_STATE"))
		{	try{
				TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		        dvID = tm.getDeviceId();
		        } catch(Exception e){
					Log.e(TAG,"err get dvid info :"+e);
				}
		} 
		
		String macAddress = null;
		try{
			macAddress = wifiManager.getConnectionInfo().getMacAddress();
		} catch(Exception e){
			Log.e(TAG,"err get macadd info :"+e);
		}
		// The change key joins operator, app, app version, SDK version, reconnect count and
		// network type with "|". The three device identifiers are left out, so a change in them
		// alone does not resend.
		final StringBuffer keys = new StringBuffer();
		keys.append(operator + "|");
		keys.append(appId + "|");
		keys.append(app_version + "|");
		keys.append(sdk_version + "|");
		keys.append(reconnect + "|");
		keys.append(net);
		if(!keys.toString().equals(keysString)) {
			
			List<RequestParam> sparams = new ArrayList<RequestParam>();
			sparams.add(new RequestParam("operator", operator));
			sparams.add(new RequestParam("app", appId));
			sparams.add(new RequestParam("appver", app_version));
			sparams.add(new RequestParam("sdkver", sdk_version));
			sparams.add(new RequestParam("reconnect", reconnect));
			sparams.add(new RequestParam("net", net));
			sparams.add(new RequestParam("androidId",androidId));
			sparams.add(new RequestParam("imei",dvID));
			sparams.add(new RequestParam("mac",macAddress));
			// The key is saved before the request is made, so later calls with the same values
			// skip the upload whatever the reply was.
			PushPrefs.put("Statis_string", keys.toString());
			String url = buildUrl(context, String.format("/api/statis/%s", PushUtil.getClientId(context)));
			new HttpRequest(url, sparams,new BasicInfoCallback()).execute();
		}
	}
	
	
	/**
	 * 重试之前设置失败的Tag
	 * @param context 上下文
	 */
	static void retryFailedTags(Context context) {
		// Returns the keys whose value is "mpush_db_tag_error".
		List<String> list = PushDb.findKeysByValue("mpush_db_tag_error");
		
		if(!EmptyUtil.isEmpty(list)){
			String[] tags = new String[list.size()];
			for(int i=0;i<list.size();i++)
			{
				
				// "mpush_db_tag_news" gives back the tag "news".
				tags[i] = list.get(i).replace("mpush_db_tag_", "");
			}
			
			// Resent with isIgnore true, so the hourly tag check applies, and a success stores
			// "mpush_db_tag_success" for each tag.
			postTags(context, true, tags);
		}
		
	}
	

	
}
