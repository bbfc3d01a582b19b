/*
 * Binds one row per item of a refund in a read-only list, with no listeners attached. Each row
 * shows the goods image, the product name, the English name, the final price with a "￥ " prefix,
 * and the quantity written as "x N". The image loader uses default pictures for a missing or
 * failed image and caches in memory and on disc.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.user.beans.RefundDetailBean;

import java.util.List;

/**
 * 演示退货 单个商品的信息
 */
public class RefundLogisticsAdapter extends LeBaseAdapter<RefundDetailBean.ItemListEntity> {

    public RefundLogisticsAdapter(Context context, List<RefundDetailBean.ItemListEntity> dataList) {
        super(context, dataList);
    }

    @Override
    public int createView() {
        return R.layout.refund_logistics_item_layout;
    }

    @Override
    public View bindView(int position, View view, RefundDetailBean.ItemListEntity obj, ViewHolder holder) {
        ImageView productImg = (ImageView) holder.findView(view, R.id.mproduct_img);
        TextView refundProductName = (TextView) holder.findView(view, R.id.mproduct_name);
        TextView productPrice = (TextView) holder.findView(view, R.id.mproduct_price);
        TextView productNum = (TextView) holder.findView(view, R.id.mproduct_num);
        TextView en_name = (TextView) holder.findView(view, R.id.en_name);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defalt_pictrue)
                .showImageOnFail(R.drawable.defalt_pictrue)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        // The loader is also called for an empty image address, so a reused row shows the default picture.
        if (!TextUtils.isEmpty(obj.getGoods_img()))
            ImageLoader.getInstance().displayImage(obj.getGoods_img(), productImg, options);
        else
            ImageLoader.getInstance().displayImage(null, productImg, options);
        refundProductName.setText(obj.getProduct_name());
        // The price is shown as the raw value from the bean, with no amount formatting applied.
        productPrice.setText("￥ " + obj.getFinal_price());
        productNum.setText("x " + obj.getQuantity());
        en_name.setText(obj.getEnglish_name());
        return view;
    }
}
