/*
 * Fetches a product's promotion info for one seller from the promotion service and parses it as a
 * PromotionBean. The first method broadcasts the parsed object on the default EventBus. The second
 * runs the same request through VolleyHelper's dialog variant and hands the results to a listener
 * the caller supplies.
 */
package com.selvavo.business.product.model;

import android.app.Activity;

import com.selvavo.business.product.beans.PromotionBean;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class PromotionModel {

	public static void getPromotionInfo(String pid, String sellerId) {
		
		HashMap<String, String> params = new HashMap<String, String>();
        params.put("pid", pid);
        // Requests five promotion kinds in one comma-separated list; the second method sends the
        // identical string, so change both together.
        params.put("select_info", "gift,together,order_reduce,order_gift,order_add");
        params.put("seller_id", sellerId);
        
		VolleyHelper.getJson(params, "http://api.shop.example/api/simple/promotionService/getProductPromotions", PromotionBean.class, new OnRequestListener<PromotionBean>() {

			@Override
			public void onSuccess(ArrayList<PromotionBean> mDatas, int dataType,
					String url) {
				
			}

			@Override
			public void onSuccess(PromotionBean mData, int dataType, String url) {
				// Only the single-object result is forwarded, and subscribers receive it by its
				// PromotionBean type; the list, raw-string and failure callbacks do nothing.
				EventBus.getDefault().post(mData);
			}

			@Override
			public void onSuccess(String result, int dataType, String url) {
				
			}

			@Override
			public void onFailed(int dataType, String url) {
				
			}
		});
	}
	
	public static void getPromotionInfo(Activity ctx, String pid, String sellerId,OnRequestListener<PromotionBean> listener) {
		
		HashMap<String, String> params = new HashMap<String, String>();
        params.put("pid", pid);
        params.put("select_info", "gift,together,order_reduce,order_gift,order_add");
        params.put("seller_id", sellerId);
        
		// A null listener becomes one whose callbacks all do nothing, so getJsonWithDialog is
		// never handed null.
		listener = listener == null ? new OnRequestListener<PromotionBean>() {

			@Override
			public void onSuccess(ArrayList<PromotionBean> mDatas, int dataType,
					String url) {
				
			}

			@Override
			public void onSuccess(PromotionBean mData, int dataType, String url) {
			}

			@Override
			public void onSuccess(String result, int dataType, String url) {
				
			}

			@Override
			public void onFailed(int dataType, String url) {
				
			}
		}:listener;
		VolleyHelper.getJsonWithDialog(ctx,params, "http://api.shop.example/api/simple/promotionService/getProductPromotions", PromotionBean.class, listener);
	}
}
