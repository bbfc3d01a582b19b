/*
 * Fills grid cells (layout item_pro_list_2) for category product items. createView names the cell
 * layout, and bindView takes one item and the holder's views and fills in its name, price, main
 * image, an optional sale-point label icon and a mobile-price flag. The main image loads through
 * Universal Image Loader and falls back to a default picture. A cell view may be reused for
 * another item, so each branch sets every view's content or visibility to keep the previous item's
 * data from showing.
 */
package com.selvavo.business.product.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.product.beans.ClassitifyListBean;
import com.selvavo.utils.LogCat;

import java.util.ArrayList;

public class ClassitifyGridAdapter extends LeBaseAdapter<ClassitifyListBean.ResultEntity> {

    public ClassitifyGridAdapter(Context mContext, ArrayList<ClassitifyListBean.ResultEntity> list) {
        super(mContext, list);
    }

    @Override
    public int createView() {
        return R.layout.item_pro_list_2;
    }

    @Override
    public View bindView(int position, View convertView, final ClassitifyListBean.ResultEntity obj, LeBaseAdapter<ClassitifyListBean.ResultEntity>.ViewHolder holder) {
        TextView name = (TextView) holder.findView(convertView, R.id.name);
        TextView price = (TextView) holder.findView(convertView, R.id.price);
        TextView mobile_flag = (TextView) holder.findView(convertView, R.id.mobile_flag);
        ImageView image = (ImageView) holder.findView(convertView, R.id.drawee_view);
        ImageView leftImage = (ImageView) holder.findView(convertView, R.id.left_icon);
        // Options for the main image: an empty or failed URI shows the default picture, and loaded
        // images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.defalt_pictrue)
                .showImageOnFail(R.drawable.defalt_pictrue).cacheInMemory(true)
                .cacheOnDisc(true).build();
        // With an empty image source no load is issued; any pending load is cancelled and the default picture is shown.
        if (!TextUtils.isEmpty(obj.getImage_src())) {
            ImageLoader.getInstance().displayImage(obj.getImage_src(), image, options);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(image);
            image.setImageResource(R.drawable.defalt_pictrue);
        }
        name.setText(obj.getProduct_name());
        // The price text is the yen sign U+00A5 followed by whatever string getFinal_price yields;
        // a null value would print as "null" through string concatenation.
        price.setText("\u00A5" + obj.getFinal_price());
        ClassitifyListBean.SalePoint sellLabel = obj.getSell_point_label();
        // The label icon is requested whenever a label exists but shown only when both getApply_to
        // and isShow are true. bringToFront raises it within its parent so it draws over the
        // product image.
        if (sellLabel != null) {
            LogCat.e("ClassitifyGridAdapter sell ＝ " + sellLabel.toString());
            DisplayImageOptions ops = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(sellLabel.getPicture(), leftImage, ops);
            if (sellLabel.getApply_to() && sellLabel.isShow()) {
                leftImage.bringToFront();
                leftImage.setVisibility(View.VISIBLE);
            } else {
                leftImage.setVisibility(View.GONE);
            }
        } else {
            LogCat.e("ClassitifyGridAdapter sell ＝ null");
            // With no label the icon is hidden, so a reused cell never keeps an earlier item's
            // label.
            leftImage.setVisibility(View.GONE);
        }
        // The mobile-only price flag follows getIs_mobile_price on every bind.
        mobile_flag.setVisibility(obj.getIs_mobile_price() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
