/*
 * Starts each account-server call and hands back its result through a callback rather than a
 * return value. Each public method asks the LoginSdkApi singleton for a URL, plus post parameters
 * for token check and login, and pairs it with the parser for the expected bean and the caller's
 * SimpleResponse. It then queues the request with add(). The captcha is the one call outside that
 * chain: a CaptchaRequest goes straight onto the shared Volley queue, decodes the bytes into a
 * Bitmap and reads its id from a reply header. One shared instance comes from the synchronized
 * getter.
 */
package com.letv.loginsdk.network.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.ChechMobBean;
import com.letv.loginsdk.bean.ClientSendCodeBean;
import com.letv.loginsdk.bean.CountryAreaBeanList;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.GSMInfo;
import com.letv.loginsdk.bean.JudgeLoginBean;
import com.letv.loginsdk.bean.PersonalInfoBean;
import com.letv.loginsdk.bean.UpdateUserInfoBean;
import com.letv.loginsdk.bean.UserBean;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.network.volley.toolbox.VolleyDiskCache;
import com.letv.loginsdk.parser.ChechMobParser;
import com.letv.loginsdk.parser.ClientSendCodeParser;
import com.letv.loginsdk.parser.CountryAreaParser;
import com.letv.loginsdk.parser.JudgeLoginParser;
import com.letv.loginsdk.parser.PersonalInfoParser;
import com.letv.loginsdk.parser.ServiceTimeParser;
import com.letv.loginsdk.parser.UpdateUserInfoParser;
import com.letv.loginsdk.parser.UserBeanParser;
import com.letv.loginsdk.utils.LogInfo;

/**
 * The account-server calls the pages make, on the URLs LoginSdkApi builds.
 */
public class GetResponseTask {

    /**
     * Created on the first call to the getter and reused after that, since the class holds no
     * per-call state.
     */
    private static GetResponseTask instance;

    private GetResponseTask() {
    }

    /**
     * Synchronized so that two threads making the first call at the same time cannot each build an
     * instance.
     */
    public static synchronized GetResponseTask getGetResponseTaskInstance() {
        if (instance == null) {
            instance = new GetResponseTask();
        }
        return instance;
    }

    /**
     * Looked up on every call instead of kept in a field, so each URL comes from whatever
     * LoginSdkApi.getInstance() returns at that moment.
     */
    private LoginSdkApi api() {
        return LoginSdkApi.getInstance();
    }

    /** the server clock, asked at SDK start; only logged */
    public void getServiceData() {
        // The String parser's output goes only to the log, together with the state, so a failure
        // here shows up in the log and reaches no page.
        new LetvRequest<String>(String.class).setUrl(api().getServiceDataUrl()).setParser(new ServiceTimeParser())
                .setCallback(new SimpleResponse<String>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<String> request, String result, DataHull hull,
                            VolleyResponse.NetworkResponseState state) {
                        LogInfo.log("GetResponseTask", "getServiceData " + state + " " + result);
                    }
                }).add();
    }

    /**
     * Sent as GET because no post parameters are set, and the token and openid travel inside the
     * URL.
     */
    public void weixinLoginTask(String accessToken, String openid, SimpleResponse<UserBean> callback) {
        new LetvRequest<UserBean>(UserBean.class).setUrl(api().getWeixinLoginUrl(accessToken, openid))
                .setParser(new UserBeanParser()).setCallback(callback).add();
    }

    /** SUCCESS with the uid while the token is valid; errMsg 1014 once it expired */
    public void judgeLoginTask(String tk, SimpleResponse<JudgeLoginBean> callback) {
        // Sent as POST because addPostParams is given the token parameters, while the base URL
        // carries none.
        new LetvRequest<JudgeLoginBean>(JudgeLoginBean.class).setUrl(api().judgeLoginBaseUrl())
                .addPostParams(api().judgeLoginParameter(tk)).setParser(new JudgeLoginParser()).setCallback(callback).add();
    }

    public void getLoginTask(GSMInfo gsmInfo, String loginName, String password, String vfCode, String cookieId,
            String softId, SimpleResponse<UserBean> callback) {
        // A null gsmInfo is replaced by an empty GSMInfo, so getLoginParameter always receives an
        // object. The parameters make this a POST.
        new LetvRequest<UserBean>(UserBean.class).setUrl(api().getLoginBaseUrl())
                .addPostParams(api().getLoginParameter(gsmInfo != null ? gsmInfo : new GSMInfo(), loginName, password,
                        vfCode, cookieId, softId))
                .setParser(new UserBeanParser()).setCallback(callback).add();
    }

    /**
     * The captcha image; its id comes in the reply header "captchaId".
     */
    public void getGetverification(Activity activity, final VfResponseCallback callback) {
        // The request carries no parser, cache or SimpleResponse. The callback gets either the
        // image and its id, or (null, null) when fetching or decoding fails.
        VolleyRequest.getRequestQueue().add(new CaptchaRequest(api().getCaptchaUrl(), callback));
    }

    /**
     * A GET whose URL carries the QQ token, openid and app key, parsed into a UserBean.
     */
    public void qqLoginTask(String accessToken, String openid, String appKey, SimpleResponse<UserBean> callback) {
        new LetvRequest<UserBean>(UserBean.class).setUrl(api().getQQLoginUrl(accessToken, openid, appKey))
                .setParser(new UserBeanParser()).setCallback(callback).add();
    }

    /**
     * A GET whose URL carries the Weibo token and uid, parsed into a UserBean.
     */
    public void sinaWeiboLoginTask(String accessToken, String uid, SimpleResponse<UserBean> callback) {
        new LetvRequest<UserBean>(UserBean.class).setUrl(api().getSinaWeiboLoginUrl(accessToken, uid))
                .setParser(new UserBeanParser()).setCallback(callback).add();
    }

    /**
     * The profile is handed to onCacheResponse (SUCCESS, or ERROR when it could not be had), the one
     * step the pages listen to.
     */
    public void getUserInfoByUid(String uid, final SimpleResponse<PersonalInfoBean> callback) {
        // The caller's callback is wrapped, so the caller gets each network result twice: once as
        // it is and once restated as a cache step.
        new LetvRequest<PersonalInfoBean>(PersonalInfoBean.class).setUrl(api().getUserByUidUrl(uid))
                .setParser(new PersonalInfoParser()).setCallback(new SimpleResponse<PersonalInfoBean>() {
                    @Override
                    public void onNetworkResponse(VolleyRequest<PersonalInfoBean> request, PersonalInfoBean result,
                            DataHull hull, VolleyResponse.NetworkResponseState state) {
                        // The network step is forwarded unchanged, before the cache step.
                        callback.onNetworkResponse(request, result, hull, state);
                        // SUCCESS maps to SUCCESS and every other network state maps to ERROR. For
                        // example, when the device is offline the caller gets
                        // NETWORK_NOT_AVAILABLE and then onCacheResponse with a null result and
                        // ERROR.
                        callback.onCacheResponse(request, result, hull,
                                state == VolleyResponse.NetworkResponseState.SUCCESS
                                        ? VolleyResponse.CacheResponseState.SUCCESS
                                        : VolleyResponse.CacheResponseState.ERROR);
                    }

                    @Override
                    public void onErrorReport(VolleyRequest<PersonalInfoBean> request, String errorInfo) {
                        // Forwarded so that the caller's own error handling runs. Without this
                        // override only the default logging of SimpleResponse would run.
                        callback.onErrorReport(request, errorInfo);
                    }
                }).add();
    }

    public void getCheckMobileIsExit(String mobile, SimpleResponse<ChechMobBean> callback) {
        // The reply's "result" string ends up in the ChechMobBean. What its values mean is up to
        // the server.
        new LetvRequest<ChechMobBean>(ChechMobBean.class).setUrl(api().checkMobileExits(mobile))
                .setParser(new ChechMobParser()).setCallback(callback).add();
    }

    public void getClientSendCodeTask(String mobile, String captchaValue, String captchaId, String action,
            SimpleResponse<ClientSendCodeBean> callback) {
        // ClientSendCodeParser accepts every status, so a refused code request still reports
        // SUCCESS, with status, errorCode and message inside the bean.
        new LetvRequest<ClientSendCodeBean>(ClientSendCodeBean.class)
                .setUrl(api().getClientSendCodeUrl(mobile, captchaValue, captchaId, action))
                .setParser(new ClientSendCodeParser()).setCallback(callback).add();
    }

    /** the last list from the cache first, then the server's */
    public void getCountryAreaTask(SimpleResponse<CountryAreaBeanList> callback) {
        // First onCacheResponse gets whatever the file named "getCountryAreaTask" holds, then the
        // network reply arrives. A reply that parses replaces that file.
        new LetvRequest<CountryAreaBeanList>(CountryAreaBeanList.class)
                .setRequestType(VolleyRequest.RequestManner.CACHE_THEN_NETROWK)
                .setCache(new VolleyDiskCache("getCountryAreaTask")).setUrl(api().getCountryArea())
                .setParser(new CountryAreaParser()).setCallback(callback).add();
    }

    public void updateUserNickName(String uid, String nickName, SimpleResponse<UpdateUserInfoBean> callback) {
        // The nickname travels in the URL that LoginSdkApi builds. Like the other three updates,
        // it runs through updateUserInfo.
        updateUserInfo(api().getUpdateNickNameUrl(uid, nickName), callback);
    }

    public void updateAreaInfo(String uid, String province, String city, SimpleResponse<UpdateUserInfoBean> callback) {
        updateUserInfo(api().getUpdateAddressAreaUrl(uid, province, city), callback);
    }

    public void updateUserGenderInfo(String uid, int gender, SimpleResponse<UpdateUserInfoBean> callback) {
        updateUserInfo(api().getUpdateGenderUrl(uid, gender), callback);
    }

    public void updateUserBirthday(String uid, String birthday, SimpleResponse<UpdateUserInfoBean> callback) {
        updateUserInfo(api().getUpdateBirthdayUrl(uid, birthday), callback);
    }

    /**
     * Shared by all four profile updates: a GET on the given URL, parsed into an
     * UpdateUserInfoBean.
     */
    private void updateUserInfo(String url, SimpleResponse<UpdateUserInfoBean> callback) {
        new LetvRequest<UpdateUserInfoBean>(UpdateUserInfoBean.class).setUrl(url)
                .setParser(new UpdateUserInfoParser()).setCallback(callback).add();
    }

    /**
     * A Volley request whose result is a Bitmap rather than text.
     */
    private static class CaptchaRequest extends Request<Bitmap> {

        /**
         * Called on both outcomes, from deliverResponse on success and from the error listener on
         * failure.
         */
        private final VfResponseCallback mCallback;
        /**
         * Written in parseNetworkResponse on Volley's network thread and read in deliverResponse
         * after it. Each captcha fetch builds its own request, so ids from separate fetches do not
         * mix.
         */
        private String mCaptchaId;

        CaptchaRequest(String url, final VfResponseCallback callback) {
            // Reports a failure as (null, null), so the page can tell it apart by the null bitmap.
            // This covers bytes that did not decode as well.
            super(Method.GET, url, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    LogInfo.log("GetResponseTask", "getGetverification " + error);
                    callback.responseBitmap(null, null);
                }
            });
            mCallback = callback;
            // Keeps Volley from storing this reply, so each fetch goes to the server for a new
            // image.
            setShouldCache(false);
        }

        @Override
        protected Response<Bitmap> parseNetworkResponse(NetworkResponse response) {
            // decodeByteArray returns null for bytes that are not an image, such as an HTML error
            // page.
            Bitmap bitmap = BitmapFactory.decodeByteArray(response.data, 0, response.data.length);
            if (bitmap == null) {
                // Turning this into a Volley error sends it to the error listener above, and so to
                // (null, null).
                return Response.error(new VolleyError("captcha is no image"));
            }
            // A missing header leaves the id null, while the bitmap is still delivered.
            mCaptchaId = response.headers != null ? response.headers.get("captchaId") : null;
            // The null cache entry means Volley keeps nothing of this reply.
            return Response.success(bitmap, null);
        }

        @Override
        protected void deliverResponse(Bitmap response) {
            // Runs on the main thread, handing over the bitmap and the id read from the same
            // reply.
            mCallback.responseBitmap(response, mCaptchaId);
        }
    }
}
