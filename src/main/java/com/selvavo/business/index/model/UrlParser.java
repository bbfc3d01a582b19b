/*
 * Routes a URL either to a native screen or to a web page. parseUrl first checks that the URL
 * contains a known host or action keyword, then tests the marker substrings in a fixed order, and
 * the first match wins. Ids are pulled out of the URL text with getKey or getDashedKey.
 * parseUrlWithMain runs the same chain without the host check. Anything unmatched, and in some
 * branches a URL whose id is missing, goes to starWeb. The boolean result is true only when the
 * product detail screen was opened.
 */
package com.selvavo.business.index.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.zxing.client.android.CaptureActivity;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.discover.activity.ScanLabelWayActivity;
import com.selvavo.business.discover.activity.ShakeActivity;
import com.selvavo.business.index.beans.AdBean;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.activity.ShopProductListActivity;
import com.selvavo.business.product.activity.StoreSearchActivity;
import com.selvavo.business.product.fragment.ProductDetailsFragment;
import com.selvavo.business.trade.activity.CouponActivity;
import com.selvavo.business.trade.activity.GiftCardActivity;
import com.selvavo.business.user.activity.LoginWebActivity;
import com.selvavo.business.user.activity.PickUpActivity;
import com.selvavo.common.events.GotoCatrEnvent;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.PlugUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class UrlParser {

    /**
     * These markers are matched with String.contains anywhere in the URL, so a marker can also
     * match inside a longer path or query.
     */
    public static final String JIESUAN = "succ.html";
    public static final String PRODUCT = "product/";
    public static final String LIST = "recommendId-";
    public static final String SHOP = "shopid-";
    public static final String ERWEI = "erweima";
    public static final String SAO = "saojiubiao";
    public static final String YAO = "yaoyiyao";
    public static final String INDEX = "ndex_app.html";
    public static final String CART = "cart/";
    public static final String SEARCH = "searchResult";
    public static final String LOGIN = "login/login.html";
    public static final String USER_LOGIN = "user/storeMlogin";
    public static final String YOUHUIJUAN = "coupon.html?";
    public static final String LIPINKA = "lipinka.html?";
    public static final String TIHUOKA = "takeCard.html?";

    /**
     * testList contains LIST's "recommendId-" and testOther contains none of the markers;
     * testArray groups the three samples.
     */
    public static final String testProduct = "http://m.store.example/product/356334726.html";
    public static final String testList = "http://m.store.example/special/groupclass-recommend-精品酒单-recommendId-872.html";
    public static final String testOther = "http://m.store.example/project/wap_special/wap_special.html?id=56";
    public static final String testArray[] = {testList, testProduct, testOther};

    /**
     * Only LOGIN is checked here, while the parse methods also accept USER_LOGIN as a login URL.
     */
    public static boolean isLoginUrl(String url) {
        if (url.contains(LOGIN)) {
            return true;
        }
        return false;
    }

    /**
     * Only bean[0] is used, as share image and title, and only when the URL falls through to
     * starWeb; an empty varargs array passes null instead.
     */
    public static boolean parseUrl(Context context, String url, String webTitle, AdBean... bean) {
        // Set only in the product branch, so the shop, card, scan and login launches still return
        // false.
        boolean goto_works = false;
        // A URL without any of these substrings skips every marker check and is loaded as a web
        // page.
        if (url.contains("m.store") || url.contains("h5.store") || url.contains("yaoyiyao") || url.contains("saojiubiao") || url.contains("erweima")) {
            // Filled only with the product id, as the parameter map for the product event log.
            HashMap<String, String> map = new HashMap<String, String>();
            // Branch order matters: a URL containing both "product/" and "cart/" is handled as a
            // product.
            if (url.contains(PRODUCT)//跳转至商品详情
                    ) {
                // indexOf looks for "pid" anywhere in the URL; testProduct has no "pid", so
                // getDashedKey returns "" and the else branch opens it as a web page.
                String id = getDashedKey(url, "pid");
                if (!TextUtils.isEmpty(id)) {
                    // Keeps only the text after the last dash, e.g. "abc-123" becomes "123".
                    if (id.contains("-")) {
                        id = id.substring(id.lastIndexOf("-") + 1);
                    }
                    context.startActivity(ProductDetailActivity.createIntent(context, id));
                    goto_works = true;

                    map.put("pid", id);
                    EventUtils.eventLog(context, "WJW311", map);
                } else {
                    starWeb(context, url, webTitle, CollectionUtil.notEmpty(bean) ? bean[0] : null);
                }
            } else if (url.contains(SHOP)) {
                // getKey skips "shopid" plus one character, so "shopid-45.html" yields "45", cut
                // at the '.'.
                String shopId = getKey(url, "shopid");
                if (!TextUtils.isEmpty(shopId)) {
                    Intent in = new Intent(context, ShopProductListActivity.class);
                    in.putExtra(StoreSearchActivity.INTENT_SHOPID, shopId);
                    in.putExtra(StoreSearchActivity.STORE_KEY, true);
                    in.putExtra(ProductDetailsFragment.PRODUCT_STORE_KEY, true);
                    context.startActivity(in);
                }
            } else if (url.contains(CART)) {
                // Closes the web screen and posts GotoCatrEnvent for a subscriber to react to;
                // with any other context this branch does nothing.
                if (context instanceof BaseWebActivity) {
                    ((BaseWebActivity) context).finish();
                    EventBus.getDefault().post(new GotoCatrEnvent());
                }
            } else if (url.contains(TIHUOKA)) {
                // indexOf takes the first "id" anywhere in the URL; for "takeCard.html?id=9&x=1"
                // it skips "id=" and returns "9".
                String id = getKey(url, "id");
                if (!TextUtils.isEmpty(id)) {
                    context.startActivity(PickUpActivity.createIntent(context, id));
                    EventUtils.eventLog(context, "WJW316");
                }
            } else if (url.contains(JIESUAN)) {
                String oId = getKey(url, "oId");
                String pId = getKey(url, "pId");
                // Only oId decides whether the order screen is opened.
                if (!TextUtils.isEmpty(oId)) {
                    PlugUtils.web2Order(context, oId);
                }
            } else if (url.contains(YOUHUIJUAN)) {
                // Coupon and gift card URLs both carry their id under "cid".
                String id = getKey(url, "cid");
                if (!TextUtils.isEmpty(id)) {
                    context.startActivity(CouponActivity.createIntent(context, id));
                    EventUtils.eventLog(context, "WJW315");
                }
            } else if (url.contains(LIPINKA)) {
                String id = getKey(url, "cid");
                if (!TextUtils.isEmpty(id)) {
                    context.startActivity(GiftCardActivity.createIntent(context, id));
                    EventUtils.eventLog(context, "WJW314");
                }
            } else if (url.contains(YAO)) {
                // The shake, label and scanner screens need no id, so the marker alone is enough
                // to launch them.
                Intent ShakeIntent = new Intent(context, ShakeActivity.class);
                context.startActivity(ShakeIntent);
                EventUtils.eventLog(context, "WJW319");
            } else if (url.contains(SAO)) {
                Intent lableIntent = new Intent(context, ScanLabelWayActivity.class);
                context.startActivity(lableIntent);
                EventUtils.eventLog(context, "WJW318");
            } else if (url.contains(ERWEI)) {
                Intent intent = new Intent(context, CaptureActivity.class);
                // The scanner is started for a result with request code 1, and only from an
                // Activity; the event below is logged even when no screen opens.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, 1);
                }
                EventUtils.eventLog(context, "WJW317");
            } else if (url.contains(LOGIN) || url.contains(USER_LOGIN)) {
                // The login screen's result arrives in the calling Activity under
                // LoginWebActivity.INTENT_LOGIN.
                Intent intent = new Intent(context, LoginWebActivity.class);
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, LoginWebActivity.INTENT_LOGIN);
                }
            } else {
                starWeb(context, url, webTitle, CollectionUtil.notEmpty(bean) ? bean[0] : null);
            }
        } else {
            starWeb(context, url, webTitle, CollectionUtil.notEmpty(bean) ? bean[0] : null);
        }
        return goto_works;
    }

    /**
     * Runs the same marker chain as parseUrl but without the host gate, so every URL is tested. In
     * the shop branch it reads "pid" instead of "shopid", and it has no outer web fallback.
     */
    public static boolean parseUrlWithMain(Context context, String url, String webTitle, AdBean... bean) {
        boolean goto_works = false;
        HashMap<String, String> map = new HashMap<String, String>();
        if (url.contains(PRODUCT)//跳转至商品详情
                ) {
            String pid = getDashedKey(url, "pid");
            if (!TextUtils.isEmpty(pid)) {
                if (pid.contains("-")) {
                    pid = pid.substring(pid.lastIndexOf("-") + 1);
                }
                context.startActivity(ProductDetailActivity.createIntent(context, pid));
                goto_works = true;

                map.put("pid", pid);
                EventUtils.eventLog(context, "WJW311", map);
            } else {
                starWeb(context, url, webTitle, CollectionUtil.notEmpty(bean) ? bean[0] : null);
            }
        } else if (url.contains(SHOP)) {
            // "pid" is also found inside "shopid", so "shopid-45.html" skips "pid-" and still
            // returns "45".
            String pid = getKey(url, "pid");
            if (!TextUtils.isEmpty(pid)) {
                Intent in = new Intent(context, ShopProductListActivity.class);
                in.putExtra(StoreSearchActivity.INTENT_SHOPID, pid);
                in.putExtra(StoreSearchActivity.STORE_KEY, true);
                in.putExtra(ProductDetailsFragment.PRODUCT_STORE_KEY, true);
                context.startActivity(in);
            }
        } else if (url.contains(CART)) {
            if (context instanceof BaseWebActivity) {
                ((BaseWebActivity) context).finish();
                EventBus.getDefault().post(new GotoCatrEnvent());
            }
        } else if (url.contains(TIHUOKA)) {
            String id = getKey(url, "id");
            if (!TextUtils.isEmpty(id)) {
                context.startActivity(PickUpActivity.createIntent(context, id));
                EventUtils.eventLog(context, "WJW316");
            }
        } else if (url.contains(JIESUAN)) {
            String oId = getKey(url, "oId");
            String pId = getKey(url, "pId");
            if (!TextUtils.isEmpty(oId)) {
                PlugUtils.web2Order(context, oId);
            }
        } else if (url.contains(YOUHUIJUAN)) {
            String id = getKey(url, "cid");
            if (!TextUtils.isEmpty(id)) {
                context.startActivity(CouponActivity.createIntent(context, id));
                EventUtils.eventLog(context, "WJW315");
            }
        } else if (url.contains(LIPINKA)) {
            String id = getKey(url, "cid");
            if (!TextUtils.isEmpty(id)) {
                context.startActivity(GiftCardActivity.createIntent(context, id));
                EventUtils.eventLog(context, "WJW314");
            }
        } else if (url.contains(YAO)) {
            Intent ShakeIntent = new Intent(context, ShakeActivity.class);
            context.startActivity(ShakeIntent);
            EventUtils.eventLog(context, "WJW319");
        } else if (url.contains(SAO)) {
            Intent lableIntent = new Intent(context, ScanLabelWayActivity.class);
            context.startActivity(lableIntent);
            EventUtils.eventLog(context, "WJW318");
        } else if (url.contains(ERWEI)) {
            Intent intent = new Intent(context, CaptureActivity.class);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 1);
            }
            EventUtils.eventLog(context, "WJW317");
        } else if (url.contains(LOGIN) || url.contains(USER_LOGIN)) {
            Intent intent = new Intent(context, LoginWebActivity.class);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, LoginWebActivity.INTENT_LOGIN);
            }
        } else {
            starWeb(context, url, webTitle, CollectionUtil.notEmpty(bean) ? bean[0] : null);
        }
        return goto_works;
    }

    /**
     * Inside a BaseWebActivity the URL replaces the current page in its web view, so webTitle and
     * bean are ignored; any other context starts a new BaseWebActivity with the values as extras.
     */
    private static void starWeb(Context context, String url, String webTitle, AdBean bean) {
        if (context instanceof BaseWebActivity) {
            ((BaseWebActivity) context).web.loadUrl(url);
        } else {
            Intent intent = new Intent(context, BaseWebActivity.class);
            if (bean != null) {
                // Share extras come from the ad bean only when one was passed.
                intent.putExtra("SHARE_IMG", bean.getImageUrl());
                intent.putExtra("SHARE_TITLE", bean.getAd_schedule_name());
            }

            intent.putExtra("url", url);
            // The title extra is omitted for null or empty titles.
            if (!TextUtils.isEmpty(webTitle)) {
                intent.putExtra("title", webTitle);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Unlike getKey it keeps the separator after the key and stops only at '.'; "pid=12.html" with
     * "pid" gives "=12". A '.' must follow the key, otherwise the loop runs past the array.
     */
    private static String getKeyString(String source, String needKey) {
        int start = source.indexOf(needKey);
        String start_content = source.substring(start + needKey.length(), source.length());
        char[] start_ca = start_content.toCharArray();
        StringBuilder idString = new StringBuilder();
        int j = 0;
        while (start_ca[j] != '.') {
            idString.append(start_ca[j]);
            j++;
        }
        return idString.toString();
    }

    /**
     * Returns "" when needKey does not occur in source. Skips the key and exactly one separator character, then
     * copies until '&', '.', '=', '-', ',' or the end. For "coupon.html?cid=123&x=1" with "cid",
     * it skips "cid=" and returns "123". Only the first occurrence of needKey is used.
     */
    private static String getKey(String source, String needKey) {
        int start = source.indexOf(needKey);
        if (start < 0) {
            return "";
        }
        // The +1 skips one separator such as '=' or '-', so needKey must be followed by at least
        // one character or substring throws.
        String start_content = source.substring(start + needKey.length() + 1, source.length());
        char[] start_ca = start_content.toCharArray();
        StringBuilder idString = new StringBuilder();
        for (int j = 0; j < start_ca.length; j++) {
            if (start_ca[j] == '&' || start_ca[j] == '.' || start_ca[j] == '=' || start_ca[j] == '-' || start_ca[j] == ',') {
                break;
            }
            idString.append(start_ca[j]);
        }
        return idString.toString();
    }

    /**
     * Like getKey, but keeps '-' inside the value so that dash-separated ids stay whole.
     */
    private static String getDashedKey(String source, String needKey) {
        int start = source.indexOf(needKey);
        if (start < 0) {
            return "";
        }
        // For "pid=ab-12&x=1" this skips "pid=" and returns "ab-12"; the caller then trims it to
        // "12".
        String start_content = source.substring(start + needKey.length() + 1, source.length());
        StringBuilder idString = new StringBuilder();
        for (char c : start_content.toCharArray()) {
            if (c == '&' || c == '.' || c == '=' || c == ',') {
                break;
            }
            idString.append(c);
        }
        return idString.toString();
    }
}
