/*
 * Passes a context and an untyped list straight to the shared LeBaseAdapter base, with createView
 * returning 0 and bindView returning null.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.view.View;

import com.selvavo.business.baseClass.adapter.LeBaseAdapter;

import java.util.List;

public class OrderListAdapter extends LeBaseAdapter {


    public OrderListAdapter(Context context, List dataList) {
        super(context, dataList);
    }

    @Override
    public int createView() {
        return 0;
    }

    @Override
    public View bindView(int i, View view, Object o, ViewHolder holder) {
        return null;
    }

}
