/*
 * Sends custom analytics events through Umeng's MobclickAgent, tagging each with a uid from
 * DeviceUtils; the two-argument eventLog waits 2000 ms on the main loop before delegating to the
 * three-argument one.
 */
package com.selvavo.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.selvavo.common.LeApplication;

import java.util.HashMap;

/** 
 *     分析统计工具 
 */ 
public class EventUtils { 

	/**
	 * 停留时间分析
	 */
	public static void eventActivity(Context context , String eventID){
	}
	
	/**
	 * 自定义事件分析
	 */
	public static void eventLog(Context context , String eventId){
		LeApplication.postInMainLoop(new Runnable() {
			@Override
			public void run() {
				eventLog(context, eventId, null);
			}
		}, 2000);
	}
	
	public static void eventLog(Context context , String eventId , HashMap<String, String> params){
		if (params == null) {
			params = new HashMap<String, String>();
		}
		// Writes into the caller's map, replacing any uid entry already there.
		params.put ("uid", DeviceUtils.getUUID(context));
		MobclickAgent.onEvent(context, eventId, params);
	}
	
}
