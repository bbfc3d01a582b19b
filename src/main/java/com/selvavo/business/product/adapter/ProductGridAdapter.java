/*
 * Fills grid cells (layout item_pro_list_2) for category products. Each cell gets a name, a sale
 * price and an image shown by a Fresco SimpleDraweeView. The image URL is a fixed host prefix
 * joined to the item's image_src.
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

import java.util.ArrayList;

public class ProductGridAdapter extends LeBaseAdapter<ProductCategoryBean.ResultEntity> {

    public ProductGridAdapter(Context mContext, ArrayList<ProductCategoryBean.ResultEntity> list) {
        super(mContext, list);
    }

    @Override
    public int createView() {
        return R.layout.item_pro_list_2;
    }

    @Override
    public View bindView(int position, View convertView, final ProductCategoryBean.ResultEntity obj, LeBaseAdapter<ProductCategoryBean.ResultEntity>.ViewHolder holder) {
        TextView name = (TextView) holder.findView(convertView, R.id.name);
        TextView price = (TextView) holder.findView(convertView, R.id.price);
        SimpleDraweeView image = (SimpleDraweeView) holder.findView(convertView, R.id.drawee_view);
        // The URL is made by plain concatenation, so image_src must be a relative path; a null
        // value would add the text "null".
        image.setImageURI(Uri.parse("http://img1.example/" + obj.getImage_src()));
        name.setText(obj.getProduct_name());
        // The price shown is the sale price, prefixed with the yen sign U+00A5.
        price.setText("\u00A5" + obj.getSale_price());
        return convertView;
    }
}
