package com.selvavo.business.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.product.beans.HotRecommendBean;

import java.util.ArrayList;

/**
 * The home page's recommended products grid. The name and price are filled from the bean's
 * annotations; the grid's item click opens the product.
 */
public class IndexGridAdapter extends LeBaseAutoAdapter<HotRecommendBean.ResultEntity> {

    public IndexGridAdapter(Context context, ArrayList<HotRecommendBean.ResultEntity> products) {
        super(context, products);
    }

    @Override
    public int createView() {
        return R.layout.item_pro_list_2;
    }

    @Override
    public void bindView(int position, View view, HotRecommendBean.ResultEntity product, ViewHolder holder) {
        ImageView image = holder.findView(R.id.drawee_view, view);
        ImageLoader.getInstance().displayImage(product.getImage_src(), image);
    }
}
