/*
 * Builds a vertical advertising block from an inflated layout with a title text, a banner image
 * half the screen width tall, and a grid of further ads. Every constructor runs init to inflate
 * the layout and look up the three child views. setDate later binds a list of AdBean entries to
 * them by position: entry 0 feeds the title, entry 1 the banner, and entries from 2 on fill the
 * grid. Each tap passes the tapped entry to UrlParser.parseUrl, and grid taps also log a click
 * event.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.index.beans.AdBean;
import com.selvavo.business.index.model.UrlParser;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.utils.DeviceUtils;
import com.selvavo.utils.EventUtils;

import java.util.HashMap;
import java.util.List;

public class MidAdvertiseView extends LinearLayout {
    private GridView gridView;
    private TextView title;
    private ImageView image;
    /**
     * Used by the click handlers in setDate; it is assigned after init runs, and init reads its
     * own parameter instead, so init must not read this field.
     */
    private Context context;
    public MidAdvertiseView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);
        init(context);
        this.context = context;
    }
    public MidAdvertiseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
        init(context);
        this.context = context;
    }
    public MidAdvertiseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOrientation(VERTICAL);
        init(context);
        this.context = context;
    }
    /**
     * Binds the ads only when the list holds more than three entries; a null, empty, or
     * three-or-fewer list leaves the views and any listeners from an earlier call unchanged. With
     * six entries, entry 0 becomes the title, entry 1 the banner, and the grid shows entries 2 to
     * 5.
     */
    public void setDate(final List<AdBean> beans) {
        if (CollectionUtil.notEmpty(beans) && beans.size() > 3) {
            title.setText(beans.get(0).getAd_source_title());
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = beans.get(0).getAd_source_url();
                    UrlParser.parseUrl(context, url, "", beans.get(0));
                }
            });
            ImageLoader.getInstance().displayImage(beans.get(1).getImageUrl(), image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlParser.parseUrl(context, beans.get(1).getAd_source_url(), "", beans.get(1));
                }
            });

            // The adapter indexes the list with an offset of 2, so grid position 0 maps to entry
            // 2; with six entries getCount returns 4.
            BaseAdapter adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return beans.size() - 2;
                }

                @Override
                public Object getItem(int position) {
                    return null;
                }

                @Override
                public long getItemId(int position) {
                    return 0;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Each call inflates a new item layout and fills its image, title and
                    // description from the entry at position + 2.
                    View v = View.inflate(getContext(), R.layout.item_ad_gridview, null);
                    ImageView image = (ImageView) v.findViewById(R.id.content_image);

                    // The literal suffix is appended to the entry's image URL exactly as given
                    // before loading.
                    ImageLoader.getInstance().displayImage(beans.get(position + 2).getImageUrl() + "!198x198", image);
                    TextView title = (TextView) v.findViewById(R.id.title);
                    TextView desc = (TextView) v.findViewById(R.id.desc);
                    title.setText(beans.get(position + 2).getAd_source_title());
                    desc.setText(beans.get(position + 2).getAd_source_description());
                    return v;
                }
            };
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String url = beans.get(position + 2).getAd_source_url();
                    UrlParser.parseUrl(context, url, "", beans.get(position + 2));
                    //添加广告点击
                    HashMap<String, String> map = new HashMap<>();
                    map.put("space_id", beans.get(position + 2).getAd_space_id());
                    // The logged index is 1-based within the grid: grid position 0, which is list
                    // entry 2, is reported as "1".
                    map.put("index", ((position + 1)) + "");
                    map.put("url", beans.get(position + 2).getAd_source_url());
                    EventUtils.eventLog(context, "WJW024", map);
                }
            });

        }
    }
    private void init(Context context) {
        View view = View.inflate(context, R.layout.item_index_middle_gridview, null);
        addView(view);
        gridView = (GridView) view.findViewById(R.id.gridview);
        title = (TextView) view.findViewById(R.id.title_text);
        // The banner height is half the screen width, so a 1080 px wide screen gives a 540 px tall
        // banner; the 10 top margin is in pixels, as layout margins are.
        int with = DeviceUtils.getScreenWidth(context);
        int imageHeih = with / 2;
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeih);
        lp.topMargin = 10;
        image = (ImageView) view.findViewById(R.id.title_image);
        image.setLayoutParams(lp);
    }
}
