/*
 * Static helpers that put request parameters into a map and send cart, product detail, stock,
 * comment, category and shop queries through VolleyHelper, naming the bean class each response is
 * parsed into. Most methods take the caller's OnRequestListener; when it is null they substitute a
 * listener whose callbacks are empty, so the request still goes out and its result is dropped. The
 * methods that take a Context use the dialog variants of VolleyHelper, while getStockInfo,
 * getShopList and getCategoryInfo use plain getJson and need none. getShopList and getCategoryInfo
 * report over the default EventBus instead of a listener, and the first addToCart overload reports
 * only by refreshing the ShoppingCart singleton or showing a toast.
 */
package com.selvavo.business.trade.model;

import android.content.Context;
import android.text.TextUtils;

import com.selvavo.business.baseClass.beans.NetworkErrorBean;
import com.selvavo.business.classification.beans.CategoryBean;
import com.selvavo.business.product.beans.BusinessBean;
import com.selvavo.business.product.beans.GoodCommentBean;
import com.selvavo.business.product.beans.ProDetailBean;
import com.selvavo.business.product.beans.ProductListBean;
import com.selvavo.business.product.beans.StockBean;
import com.selvavo.business.product.beans.WebBusinessBean;
import com.selvavo.business.trade.beans.InvoiceResponse;
import com.selvavo.business.trade.beans.ShopCarBean;
import com.selvavo.common.events.QueryEvent;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 产品数据处理类
 */
public class ProductModel {

    /**
     * Posts requestInfo unchanged under the single key product_info. resultBean is used only for
     * its runtime class, which tells VolleyHelper what to parse into, so its field values are
     * never read; it must be non-null because getClass() is called on it. Callers see the outcome
     * through the reloaded ShoppingCart rather than through a callback.
     */
    public static void addToCart(final Context context, String requestInfo, final ShopCarBean resultBean) {
        LogCat.e("请求参数 ＝ " + requestInfo);

        HashMap<String, String> request = new HashMap<>();
        request.put("product_info", requestInfo);

        VolleyHelper.postJsonWithDialog(context, request, "http://api.shop.example/api/simple/shoppingCartService/addCartItem", resultBean.getClass(), new OnRequestListener<ShopCarBean>() {

            @Override
            public void onSuccess(ArrayList<ShopCarBean> list, int errno, String tag) {
                // The refresh appears in all three success forms, so the cart reloads whichever
                // response shape VolleyHelper delivers; null is passed as the refresh's second
                // argument each time.
                ShoppingCart.getInstance().refreshCartDateFromServer(context, null);
            }

            @Override
            public void onSuccess(ShopCarBean bean, int errno, String tag) {
                //添加购物车成功，触发刷新购物车数据事件
                ShoppingCart.getInstance().refreshCartDateFromServer(context, null);
            }

            @Override
            public void onSuccess(String msg, int errno, String tag) {
                //添加购物车成功，触发刷新购物车数据事件

                ShoppingCart.getInstance().refreshCartDateFromServer(context, null);
            }

            @Override
            public void onFailed(int errno, String msg) {
                // A failure only shows the message as a toast and does not trigger a cart refresh.
                DialogUtils.showToastMessage(msg, context);
            }
        });

    }


    /**
     * Sends the same "product_info" parameter through postJsonWithDialog. The result goes only to
     * the caller's listener, and the cart is not refreshed here.
     */
    public static void addToCart(final Context context, String requestInfo, OnRequestListener<ShopCarBean> listener) {
        LogCat.e("请求参数 ＝ " + requestInfo);

        HashMap<String, String> request = new HashMap<>();
        request.put("product_info", requestInfo);

        OnRequestListener<ShopCarBean> requestListener = null;

        // A null listener is replaced by one with empty callbacks, so VolleyHelper is handed a
        // non-null listener and the item is still added, with no feedback to the caller.
        if (listener == null) {
            requestListener = new OnRequestListener<ShopCarBean>() {
                @Override
                public void onSuccess(ArrayList<ShopCarBean> list, int errno, String tag) {

                }

                @Override
                public void onSuccess(ShopCarBean bean, int errno, String tag) {

                }

                @Override
                public void onSuccess(String msg, int errno, String tag) {

                }

                @Override
                public void onFailed(int errno, String msg) {

                }
            };
        } else {
            requestListener = listener;
        }

        // Unlike the first overload, the target class is given as the ShopCarBean literal, so no
        // bean instance is needed.
        VolleyHelper.postJsonWithDialog(context, request, "http://api.shop.example/api/simple/shoppingCartService/addCartItem", ShopCarBean.class, requestListener);
    }


    /**
     * 查询商品详情
     *
     * @param pID
     */
    public static void queryProductInfo(final Context context, String pID, OnRequestListener<ProDetailBean> listener) {
        HashMap<String, String> oParams = new HashMap<String, String>();
        // One comma-separated selectInfo value names every detail section the query asks for in a
        // single request.
        oParams.put("selectInfo", "mainInfo,photos,type,inSeries,sellNumber,spread,productStatus");

        // An empty or null pID is replaced by a fixed product id instead of skipping the request,
        // so a detail query is sent in both cases.
        if (TextUtils.isEmpty(pID)) {
            oParams.put("pid", "HJtQ7V7Z1");
        } else {
            oParams.put("pid", pID);
        }

        OnRequestListener<ProDetailBean> requestListener = null;

        // Same null-listener substitution as addToCart: the detail is fetched and then discarded.
        if (listener == null) {
            requestListener = new OnRequestListener<ProDetailBean>() {
                @Override
                public void onSuccess(ArrayList<ProDetailBean> list, int errno, String tag) {

                }

                @Override
                public void onSuccess(ProDetailBean bean, int errno, String tag) {

                }

                @Override
                public void onSuccess(String msg, int errno, String tag) {

                }

                @Override
                public void onFailed(int errno, String msg) {

                }
            };
        } else {
            requestListener = listener;
        }

        VolleyHelper.getJsonWithDialog(context, oParams, "http://products.shop.example/api/query/get_product_detail.json", ProDetailBean.class, requestListener);
    }


    /**
     * 获得库存信息
     *
     * @param pID
     * @param quantity
     * @param listener
     */
    public static void getStockInfo(String pID, String quantity, String areaID, OnRequestListener<StockBean> listener) {
        // Unlike queryProductInfo, a missing pID or quantity returns before any request, and the
        // listener is never called, so a caller waiting on a callback gets none.
        if (TextUtils.isEmpty(pID) || TextUtils.isEmpty(quantity)) {
            return;
        }

        // An empty areaID is replaced by a fixed default area id rather than being left out of the
        // request.
        if (TextUtils.isEmpty(areaID)) {
            areaID = "381";
        }

        HashMap<String, String> oParams = new HashMap<String, String>();
        // Product id and quantity travel joined by a comma in one parameter; for example, pID "A1"
        // with quantity "2" sends pid_and_quantity=A1,2.
        oParams.put("pid_and_quantity", pID + "," + quantity);
        oParams.put("area_id", areaID);

        // The plain getJson below takes no Context, which is why this method has no Context
        // parameter.
        OnRequestListener<StockBean> stockListener = null;

        if (listener == null) {
            stockListener = new OnRequestListener<StockBean>() {
                @Override
                public void onSuccess(ArrayList<StockBean> list, int errno, String tag) {

                }

                @Override
                public void onSuccess(StockBean bean, int errno, String tag) {

                }

                @Override
                public void onSuccess(String msg, int errno, String tag) {

                }

                @Override
                public void onFailed(int errno, String msg) {

                }
            };
        } else {
            stockListener = listener;
        }

        //请求库存信息
        VolleyHelper.getJson(oParams, "http://products.shop.example/api/query/product_arrival_stock.json", StockBean.class, stockListener);
    }


    /**
     * Fetches recommended products for ebID. A list result is posted as a QueryEvent and a failure
     * as a NetworkErrorBean, both on the default EventBus, so only subscribers registered when the
     * response arrives receive them.
     */
    public static void getShopList(String ebID) {
        final String eb_ID = ebID;
        HashMap<String, String> QueryParams = new HashMap<>();
        QueryParams.put("eb_id", eb_ID);

        VolleyHelper.getJson(QueryParams, "http://products.shop.example/api/query/business_recommend_products.json", ProductListBean.class, new OnRequestListener<ProductListBean>() {

            @Override
            public void onSuccess(ArrayList<ProductListBean> list, int errno, String tag) {
                // Only the list form posts anything; a single-bean or string response is dropped,
                // so subscribers hear only array responses.
                EventBus.getDefault().post(new QueryEvent<>(list));
            }

            @Override
            public void onSuccess(ProductListBean bean, int errno, String tag) {

            }

            @Override
            public void onSuccess(String msg, int errno, String tag) {

            }

            @Override
            public void onFailed(int errno, String msg) {
                // The failure is wrapped in its own type, so subscribers can tell it apart from
                // the QueryEvent. getCategoryInfo posts nothing on failure, so this method is the
                // only one in the class that posts errors on the bus.
                NetworkErrorBean errorBean = new NetworkErrorBean();
                errorBean.setStatus(errno);
                errorBean.setErrorMsg(msg);
                EventBus.getDefault().post(errorBean);
            }
        });
    }


    /**
     * 请求当前商品的评论列表
     *
     * @param pID
     * @param page
     * @param evaluate
     * @param listener
     */
    public static void getGoodCommentList(Context context, String pID, String page, String evaluate, OnRequestListener<GoodCommentBean> listener) {

        // Comments are requested 15 per page; page is sent exactly as given, with no check.
        HashMap<String, String> oParams = new HashMap<String, String>();
        oParams.put("show_num", "15");
        oParams.put("page_num", page);

        // If evaluate is null or empty, the comment_level parameter is left out entirely rather
        // than sent blank.
        if (!TextUtils.isEmpty(evaluate)) {
            oParams.put("comment_level", evaluate);
        }

        // Uses the same fixed fallback pid as queryProductInfo when pID is empty.
        if (TextUtils.isEmpty(pID)) {
            oParams.put("pid", "HJtQ7V7Z1");
        } else {
            oParams.put("pid", pID);
        }

        OnRequestListener<GoodCommentBean> requestListener = null;

        if (listener == null) {
            requestListener = new OnRequestListener<GoodCommentBean>() {
                @Override
                public void onSuccess(ArrayList<GoodCommentBean> list, int errno, String tag) {

                }

                @Override
                public void onSuccess(GoodCommentBean bean, int errno, String tag) {

                }

                @Override
                public void onSuccess(String msg, int errno, String tag) {

                }

                @Override
                public void onFailed(int errno, String msg) {

                }
            };
        } else {
            requestListener = listener;
        }

        // The response is parsed as GoodCommentBean and handed to requestListener through the
        // dialog variant, which is why a Context is needed.
        VolleyHelper.getJsonWithDialog(context, oParams, "http://api.shop.example/api/simple/srsService/getGoodsComment", GoodCommentBean.class, requestListener);
    }


    /**
     * 拿到分类列表
     */
    public static void getCategoryInfo() {

        // No parameters are sent; the empty map is still passed to getJson.
        HashMap<String, String> oParams = new HashMap<String, String>();

        // A list response is wrapped in a QueryEvent, while a single CategoryBean is posted bare,
        // so subscribers need a handler for each type. String responses and failures post nothing.
        VolleyHelper.getJson(oParams, "http://products.shop.example/api/query/get_product_categories.json", CategoryBean.class, new OnRequestListener<CategoryBean>() {

            @Override
            public void onSuccess(ArrayList<CategoryBean> list, int errno, String tag) {
                EventBus.getDefault().post(new QueryEvent<>(list));
            }

            @Override
            public void onSuccess(CategoryBean bean, int errno, String tag) {
                EventBus.getDefault().post(bean);
            }

            @Override
            public void onSuccess(String msg, int errno, String tag) {

            }

            @Override
            public void onFailed(int errno, String msg) {

            }

        });
    }

    /**
     * 查询平台信息
     */
    public static void queryEbInfo(Context context, String eb_ids, OnRequestListener<BusinessBean> listener) {
        HashMap<String, String> oParams = new HashMap<>();
        // eb_ids is sent as one unchanged string, with no empty check.
        oParams.put("eb_ids", eb_ids);

        OnRequestListener<BusinessBean> requestListener = null;

        if (listener == null) {
            requestListener = new OnRequestListener<BusinessBean>() {
                @Override
                public void onSuccess(ArrayList<BusinessBean> list, int errno, String tag) {

                }

                @Override
                public void onSuccess(BusinessBean bean, int errno, String tag) {

                }

                @Override
                public void onSuccess(String msg, int errno, String tag) {

                }

                @Override
                public void onFailed(int errno, String msg) {

                }
            };
        } else {
            requestListener = listener;
        }

        VolleyHelper.getJsonWithDialog(context, oParams, "http://products.shop.example/api/query/external_biz_info.json", BusinessBean.class, requestListener);
    }

    /**
     * 获得某平台的发票信息
     */
    public static void getInvoiceInfo(Context context, String shopId, OnRequestListener<InvoiceResponse> listener) {

        HashMap<String, String> oParams = new HashMap<>();
        // shopId is sent under the eb_ids key, the same key queryEbInfo uses, not under the shopId
        // key that getStoreInfo uses.
        oParams.put("eb_ids", shopId);

        OnRequestListener<InvoiceResponse> requestListener = null;

        if (listener == null) {
            requestListener = new OnRequestListener<InvoiceResponse>() {
                @Override
                public void onSuccess(ArrayList<InvoiceResponse> list, int errno, String tag) {

                }

                @Override
                public void onSuccess(InvoiceResponse bean, int errno, String tag) {

                }

                @Override
                public void onSuccess(String msg, int errno, String tag) {

                }

                @Override
                public void onFailed(int errno, String msg) {

                }
            };
        } else {
            requestListener = listener;
        }

        VolleyHelper.getJsonWithDialog(context, oParams, "http://products.shop.example/api/query/business_invoice_retain.json", InvoiceResponse.class, requestListener);
    }


    /**
     * 获得店铺信息
     *
     * @param context
     * @param shopId
     * @param listener
     */
    public static void getStoreInfo(Context context, String shopId, OnRequestListener<WebBusinessBean> listener) {

        HashMap<String, String> oParams = new HashMap<>();
        // Here the id is keyed as shopId, and the query asks for the mainInfo, nav and turn
        // sections.
        oParams.put("shopId", shopId);
        oParams.put("selectInfo", "mainInfo,nav,turn");

        OnRequestListener<WebBusinessBean> requestListener = null;

        if (null == listener) {
            requestListener = new OnRequestListener<WebBusinessBean>() {
                @Override
                public void onSuccess(ArrayList<WebBusinessBean> list, int errno, String tag) {

                }

                @Override
                public void onSuccess(WebBusinessBean bean, int errno, String tag) {

                }

                @Override
                public void onSuccess(String msg, int errno, String tag) {

                }

                @Override
                public void onFailed(int errno, String msg) {

                }
            };
        } else {
            requestListener = listener;
        }

        // The response is parsed as WebBusinessBean from a different service than the other
        // product queries in this class.
        VolleyHelper.getJsonWithDialog(context, oParams, "http://webapi.shop.example/api/plat/query/getPlatInfo", WebBusinessBean.class, requestListener);

    }
}
