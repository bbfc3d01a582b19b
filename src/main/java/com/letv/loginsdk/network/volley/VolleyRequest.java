/*
 * Wraps Volley for the SDK. Callers configure a request through chained setters, then add() runs
 * the cache step when asked and then the network step. Both steps pass the body text through the
 * same LetvBaseParser and report to the same SimpleResponse. Only a network body that parses to a
 * non-null bean is written back to the VolleyCache. TextRequest is the Volley-level request that
 * turns the reply bytes into text, and getRequestQueue holds the single static queue.
 */
package com.letv.loginsdk.network.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import android.content.Context;
import android.text.TextUtils;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.network.volley.toolbox.VolleyNoCache;
import com.letv.loginsdk.parser.LetvBaseParser;
import com.letv.loginsdk.utils.NetworkUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * One SDK request: a URL (GET, or POST when post parameters are set), a parser that turns the
 * reply into T, an optional cache and the callback. Sent through Volley; callbacks run on the main
 * thread.
 *
 * CACHE_THEN_NETROWK first answers onCacheResponse from the cache (synchronously, inside add()),
 * then sends the request; the cache callback may still set the URL. NETWORK_ONLY only sends.
 * A good network reply is stored in the cache.
 */
public class VolleyRequest<T> {

    /**
     * Chooses whether add() reads the cache before sending. The spelling of CACHE_THEN_NETROWK is
     * what callers reference.
     */
    public enum RequestManner {
        NETWORK_ONLY,
        CACHE_THEN_NETROWK
    }

    /**
     * Built and started on the first call to getRequestQueue, then reused.
     */
    private static RequestQueue sQueue;

    protected String mUrl;
    protected RequestManner mRequestManner = RequestManner.NETWORK_ONLY;
    /**
     * The default is the no-op cache: get answers null and add drops the body, so a plain request
     * never stores anything.
     */
    protected VolleyCache mCache = new VolleyNoCache();
    /**
     * Left null, the request is a GET. Any non-null map, even an empty one, makes it a POST.
     */
    protected HashMap<String, String> mPostParams;
    protected LetvBaseParser<T> mParser;
    /**
     * The default callback ignores both response steps and only logs errors, so a request without
     * setCallback still runs.
     */
    protected SimpleResponse<T> mCallback = new SimpleResponse<T>();

    /**
     * The SDK's own Volley queue (no HTTP cache: the SDK caches parsed replies itself).
     */
    public static synchronized RequestQueue getRequestQueue() {
        if (sQueue == null) {
            // start() launches Volley's dispatcher threads. This happens once, because later calls
            // find sQueue already set.
            sQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            sQueue.start();
        }
        return sQueue;
    }

    public VolleyRequest<T> setUrl(String url) {
        mUrl = url;
        return this;
    }

    public String getUrl() {
        return mUrl;
    }

    public VolleyRequest<T> setRequestType(RequestManner manner) {
        mRequestManner = manner;
        return this;
    }

    public VolleyRequest<T> setCache(VolleyCache cache) {
        mCache = cache;
        return this;
    }

    public VolleyRequest<T> addPostParams(HashMap<String, String> params) {
        // The map is kept by reference and read again when Volley asks TextRequest for its
        // parameters, so changes made before sending go out with it.
        mPostParams = params;
        return this;
    }

    public VolleyRequest<T> setParser(LetvBaseParser<T> parser) {
        mParser = parser;
        return this;
    }

    public VolleyRequest<T> setCallback(SimpleResponse<T> callback) {
        mCallback = callback;
        return this;
    }

    public void add() {
        // The cache step runs synchronously before sendNetwork reads mUrl and mParser, which is
        // why the cache callback can still set the URL.
        if (mRequestManner == RequestManner.CACHE_THEN_NETROWK) {
            readCache();
        }
        sendNetwork();
    }

    private void readCache() {
        // A separate hull keeps the cached reply's errMsg and message apart from the network
        // step's.
        DataHull hull = new DataHull();
        String body = mCache.get(this);
        // A missing body skips parsing. A stored body that no longer parses reports ERROR as well,
        // and parse reports its exception first.
        T result = body == null ? null : parse(body, hull);
        mCallback.onCacheResponse(this, result, hull,
                result != null ? VolleyResponse.CacheResponseState.SUCCESS : VolleyResponse.CacheResponseState.ERROR);
    }

    private void sendNetwork() {
        final DataHull hull = new DataHull();
        // These checks report PRE_FAIL synchronously inside add(), and nothing is queued.
        if (TextUtils.isEmpty(mUrl) || mParser == null) {
            mCallback.onNetworkResponse(this, null, hull, VolleyResponse.NetworkResponseState.PRE_FAIL);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            // The message is the localized no-network text, or "" before the SDK has a context.
            hull.message = netErrorText();
            mCallback.onNetworkResponse(this, null, hull, VolleyResponse.NetworkResponseState.NETWORK_NOT_AVAILABLE);
            return;
        }
        // For example, judgeLoginTask passes post parameters and becomes a POST, while
        // weixinLoginTask passes none and stays a GET.
        int method = mPostParams != null ? Request.Method.POST : Request.Method.GET;
        TextRequest request = new TextRequest(method, mUrl, mPostParams, new Response.Listener<String>() {
            @Override
            public void onResponse(String body) {
                // Runs on the main thread. The parser fills the captured hull with the server's
                // errorCode and message, even when it returns no bean.
                T result = parse(body, hull);
                if (result != null) {
                    // The body is stored before the callback runs. A RESULT_ERROR reply is never
                    // stored, so it never replaces the last good one.
                    mCache.add(VolleyRequest.this, body);
                    mCallback.onNetworkResponse(VolleyRequest.this, result, hull, VolleyResponse.NetworkResponseState.SUCCESS);
                } else {
                    mCallback.onNetworkResponse(VolleyRequest.this, null, hull, VolleyResponse.NetworkResponseState.RESULT_ERROR);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hull.message = netErrorText();
                // The error text goes to onErrorReport first, then the NETWORK_ERROR state follows
                // with the no-network message in the hull.
                mCallback.onErrorReport(VolleyRequest.this, String.valueOf(error));
                mCallback.onNetworkResponse(VolleyRequest.this, null, hull, VolleyResponse.NetworkResponseState.NETWORK_ERROR);
            }
        });
        getRequestQueue().add(request);
    }

    /**
     * Null when the body is no reply the parser knows; the server's code and message go to hull.
     */
    private T parse(String body, DataHull hull) {
        try {
            // A non-JSON body throws a JSONException here, as can a parseData that reads a missing
            // field. Either way this returns null, which the caller reports as RESULT_ERROR or
            // cache ERROR.
            return mParser.parse(body, hull);
        } catch (Exception e) {
            mCallback.onErrorReport(this, "parse error: " + e);
            return null;
        }
    }

    private static String netErrorText() {
        // Uses the SDK manager as the Context for the string resource. It is null until that has
        // been set.
        Context context = LetvLoginSdkManager.getInstance();
        return context == null ? "" : context.getString(R.string.net_no);
    }

    /**
     * The reply as text (charset from Content-Type, else UTF-8). POST sends the parameters as a
     * form, a null value as "".
     */
    private static class TextRequest extends Request<String> {

        private final Map<String, String> mParams;
        private final Response.Listener<String> mListener;

        /**
         * The policy below is a 15000 ms timeout with zero retries, and setShouldCache(false)
         * keeps Volley from storing the text.
         */
        TextRequest(int method, String url, Map<String, String> params, Response.Listener<String> listener,
                    Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            mParams = params;
            mListener = listener;
            setShouldCache(false);
            // a login or register must not be sent twice
            setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1f));
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            // Returning null makes Volley send no form body, which is the GET case.
            if (mParams == null) {
                return null;
            }
            // Copied with null values replaced by "", because Volley's form encoding cannot take a
            // null value.
            Map<String, String> params = new HashMap<String, String>();
            for (Map.Entry<String, String> entry : mParams.entrySet()) {
                params.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
            return params;
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String body;
            try {
                // For example, "application/json; charset=GBK" decodes as GBK, and a Content-Type
                // without a charset decodes as UTF-8.
                body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // An unknown charset name falls back to the platform default charset.
                body = new String(response.data);
            }
            return Response.success(body, null);
        }

        @Override
        protected void deliverResponse(String response) {
            // Volley calls this on the main thread, which hands the text to the listener built in
            // sendNetwork.
            mListener.onResponse(response);
        }
    }
}
