/*
 * Shows the picture of each scanned label, loading ScanLabelBean.getImage through the Universal
 * Image Loader singleton. Unlike the news adapters it adds no host prefix, so image must already
 * be a full address. The loader singleton must be configured before the first bind, or
 * displayImage fails.
 */
package com.selvavo.business.discover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.discover.beans.ScanLabelBean;

import java.util.ArrayList;

public class ScanSuccessAdapter extends LeBaseAutoAdapter<ScanLabelBean> {


    public ScanSuccessAdapter(Context context, ArrayList<ScanLabelBean> list) {
        super(context, list);
    }

    @Override
    public int createView() {
        return R.layout.scan_success_item;
    }

    @Override
    public void bindView(final int position, View convertView, final ScanLabelBean obj, ViewHolder holder) {
       final ImageView wineImage = (ImageView)convertView.findViewById(R.id.wine_image);
        ImageLoader.getInstance().displayImage(obj.getImage(),wineImage);
    }
}
