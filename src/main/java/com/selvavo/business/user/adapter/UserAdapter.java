/*
 * Shows a list of user options. Each row puts the option's name and image from a UserOptionBean
 * into the item_user_adapter layout, through the base adapter's view holder.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.user.beans.UserOptionBean;

import java.util.List;

public class UserAdapter extends LeBaseAdapter<UserOptionBean> {

    public UserAdapter(Context context, List<UserOptionBean> dataList){
        super(context, dataList);
    }


    @Override
    public int createView() {
        return R.layout.item_user_adapter;
    }

    @Override
    public View bindView(int position, View convertView, UserOptionBean obj, ViewHolder holder) {
        TextView fuctionName =(TextView)holder.findView(convertView, R.id.item_user_opt_name);
        fuctionName.setText(obj.getOptionName());
        ImageView fuctionImg = (ImageView)holder.findView(convertView, R.id.item_user_opt_image);
        // getOptionImage is used directly as a drawable resource id, so it must be a valid
        // resource.
        fuctionImg.setImageResource(obj.getOptionImage());
        return convertView;
    }
}
