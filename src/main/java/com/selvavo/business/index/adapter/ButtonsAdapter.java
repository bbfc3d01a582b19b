package com.selvavo.business.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.index.beans.AdBean;

import java.util.ArrayList;

/**
 * The home page's button grid: an icon and a title (filled from AdBean's annotation) each. Tapping
 * a button opens its link.
 */
public class ButtonsAdapter extends LeBaseAutoAdapter<AdBean> {

    public ButtonsAdapter(Context context, ArrayList<AdBean> ads) {
        super(context, ads);
    }

    @Override
    public int createView() {
        return R.layout.item_index_button;
    }

    @Override
    public void bindView(int position, View view, AdBean ad, ViewHolder holder) {
        ImageView image = holder.findView(R.id.content_image, view);
        ImageLoader.getInstance().displayImage(ad.getImageUrl(), image);
        view.setOnClickListener(AdPager.opener(mContext, ad));
    }
}
