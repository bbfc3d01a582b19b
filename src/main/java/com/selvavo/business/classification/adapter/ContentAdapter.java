/*
 * Adapter over a list of strings that names item_content_adapter as its row layout.
 */
package com.selvavo.business.classification.adapter;

import android.content.Context;
import android.view.View;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;

import java.util.List;

public class ContentAdapter extends LeBaseAdapter<String> {
    public ContentAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public int createView() {
        return R.layout.item_content_adapter;
    }

    @Override
    public View bindView(int position, View convertView, String obj, LeBaseAdapter<String>.ViewHolder holder) {
        // No data from obj is bound, and null is handed back to the base adapter in place of
        // convertView.
        return null;
    }
}
