/*
 * Adapter that shows one product per row of a product list, with an image, the Chinese and English
 * names, the quantity and the unit price. The image is loaded by the drawee view from a URI parsed
 * from the bean. A promotion label appears only on gift items that carry a promotion name, and
 * every other row hides the label and clears its text.
 */
package com.selvavo.business.trade.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.product.beans.ShoppingListBean;

import java.util.List;

/**
 * 商品清单列表，每项为单品展示
 */
public class ShoppingListAdapter extends LeBaseAdapter<ShoppingListBean> {

    public ShoppingListAdapter(Context context, List<ShoppingListBean> datas) {
        super(context, datas);
    }

    @Override
    public int createView() {
        return R.layout.view_single_product;
    }

    @Override
    public View bindView(int position, View convertView, ShoppingListBean obj, ViewHolder holder) {
        SimpleDraweeView mProductImage = (SimpleDraweeView) holder.findView(convertView, R.id.view_product_image);
        TextView mZHName = (TextView) holder.findView(convertView, R.id.view_product_zh_name);
        TextView mENName = (TextView) holder.findView(convertView, R.id.view_product_en_name);
        TextView mCount = (TextView) holder.findView(convertView, R.id.view_product_count);
        TextView mPrice = (TextView) holder.findView(convertView, R.id.view_product_price);
        TextView mCuxiao = (TextView) holder.findView(convertView, R.id.cuxiao);

        // Uri.parse builds the URI without a network call, and the drawee view does the loading
        // itself.
        mProductImage.setImageURI(Uri.parse(obj.getProductImage()));
        mZHName.setText(obj.getChName());
        mENName.setText(obj.getEnName());
        // The quantity is shown with an "x " prefix, so a sale count of 3 reads "x 3".
        mCount.setText("x " + obj.getSaleCount());
        mPrice.setText(obj.getSinglePrice());

        //设置促销
        if (obj.isGift() && !TextUtils.isEmpty(obj.getCuxiaoName())) {
            mCuxiao.setVisibility(View.VISIBLE);
            mCuxiao.setText(obj.getCuxiaoName());
        } else {
            // The label is both hidden and emptied, so a recycled row never shows another item's
            // promotion name.
            mCuxiao.setVisibility(View.GONE);
            mCuxiao.setText("");
        }
        return convertView;
    }
}
