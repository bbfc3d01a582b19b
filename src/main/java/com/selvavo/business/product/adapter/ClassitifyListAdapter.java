/*
 * Fills single-column rows (layout item_pro_list_1) for category product items. Each row gets a
 * Chinese and an English name, a final price, the main image and an optional sale-point label
 * icon, and shows a mobile-price flag when the item has one. Images load through Universal Image
 * Loader with a default picture for empty or failed URIs. Each branch sets the icon's visibility
 * and the flag's visibility, so a reused row never shows stale state.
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
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;

import java.util.List;

public class ClassitifyListAdapter extends LeBaseAdapter<ClassitifyListBean.ResultEntity> {

    /**
     * Fetched once in the constructor through LePreferences.getInstance with the adapter's
     * context.
     */
    LePreferences preferences;

    public ClassitifyListAdapter(Context mContext, List<ClassitifyListBean.ResultEntity> list) {
        super(mContext, list);
        preferences = LePreferences.getInstance(mContext);
    }

    @Override
    public int createView() {
        return R.layout.item_pro_list_1;
    }

    @Override
    public View bindView(int position, View convertView, final ClassitifyListBean.ResultEntity obj, LeBaseAdapter<ClassitifyListBean.ResultEntity>.ViewHolder holder) {
        TextView name = (TextView) holder.findView(convertView, R.id.item_ch_name);
        TextView enName = (TextView) holder.findView(convertView, R.id.item_en_name);
        TextView price = (TextView) holder.findView(convertView, R.id.item_price);
        TextView mobile_flag = (TextView) holder.findView(convertView, R.id.mobile_flag);
        ImageView image = (ImageView) holder.findView(convertView, R.id.item_pro_image);
        ImageView leftImage = (ImageView) holder.findView(convertView, R.id.left_icon);
        // Same options as the grid cells: the default picture is used for an empty or failed URI,
        // and images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.defalt_pictrue)
                .showImageOnFail(R.drawable.defalt_pictrue).cacheInMemory(true)
                .cacheOnDisc(true).build();
        // With an empty image source the loader shows the empty-URI default picture.
        if (!TextUtils.isEmpty(obj.getImage_src())) {
            ImageLoader.getInstance().displayImage(obj.getImage_src(), image, options);
        } else {
            ImageLoader.getInstance().displayImage(obj.getImage_src(), image, options);
        }
        name.setText(obj.getProduct_name());
        // The price text is the yen sign U+00A5 followed by the string form of getFinal_price.
        price.setText("\u00A5" + obj.getFinal_price());
        enName.setText(obj.getEnglish_name());
        // Logs the final price each time a row is bound, so it repeats as the list scrolls.
        LogCat.e("obj.getFinal_price()====" + obj.getFinal_price());
        ClassitifyListBean.SalePoint sellLabel = obj.getSell_point_label();
        // When a label exists its picture is loaded into the left icon, but the icon is visible
        // only when getApply_to and isShow are both true; otherwise it is hidden.
        if (sellLabel != null) {
            DisplayImageOptions ops = new DisplayImageOptions.Builder()
                    .cacheInMemory(true).cacheOnDisk(true).build();
            ImageLoader.getInstance().displayImage(sellLabel.getPicture(), leftImage, ops);
            if (sellLabel.getApply_to() && sellLabel.isShow())
                leftImage.setVisibility(View.VISIBLE);
            else
                leftImage.setVisibility(View.GONE);
        } else
            leftImage.setVisibility(View.GONE);
        // The mobile-only price flag is shown or hidden from getIs_mobile_price on every bind.
        mobile_flag.setVisibility(obj.getIs_mobile_price() ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
