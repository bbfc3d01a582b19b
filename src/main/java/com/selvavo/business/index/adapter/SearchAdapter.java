/*
 * Adapter that shows each SearchBean's keyword in Android's built-in one-line row. createView
 * supplies that layout, and bindView writes the text.
 */
package com.selvavo.business.index.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.index.beans.SearchBean;

import java.util.List;

/**
 * Search suggestions, one keyword per row.
 */
public class SearchAdapter extends LeBaseAutoAdapter<SearchBean> {

    public SearchAdapter(Context context, List<SearchBean> data) {
        super(context, data);
    }

    /**
     * The row is cast straight to TextView because simple_list_item_1's root view is a TextView.
     */
    @Override
    public void bindView(int position, View view, SearchBean object, ViewHolder holder) {
        ((TextView) view).setText(object.getKeyWord());
    }

    @Override
    public int createView() {
        return android.R.layout.simple_list_item_1;
    }
}
