/*
 * Lists filter conditions as rows (layout menu_main_item). bindView sets no content; it only
 * attaches a tap handler. Tapping a row stores its position as the current condition in the
 * SelectorModel singleton and opens SelectSecondActivity, titled with that condition's name.
 */
package com.selvavo.business.product.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.product.activity.SelectSecondActivity;
import com.selvavo.business.product.model.SelectCondition;
import com.selvavo.business.product.model.SelectorModel;

import java.util.List;

public class MenuMainAdapter extends LeBaseAutoAdapter<SelectCondition> {

    public MenuMainAdapter(Context mContext, List<SelectCondition> list) {
        super(mContext, list);
    }

    @Override
    public int createView() {
        return R.layout.menu_main_item;
    }

    @Override
    public void bindView(final int position, View convertView, SelectCondition obj, LeBaseAutoAdapter<SelectCondition>.ViewHolder holder) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The position is stored in the shared SelectorModel before the second screen is
                // started.
                SelectorModel.getInstance().setCurrentCondition(position);
                Intent in = new Intent(mContext, SelectSecondActivity.class);
                // The title is read from mDataList at tap time, so it reflects the list as it
                // stands when tapped.
                in.putExtra("title", mDataList.get(position).getName());
                mContext.startActivity(in);
            }
        });
    }

}
