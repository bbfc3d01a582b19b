/*
 * Fills single-column rows (layout item_pro_list_1) for search results. Each row gets a Chinese
 * and an English name, a sale price with the yen sign U+00A5, and an image loaded by a Fresco
 * SimpleDraweeView from a fixed host prefix plus image_src. A LePreferences instance is taken in
 * the constructor and held in a field.
 */
package com.selvavo.business.product.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.product.beans.SearchCategoryBean;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;

import java.util.List;

public class SearchListAdapter extends LeBaseAdapter<SearchCategoryBean.ResultEntity> {

    /**
     * Fetched once in the constructor through LePreferences.getInstance.
     */
    LePreferences preferences;

    public SearchListAdapter(Context mContext, List<SearchCategoryBean.ResultEntity> list) {
        super(mContext, list);
        preferences = LePreferences.getInstance(mContext);
    }

    @Override
    public int createView() {
        // When LogCat.isDebug is true, each call logs the row style being used before the layout
        // id is returned.
        if (LogCat.isDebug)
            LogCat.e("商品列表样式 ＝ 一行一列");
        return R.layout.item_pro_list_1;
    }

    @Override
    public View bindView(int position, View convertView, final SearchCategoryBean.ResultEntity obj, LeBaseAdapter<SearchCategoryBean.ResultEntity>.ViewHolder holder) {
        TextView name = (TextView) holder.findView(convertView, R.id.item_ch_name);
        TextView enName = (TextView) holder.findView(convertView, R.id.item_en_name);
        TextView price = (TextView) holder.findView(convertView, R.id.item_price);
        SimpleDraweeView image = (SimpleDraweeView) holder.findView(convertView, R.id.item_pro_image);
        // The image path is joined straight onto the fixed host prefix, so it must be relative to
        // that host.
        image.setImageURI(Uri.parse("http://img1.example/" + obj.getImage_src()));
        name.setText(obj.getProduct_name());
        price.setText("\u00A5" + obj.getSale_price());
        // The English name is set on every bind, so a reused row never keeps the previous item's
        // name.
        enName.setText(obj.getEnglish_name());
        return convertView;
    }
}
