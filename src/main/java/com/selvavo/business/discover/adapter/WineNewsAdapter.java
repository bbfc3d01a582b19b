/*
 * Binds wine news entries to rows with a title and an image whose height the caller fixes. Images
 * load through Universal Image Loader rather than Fresco. On each bind the image gets full width
 * and the given height, then loads the host prefix plus imageSrc, with no suffix added.
 */
package com.selvavo.business.discover.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.discover.beans.WineNewsBean;

import java.util.ArrayList;

public class WineNewsAdapter extends LeBaseAutoAdapter<WineNewsBean.ResultEntity> {
    private RelativeLayout.LayoutParams mParams;
    private int height;
    private ImageView wineImage;

    public WineNewsAdapter(Context context, ArrayList<WineNewsBean.ResultEntity> list, int height) {
        super(context, list);

        // height is applied in pixels to every row's image.
        this.height = height;

    }




    @Override
    public int createView() {
        return R.layout.wine_news_list_item;
    }

    @Override
    public void bindView(int position, View convertView, WineNewsBean.ResultEntity obj, ViewHolder holder) {
        TextView titleName = (TextView)convertView.findViewById(R.id.wine_news_title);
          wineImage = (ImageView)convertView.findViewById(R.id.wine_news_image);
        // These params are LinearLayout's type, so the image's parent in wine_news_list_item is
        // expected to be a LinearLayout. With height 300, every row's image is full width and 300
        // px tall.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        WineNewsAdapter.this.wineImage.setLayoutParams(params);
        ImageLoader.getInstance().displayImage( "http://img1.winestore.example/" + obj.getImageSrc(), wineImage);
        titleName.setText( obj.getTitle());


    }



}
