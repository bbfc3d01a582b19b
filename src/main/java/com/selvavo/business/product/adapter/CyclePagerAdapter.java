/*
 * Supplies product photo pages to a ViewPager. Each page is an ImageView loaded through Universal
 * Image Loader. The constructor picks the mode. The String constructor sets single mode: one page
 * showing that URL, with no tap handling. The list constructor gives one page per PhotosEntity;
 * tapping a page logs an event and opens DragImageActivity at that index. mUrlArr collects every
 * photo URL once at construction and is handed to that activity.
 */
package com.selvavo.business.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.product.activity.DragImageActivity;
import com.selvavo.business.product.beans.ProDetailBean;
import com.selvavo.utils.EventUtils;

import java.util.ArrayList;

public class CyclePagerAdapter extends PagerAdapter {

    private ArrayList<ProDetailBean.PhotosEntity> viewlist;
    private Context mContext;
    /**
     * True only when the String constructor is used, and it stays fixed for the adapter's life.
     */
    private boolean isSingle = false;
    private String image;
    private ArrayList<String> mUrlArr;

    public CyclePagerAdapter(Context mContext, String image) {
        this.image = image;
        this.mContext = mContext;
        isSingle = true;
        mUrlArr = new ArrayList<>();
        // image must be non-null, since isEmpty is called on it directly; an empty string adds no
        // URL.
        if (!image.isEmpty())
            mUrlArr.add(image);
        // A blank entity makes getCount return 1 in single mode; its fields are never read there.
        ProDetailBean.PhotosEntity entity = new ProDetailBean.PhotosEntity();
        viewlist = new ArrayList<>();
        viewlist.add(entity);
    }

    public CyclePagerAdapter(Context mContext, ArrayList<ProDetailBean.PhotosEntity> viewlist) {
        this.viewlist = viewlist;
        this.mContext = mContext;
        mUrlArr = new ArrayList<>();
        // A null or empty list leaves mUrlArr empty; otherwise URL order matches page order, so
        // page i maps to mUrlArr index i.
        if (viewlist != null && viewlist.size() > 0) {
            for (ProDetailBean.PhotosEntity entity : viewlist) {
                mUrlArr.add(entity.getSource());
            }
        }
    }

    @Override
    public int getCount() {
        return viewlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page view serves as its own key object, because instantiateItem returns the view it
        // adds.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added.
        container.removeView((View) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new view is inflated for every page; there is no view reuse.
        ImageView view = (ImageView) View.inflate(container.getContext(), R.layout.include_fresco_view, null);
        if (isSingle) {
            ImageLoader.getInstance().displayImage(image, view);
        } else {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    //图片被点击
                    EventUtils.eventLog(mContext, "WJW086");
                    Intent intent = new Intent(mContext, DragImageActivity.class);
                    // The viewer gets the tapped index as "imagePoint", that photo's title and the
                    // full URL list, so it can open on the same photo.
                    intent.putExtra("imagePoint", position);
                    intent.putExtra("title", viewlist.get(position).getTitle());
                    intent.putStringArrayListExtra("imageUrls", mUrlArr);
                    mContext.startActivity(intent);
                }
            });
            ImageLoader.getInstance().displayImage(viewlist.get(position).getSource(), view);
        }
        // The page must be added to the container before it is returned as the key.
        container.addView(view);
        return view;
    }
}
