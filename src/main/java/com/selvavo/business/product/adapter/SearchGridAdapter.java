/*
 * Fills grid cells (layout item_pro_list_2) for search results. Each cell gets a product name, a
 * sale price with the yen sign U+00A5, and an image loaded by a Fresco SimpleDraweeView from a
 * fixed host prefix plus image_src.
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

import java.util.ArrayList;

public class SearchGridAdapter extends LeBaseAdapter<SearchCategoryBean.ResultEntity> {

    public SearchGridAdapter(Context mContext, ArrayList<SearchCategoryBean.ResultEntity> list) {
        super(mContext, list);
    }

    @Override
    public int createView() {
        return R.layout.item_pro_list_2;
    }

    @Override
    public View bindView(int position, View convertView, final SearchCategoryBean.ResultEntity obj, LeBaseAdapter<SearchCategoryBean.ResultEntity>.ViewHolder holder) {
        TextView name = (TextView) holder.findView(convertView, R.id.name);
        TextView price = (TextView) holder.findView(convertView, R.id.price);
        SimpleDraweeView image = (SimpleDraweeView) holder.findView(convertView, R.id.drawee_view);
        // The URL is built by string concatenation, so image_src must be a path relative to the
        // fixed host; a null value adds the text "null".
        image.setImageURI(Uri.parse("http://img1.example/" + obj.getImage_src()));
        name.setText(obj.getProduct_name());
        // The sale price is shown, not a final price.
        price.setText("\u00A5" + obj.getSale_price());
        return convertView;
    }
}
