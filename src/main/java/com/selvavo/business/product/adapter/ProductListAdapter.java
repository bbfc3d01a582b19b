/*
 * Fills single-column rows (layout item_pro_list_1) for category products. Each row gets a Chinese
 * and an English name, a sale price, and an image loaded by a Fresco SimpleDraweeView from a fixed
 * host prefix plus image_src. A LePreferences instance is taken in the constructor and kept in a
 * field.
 */
package com.selvavo.business.product.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.product.beans.ProductCategoryBean;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;

import java.util.List;

public class ProductListAdapter extends LeBaseAdapter<ProductCategoryBean.ResultEntity> {

    /**
     * Fetched once in the constructor through LePreferences.getInstance.
     */
    LePreferences preferences;

    public ProductListAdapter(Context mContext, List<ProductCategoryBean.ResultEntity> list) {
        super(mContext, list);
        preferences = LePreferences.getInstance(mContext);
    }

    @Override
    public int createView() {
        if (LogCat.isDebug) {
        }

        // The same row layout is returned whether or not LogCat.isDebug is set.
        return R.layout.item_pro_list_1;
    }

    @Override
    public View bindView(int position, View convertView, final ProductCategoryBean.ResultEntity obj, LeBaseAdapter<ProductCategoryBean.ResultEntity>.ViewHolder holder) {
        TextView name = (TextView) holder.findView(convertView, R.id.item_ch_name);
        TextView enName = (TextView) holder.findView(convertView, R.id.item_en_name);
        TextView price = (TextView) holder.findView(convertView, R.id.item_price);
        SimpleDraweeView image = (SimpleDraweeView) holder.findView(convertView, R.id.item_pro_image);
        // The URL is the fixed host prefix followed directly by image_src, so the path must not
        // repeat the host.
        image.setImageURI(Uri.parse("http://img1.example/" + obj.getImage_src()));
        name.setText(obj.getProduct_name());
        // The sale price is shown after the yen sign U+00A5.
        price.setText("\u00A5" + obj.getSale_price());
        enName.setText(obj.getEnglish_name());
        return convertView;
    }
}
