/*
 * Keeps product detail, promotion and details-fragment references alongside a detail-loading entry
 * point that takes an Android context and a product id.
 */
package com.selvavo.business.product.model;

import android.content.Context;

import com.selvavo.business.product.beans.ProDetailBean;
import com.selvavo.business.product.beans.PromotionBean;
import com.selvavo.business.product.fragment.ProductDetailsFragment;

public class Presenter {
    
    private ProDetailBean mDetailBean;
    
    private PromotionBean mPromotionBean;
    
    private ProductDetailsFragment mFragment;
    
    public void LoadDetailInfo(Context context, String productId) {
    }
}
