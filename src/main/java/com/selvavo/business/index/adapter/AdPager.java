/*
 * Pager adapter for the home banner. instantiateItem inflates a fresh ImageView per page, loads
 * the ad image through Universal Image Loader and returns the view itself as the page key.
 * isViewFromObject matches that key by identity, and destroyItem removes it. opener builds the
 * click listener that ButtonsAdapter and RecormendAdapter also use.
 */
package com.selvavo.business.index.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.index.beans.AdBean;
import com.selvavo.business.index.model.UrlParser;

import java.util.ArrayList;

/**
 * The home banner: one ad picture a page. Tapping a page opens the ad's link.
 */
public class AdPager extends PagerAdapter {

    private ArrayList<AdBean> ads;
    private Context context;

    public AdPager(ArrayList<AdBean> ads, Context context) {
        this.ads = ads;
        this.context = context;
    }

    @Override
    public int getCount() {
        // ads is read directly, so it must not be null.
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        AdBean ad = ads.get(position);
        ImageView view = (ImageView) View.inflate(container.getContext(), R.layout.include_fresco_view, null);
        ImageLoader.getInstance().displayImage(ad.getImageUrl(), view);
        view.setOnClickListener(opener(context, ad));
        container.addView(view);
        return view;
    }

    /** Opens the ad's link, if it has one: the banner's pages, the buttons and the recommend rows. */
    static View.OnClickListener opener(final Context context, final AdBean ad) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ads with a null or empty link do nothing on tap.
                if (!TextUtils.isEmpty(ad.getAd_source_url())) {
                    UrlParser.parseUrl(context, ad.getAd_source_url(), "", ad);
                }
            }
        };
    }
}
