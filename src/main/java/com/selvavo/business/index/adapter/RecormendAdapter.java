package com.selvavo.business.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.index.beans.AdBean;

import java.util.ArrayList;

/**
 * The home page's recommend rows (IndexRecormendView). The view builds each row itself, a picture
 * (item_ad_image) beside texts (recormend_view_texts), and hands it to getView, which fills it in
 * place: the row carries no holder, so none is used and no row is inflated here. Tapping a row
 * opens its link.
 */
public class RecormendAdapter extends LeBaseAdapter<AdBean> {

    public RecormendAdapter(Context context, ArrayList<AdBean> ads) {
        super(context, ads);
    }

    @Override
    public int createView() {
        return 0;
    }

    @Override
    public View bindView(int position, View row, AdBean ad, ViewHolder holder) {
        ImageLoader.getInstance().displayImage(ad.getImageUrl(), (ImageView) row.findViewById(R.id.content_image));
        ((TextView) row.findViewById(R.id.title)).setText(ad.getAd_source_title());
        ((TextView) row.findViewById(R.id.desc)).setText(ad.getAd_source_description());
        row.setOnClickListener(AdPager.opener(getContext(), ad));
        return row;
    }
}
