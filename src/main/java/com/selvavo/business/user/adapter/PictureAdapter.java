/*
 * Shows a list of picked image file paths as thumbnails, each with a close button that removes it
 * from the list. The caller's list is used directly as the adapter's data, so removals change that
 * same list. The entry "2130837644" in the last slot shows the add icon with no close button.
 * After any removal, that entry is appended again if it is missing, and the list is then redrawn.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lling.photopicker.utils.ImageLoader;
import com.lling.photopicker.utils.OtherUtils;
import com.selvavo.R;
import com.selvavo.utils.LogCat;

import java.util.List;

public class PictureAdapter extends BaseAdapter {

    private List<String> imageUrl;
    private Context mContext;
    private int mWidth;

    public PictureAdapter(Context context, List<String> imageUrl) {
        this.imageUrl = imageUrl;
        this.mContext = context;
        int width = OtherUtils.getWidthInPx(context.getApplicationContext());
        // Each thumbnail is sized from the screen width minus 29dp, split four ways; for example,
        // on a 1080 px screen where 29dp converts to 87 px, (1080 - 87) / 4 gives 248 px.
        mWidth = (width - OtherUtils.dip2px(context, 29.0F)) / 4;
        LogCat.e("mWidth = " + mWidth);
        ImageLoader.initContext(context);
    }

    @Override
    public int getCount() {
        return imageUrl.size();
    }

    @Override
    public Object getItem(int position) {
        return imageUrl.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_picture_adapter, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.picture);
            holder.close = (ImageView) convertView.findViewById(R.id.close);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // the trailing "2130837644" entry stands for the "add picture" slot
        if (position == getCount() - 1 && imageUrl.get(position).equals("2130837644")) {
            holder.close.setVisibility(View.GONE);
            holder.imageView.setImageResource(R.mipmap.ic_add_picture);
        } else {
            holder.close.setVisibility(View.VISIBLE);
            // The file is decoded down to about mWidth by mWidth, so full-size photos are not
            // loaded into memory for small thumbnails.
            Bitmap bmp = ImageLoader.getInstance().decodeSampledBitmapFromFile(imageUrl.get(position), mWidth, mWidth);

            holder.imageView.setImageBitmap(bmp);
        }

        holder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry by the position captured at bind time; notifyDataSetChanged
                // rebinds every row, so the remaining rows get listeners with their new positions.
                imageUrl.remove(position);
                if (!imageUrl.contains("2130837644")) {
                    imageUrl.add(imageUrl.size(), "2130837644");
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        ImageView imageView;
        ImageView close;
    }
}
