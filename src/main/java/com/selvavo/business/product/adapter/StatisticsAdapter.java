/*
 * Binds each search statistics entry to one row of the item_search_statistics layout. The base
 * adapter holds the list and asks createView for the layout and bindView for each row, where the
 * entry's Chinese text and result count are filled in.
 */
package com.selvavo.business.product.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.product.beans.StatisticsBean;

import java.util.List;

public class StatisticsAdapter extends LeBaseAutoAdapter<StatisticsBean.ResultEntity> {
    public StatisticsAdapter(Context context, List<StatisticsBean.ResultEntity> list) {
        super(context, list);
    }

    @Override
    public int createView() {
        return R.layout.item_search_statistics;
    }

    @Override
    public void bindView(int position, View view, StatisticsBean.ResultEntity obj, ViewHolder holder) {
        // Views are looked up with findViewById on every bind, and the holder argument is not
        // used.
        TextView content = (TextView) view.findViewById(R.id.statistics_tv);
        TextView statisticsResult = (TextView) view.findViewById(R.id.result_statistics);
        content.setText(obj.getChinese());
        // The count is placed between two fixed phrases, so a count of 12 shows as 大约12条结果.
        statisticsResult.setText("大约" + obj.getCount() + "条结果");
    }
}
