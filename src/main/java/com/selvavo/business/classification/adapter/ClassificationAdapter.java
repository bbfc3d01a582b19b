/*
 * Binds each leaf category into a grid cell, showing the category image when the bean supplies an
 * image address and otherwise showing the name label. createView names the cell layout that
 * bindView fills for each item.
 */
package com.selvavo.business.classification.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.classification.beans.CategoryBean;

import java.util.ArrayList;

public class ClassificationAdapter extends LeBaseAutoAdapter<CategoryBean.CategoriesEntity.InnerCategories> {

    public ClassificationAdapter(Context context, ArrayList<CategoryBean.CategoriesEntity.InnerCategories> objects) {

        super(context, objects);
    }

    @Override
    public int createView() {
        return R.layout.item_classifcation_gridview;
    }

    @Override
    public void bindView(int position, View convertView, final CategoryBean.CategoriesEntity.InnerCategories obj, LeBaseAutoAdapter<CategoryBean.CategoriesEntity.InnerCategories>.ViewHolder holder) {

        final ImageView imageView =(ImageView) convertView.findViewById(R.id.classification_image_sdv);
        final TextView typeName = (TextView)convertView.findViewById(R.id.classification_name_tv);

        // A new options object is built on every bind; it turns on memory and disk caching for the
        // loaded image.
        DisplayImageOptions options =new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        // getImage_url returns an empty string when the stored path is null or empty, so this one
        // check covers both cases.
        if(!TextUtils.isEmpty(obj.getImage_url())){

            ImageLoader.getInstance().displayImage(obj.getImage_url(),imageView,options);
            typeName.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);

        }else{

            // Only visibility is set here; the bean's category_name field is annotated with this
            // same label's view id.
            typeName.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }

    }

}
