/*
 * Binds wine news entries to grid cells that show a title and a remote picture. Tapping a cell
 * opens the article in BaseWebActivity and logs an event through EventUtils. LeBaseAutoAdapter
 * takes the layout from createView and calls bindView for each position with that row's object, so
 * this class only fills views and wires clicks. The click handler captures the row object, so it
 * reads the article the cell was bound to.
 */
package com.selvavo.business.discover.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseWebActivity;
import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.discover.beans.WineNewsBean;
import com.selvavo.utils.EventUtils;

import java.util.List;

/**
 * @des 发现首页GridView适配器
 */
public class DiscoverGridViewAdapter extends LeBaseAutoAdapter<WineNewsBean.ResultEntity> {

    private SimpleDraweeView mDraweeImg;
    private int height;
    private int width;
    private int size = 0;

    /**
     * size is set only for a non-null, non-empty list, so a null or empty list leaves it at 0.
     */
    public DiscoverGridViewAdapter(Context context, List<WineNewsBean.ResultEntity> list) {
        super(context, list);
        if (list != null && list.size() > 0) {
            size = list.size();
        }
    }

    /**
     * This form also stores the image height, and it sets size by the same non-null, non-empty
     * test as the two-argument form.
     */
    public DiscoverGridViewAdapter(Context context, List<WineNewsBean.ResultEntity> list, int mImageHeight) {
        super(context, list);
        height = mImageHeight;
        width = width;
        if (list != null && list.size() > 0) {
            size = list.size();
        }
    }


    @Override
    public int createView() {
        return R.layout.discover_event_item_grid_layout;
    }

    @Override
    public void bindView(final int position, View convertView, final WineNewsBean.ResultEntity obj, ViewHolder holder) {
        TextView title = (TextView) convertView.findViewById(R.id.discover_grid_item_title);
        mDraweeImg = (SimpleDraweeView) convertView.findViewById(R.id.discover_grid_item_img);
        // The aspect ratio is width over height, so a cell laid out 290 px wide is drawn 200 px
        // tall.
        mDraweeImg.setAspectRatio(1.45f);
        // The picture address is a fixed host prefix, then imageSrc, then a fixed suffix. A null
        // imageSrc becomes the text "null" inside the address.
        Uri uri = Uri.parse("http://img1.winestore.example/" + obj.getImageSrc() + "!380x230");
        mDraweeImg.setImageURI(uri);

        title.setText(obj.getTitle());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开资讯文章详情
                String id = obj.getArticleId()+"";
                // The intent carries is_html, the article ID under BaseWebActivity.ARTICLE_ID and
                // a fixed title. The ID was made by string concatenation, so a null ID arrives as
                // "null" rather than throwing.
                Intent intent = new Intent(mContext, BaseWebActivity.class);
                intent.putExtra("is_html",true);
                intent.putExtra(BaseWebActivity.ARTICLE_ID,id);
                intent.putExtra("title","品鉴商城");
                mContext.startActivity(intent);

                // Logging comes after the launch and uses the same event key as
                // DiscoverListViewAdapter, so grid taps and list taps look the same in the log.
                EventUtils.eventLog(mContext, "WJW299");
            }
        });
    }
}
