/*
 * Binds wine news entries to list rows that show a title, an abstract and a remote picture.
 * Tapping a row opens the article in BaseWebActivity and logs an event. It works like
 * DiscoverGridViewAdapter, with the same image address and the same intent, and differs only in
 * its layout, its view IDs and the extra abstract text.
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
 * @des 发现首页ListView适配器
 */
public class DiscoverListViewAdapter extends LeBaseAutoAdapter<WineNewsBean.ResultEntity> {

    private SimpleDraweeView mDraweeImg;
    private int height;
    private int width;

    public DiscoverListViewAdapter(Context context, List<WineNewsBean.ResultEntity> list) {
        super(context, list);
    }

    /**
     * This form keeps the caller's image height in height. The two-argument form leaves height at
     * 0.
     */
    public DiscoverListViewAdapter(Context context, List<WineNewsBean.ResultEntity> list, int mImageHeight) {
        super(context, list);
        height = mImageHeight;
    }

    @Override
    public int createView() {
        return R.layout.discover_event_item_list_layout;
    }

    @Override
    public void bindView(final int position, View convertView, final WineNewsBean.ResultEntity obj, ViewHolder holder) {
        TextView title = (TextView) convertView.findViewById(R.id.discover_list_item_title);
        TextView content = (TextView) convertView.findViewById(R.id.discover_list_item_content);
        mDraweeImg = (SimpleDraweeView) convertView.findViewById(R.id.discover_list_item_img);
        // With a ratio of 1.45 the image height follows the row width: a row 290 px wide gets a
        // picture 200 px tall.
        mDraweeImg.setAspectRatio(1.45f);
        // The address is built as in the grid adapter: fixed prefix, imageSrc, then fixed suffix.
        Uri uri = Uri.parse("http://img1.winestore.example/" + obj.getImageSrc() + "!380x230");
        mDraweeImg.setImageURI(uri);

        title.setText(obj.getTitle());
        // The abstract comes from articleAbstract of the same row. Only this list layout has a
        // view for it.
        content.setText(obj.getArticleAbstract());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 打开资讯文章详情
                String id = obj.getArticleId()+"";
                // The detail screen gets the same extras as from a grid cell: is_html, the
                // concatenated article ID under BaseWebActivity.ARTICLE_ID, and a fixed title.
                Intent intent = new Intent(mContext, BaseWebActivity.class);
                intent.putExtra("is_html",true);
                intent.putExtra(BaseWebActivity.ARTICLE_ID,id);
                intent.putExtra("title","品鉴商城");
                mContext.startActivity(intent);

                // The event key matches the grid adapter's, so both entry points log identically.
                EventUtils.eventLog(mContext, "WJW299");
            }
        });
    }
}
