/*
 * Volley POST request that sends a string map as form parameters and yields the response body as a
 * JSONObject. The constructor prepares the map, and Volley reads it through getParams when
 * building the body. Volley parses the reply on its worker thread and passes the result to the
 * success listener.
 */
package com.selvavo.utils.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostJsonRequest extends Request<JSONObject> {
	
	private Map<String, String> mMap;
	
	/* Rest请求成功响应器 */
	private Response.Listener<JSONObject> mListener;
	
	public PostJsonRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener eListener, Map<String, String> map) {
		super(Method.POST, url, eListener);

		mListener = listener;
		
		// Null values become empty strings in the caller's own map, which is kept rather than
		// copied, because Volley URL-encodes every value when building the body. A null map throws
		// here.
		for (String key : map.keySet()) {
			if (map.get(key) == null) {
				map.put(key, "");
			}
		}
		
		mMap = map;
	}

	/**
	 * 重写getParams()方法 用于设置post请求需要附加的参数 该方法可参考Request的getBody()方法
	 */
	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		return mMap;
	}
	
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> parsed;
		try {
			// The charset comes from the Content-Type header, or Volley's default when absent; a
			// body that is not a JSON object becomes a ParseError for the error listener.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			parsed = Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			parsed = Response.error(new ParseError(e));
		} catch (JSONException je) {
			parsed = Response.error(new ParseError(je));
		}
		return parsed;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		mListener.onResponse(response);
	}
}
