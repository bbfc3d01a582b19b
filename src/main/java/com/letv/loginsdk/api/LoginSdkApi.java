/*
 * Builds request addresses and parameter maps for the account service and its OAuth logins. Most
 * addresses are URL_HEAD plus an action name. Query-style requests gather BasicNameValuePair
 * lists, sort them by name and hand them with a base address to ParameterBuilder.getQueryUrl.
 * Form-style requests pair a base-URL getter with a method returning a HashMap of fields for the
 * caller to send. One shared instance comes from getInstance, and it keeps no per-call state.
 * Device, IP and ticket values are read from LetvUtils and PreferencesManager on every call, so
 * each result reflects the moment it is built.
 */
package com.letv.loginsdk.api;

import com.letv.loginsdk.LetvLoginSdkManager;
import com.letv.loginsdk.bean.GSMInfo;
import com.letv.loginsdk.db.PreferencesManager;
import com.letv.loginsdk.network.volley.toolbox.ParameterBuilder;
import com.letv.loginsdk.utils.LetvUtils;
import com.letv.loginsdk.utils.LogInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class LoginSdkApi {
	/**
	 * volatile makes the double-checked locking in getInstance work, so no thread can see a
	 * reference to a partly constructed object.
	 */
	private volatile static LoginSdkApi instance;

	private LoginSdkApi() {

	}

	/**
	 * @Description:单例方法
	 */

	public static LoginSdkApi getInstance() {

		// The outer check skips the lock once the instance exists; the inner check stops two
		// threads that both passed the outer check from each creating an instance.
		if (instance == null) {
			synchronized (LoginSdkApi.class) {
				if (instance == null) {
					instance = new LoginSdkApi();
				}
			}
		}
		return instance;
	}

	/**
	 * Prefix for most endpoints; the server-time and OAuth methods use their own full addresses
	 * instead.
	 */
	private final String URL_HEAD = "https://sso.account.example/SdkAccount/";

	public static interface PUBLIC_PARAMETERS {
		public final static String CTL_KEY = "ctl";
		public final static String ACT_KEY = "act";
		public final static String VERSION_KEY = "version";
		public final static String MARKID_KEY = "markid";
		public final static String PCODE_KEY = "pcode";
		public final static String MOD_KEY = "mod";
		public final static String ID_KEY = "id";
		public final static String LUAMOD_KEY = "luamod";
		public final static String CT_KEY = "ct";
	}

	/**
	 * Orders pairs by name only, using case-sensitive String.compareTo, so uppercase letters sort
	 * before lowercase: "equipID" comes before "equipType" because 'I' precedes 'T'. Values are
	 * ignored, and Collections.sort is stable, so pairs with equal names keep their insertion
	 * order.
	 */
	public class ComparatorValuePair implements Comparator<BasicNameValuePair> {
		@Override
		public int compare(BasicNameValuePair arg0, BasicNameValuePair arg1) {
			return arg0.getName().compareTo(arg1.getName());
		}
	}

	/**
	 * @Description: 获取服务端时间
	 */
	public String getServiceDataUrl() {
		return "http://api.account.example/time";
	}

	/**
	 * @Description: 上传头像接口
	 */
	public String getUploadHeadUrl() {
		return URL_HEAD + "uploadAvatar";
	}

	/**
	 * @Description: 获取消息推送通道
	 */
	public String getMessageChannel() {
		return URL_HEAD + "getMsgChannel";
	}

	/**
	 * @Description: 验证手机号码是否存在
	 */
	public String checkMobileExits(String mobile) {
		// The number goes into the path as given, so mobile "123" yields URL_HEAD +
		// "checkMobileExists/mobile/123".
		return URL_HEAD + "checkMobileExists/mobile/" + mobile;
	}

	/**
	 * @Description: 根据用户ID获取用户信息
	 */
	public String getUserByUidUrl(String uid) {
		// For uid "42" the result is URL_HEAD + "getUserByID/uid/42/dlevel/total".
		return URL_HEAD + "getUserByID/uid/" + uid+"/dlevel/total";
	}

	/**
	 * @Description: 更新性别接口
	 */
	public String getUpdateGenderUrl(String uid, int gender) {
		// Only gender is filled in; the other fields are empty strings. Gender 1 becomes "1"
		// through gender + "".
		String url = getUpdateUserInfoUrl(uid, gender + "", "", "", "", "");
		LogInfo.log("ZSM", "getUpdateGenderUrl uid == " + uid);
		return url;
	}

	/**
	 * @Description: 更改用户昵称
	 */
	public String getUpdateNickNameUrl(String uid, String nickName) {
		String url = getUpdateUserInfoUrl(uid, "", nickName, "", "", "");
		LogInfo.log("ZSM", "getUpdateGenderUrl uid == " + uid);
		return url;
	}

	/**
	 * @Description: 更新地区(省/市)
	 */
	public String getUpdateAddressAreaUrl(String uid, String province,
			String city) {
		// Province and city always travel together in one update request.
		String url = getUpdateUserInfoUrl(uid, "", "", province, city, "");
		LogInfo.log("ZSM", "getUpdateAddressAreaUrl uid == " + uid);
		return url;
	}

	/**
	 * @Description: 更新生日接口
	 */
	public String getUpdateBirthdayUrl(String uid, String birthday) {
		String url = getUpdateUserInfoUrl(uid, "", "", "", "", birthday);
		LogInfo.log("ZSM", "getUpdateBirthdayUrl uid == " + uid);
		return url;
	}

	/**
	 * @Description: 更新用户信息接口
	 */
	public String getUpdateUserInfoUrl(String uid, String gender,
			String nickName, String province, String city, String birthday) {
		// Every field appears in the query even when empty, because each single-field getter
		// passes "" for the others.
		String baseUrl = URL_HEAD + "updateUserInfo?";

		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("uid", uid));
		param.add(new BasicNameValuePair("ip", LetvUtils.getLocalIpAddress()));
		param.add(new BasicNameValuePair("gender", gender));
		param.add(new BasicNameValuePair("birthday", birthday));
		param.add(new BasicNameValuePair("nickname", nickName));
		param.add(new BasicNameValuePair("province", province));
		param.add(new BasicNameValuePair("city", city));

		// The ticket is read from preferences at call time, so the URL carries whatever getSso_tk
		// returns when it is built.
		param.add(new BasicNameValuePair("tk", PreferencesManager.getInstance()
				.getSso_tk()));

		// After sorting, the query order is birthday, city, gender, ip, nickname, province, tk,
		// uid, whatever order the pairs were added in.
		Collections.sort(param, new ComparatorValuePair());

		String url = ParameterBuilder.getQueryUrl(param, baseUrl);
		// the query carries the user ticket, so only the base address is logged
		LogInfo.log("ZSM", "getUpdateUserInfoUrl url == " + baseUrl);
		return url;

	}

	/**
	 * @Description:获取地区信息
	 */
	public String getAreaUrl() {
		return URL_HEAD + "getArea";
	}

	/**
	 * @Description:手机发送短信验证码
	 */
	public String getClientSendCodeUrl(String mobile, String captchaValue,
			String captchaId,String reg) {
		String baseUrl = URL_HEAD + "clientSendCode?";
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		// The caller chooses the action through reg, unlike getShortRegAndLoginParameter, which
		// fixes it to "shortloginreg".
		param.add(new BasicNameValuePair("action", reg));
		param.add(new BasicNameValuePair("captchaId", captchaId));
		param.add(new BasicNameValuePair("captchaValue", captchaValue));
		// The device ID is generated from LetvLoginSdkManager.instance, so that instance must be
		// set before this is called.
		param.add(new BasicNameValuePair("equipID", LetvUtils.generateDeviceId(LetvLoginSdkManager.instance)));
		param.add(new BasicNameValuePair("equipType", LetvUtils.getDeviceName()));
		param.add(new BasicNameValuePair("imei", LetvUtils.getIMEI()));
		param.add(new BasicNameValuePair("ip", LetvUtils.getLocalIpAddress()));
		param.add(new BasicNameValuePair("mac", LetvUtils.getMacAddress()));
		param.add(new BasicNameValuePair("mobile", mobile));
		param.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));
		
		// The pairs are already added in name order (action, captchaId, captchaValue, equipID,
		// equipType, imei, ip, mac, mobile, plat), so sorting leaves them as they are and keeps
		// that order if a pair is inserted elsewhere.
		Collections.sort(param, new ComparatorValuePair());

		String url = ParameterBuilder.getQueryUrl(param, baseUrl);
		LogInfo.log("ZSM",
				"getClientSendCodeUrl url == "
						+ ParameterBuilder.getQueryUrl(param, baseUrl));
		return url;
	}

	/**
	 * @Description:手机短信验证登录注册地址
	 */
	public String getShortRegAndLoginBaseUrl() {
		return URL_HEAD + "mobileShortRegAndLogin";
	}

	/**
	 * @Description:手机短信验证登录注册参数
	 */
	public HashMap<String, String> getShortRegAndLoginParameter(
			String captchaValue, String captchaId, String mobile, String code) {
		// A HashMap keeps no order, unlike the sorted query lists; equipID is sent empty here.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("code", code);
		map.put("captchaValue", captchaValue);
		map.put("captchaId", captchaId);
		map.put("plat", LetvLoginSdkManager.platName);
		map.put("action", "shortloginreg");// 短信登录/注册
		map.put("ip", LetvUtils.getLocalIpAddress());
		map.put("equipType", LetvUtils.getDeviceName());
		map.put("equipID", "");
		map.put("mac", LetvUtils.getMacAddress());
		map.put("imei", LetvUtils.getIMEI());
		return map;
	}

	/**
	 * @Description:注册地址
	 */
	public String getRegisterBaseUrl() {
		return URL_HEAD + "reg";
	}

	/**
	 * @Description:注册参数
	 */
	public HashMap<String, String> getRegisterParameter(String softId,
			String mobile, String password, String code) {
		// deviceid and equipID are empty, while dev_id comes from LetvUtils.generate_DeviceId.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("password", password);
		map.put("plat", LetvLoginSdkManager.platName);
		map.put("code", code);
		map.put("deviceid", "");
		map.put("equipID", "");
		map.put("softID", softId);
		map.put("dev_id",  LetvUtils.generate_DeviceId());
		
		
		
		return map;
	}

	/**
	 * @Description:登录地址
	 */
	public String getLoginBaseUrl() {
		return URL_HEAD + "login";
	}
	
	/**
	 * @Description:判断登录地址
	 */
	public String judgeLoginBaseUrl() {
		return URL_HEAD + "checkTk";
	}

	/**
	 * @Description:判断登录参数
	 */
	
	  public HashMap<String, String> judgeLoginParameter(String tk) {
			// The ticket is the only field; pair this map with judgeLoginBaseUrl.
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("tk", tk);

			return map;
		}
	 
	
	/**
	 * gmsInfo must not be null, because its fields are read directly. Numbers become strings
	 * through + "", so latitude 39.9 becomes "39.9". cookeid is sent under the captchaId key and
	 * mobile under loginname.
	 */
	public HashMap<String, String> getLoginParameter(GSMInfo gmsInfo,String mobile,
			String password, String vfCode, String cookeid,String softId) {

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("loginname", mobile);
		map.put("password", password);
		map.put("verify", vfCode);
		map.put("captchaId", cookeid);
		map.put("plat", LetvLoginSdkManager.platName);
		map.put("ip", LetvUtils.getLocalIpAddress());
		map.put("equipType", LetvUtils.getDeviceName());
		map.put("equipID", "");
		map.put("softID", softId);
		map.put("longitude", gmsInfo.longitude+"");
		map.put("latitude", gmsInfo.latitude+"");
		map.put("cid", gmsInfo.cid+"");
		map.put("lac", gmsInfo.lac+"");
		map.put("imei", LetvUtils.getIMEI());
		map.put("mac", LetvUtils.getMacAddress());
		return map;
	}
	
	public String getCaptchaUrl() {
		return URL_HEAD + "getCaptcha";
	}

	public String getCountryArea() {
		return URL_HEAD + "getCountry";
	}
	
	/**
	 * @Description:新浪微博登陆接口
	 */

	public String getSinaWeiboLoginUrl(String access_token,
			String uid) {

		// Sorting gives access_token, clientip, plat, uid.
		String baseUrl = "https://sso.account.example/oauth/appssosina";

		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("access_token", access_token));
		param.add(new BasicNameValuePair("uid", uid));
		param.add(new BasicNameValuePair("clientip", LetvUtils
				.getLocalIpAddress()));

		param.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));

		Collections.sort(param, new ComparatorValuePair());

		String url = ParameterBuilder.getQueryUrl(param, baseUrl);
		LogInfo.log("ZSM",
				"getSinaWeiboLoginUrl url == " + baseUrl);
		return url;

	}
	
	
	/**
	 * @Description:QQ登录接口
	 */

	public String getQQLoginUrl(String access_token, String openid,
			String appkey) {

		// Sorting gives access_token, appkey, clientip, openid, plat; access_token precedes appkey
		// because 'c' sorts before 'p'.
		String baseUrl = "https://sso.account.example/oauth/appssoqq";

		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();

		param.add(new BasicNameValuePair("access_token", access_token));
		param.add(new BasicNameValuePair("openid", openid));
		param.add(new BasicNameValuePair("appkey", appkey));
		param.add(new BasicNameValuePair("clientip", LetvUtils
				.getLocalIpAddress()));

		param.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));

		Collections.sort(param, new ComparatorValuePair());

		String url = ParameterBuilder.getQueryUrl(param, baseUrl);
		LogInfo.log("ZSM",
				"getSinaWeiboLoginUrl url == " + baseUrl);
		return url;

	}
	
	/**
	 * @Description:微信登录
	 */
	public String getWeixinLoginUrl(String access_token, String openid) {

		// Sorting gives access_token, clientip, openid, plat.
		String baseUrl = "https://sso.account.example/oauth/appssoweixin";

		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();


		param.add(new BasicNameValuePair("access_token", access_token));
		param.add(new BasicNameValuePair("openid", openid));
		param.add(new BasicNameValuePair("clientip", LetvUtils
				.getLocalIpAddress()));

		param.add(new BasicNameValuePair("plat", LetvLoginSdkManager.platName));

		Collections.sort(param, new ComparatorValuePair());

		String url = ParameterBuilder.getQueryUrl(param, baseUrl);
		LogInfo.log("ZSM",
				"getSinaWeiboLoginUrl url == " + baseUrl);
		return url;

	}
	
	
	
	
	public String getWXTokenByCode(int updataId,String code,String appid,String secret,String grandType){
		// Goes straight to WeChat's OAuth token endpoint rather than the account service, and the
		// pairs are not sorted, so the query keeps the order code, appid, secret, grant_type.
		String  baseurl ="https://api.weixin.qq.com/sns/oauth2/access_token";
		
		
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("code", code));
		param.add(new BasicNameValuePair("appid", appid));
		param.add(new BasicNameValuePair("secret", secret));
		param.add(new BasicNameValuePair("grant_type", grandType));
		
		// Only the base address is logged, so code and secret stay out of the log.
		LogInfo.log("ZSM",
				"getWXTokenByCode url == " + baseurl);
		return ParameterBuilder.getQueryUrl(param, baseurl);
	}

}
