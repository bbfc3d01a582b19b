/*
 * Static helpers build string-keyed parameter maps for session, address, account, coupon, order,
 * favorite, pick-up card and comment requests, then hand each map to VolleyHelper, which reports
 * back through OnRequestListener, OnRequestListener2 or OnRequestListener3. Most methods replace a
 * null listener with one that ignores every callback, and choose between a dialog-showing call
 * that takes a Context and a silent call that does not. A few variants report elsewhere: the
 * listener-less queryAreaList and the one-argument getGenerateSession post to the default
 * EventBus, and the listener-less oprationAddress discards its results. Session state is shared
 * through the static cookie string and two preference stores. getGenerateSession fills both
 * stores, while sessionAuth, loginCallBack, the receipt and cancel calls and queryUserLoginInfo
 * read user and session values back from them. Those later calls therefore send only what an
 * earlier session or login has stored.
 */
package com.selvavo.business.user.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.selvavo.business.baseClass.beans.NetworkErrorBean;
import com.selvavo.business.product.beans.FavoriteBean;
import com.selvavo.business.trade.beans.AmountResultBean;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.activity.LoginModel;
import com.selvavo.business.user.beans.AddressBean;
import com.selvavo.business.user.beans.Area;
import com.selvavo.business.user.beans.CollectionBean;
import com.selvavo.business.user.beans.DeleteResponse;
import com.selvavo.business.user.beans.HasFavoriteBean;
import com.selvavo.business.user.beans.LoginBean;
import com.selvavo.business.user.beans.LogoutBean;
import com.selvavo.business.user.beans.OrderCountResponse;
import com.selvavo.business.user.beans.OrderDetailBean;
import com.selvavo.business.user.beans.OrderListBean;
import com.selvavo.business.user.beans.OrderTrackBean;
import com.selvavo.business.user.beans.PickUpListBean;
import com.selvavo.business.user.beans.PickUpResponse;
import com.selvavo.business.user.beans.ReasonBean;
import com.selvavo.business.user.beans.RefundDetailBean;
import com.selvavo.business.user.beans.RefundProBean;
import com.selvavo.business.user.beans.RevertBean;
import com.selvavo.business.user.beans.SessionBean;
import com.selvavo.business.user.beans.UpdateAddressResponse;
import com.selvavo.business.user.beans.UserComment;
import com.selvavo.business.user.beans.UserInfoBean;
import com.selvavo.common.events.QueryEvent;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.FormatUitls;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.OnRequestListener3;
import com.selvavo.utils.SettingSharedPreference;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.OnRequestListener2;
import com.selvavo.utils.net.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 用户模块网络请求接口
 */
public class UserModel {
    /**
     * 会话Cookie字符串
     */
    public static String cookie = "";
    /**
     * 查询下级地区列表
     */
    public static void queryAreaList(String parent_id) {
        // Fetches the child areas of parent_id with no dialog and no caller listener. A list
        // result reaches callers only as a QueryEvent on the default EventBus, so a screen must be
        // registered on that bus to receive it. The plain-string and single-bean success callbacks
        // are empty, so a response that parses into one Area rather than a list is dropped.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parent_id", parent_id);
        VolleyHelper.getJson(params,
                "http://api.shop.example/api/simple/areaService/childArea",
                Area.class,
                new OnRequestListener<Area>() {

                    @Override
                    public void onSuccess(String data, int statusCode, String desc) {

                    }

                    @Override
                    public void onSuccess(Area bean, int statusCode, String desc) {

                    }

                    @Override
                    public void onSuccess(ArrayList<Area> array, int statusCode, String desc) {
                        // Generic types are erased, so every subscriber for QueryEvent on the
                        // default bus receives this event, whatever element type it expects;
                        // subscribers must check the payload themselves.
                        EventBus.getDefault().post(new QueryEvent<Area>(array));
                    }

                    @Override
                    public void onFailed(int errorID, String errorMsg) {
                        // A failure becomes a NetworkErrorBean that carries the error id as its
                        // status, together with the message, and is posted on the default bus. The
                        // one-argument getGenerateSession reports its failures in the same shape.
                        NetworkErrorBean bean = new NetworkErrorBean();
                        bean.setStatus(errorID);
                        bean.setErrorMsg(errorMsg);
                        EventBus.getDefault().post(bean);
                    }
                });
    }

    public static void queryAreaList(Context context, String parent_id, OnRequestListener<Area> listener) {
        // This overload sends the same child-area query as the one above, but through
        // getJsonWithDialog with the caller's Context, so results go to the listener rather than
        // to the EventBus.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("parent_id", parent_id);
        // A null listener is replaced by one whose four callbacks do nothing. The request is still
        // sent and its outcome is dropped. Most request methods below repeat this same default.
        if (listener == null) {
            listener = new OnRequestListener<Area>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(Area bean, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(ArrayList<Area> array, int statusCode, String desc) {

                }

                @Override
                public void onFailed(int errorID, String errorMsg) {

                }
            };
        }
        VolleyHelper.getJsonWithDialog(context, params,
                "http://api.shop.example/api/simple/areaService/childArea",
                Area.class,
                listener);
    }

    /**
     * 退出登录
     *
     * @param context
     */
    public static void logoutRequest(Context context, LePreferences ssoInfo, OnRequestListener<LogoutBean> listener) {
        // The request parameters are only the cookie pairs returned by
        // ssoInfo.getSLinkdataCookie(), copied into a fresh map. ssoInfo is dereferenced at once,
        // so it must not be null.
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ssoInfo.getSLinkdataCookie());
        if (listener == null) {
            listener = new OnRequestListener<LogoutBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(LogoutBean bean, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(ArrayList<LogoutBean> array, int statusCode, String desc) {

                }

                @Override
                public void onFailed(int errorID, String errorMsg) {

                }
            };
        }
        // This method only sends the logout request and reports through the listener. It does not
        // clear the static cookie string or either preference store itself.
        VolleyHelper.getJsonWithDialog(context, params, "http://authentication.shop.example/api/web/query/logout.json",
                LogoutBean.class,
                listener);
    }

    /**
     * 分配会话
     */
    public static void getGenerateSession(final Context context) {
        // Requests a new session using a client identifier. On success it stores the returned
        // cookie map, rebuilds the static cookie string and asks the shopping cart to reload from
        // the server. Failures go to the default EventBus as a NetworkErrorBean, because there is
        // no caller listener.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("IS_PHONE", "1");
        // The identifier takes the form C_Android_ followed by the manufacturer, the app version
        // name, the SIM name and the OS release, joined by underscores. For example, manufacturer
        // M, version name V, SIM name S and release R give C_Android_M_V_S_R.
        StringBuffer buffer = new StringBuffer();
        buffer.append("C_Android_");
        buffer.append(Build.MANUFACTURER);
        buffer.append("_");
        buffer.append(DeviceUtils.getVersionName(context));
        buffer.append("_");
        buffer.append(DeviceUtils.getSIMName(context));
        buffer.append("_");
        buffer.append(Build.VERSION.RELEASE);
        LogCat.e("COOKIE_CPS_ID = " + buffer);

        params.put("COOKIE_CPS_ID", "" + buffer.toString());
        params.put("IS_PHONE", "1");
        VolleyHelper.getJson2Map(params,
                "http://authentication.shop.example/api/list/generateSession.json",
                new OnRequestListener2() {
                    @Override
                    public void onSuccess(Map<String, String> map, int statusCode, String desc) {
                        // Storing is skipped when the map is null or empty. The static cookie,
                        // with whatever it held before, is still written to
                        // SettingSharedPreference below, and the cart refresh still runs.
                        if (map != null && map.size() > 0) {
                            SettingSharedPreference mSettingSharedPreference = SettingSharedPreference
                                    .getSharedPreferenceUtils(context);
                            // The whole map, including any keys that contain RESULT, is saved to
                            // SettingSharedPreference here and to LePreferences below. Only the
                            // joined cookie string filters keys.
                            mSettingSharedPreference.addCookies(map);
                            StringBuilder builder = new StringBuilder();
                            // Keys containing RESULT are left out, and every other entry becomes
                            // key=value; in the map's iteration order. For example, A=1, B=2 and
                            // RESULT=0 build A=1;B=2; which becomes A=1;B=2 once the trailing
                            // semicolon is cut.
                            for (final String key : map.keySet()) {
                                if (!key.contains("RESULT")) {
                                    builder.append(key + "=" + map.get(key) + ";");
                                }
                            }
                            String cookie_value = builder.toString();
                            // The final semicolon is cut off. If every key was filtered out, the
                            // builder is empty and cookie becomes the empty string, because the
                            // length check prevents a substring call with end index -1.
                            cookie = cookie_value.length() > 0 ? cookie_value.substring(0, cookie_value.length() - 1) : cookie_value;

                            // LePreferences gets the same map. sessionAuth, loginCallBack,
                            // delayReceipt, confirmReceipt and requestCancelOrder read from
                            // LePreferences, while queryUserLoginInfo reads COOKIE_USER_ID from
                            // SettingSharedPreference, so those callers depend on both stores
                            // being filled here.
                            LePreferences mLePreferences = LePreferences.getInstance(context);
                            mLePreferences.addCookies(map);
                        }
                        // The joined cookie string is saved as one more entry in
                        // SettingSharedPreference under its own key, separate from the individual
                        // cookies stored above.
                        SettingSharedPreference.getSharedPreferenceUtils(context)
                                .addCookie("wangjiu_cookie", cookie);
                        //刷新购物车数据
                        ShoppingCart.getInstance().refreshCartDateFromServerInBG(null);
                    }

                    @Override
                    public void onSuccess(String data, int statusCode, String desc) {

                    }

                    @Override
                    public void onFailed(int errorID, String errorMsg) {
                        // There is no listener to report to, so a failed session request surfaces
                        // only as a NetworkErrorBean on the default bus.
                        NetworkErrorBean bean = new NetworkErrorBean();
                        bean.setStatus(errorID);
                        bean.setErrorMsg(errorMsg);
                        EventBus.getDefault().post(bean);
                    }
                });

    }

    /**
     * 分配会话
     */
    public static void getGenerateSession(final Context context, OnRequestListener2 listener) {
        // This overload sends the same identifier through getMapWithDialog and leaves all handling
        // of the returned map to listener. Nothing is stored, the static cookie is untouched and
        // the cart is not refreshed unless the caller does so. listener gets no no-op default
        // here.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("IS_PHONE", "1");
        StringBuffer buffer = new StringBuffer();
        buffer.append("C_Android_");
        buffer.append(Build.MANUFACTURER);
        buffer.append("_");
        buffer.append(DeviceUtils.getVersionName(context));
        buffer.append("_");
        buffer.append(DeviceUtils.getSIMName(context));
        buffer.append("_");
        buffer.append(Build.VERSION.RELEASE);
        // The identifier is logged at error level before it is sent, as in the other overload.
        LogCat.e("COOKIE_CPS_ID = " + buffer);

        params.put("COOKIE_CPS_ID", "" + buffer.toString());
        VolleyHelper.getMapWithDialog(context, params,
                "http://authentication.shop.example/api/list/generateSession.json", listener);
    }

    /**
     * SSO会话验证
     */
    public static void sessionAuth(final Context context, final OnRequestListener<SessionBean> listener) {
        // Checks the stored session with CHECK_LEVEL 3 by POSTing every cookie held in
        // LePreferences along with IS_PHONE. listener has no default and is called on every path
        // but one, so it must not be null.
        HashMap<String, String> sessionParam = new HashMap<String, String>();
        sessionParam.put("IS_PHONE", "1");
        sessionParam.put("CHECK_LEVEL", "3");

        // 设置Cookie
        LePreferences sp = LePreferences.getInstance(context);
        // The stored cookies are added after the two fixed values, so a stored cookie named
        // IS_PHONE or CHECK_LEVEL would replace the fixed value in the request.
        sessionParam.putAll(sp.getAllCookiesToMap());


        Class<SessionBean> clazz = SessionBean.class;
        // Wrapping listener lets only the list callback act on status codes. The plain-string,
        // single-bean and failure callbacks pass straight through unchanged.
        OnRequestListener<SessionBean> sessionListener = new OnRequestListener<SessionBean>() {
            @Override
            public void onSuccess(String data, int statusCode, String desc) {
                listener.onSuccess(data, statusCode, desc);
            }

            @Override
            public void onSuccess(SessionBean bean, int statusCode, String desc) {
                listener.onSuccess(bean, statusCode, desc);
            }

            @Override
            public void onSuccess(ArrayList<SessionBean> array, int statusCode, String desc) {
                // Status codes are examined only for a non-empty list. A null or empty list is
                // forwarded whatever its status, so status 4 with no items still reaches listener.
                if (array != null && array.size() > 0) {
                    // Status 1 and every code other than 4 are forwarded. On status 4, listener is
                    // not called; the login screen opens instead, and its outcome arrives in the
                    // calling Activity's onActivityResult with request code
                    // LoginModel.INTENT_LOGIN.
                    if (statusCode == 1) {
                        // 登录状态
                        listener.onSuccess(array, statusCode, desc);
                    } else if (statusCode == 4) {
                        // 需要重新登录
                        Intent intent = new Intent(context, LoginModel.class);
                        ((Activity) context).startActivityForResult(intent, LoginModel.INTENT_LOGIN);
                    } else {
                        listener.onSuccess(array, statusCode, desc);
                    }
                } else {
                    listener.onSuccess(array, statusCode, desc);
                }
            }

            @Override
            public void onFailed(int errorID, String errorMsg) {
                listener.onFailed(errorID, errorMsg);
            }
        };
        // Unlike most requests here, this one is a POST with a loading dialog, and its cookie
        // parameters travel in the request body built by VolleyHelper.
        VolleyHelper.postJsonWithDialog(context,
                sessionParam, "http://authentication.shop.example/api/web/query/sessionAuth.json",
                clazz, sessionListener);
    }

    /**
     * 获取收货地址列表
     */
    public static void getUserAddresses(Context context, String address_address_type, OnRequestListener<AddressBean> listener) {
        // The address type chosen by the caller is sent as type, and the results come back as
        // AddressBean. getDefultAddress below can reduce such a list to one default entry.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", address_address_type);
        if (listener == null) {
            listener = new OnRequestListener<AddressBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(AddressBean bean, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(ArrayList<AddressBean> array, int statusCode, String desc) {

                }

                @Override
                public void onFailed(int errorID, String errorMsg) {

                }
            };
        }
        VolleyHelper.getJsonWithDialog(context, params,
                "http://api.shop.example/api/simple/userAddressService/getUserAddress",
                AddressBean.class,
                listener);
    }

    /**
     * Sends every address field under camelCase keys without a dialog. Its listener ignores every
     * result, so newAddress(bean) and updateAddress(bean) give their callers no sign of success or
     * failure.
     */
    private static void oprationAddress(AddressBean bean, String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Values prefixed with "" + become text. A null object becomes the four letters null that
        // way, while fields put directly, such as receiver, go into the map as null.
        params.put("type", "" + bean.getType());
        params.put("addressId", "" + bean.getAddress_id());
        params.put("receiver", bean.getReceiver());
        params.put("provinceId", "" + bean.getProvince_id());
        params.put("cityId", "" + bean.getCity_id());
        params.put("districtId", "" + bean.getDistrict_id());
        params.put("addressDetail", "" + bean.getAddress_detail());
        params.put("postcode", bean.getPostcode());
        params.put("mobile", bean.getMobile());
        params.put("phone", bean.getPhone());
        params.put("districtId", "" + bean.getDistrict_id());
        // Payment, shipping and invoice fields are sent for every address type here, unlike the
        // Context overload, which sends them only for type 1.
        params.put("paymentMethodId", bean.getPayment_method_id());
        params.put("paymentMethodName", bean.getPayment_method_name());
        params.put("shippingMethodId", "" + bean.getShipping_method_id());
        params.put("shippingTimeId", "" + bean.getShipping_time_id());
        params.put("invoiceTypeId", "" + bean.getInvoice_type_id());
        params.put("invoiceCategoryId", "" + bean.getInvoice_category_id());
        params.put("addressName", bean.getAddress_name());
        VolleyHelper.getJson(params,
                url,
                Object.class,
                new OnRequestListener<Object>() {
                    @Override
                    public void onSuccess(String data, int statusCode, String desc) {

                    }

                    @Override
                    public void onSuccess(Object bean, int statusCode, String desc) {

                    }

                    @Override
                    public void onSuccess(ArrayList<Object> array, int statusCode, String desc) {

                    }

                    @Override
                    public void onFailed(int errorID, String errorMsg) {

                    }
                });
    }

    /**
     * Builds the same address request with snake_case keys and a loading dialog, and reports to
     * listener with the response parsed as UpdateAddressResponse.
     */
    private static void oprationAddress(Context context, AddressBean bean, String url, OnRequestListener<UpdateAddressResponse> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", "" + bean.getType());
        // address_id is left out when it is null or empty. That way newAddress can send a bean
        // that has no id yet, while updateAddress sends the id of the existing address.
        if (!TextUtils.isEmpty(bean.getAddress_id())) {
            params.put("address_id", "" + bean.getAddress_id());
        }
        params.put("receiver", bean.getReceiver());
        params.put("province_id", "" + bean.getProvince_id());
        params.put("city_id", "" + bean.getCity_id());
        params.put("district_id", "" + bean.getDistrict_id());
        params.put("address_detail", "" + bean.getAddress_detail());
        params.put("postcode", bean.getPostcode());
        params.put("mobile", bean.getMobile());
        params.put("phone", bean.getPhone());
        params.put("district_id", "" + bean.getDistrict_id());

        // Only type 1 adds the order-related fields. For example, a type 2 bean sends only type,
        // the optional address_id, and the receiver, region, detail, postcode and phone fields.
        if (bean.getType() == 1) {
            params.put("payment_method_id", bean.getPayment_method_id());
            params.put("payment_method_name", bean.getPayment_method_name());
            params.put("shipping_method_id", "" + bean.getShipping_method_id());
            params.put("shipping_time_id", "" + bean.getShipping_time_id());
            params.put("invoice_type_id", "" + bean.getInvoice_type_id());
            params.put("invoice_category_id", "" + bean.getInvoice_category_id());
            params.put("address_name", bean.getAddress_name());
        }

        if (listener == null) {
            listener = new OnRequestListener<UpdateAddressResponse>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(UpdateAddressResponse bean, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(ArrayList<UpdateAddressResponse> array, int statusCode, String desc) {

                }

                @Override
                public void onFailed(int errorID, String errorMsg) {

                }
            };
        }

        VolleyHelper.getJsonWithDialog(context, params,
                url,
                UpdateAddressResponse.class,
                listener);
    }

    public static void newAddress(AddressBean bean) {
        // Creation and update share oprationAddress and differ only in the endpoint they pass.
        // This overload ignores the result.
        oprationAddress(bean, "http://api.shop.example/api/simple/userAddressService/insUserAddress");
    }

    public static void newAddress(Context context, AddressBean bean, OnRequestListener<UpdateAddressResponse> listener) {
        // The Context overload reports the insert result to listener, with a dialog shown while
        // the request runs.
        oprationAddress(context, bean, "http://api.shop.example/api/simple/userAddressService/insUserAddress", listener);
    }


    public static void updateAddress(AddressBean bean) {
        // Update through the silent helper; the server's answer is ignored.
        oprationAddress(bean, "http://api.shop.example/api/simple/userAddressService/updUserAddress");
    }

    public static void updateAddress(Context context, AddressBean bean, OnRequestListener<UpdateAddressResponse> listener) {
        // Update with dialog and listener. The bean's address_id is sent when non-empty, and the
        // server uses it to pick which address is changed.
        oprationAddress(context, bean, "http://api.shop.example/api/simple/userAddressService/updUserAddress", listener);
    }

    public static void setDefaultAddress(Context context, String address_id, OnRequestListener<DeleteResponse> listener) {
        // Marks address_id as the default address. The response is parsed as DeleteResponse, the
        // same type delAddress and fixUserInfo use.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("address_id", address_id);
        if (listener == null) {
            listener = new OnRequestListener<DeleteResponse>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(DeleteResponse bean, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(ArrayList<DeleteResponse> array, int statusCode, String desc) {

                }

                @Override
                public void onFailed(int errorID, String errorMsg) {

                }
            };
        }
        VolleyHelper.getJsonWithDialog(context, params,
                "http://api.shop.example/api/simple/userAddressService/updUserAddressDefault", DeleteResponse.class, listener);
    }

    public static void delAddress(Context context, String address_id, OnRequestListener<DeleteResponse> listener) {
        // Deletes the address with the given id, showing a dialog, and reports through a
        // DeleteResponse listener.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("address_id", address_id);
        if (listener == null) {
            listener = new OnRequestListener<DeleteResponse>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(DeleteResponse bean, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(ArrayList<DeleteResponse> array, int statusCode, String desc) {

                }

                @Override
                public void onFailed(int errorID, String errorMsg) {

                }
            };
        }
        VolleyHelper.getJsonWithDialog(context, params,
                "http://api.shop.example/api/simple/userAddressService/delUserAddress", DeleteResponse.class, listener);
    }

    /**
     * 运费计算
     *
     * @param countryId
     * @param listener
     */
    public static void getShoppingAmount(Context context, String countryId, String params, OnRequestListener<AmountResultBean> listener) {
        // countryId is sent as destination_district_id and params, an already-formatted product
        // string, as product_info. The shipping amount is requested by POST with a dialog and
        // parsed into AmountResultBean.
        HashMap<String, String> ph = new HashMap<>();
        ph.put("destination_district_id", countryId);
        ph.put("product_info", params);
        if (listener == null) {
            listener = new OnRequestListener<AmountResultBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(AmountResultBean bean, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(ArrayList<AmountResultBean> array, int statusCode, String desc) {

                }

                @Override
                public void onFailed(int errorID, String errorMsg) {

                }
            };
        }
        VolleyHelper.postJsonWithDialog(context, ph,
                "http://api.shop.example/api/simple/shippingFeeService/getShippingAmount", AmountResultBean.class, listener);
    }

    public static void getUserPoints(Context context, OnRequestListener3 listener) {
        // Uses the same user-info endpoint as getUserBasic but asks only for the point section.
        // The result arrives as a raw JSONObject through OnRequestListener3 instead of a parsed
        // bean.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("selectInfo", "point");
        // A null listener is swapped inline for an empty OnRequestListener3 by the conditional
        // expression, the same default the other methods build in an if block.
        VolleyHelper.getJson(context, params,
                "http://usercenter.shop.example/api/web/query/userInfo.json",
                listener == null ? new OnRequestListener3() {
                    @Override
                    public void onSuccess(JSONObject jsonObject, int statusCode, String desc) {

                    }

                    @Override
                    public void onFailed(int errorID, String errorMsg) {

                    }
                } : listener);
    }

    /**
     * 获取用户基本信息
     *
     * @param listener
     */
    public static void getUserBasic(Context context, OnRequestListener3 listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // selectInfo asks for four comma-separated sections in a single request, so one JSONObject
        // carries the main info, virtual account, points and extended info.
        params.put("selectInfo", "mainInfo,virtualAccount,point,extendInfo");
        VolleyHelper.getJson(context, params,
                "http://usercenter.shop.example/api/web/query/userInfo.json",
                listener == null ? new OnRequestListener3() {
                    @Override
                    public void onSuccess(JSONObject jsonObject, int statusCode, String desc) {

                    }

                    @Override
                    public void onFailed(int errorID, String errorMsg) {

                    }
                } : listener);
    }

    /**
     * 修改用户信息
     *
     * @param listener
     */
    public static void fixUserInfo(Context context, HashMap<String, String> params, OnRequestListener<DeleteResponse> listener) {
        // A null params becomes an empty map, so the update request is still sent with no fields.
        // Otherwise this method passes the caller's map on without copying it.
        if (params == null) {
            params = new HashMap<>();
        }

        if (listener == null) {
            listener = new OnRequestListener<DeleteResponse>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(DeleteResponse bean, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(ArrayList<DeleteResponse> array, int statusCode, String desc) {

                }

                @Override
                public void onFailed(int errorID, String errorMsg) {

                }
            };
        }
        VolleyHelper.getJsonWithDialog(context, params,
                "http://usercenter.shop.example/api/web/update/updUser.json", DeleteResponse.class, listener);
    }

    public static void queryCoupons(Context context, int currentPage, int type, int couponStatus, OnRequestListener3 listener) {
        // Requests pages of 20 coupons. couponStatus goes as status, type as type and currentPage
        // as page_num, with market type 0, a fixed terminal list and ordering by status.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("status", "" + couponStatus);
        params.put("type", "" + type);
        params.put("page_num", "" + currentPage);
        params.put("show_num", "20");
        params.put("market_type", "0");
        params.put("terminal_type", "pc,wap,iphone,ipad,andriodphone");
        params.put("order", "status");
        VolleyHelper.getJson(context, params,
                "http://poppayment.shop.example/api/web/query/getAccCouponsListByUserID.json",
                listener == null ? new OnRequestListener3() {
                    @Override
                    public void onSuccess(JSONObject jsonObject, int statusCode, String desc) {

                    }

                    @Override
                    public void onFailed(int errorID, String errorMsg) {

                    }
                } : listener);
    }

    public static void queryGifts(Context context, int currentPage, int cardType, OnRequestListener3 listener) {
        // Gift card queries fix status at 9 and type at 2, so only the page and cardType vary
        // between calls; pages hold 20 entries.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("status", "9");
        params.put("type", "2");
        params.put("page_num", "" + currentPage);
        params.put("show_num", "20");
        params.put("card_type", "" + cardType);
        params.put("market_type", "0");
        params.put("order", "status");
        LogCat.e("card_type=" + currentPage);
        VolleyHelper.getJson(context, params, "http://poppayment.shop.example/api/web/query/getAccGCListByUserID.json",
                listener == null ? new OnRequestListener3() {
                    @Override
                    public void onSuccess(JSONObject jsonObject, int statusCode, String desc) {

                    }

                    @Override
                    public void onFailed(int errorID, String errorMsg) {

                    }
                } : listener);
    }

    public static void bindCouAndGift(Context context, String type, String cardNo, String cardPwd, OnRequestListener3 listener) {
        // Binds a card number and password of the given type to the current user. This request
        // uses https, and get_back is always sent as true.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("card_no", cardNo);
        params.put("card_pwd", cardPwd);
        params.put("get_back", "true");
        VolleyHelper.getJson(context, params,
                "https://poppayment.shop.example/api/web/query/accBindToUser.json",
                listener == null ? new OnRequestListener3() {
                    @Override
                    public void onSuccess(JSONObject jsonObject, int statusCode, String desc) {

                    }

                    @Override
                    public void onFailed(int errorID, String errorMsg) {

                    }
                } : listener);
    }

    public static void queryUserLoginInfo(Context context, OnRequestListener<UserInfoBean> listener) {
        // access_uid comes from SettingSharedPreference, not LePreferences, which the order
        // operations below use. listener is passed with no default, so whether null is accepted
        // depends on VolleyHelper.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_uid", SettingSharedPreference.getSharedPreferenceUtils(context)
                .getCookie("COOKIE_USER_ID"));

        VolleyHelper.getJsonWithDialog(context, params,
                "http://sns.shop.example/api/web/query/getPersonalInfo.json", UserInfoBean.class, listener);
    }

    public static void getOrderList(Context context, int pageIndex, int maxNum,
                                    String status, OnRequestListener<OrderListBean> listener, String startDate, String endDate, boolean... show) {
        // Builds a date window, paging values and an optional status, then uses the varargs flag
        // to choose between the dialog call and the silent call.
        HashMap<String, String> params = new HashMap<String, String>();
        String start_time = "";
        String end_time = "";
        Calendar c = Calendar.getInstance();
        // By default the window starts one calendar year back: the year is reduced by one while
        // month, day and time of day stay as they are.
        c.set(Calendar.YEAR, c.get(Calendar.YEAR) - 1);
        long before = c.getTimeInMillis();
        // A non-empty startDate is sent exactly as given, with no reformatting or check against
        // the default date-time text format.
        if (!TextUtils.isEmpty(startDate)) {
            start_time = startDate;
        } else {
            // Only the date part of the year-old instant is kept, with 00:00:00 appended, so the
            // window starts at the beginning of that day.
            start_time = FormatUitls.formatDateY_M_D(before) + " 00:00:00";
        }
        if (!TextUtils.isEmpty(endDate)) {
            end_time = endDate;
        } else {
            // The default end is today with 23:59:59 appended. The default window therefore covers
            // the whole of today and the whole of the same calendar day one year earlier.
            end_time = FormatUitls.formatDateY_M_D(System.currentTimeMillis()) + " 23:59:59";
        }

        params.put("start_time", start_time);
        params.put("end_time", end_time);
        params.put("page", "" + pageIndex);
        params.put("maxNum", "" + maxNum);
        // An empty or null status leaves the status key out of the request entirely, rather than
        // sending an empty value.
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        if (listener == null) {
            listener = new OnRequestListener<OrderListBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(OrderListBean bean, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(ArrayList<OrderListBean> array, int statusCode, String desc) {

                }

                @Override
                public void onFailed(int errorID, String errorMsg) {

                }
            };
        }

        // Only show[0] is read. A call with no trailing argument gets an empty array and shows the
        // dialog, passing false skips the dialog, and an explicit null array also falls back to
        // the dialog.
        boolean isShowLoading = true;
        if (show != null && show.length > 0) {
            isShowLoading = show[0];
        }
        if (isShowLoading) {
            VolleyHelper.getJsonWithDialog(context,
                    params, "http://api.shop.example/api/simple/orderPeripheryService/getOrdersByDateRange", OrderListBean.class, listener);
        } else {
            // The silent path never touches context, so only this branch works when the caller has
            // no Context.
            VolleyHelper.getJson(params, "http://api.shop.example/api/simple/orderPeripheryService/getOrdersByDateRange", OrderListBean.class, listener);
        }

    }

    public static void queryOrderDetails(Context context, String order_id, OnRequestListener<OrderDetailBean> listener) {
        // Fetches one order by id, showing a dialog, and parses it as OrderDetailBean.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id", order_id);
        if (listener == null) {
            listener = new OnRequestListener<OrderDetailBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(OrderDetailBean bean, int statusCode, String desc) {

                }

                @Override
                public void onSuccess(ArrayList<OrderDetailBean> array, int statusCode, String desc) {

                }

                @Override
                public void onFailed(int errorID, String errorMsg) {

                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "http://api.shop.example/api/simple/orderPeripheryService/getOrderDetail",
                OrderDetailBean.class, listener);
    }

    /**
     * 订单物流信息查询
     *
     * @param context
     * @param order_id
     */
    public static void queryOrderTrack(Context context, String order_id,
                                       OnRequestListener<OrderTrackBean> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Tracking is looked up by the same order_id key the detail query uses.
        params.put("order_id", order_id);

        if (listener == null) {
            listener = new OnRequestListener<OrderTrackBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(OrderTrackBean bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<OrderTrackBean> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "http://api.shop.example/api/simple/orderPeripheryService/getOrderTracking",
                OrderTrackBean.class, listener);
    }

    /**
     * 查询收藏列表
     *
     * @param context
     * @param currentPage
     * @param showCounts
     * @param listener
     */
    public static void queryFavorites(Context context, int currentPage,
                                      int showCounts, OnRequestListener<CollectionBean> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // currentPage is sent as current_page and showCounts as page_num. The meaning of page_num
        // therefore differs from queryCoupons and the comment lists, where page_num carries the
        // page index.
        params.put("current_page", "" + currentPage);
        params.put("page_num", "" + showCounts);
        if (listener == null) {
            listener = new OnRequestListener<CollectionBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(CollectionBean bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<CollectionBean> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "http://api.shop.example/api/simple/favoritesService/viewFavorites",
                CollectionBean.class, listener);
    }

    /**
     * 延迟收货
     *
     * @param context
     * @param order_id
     * @param listener
     */
    public static void delayReceipt(Context context, String order_id,
                                    OnRequestListener<Object> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The operator is the COOKIE_USER_ID stored in LePreferences. delay_day is fixed at 3, so
        // callers cannot choose the length of the extension.
        params.put("order_id", order_id);
        params.put("operator_id",
                LePreferences.getInstance(context).getCookie(
                        "COOKIE_USER_ID"));
        params.put("delay_day", "3");
        if (listener == null) {
            listener = new OnRequestListener<Object>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(Object bean, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(ArrayList<Object> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context, params,
                "http://api.shop.example/api/simple/orderService/delayReceipt", Object.class, listener);
    }

    /**
     * 确认收货
     *
     * @param context
     * @param order_id
     * @param listener
     */
    public static void confirmReceipt(Context context, String order_id,
                                      OnRequestListener<Object> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Confirms receipt for order_id, with the operator taken from the stored user id just as
        // delayReceipt does. The result is parsed only as Object.
        params.put("order_id", order_id);
        params.put("operator_id",
                LePreferences.getInstance(context).getCookie(
                        "COOKIE_USER_ID"));
        if (listener == null) {
            listener = new OnRequestListener<Object>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(Object bean, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(ArrayList<Object> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context, params,
                "http://api.shop.example/api/simple/orderService/confirmReceipt", Object.class, listener);
    }

    public static void queryFavoritesById(Context context, String pids, OnRequestListener<HasFavoriteBean> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // pids is sent as one string exactly as given, so any joining of several product ids must
        // be done by the caller.
        params.put("pids", pids);
        if (listener == null) {
            listener = new OnRequestListener<HasFavoriteBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(HasFavoriteBean bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<HasFavoriteBean> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "http://api.shop.example/api/simple/favoritesService/hasFavorited",
                HasFavoriteBean.class, listener);
    }

    public static void addAndDelFavorites(Context context, String url, String pids,
                                          OnRequestListener<FavoriteBean> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The caller supplies the endpoint, so one method serves both adding and removing
        // favorites. The same pids value goes under both pids and ids.
        params.put("pids", pids);
        params.put("ids", pids);
        if (listener == null) {
            listener = new OnRequestListener<FavoriteBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(FavoriteBean bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<FavoriteBean> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, url, FavoriteBean.class, listener);
    }

    public static void getPickUpList(Context context, OnRequestListener<PickUpListBean> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The card-list type is fixed at 5, and the request carries no other parameter.
        params.put("type", "5");
        if (listener == null) {
            listener = new OnRequestListener<PickUpListBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(PickUpListBean bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<PickUpListBean> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "http://orderperiphery.shop.example/api/list/getExtractCardListByTypeForPop.json",
                PickUpListBean.class, listener);
    }

    public static void getProductsByCardId(Context context, String cardID, OnRequestListener<PickUpResponse> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Lists the products linked to the pick-up card cardID, parsed as PickUpResponse.
        params.put("card_id", cardID);
        if (listener == null) {
            listener = new OnRequestListener<PickUpResponse>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(PickUpResponse bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<PickUpResponse> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "http://orderperiphery.shop.example/api/list/getExtractCardForOrderForPop.json",
                PickUpResponse.class, listener);
    }

    public static void queryPickUp(Context context, String cardNo, String cardPwd,
                                   OnRequestListener<PickUpResponse> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The card number travels as card_id and the password as card_pass, over https.
        params.put("card_id", cardNo);
        params.put("card_pass", cardPwd);
        if (listener == null) {
            listener = new OnRequestListener<PickUpResponse>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(PickUpResponse bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<PickUpResponse> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "https://orderperiphery.shop.example/api/list/getExtCardByNoAndPass.json",
                PickUpResponse.class, listener);
    }

    public static void bindCardByUserId(Context context, String cardID, String password,
                                        OnRequestListener<Object> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Here the card number uses the key extract_card_no and the password the key password.
        // These keys differ from queryPickUp's, although both calls take a card number and
        // password.
        params.put("extract_card_no", cardID);
        params.put("password", password);
        if (listener == null) {
            listener = new OnRequestListener<Object>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(Object bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<Object> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "https://orderperiphery.shop.example/api/list/bindExtractCardForOrder.json",
                Object.class, listener);
    }

    /**
     * 待评价
     *
     * @param page_num
     */
    public static void getUnPraiseList(Context context, String page_num, OnRequestListener<UserComment> listener, boolean showDialog) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Fetches the items still waiting for a comment, 20 per page. page_num is the caller's
        // page index, passed as text.
        params.put("page_num", page_num);
        params.put("show_num", "20");
        if (listener == null) {
            listener = new OnRequestListener<UserComment>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(UserComment bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<UserComment> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }
        // showDialog picks the dialog call. The silent call does not use context.
        if (showDialog) {
            VolleyHelper.getJsonWithDialog(context,
                    params, "http://api.shop.example/api/simple/srsService/getUnComment",
                    UserComment.class, listener);
        } else {
            VolleyHelper.getJson(params, "http://api.shop.example/api/simple/srsService/getUnComment",
                    UserComment.class, listener);
        }
    }

    /**
     * 已评价
     *
     * @param page_num
     */
    public static void getPraisedList(Context context, String page_num,
                                      OnRequestListener<UserComment> listener, boolean showLoading) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Fetches already-commented items with the same paging keys and dialog switch as
        // getUnPraiseList; only the endpoint differs.
        params.put("page_num", page_num);
        params.put("show_num", "20");
        if (listener == null) {
            listener = new OnRequestListener<UserComment>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(UserComment bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<UserComment> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }
        if (showLoading) {
            VolleyHelper.getJsonWithDialog(context,
                    params, "http://api.shop.example/api/simple/srsService/getHaveComment",
                    UserComment.class, listener);
        } else {
            VolleyHelper.getJson(params, "http://api.shop.example/api/simple/srsService/getHaveComment",
                    UserComment.class, listener);
        }
    }

    /**
     * 取消订单
     */

    public static void requestCancelOrder(Context context, String order_id, String reason, String reason_id,
                                          OnRequestListener<DeleteResponse> listener) {
        // The reason text is sent as cancel_detail and its id as cancel_reason_id. refund_method
        // is fixed at 0, and the operator is the user id stored in LePreferences.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id", order_id);
        params.put("refund_method", "0");
        params.put("cancel_reason_id", reason_id);
        params.put("cancel_detail", reason);
        params.put("operator", LePreferences.getInstance(context)
                .getCookie("COOKIE_USER_ID"));


        if (listener == null) {
            listener = new OnRequestListener<DeleteResponse>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(DeleteResponse bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<DeleteResponse> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "http://api.shop.example/api/simple/orderService/cancelOrder",
                DeleteResponse.class, listener);

    }

    /**
     * 修改个人头像
     *
     * @param context
     * @param imageHead
     * @param listener
     */
    public static void updateUserImage(Context context, String imageHead, OnRequestListener<DeleteResponse> listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The avatar is changed through a generic one-column update: columnName is fixed to
        // portrait_url and columnValue carries imageHead.
        params.put("columnName", "portrait_url");
        params.put("columnValue", imageHead);
        if (listener == null) {
            listener = new OnRequestListener<DeleteResponse>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(DeleteResponse bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<DeleteResponse> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }
        VolleyHelper.getJsonWithDialog(context, params,
                "http://usercenter.shop.example/api/web/update/updUserByColumn.json", DeleteResponse.class,
                listener);
    }

    /**
     * 退货列表
     *
     * @param index
     */
    public static void getReSwList(Context context, String index, OnRequestListener<RevertBean> listener, boolean showDialog) {
        // Return and exchange records come 100 per page, a much larger page than the 20 used by
        // the coupon and comment lists.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("page_num", index);
        params.put("show_num", "100");
        if (listener == null) {
            listener = new OnRequestListener<RevertBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(RevertBean bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<RevertBean> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }
        // As in the comment lists, showDialog picks the dialog call, and the silent call ignores
        // context.
        if (showDialog) {
            VolleyHelper.getJsonWithDialog(context,
                    params, "http://api.shop.example/api/simple/orderPeripheryService/getReSwList",
                    RevertBean.class, listener);
        } else {
            VolleyHelper.getJson(params, "http://api.shop.example/api/simple/orderPeripheryService/getReSwList",
                    RevertBean.class, listener);
        }

    }

    /**
     * 添加评论
     *
     * @param context
     * @param str
     * @param star
     * @param pid
     */
    public static void addComents(Context context, String str, String star, String pid,
                                  OnRequestListener<Object> listener) {
        // The comment text goes under the key context, the star value under score and the product
        // id under id. src is always 1.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("context", str);
        params.put("score", star);
        params.put("id", pid);
        params.put("src", "1");
        if (listener == null) {
            listener = new OnRequestListener<Object>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(Object bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<Object> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }
        VolleyHelper.getJsonWithDialog(context, params, "http://api.shop.example/api/simple/srsService/addComment",
                Object.class, listener);
    }

    /**
     * 用本地保存的登录Cookie向服务端同步登录态
     *
     * @param context
     */
    public static void loginCallBack(final Context context, OnRequestListener<LoginBean> listener) {
        // Re-sends the login cookies stored in LePreferences so the server can restore the
        // signed-in state, over https with a dialog.
        HashMap<String, String> params = new HashMap<String, String>();
        LePreferences sp = LePreferences.getInstance(context);
        // The first two parameters are read from stored keys whose names differ from the parameter
        // names. All the others use the same name for the stored key and the parameter.
        params.put("LETV_UID", sp.getCookie("letv_user_id"));
        params.put("letv_tk", sp.getCookie("ss_token"));
        // EXPIRE_TYPE is fixed at 0 and is not read from storage.
        params.put("EXPIRE_TYPE", "0");
        params.put("COOKIE_USER_ID", sp.getCookie("COOKIE_USER_ID"));
        params.put("COOKIE_TOKEN_ID", sp.getCookie("COOKIE_TOKEN_ID"));
        params.put("COOKIE_SESSION_ID", sp.getCookie("COOKIE_SESSION_ID"));
        params.put("COOKIE_TOKEN_DATE", sp.getCookie("COOKIE_TOKEN_DATE"));
        params.put("COOKIE_USER_IP", sp.getCookie("COOKIE_USER_IP"));
        params.put("COOKIE_USER_CITY", sp.getCookie("COOKIE_USER_CITY"));
        params.put("COOKIE_USER_NAME", sp.getCookie("COOKIE_USER_NAME"));
        params.put("COOKIE_NICKNAME", sp.getCookie("COOKIE_NICKNAME"));
        params.put("COOKIE_USER_LEVEL_ID",
                sp.getCookie("COOKIE_USER_LEVEL_ID"));
        // COOKIE_CPS_ID is read back from storage here, while the getGenerateSession methods build
        // it from device data each time.
        params.put("COOKIE_CPS_ID", sp.getCookie("COOKIE_CPS_ID"));
        if (listener == null) {
            listener = new OnRequestListener<LoginBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(LoginBean bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<LoginBean> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context, params,
                "https://authentication.shop.example/api/web/query/letvMobileUserLogin.json", LoginBean.class, listener);
    }


    /**
     * 根据地址列是否默认获取收货地址
     *
     * @param addrList
     * @return
     */
    public static AddressBean getDefultAddress(ArrayList<AddressBean> addrList) {
        // A null or empty list yields null.
        if (addrList != null && addrList.size() > 0) {
            // A single address is returned even if it is not marked default.
            if (addrList.size() == 1) {
                return addrList.get(0);
            } else {
                // With two or more addresses, the first one whose is_default is 1 wins. For
                // example, flags 0, 1, 1 return the second address, and all zeros fall through to
                // null.
                for (AddressBean temp : addrList) {
                    if (temp.getIs_default() == 1) {
                        return temp;
                    }
                }
            }
        }
        return null;
    }

    public static void getReasonList(Context context, String seller_type, String is_only_refund,
                                     OnRequestListener<ReasonBean> listener) {
        // seller_type and is_only_refund are passed as text; the reason list that comes back
        // depends on both values.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("seller_type", seller_type);
        params.put("is_only_refund", is_only_refund);
        if (listener == null) {
            listener = new OnRequestListener<ReasonBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(ReasonBean bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<ReasonBean> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "http://api.shop.example/api/simple/orderPeripheryService/getReturnReason",
                ReasonBean.class, listener);
    }

    public static void getReSwDetail(Context context, String rs_order_no, OnRequestListener<RefundDetailBean> listener) {
        // Looks up one return or exchange record by rs_order_no and parses it as RefundDetailBean.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("rs_order_no", rs_order_no);
        if (listener == null) {
            listener = new OnRequestListener<RefundDetailBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(RefundDetailBean bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<RefundDetailBean> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "http://api.shop.example/api/simple/orderPeripheryService/getReSwDetail",
                RefundDetailBean.class, listener);
    }

    public static void returnGoodsDeliver(Context context, String rs_order_no, String ec_name, String ec_naec_nome,
                                          OnRequestListener<Object> listener) {
        // Sends the courier details for a return under rs_order_no, using the parameter names
        // exactly as the keys.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("rs_order_no", rs_order_no);
        params.put("ec_name", ec_name);
        params.put("ec_naec_nome", ec_naec_nome);
        if (listener == null) {
            listener = new OnRequestListener<Object>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(Object bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<Object> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "http://api.shop.example/api/simple/orderService/returnGoodsDeliver",
                Object.class, listener);
    }

    public static void getOrderProducts(Context context, String order_id, String is_only_refund,
                                        OnRequestListener<RefundProBean> listener) {
        // Lists the products of order_id that a return may cover, filtered by the same
        // is_only_refund flag as getReasonList.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("order_id", order_id);
        params.put("is_only_refund", is_only_refund);
        if (listener == null) {
            listener = new OnRequestListener<RefundProBean>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(RefundProBean bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<RefundProBean> array, int statusCode,
                                      String desc) {
                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJsonWithDialog(context,
                params, "http://api.shop.example/api/simple/orderPeripheryService/getOrderProducts",
                RefundProBean.class, listener);
    }

    public static void getOrderStatistics(OnRequestListener<OrderCountResponse> listener) {
        // The request sends no parameters and takes no Context, so it always runs silently with no
        // dialog.
        HashMap<String, String> params = new HashMap<String, String>();
        if (listener == null) {
            listener = new OnRequestListener<OrderCountResponse>() {
                @Override
                public void onSuccess(String data, int statusCode, String desc) {
                }

                @Override
                public void onSuccess(OrderCountResponse bean, int statusCode,
                                      String desc) {
                }

                @Override
                public void onSuccess(ArrayList<OrderCountResponse> array, int statusCode,
                                      String desc) {

                }

                @Override
                public void onFailed(int errorID, String errorMsg) {
                }
            };
        }

        VolleyHelper.getJson(params,
                "http://api.shop.example/api/simple/orderPeripheryService/getOrderStatistics",
                OrderCountResponse.class, listener);
    }

}
