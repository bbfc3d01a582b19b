/*
 * Sends GET, form POST and multipart upload requests to a JSON API through one shared Volley
 * queue, and turns each JSON reply into calls on a listener's onSuccess or onFailed. Before most
 * sends, a shared map of device and client parameters (baseInfo) and the cookie map from
 * preferences are merged into the caller's parameters. init must run first: it creates the queue,
 * baseInfo, the image loader, the preferences and Gson, and a request built while the queue is
 * null is never enqueued, so its listener is never called. Every reply is judged by its "status"
 * field: "1" or "2" means success, and a missing status reads as "100". The WithDialog variants
 * put a loading dialog and the caller's class on the listener before sending, so the reply
 * handlers can dismiss that dialog.
 */
package com.selvavo.utils.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selvavo.business.baseClass.beans.ParamObject;
import com.selvavo.business.baseClass.others.CancelDialog;
import com.selvavo.common.LeApplication;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.OnRequestListener3;
import com.selvavo.utils.Parser;
import com.selvavo.utils.annotations.Param;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VolleyHelper {
	/**
	 * Created once by init from the application context; each send method checks it for null
	 * before adding its request.
	 */
	private static RequestQueue queue;
	public static ImageLoader mImageLoader ;
	/**
	 * Parameters merged into most requests; init rebuilds it whenever it holds fewer than four
	 * entries.
	 */
	public static HashMap<String, String> baseInfo;
	public static Gson gson = new Gson();
	
	/**
	 * Nulls all shared state so that a later init builds it again; until then, the queue-null
	 * checks in the send methods stop requests from being enqueued.
	 */
	public static void destroy() {
		gson = null;
		if (CollectionUtil.notEmpty(baseInfo)) {
			baseInfo.clear();
			baseInfo = null;
		}
		queue = null;
		mImageLoader = null;
		if (mPreferences != null) {
			mPreferences = null;
		}
		
	}

	/**
	 * Supplies the cookie map merged into request parameters; it is set only by init.
	 */
	private static LePreferences mPreferences;
	/**
	 * The caller's map is changed in place. When either hashMap or baseInfo is null, nothing is
	 * merged, and dealUrl then adds no parameters beyond those already in the URL.
	 */
	public static <T>  void getJson(HashMap<String, String> hashMap, String url , Class clazz , OnRequestListener<T> listener) {

		 if(hashMap != null && baseInfo != null)
		 {
			 // put order decides clashes: baseInfo overwrites the caller's keys of the same name,
			 // and the cookie values overwrite both.
			 hashMap.putAll(baseInfo);
			 hashMap.putAll(mPreferences.getSLinkdataCookie());
		 }
		 // dealResult also saves the URL's tail on the listener, which later decides whether an
		 // error toast is shown.
		 JsonObjectRequest request = dealResult(listener , dealUrl(url, hashMap), clazz);
		 if(queue != null)
			 queue.add(request);

	}
	
	/**
	 * The dialog and the caller's class are stored before the send, because the reply handlers
	 * read them from the listener. A context that implements CancelDialog gets the listener added
	 * as an observer of its cancel dialog.
	 */
	public static <T>  void getJsonWithDialog(Context context, HashMap<String, String> hashMap, String url , Class clazz , OnRequestListener<T> listener) {
			listener.progressDialog = DialogUtils.showLoading(context, "");
			listener.mcurrentAct = context.getClass();
			if (context instanceof CancelDialog) {
				CancelDialog cd = (CancelDialog) context;
				cd.getCancleDialog().addObserver(listener);
			}
			getJson(hashMap, url, clazz, listener);

	}

	public static <T> void postJson(ParamObject paramObj, String url,  Class clazz, OnRequestListener<T> listener) {
		HashMap<String, String> hashMap = new HashMap<String, String>();
		if (paramObj != null) {
			Param param = paramObj.getClass().getAnnotation(Param.class);
			Field f = null;
			if (param != null) {
				try {
					// Both annotation arrays are read with the same index, so paramName needs at
					// least as many entries as fieldName.
					for (int i = 0; i < param.fieldName().length; i++) {
						f = paramObj.getClass().getDeclaredField(param.fieldName()[i]);
						// setAccessible lets private fields of the parameter object be read.
						f.setAccessible(true);

						// The value is cast to String, so every named field must hold a String or
						// null.
						hashMap.put(param.paramName()[i], (String) f.get(paramObj));
					}

				} catch (Exception e) {
					// Any failure, such as a missing field or a value that is not a String, ends
					// the loop. Pairs already read stay in the map, and the request is still sent.
					e.printStackTrace();
				}
			}
		}

		// These are merged after the annotated values, so they win on a key clash.
		hashMap.putAll(baseInfo);
		hashMap.putAll(mPreferences.getSLinkdataCookie());
		PostJsonRequest request = dealResultPost(listener, url, clazz, hashMap);
		if (queue != null)
			queue.add(request);
	}

	public static <T> void postJsonWithDialog(Context context, ParamObject paramObj, String url,  Class clazz, OnRequestListener<T> listener) {
			listener.progressDialog = DialogUtils.showLoading(context, "");
			listener.mcurrentAct = context.getClass();
			if (context instanceof CancelDialog) {
				CancelDialog cd = (CancelDialog) context;
				cd.getCancleDialog().addObserver(listener);
			}
			postJson(paramObj, url, clazz, listener);

	}
	
	/**
	 * Unlike the GET path, baseInfo and the preferences are checked separately here, so either one
	 * can be merged without the other. A null map is passed on to the request as it is.
	 */
	public static <T>  void postJson(HashMap<String, String> hashMap, String url , Class clazz , OnRequestListener<T> listener) {
			if(hashMap != null)
			{
				if(baseInfo != null)
					hashMap.putAll(baseInfo);
				if(mPreferences != null)
					hashMap.putAll(mPreferences.getSLinkdataCookie());
				 // Only the last ten characters of the URL are logged.
				 LogCat.e("url  : "+url.substring(url.length() - 10, url.length()));
				 // Logs the names only: an order's values carry payment passwords.
				 for (String key : hashMap.keySet()) {
					 LogCat.e("post 参数  : "+key);
					}
			}
			PostJsonRequest request = dealResultPost(listener, url, clazz, hashMap);
			if(queue != null)
				queue.add(request);
			
	}
	
	/**
	 * Differs from postJson: callBackSuccessAll parses the whole reply, not its "result" field.
	 * The query string is logged before the merge, so the log shows only the caller's own
	 * parameters.
	 */
	public static <T>  void postJsonAll(HashMap<String, String> hashMap, String url , Class clazz , final OnRequestListener<T> listener) {
		if(hashMap != null )
		{
			StringBuilder sb = new StringBuilder();
			 for (String key : hashMap.keySet()) {
				 sb.append(key).append("=").append(hashMap.get(key)).append("&");
				 LogCat.e("post 参数  : "+key+" : "+hashMap.get(key));
			 }
			 if( baseInfo != null)
				 hashMap.putAll(baseInfo);
			 if(mPreferences != null)
				 hashMap.putAll(mPreferences.getSLinkdataCookie());
			 LogCat.e("post json all url = "+url+"?"+sb.toString());
			
		}
		// This request is built inline, so listener.url is never set here, and the dialog is
		// dismissed without checking whether its activity is still running.
		PostJsonRequest request =  new PostJsonRequest(url, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				AlertDialog dialog = listener.progressDialog;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (jsonObject != null) {
					callBackSuccessAll(jsonObject,listener,clazz);

				} else {
					// A null reply also shows the generic error as a toast, which the other POST
					// path does not do.
					if (listener != null && listener.disable != true) {
						listener.onFailed(Parser.parseInt("100"), "系统异常，请稍候再试!");
						DialogUtils.showToastMessage("系统异常，请稍候再试!",LeApplication.getInstance());
					}
				}

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AlertDialog dialog = listener.progressDialog;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The Volley error text is shown to the user as a toast and is also passed to
				// onFailed with code -11.
				if (listener != null && listener.disable != true) {
					listener.onFailed(-11, volleyError.getMessage());
					Log.e("onErrorResponse", volleyError.toString());
					DialogUtils.showToastMessage(volleyError.toString(),LeApplication.getInstance());
				}

			}

		}, hashMap);
		if(queue != null)
			queue.add(request);

	}
	
	/**
	 * Same dialog setup as the GET variant, then sends through postJson, whose reply goes through
	 * callBackSuccess.
	 */
	public static <T>  void postJsonWithDialog(Context context, HashMap<String, String> hashMap, String url , Class clazz , OnRequestListener<T> listener) {
		listener.progressDialog = DialogUtils.showLoading(context, "");
		listener.mcurrentAct = context.getClass();
		if (context instanceof CancelDialog) {
			CancelDialog cd = (CancelDialog) context;
			cd.getCancleDialog().addObserver(listener);
		}
		postJson(hashMap, url, clazz, listener);

	}

	/**
	 * Same dialog setup, but the reply goes through callBackSuccessAll, so the whole response
	 * object is parsed into clazz.
	 */
	public static <T>  void postJsonAllWithDialog(Context context, HashMap<String, String> hashMap, String url , Class clazz , OnRequestListener<T> listener) {
		listener.progressDialog = DialogUtils.showLoading(context, "");
		listener.mcurrentAct = context.getClass();
		if (context instanceof CancelDialog) {
			CancelDialog cd = (CancelDialog) context;
			cd.getCancleDialog().addObserver(listener);
		}
		postJsonAll(hashMap, url, clazz, listener);

	}

	/**
	 * Same dialog setup for OnRequestListener2, whose success result is a String map or a plain
	 * string instead of a typed bean.
	 */
	public static void getMapWithDialog(Context context, HashMap<String, String> hashMap, String url , OnRequestListener2 listener) {
		listener.progressDialog = DialogUtils.showLoading(context, "");
		listener.mcurrentAct = context.getClass();
		if (context instanceof CancelDialog) {
			CancelDialog cd = (CancelDialog) context;
			cd.getCancleDialog().addObserver(listener);
		}
		getJson2Map(hashMap, url, listener);

	}

	/**
	 * Only baseInfo is merged here; unlike getJson, the cookie map is not added.
	 */
	public static void getJson2Map(HashMap<String, String> hashMap, String url , OnRequestListener2 listener){
		if(hashMap != null && baseInfo != null)
		{
			hashMap.putAll(baseInfo);
		}
		JsonObjectRequest request = dealResult(listener, dealUrl(url, hashMap));
		if(queue != null)
			queue.add(request);
	}
	
	/**
	 * A missing file returns before any request is built, so no callback ever fires. The single
	 * file is wrapped in a one-item list so that both upload paths share dealResultUpload.
	 */
	public static <T>  void postSingleFile(String url,String fileKey, File file, final HashMap<String, String> hashMap, 
			Class clazz , final OnRequestListener<T> listener) {
		if(hashMap != null && baseInfo != null){
			hashMap.putAll(baseInfo);
		}
		if(!file.exists()){
			return;
		}
		ArrayList<File> files = new ArrayList<File>();
		files.add(file);

		UploadFileRequest request = dealResultUpload(listener, url, fileKey, files,clazz,hashMap);

		if (queue != null)
			queue.add(request);
	}
	
	public static <T>  void postSingleFileWithDialog(Context context,String url, String fileKey, File file, HashMap<String, String> hashMap,  Class clazz , OnRequestListener<T> listener) {
		 // The dialog is shown only when the file exists, because a missing file sends nothing and
		 // so nothing would ever dismiss the dialog.
		 if(listener != null && file.exists()){
			 listener.progressDialog = DialogUtils.showLoading(context, "");
			 listener.mcurrentAct = context.getClass();
				if (context instanceof CancelDialog) {
					CancelDialog cd = (CancelDialog) context;
					cd.getCancleDialog().addObserver(listener);
				}
		 }

		postSingleFile(url, fileKey, file, hashMap, clazz, listener);

	}

	/**
	 * A null or empty list sends nothing and calls no listener method.
	 */
	public static <T>  void postSingleFile(String url,final String fileKey, final ArrayList<File> files,final HashMap<String, String> hashMap, 
			Class clazz , final OnRequestListener<T> listener) {
		if(hashMap != null && baseInfo != null){
			hashMap.putAll(baseInfo);
		}
		if(files != null && files.size() > 0){

			UploadFileRequest request = dealResultUpload(listener, url, fileKey, files,clazz,hashMap);

			if (queue != null)
				queue.add(request);

		}
	}

	/**
	 * For an OnRequestJsonListener, the raw reply is passed on whatever its status. Otherwise,
	 * status "1" or "2" parses the whole reply into clazz. A failing status with a non-empty
	 * "source" still calls onSuccess with that string, and any other failing status shows a toast
	 * and calls onFailed.
	 */
	private static  <T> void callBackSuccessAll(JSONObject jsonObject, OnRequestListener<T> listener,Class clazz) {

		if (listener != null && listener.disable != true) {
			try {
				LogCat.e(listener.url, jsonObject.toString());
				String message = (jsonObject.has("message")) ? jsonObject.getString("message") : "";
				// A reply without "status" defaults to "100", which falls into the failure branch.
				String status = (jsonObject.has("status")) ? jsonObject.getString("status") : "100";
				String source = (jsonObject.has("source")) ? jsonObject.getString("source") : "";
				if( listener instanceof  OnRequestJsonListener){
					((OnRequestJsonListener) listener).onSuccessJson(jsonObject,Parser.parseInt(status),message);
				} else {
					if("1".equals(status) || "2".equals(status)){
						T bean = (T) gson.fromJson(jsonObject.toString(),clazz);
						if (listener != null && listener.disable != true) {
							listener.onSuccess(bean,Parser.parseInt(status),message);
						}
					}else{
						if (!TextUtils.isEmpty(source)) {

							if (listener != null && listener.disable != true) {
								listener.onSuccess(source,Parser.parseInt(status),message);
							}
						} else {
							// An empty urlTail is passed here, so the space.json exception in
							// showError never applies to this path.
							showError("",message, Parser.parseInt(status));
							if (listener != null && listener.disable != true) {
								listener.onFailed(Parser.parseInt(status), message);
							}
						}
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * On status "1" or "2", the shape of "result" picks the callback: an object gives one bean, an
	 * array gives an ArrayList of beans, a string is passed as is, and anything else gives "". A
	 * reply with no "result" calls nothing. For example, {"status":"1","result":[{...},{...}]}
	 * gives a list of two clazz beans.
	 */
	private static <T> void callBackSuccess(JSONObject jsonObject, OnRequestListener<T> listener ,Class clazz) {
		if (listener != null && listener.disable != true) {
			try {
				LogCat.e(listener.url, jsonObject.toString());
				String message = (jsonObject.has("message")) ? jsonObject.getString("message") : "";
				String status = (jsonObject.has("status")) ? jsonObject.getString("status") : "100";
				String source = (jsonObject.has("source")) ? jsonObject.getString("source") : "";
				if("1".equals(status) || "2".equals(status)){
					// An OnRequestJsonListener gets the raw reply, and the "result" field is not
					// read for it.
					if( listener instanceof  OnRequestJsonListener){
						((OnRequestJsonListener) listener).onSuccessJson(jsonObject,Parser.parseInt(status),message);
					} else {
					if(jsonObject.has("result")){
						Object result = jsonObject.get("result");
						LogCat.e("result Object == null " + ( result == null));
						if(result instanceof JSONObject){
							try {
								// A bean that fails to parse is only logged, and the listener is
								// not called.
								T bean = (T) gson.fromJson(result.toString(),clazz);
								if (listener != null && listener.disable != true) {
									listener.onSuccess(bean,Parser.parseInt(status),message);
								}
							} catch (JsonSyntaxException e) {
								LogCat.e("json error = "+e.getMessage());
								e.printStackTrace();
							}
						}else if (result instanceof JSONArray){
							ArrayList<T> beanList = new ArrayList<T>();
							for (int i = 0; i < ((JSONArray) result).length(); i++) {
								try {
									// An element that fails to parse is logged and skipped, so the
									// list can be shorter than the array.
									T bean = (T) gson.fromJson(((JSONArray) result).get(i).toString(),clazz);
									beanList.add(bean);
								} catch (JsonSyntaxException e) {
									LogCat.e("json error = "+e.getMessage());
									e.printStackTrace();
								}
							}
							if (listener != null && listener.disable != true) {
								listener.onSuccess(beanList,Parser.parseInt(status),message);
							}
						} else if (result instanceof String) {
							if (listener != null && listener.disable != true) {
								listener.onSuccess((String)result,Parser.parseInt(status),message);
							}
						}else{
							if (listener != null && listener.disable != true) {
								listener.onSuccess("",Parser.parseInt(status),message);
							}
						}
					}
					}
				}else{
					// A failing status with a non-empty "source" is reported through onSuccess, so
					// callers must check the status argument.
					if (!TextUtils.isEmpty(source)) {
						if (listener != null && listener.disable != true) {
							listener.onSuccess(source,Parser.parseInt(status),message);
						}
					} else {
						// urlTail is the URL tail that the dealResult methods saved, and showError
						// uses it to hold back toasts for space.json endpoints.
						String urlTail = (listener == null) ? "" : listener.url;
						showError(urlTail, message, Parser.parseInt(status));
						if (listener != null && listener.disable != true) {
							listener.onFailed(Parser.parseInt(status), message);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Converts "result" into HashMap<String, String> values with a TypeToken. The status handling
	 * and the source and failure paths match the typed version, and a missing "result" calls
	 * nothing.
	 */
	private static  <T>  void  callBackSuccess(JSONObject jsonObject, OnRequestListener2 listener) {
		if (listener != null && listener.disable != true) {
			try {
				LogCat.e(listener.url, jsonObject.toString());
				String message = (jsonObject.has("message")) ? jsonObject.getString("message") : "";
				String status = (jsonObject.has("status")) ? jsonObject.getString("status") : "100";
				String source = (jsonObject.has("source")) ? jsonObject.getString("source") : "";
				if("1".equals(status) || "2".equals(status)){
					if(jsonObject.has("result")){
						Object result = jsonObject.get("result");

						if(result instanceof JSONObject){
							HashMap<String, String> content = gson.fromJson(result.toString(),new TypeToken<HashMap<String, String>>() {}.getType());
                            if (listener != null && listener.disable != true) {
                                listener.onSuccess(content,Parser.parseInt(status),message);
                            }
						}else if (result instanceof JSONArray){
							// data is reassigned for each element, so the map delivered comes from
							// the last element that parsed, and an empty array delivers null.
							HashMap<String, String> data = null;
							for (int i = 0; i < ((JSONArray) result).length(); i++) {
								// getJSONObject throws for an element that is not an object; the
								// outer catch handles that, and no callback is made.
								JSONObject object = ((JSONArray) result).getJSONObject(i);
								try {
									data = gson.fromJson(object.toString(),new TypeToken<HashMap<String, String>>() {}.getType());
								} catch (JsonSyntaxException e) {
									e.printStackTrace();
								}
							}
                            if (listener != null && listener.disable != true) {
                                listener.onSuccess(data,Parser.parseInt(status),message);
                            }
						} else if (result instanceof String) {
                            if (listener != null && listener.disable != true) {
                                listener.onSuccess((String)result,Parser.parseInt(status),message);
                            }
						}
					}

				}else{
					if (!TextUtils.isEmpty(source)) {
						if (listener != null && listener.disable != true) {
							listener.onSuccess(source,Parser.parseInt(status),message);
						}
					} else {
						showError("", message, Parser.parseInt(status));
						if (listener != null && listener.disable != true) {
							listener.onFailed(Parser.parseInt(status), message);
						}
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows the server message as a toast unless the status is 6, or the URL tail contains
	 * "space.json". For example, status 3 with tail "user/info.json" shows a toast, and status 6
	 * shows nothing.
	 */
	private static void showError(String urlTail, String message, int status) {
		if (status != 6) {
			if (!TextUtils.isEmpty(urlTail) && urlTail.contains("space.json")) {
				return;
			}
			DialogUtils.showToastMessage(message,LeApplication.getInstance());
		}

	}

	/**
	 * Keeps the last 15 characters of the URL on the listener, or the whole URL if it is shorter.
	 * For example, a 40-character URL keeps characters 25 to 39.
	 */
	private static <T> PostJsonRequest dealResultPost(final OnRequestListener<T> listener, String url, final Class clazz,
			final Map<String, String> extparams) {
		LogCat.e("dealResult", url);
		listener.url = (url.substring(
				(url.length() > 15 ? (url.length() - 15) : 0), url.length()));

		PostJsonRequest request = new PostJsonRequest(url,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						AlertDialog dialog = listener.progressDialog;
						// Dismisses only while the caller's activity is still running, as
						// LeApplication reports, so a dialog that belongs to a closed screen is
						// left alone.
						if (dialog != null && dialog.isShowing() &&  LeApplication.getInstance().isActivityRunning(listener.mcurrentAct)) {
							dialog.dismiss();
						}
						if (jsonObject != null) {

							callBackSuccess(jsonObject,listener,clazz);

						} else {
							if (listener != null && listener.disable != true) {
								listener.onFailed(Parser.parseInt("100"), "系统异常，请稍候再试!");
							}
						}

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AlertDialog dialog = listener.progressDialog;
				if (dialog != null && dialog.isShowing() &&  LeApplication.getInstance().isActivityRunning(listener.mcurrentAct)) {
					dialog.dismiss();
				}
				if (listener != null && listener.disable != true) {
					// Network and HTTP failures use code -11 with the Volley message, which keeps
					// them apart from server status codes.
					listener.onFailed(-11, volleyError.getMessage());
				}
				Log.e("onErrorResponse", volleyError.toString());

			}

		},extparams);

		return request;

	}
	/**
	 * Same GET flow as the typed version, but it dismisses without checking the activity and sends
	 * the reply to the map-based callBackSuccess.
	 */
	private static <T> JsonObjectRequest dealResult(final OnRequestListener2 listener, String url){
		LogCat.e("dealResult", url);
		listener.url = (url.substring(
				(url.length() > 15 ? (url.length() - 15) : 0), url.length()));

		// A null request body makes Volley send a plain GET, with every parameter already in the
		// URL.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						AlertDialog dialog = listener.progressDialog;
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						if (jsonObject != null) {

							callBackSuccess(jsonObject,listener);

						} else {
							if (listener != null && listener.disable != true) {
								listener.onFailed(Parser.parseInt("100"), "系统异常，请稍候再试!");
							}
						}

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AlertDialog dialog = listener.progressDialog;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (listener != null && listener.disable != true) {
					listener.onFailed(-11, volleyError.getMessage());
				}
				Log.e("onErrorResponse", volleyError.toString());

			}

		});

		return request;
	}

	/**
	 * Builds the typed GET request. When the dialog is showing and its context is a finishing
	 * Activity, the handler returns before callBackSuccess, so the listener never hears about the
	 * reply.
	 */
	private static <T> JsonObjectRequest dealResult(final OnRequestListener<T> listener, String inUrl, final Class clazz) {
		LogCat.e("dealResult", inUrl);
		listener.url = inUrl.substring(
				(inUrl.length() > 15 ? (inUrl.length() - 15) : 0), inUrl.length());
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				inUrl, null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						AlertDialog dialog = listener.progressDialog;
						if (dialog != null && dialog.isShowing()) {
							// Drop the result if the dialog's activity is already finishing
							android.content.Context context = dialog.getContext();
							if (context != null && context instanceof Activity) {
								Activity activity = (Activity) context;
								if(activity.isFinishing())return;
							}

							dialog.dismiss();
						}
						if (jsonObject != null) {
							callBackSuccess(jsonObject,listener,clazz);
						} else {
							if (listener != null && listener.disable != true) {
								listener.onFailed(Parser.parseInt("100"), "系统异常，请稍候再试!");
							}
						}

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AlertDialog dialog = listener.progressDialog;
				if (dialog != null && dialog.isShowing()) {
					// The failure path drops the error for a finishing activity in the same way,
					// so onFailed is not called.
					android.content.Context context = dialog.getContext();
					if (context != null && context instanceof Activity) {
						Activity activity = (Activity) context;
						if(activity.isFinishing())return;
					}
					dialog.dismiss();
				}
				if (listener != null && listener.disable != true) {
					listener.onFailed(-11, volleyError.getMessage());
				}
				Log.e("onErrorResponse", volleyError.toString());

			}

		});

		return request;

	}

	/**
	 * Adds URL-encoded parameters to path. For example, "a/b" with {x:"1 2"} gives "a/b?x=1%202",
	 * and "a?k=v" gives "a?k=v&x=1%202". A path without "?" and with no params still gains a
	 * trailing "?", and a null path gives "".
	 */
	public static String dealUrl(final String path, final Map<String, String> params) {
		if (path == null) {
			return "";

		}
		String mUrl = "";
		StringBuilder builder = new StringBuilder();
		builder.append(path);
		if (!path.contains("?")) {
			builder.append("?");
		} else if (params != null && params.size() > 0 && !path.endsWith("?") && !path.endsWith("&")) {
			builder.append("&");
		}
		if (params != null && params.size() > 0) {

			// Keys are copied into an array so the index can tell which key is last and needs no
			// trailing "&". Their order follows HashMap iteration, not insertion.
			String[] keys = new String[params.keySet().size()];
			params.keySet().toArray(keys);
			for (int i = 0; i < keys.length; i++) {
				// Entries with null values are skipped, but "&" placement goes by index, so if the
				// last key is null the URL ends with the "&" written before it.
				if (params.get(keys[i]) == null) {
					continue;
				}

				builder.append(keys[i]);
				builder.append("=");
				// Only values are encoded with Uri.encode; keys are added as they are.
				builder.append(Uri.encode(params.get(keys[i])));
				if (i != keys.length - 1) {
					builder.append("&");
				}
			}

		}
		mUrl = builder.toString();
		return mUrl;
	}

	/**
	 * Passes the file key, the file list and the form map to UploadFileRequest. Unlike the other
	 * builders, it does not set listener.url and does not touch the progress dialog.
	 */
	private static <T> UploadFileRequest dealResultUpload(final OnRequestListener<T> listener, String url, final String fileKey, final List<File> files,
			final Class clazz, final HashMap<String, String> hashMap) {
		LogCat.e("dealResultUpload", url);

		UploadFileRequest request = new UploadFileRequest(url,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						if (jsonObject != null) {
							callBackSuccess(jsonObject,listener,clazz);
						} else {
							if (listener != null && listener.disable != true) {
								listener.onFailed(Parser.parseInt("100"), "系统异常，请稍候再试!");
							}
						}

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.e("onErrorResponse", volleyError.toString());
				if (listener != null && listener.disable != true) {
					listener.onFailed(-11, volleyError.getMessage());
				}
			}

		},fileKey,files,hashMap);

		return request;

	}

	/**
	 * Delivers a JSONObject to an OnRequestListener3: the first element when "result" is an array,
	 * or "result" itself when it is an object. A string or missing "result" calls nothing. The
	 * failure branch neither checks "source" nor shows a toast.
	 */
	public static void getJson(Context context, HashMap<String, String> hashMap, String url, final OnRequestListener3 listener) {
		 listener.progressDialog = DialogUtils.showLoading(context, "");
			if (context instanceof CancelDialog) {
				CancelDialog cd = (CancelDialog) context;
				cd.getCancleDialog().addObserver(listener);
			}
		 if(hashMap != null && baseInfo != null)
		 {
			// The two exclusions compare the full URL string, so any other spelling of the same
			// endpoint still gets the merge. One endpoint appears in both lists, so it gets
			// neither baseInfo nor the cookie.
			if(!url.equals("http://api.vendor.example/api/simple/srsService/getGoodsComment") &&
					!url.equals("http://poppayment.vendor.example/api/list/getPayMethodGroup.json")){
				hashMap.putAll(baseInfo);
			}
			if(!url.equals("http://products.vendor.example/api/query/get_product_detail.json") &&
					!url.equals("http://poppayment.vendor.example/api/list/getPayMethodGroup.json"))
			{
				hashMap.putAll(mPreferences.getSLinkdataCookie());
			}

		 }
		// dealUrl runs twice, once for the log and once for the request, and both calls give the
		// same string for the same map.
		LogCat.e("dealResult", dealUrl(url, hashMap));
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				dealUrl(url, hashMap), null,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						AlertDialog dialog = listener.progressDialog;
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						if (jsonObject != null) {
							try {
								LogCat.e("dealResult", jsonObject.toString());
								String message = (jsonObject.has("message")) ? jsonObject.getString("message") : "";
								String status = (jsonObject.has("status")) ? jsonObject.getString("status") : "100";
								String source = (jsonObject.has("source")) ? jsonObject.getString("source") : "";
								if("1".equals(status) || "2".equals(status)){
									if(jsonObject.has("result")){
										Object result = jsonObject.get("result");
										if(result instanceof JSONArray){
											if (listener != null && listener.disable != true) {
												try {
													// An empty array makes get(0) throw, and an element
													// that is not an object fails the cast. Both are
													// caught and reported as onFailed with status 100.
													listener.onSuccess((JSONObject) ((JSONArray) result).get(0),Parser.parseInt(status),message);
												} catch (Exception e) {
													LogCat.e(e.getMessage());
													listener.onFailed(Parser.parseInt("100"), "类型转换异常");
												}
											}

										} else if (result instanceof JSONObject){
											if (listener != null && listener.disable != true) {
												listener.onSuccess((JSONObject)result,Parser.parseInt(status),message);
											}
										}
									}

								}else{
									if (listener != null && listener.disable != true) {
										listener.onFailed(Parser.parseInt(status), message);
									}
								}

							} catch (JSONException e) {
								// This catches JSONException from reading the fields. It calls
								// onFailed without the disable check that the other branches use.
								LogCat.e(e.getMessage());
								listener.onFailed(Parser.parseInt("100"), "系统异常，请稍候再试!");
							}

						} else {
							if (listener != null && listener.disable != true) {
								listener.onFailed(Parser.parseInt("100"), "系统异常，请稍候再试!");
							}
						}

					}
				}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError volleyError) {
				AlertDialog dialog = listener.progressDialog;
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (listener != null && listener.disable != true) {
					listener.onFailed(-11, volleyError.getMessage());
				}
				Log.e("onErrorResponse", volleyError.toString());

			}

		});
		if(queue != null)
			queue.add(request);

	}

	/**
	 * Safe to call more than once: the queue, image loader, preferences and Gson are created only
	 * when they are null. The queue uses the application context rather than the passed one.
	 */
	public static void init(Context context) {
		if(queue == null)
			queue = Volley.newRequestQueue(context.getApplicationContext());
		// Seven keys are put, so a complete map passes the size check and is kept on later calls,
		// while a map with fewer than four entries is built again.
		if(baseInfo == null || baseInfo.size() < 4){
			baseInfo = new HashMap<String, String>();
			baseInfo.put("CHANNEL", DeviceUtils.getChannelName(context));
			baseInfo.put("port", "AndroidPhone");
			baseInfo.put("os", DeviceUtils.getAndroidSystemVersion());
			baseInfo.put("version_code", String.valueOf(DeviceUtils.getAppVersion(context)));
			baseInfo.put("format", "json");
			baseInfo.put("client_sig", "andriodphone");
			baseInfo.put("COOKIE_ASSOCIATE_ID", DeviceUtils.getCPSID(context).toString());
		}
		if(mImageLoader == null){
			// The image loader shares the request queue and caches bitmaps in an LruBitmapCache.
			mImageLoader = new ImageLoader(queue, new LruBitmapCache());
		}

		if(mPreferences == null){
			// Must be set before getJson or postJson(ParamObject) runs, since those read the
			// cookie map without checking for null.
			mPreferences = LePreferences.getInstance(context);
		}
		if(gson == null){
			gson = new Gson();
		}
	}

}
