/*
 * An ExpandableListView with the group indicator cleared that opens every group as soon as a
 * non-null adapter is set, so all child rows show without any taps.
 */
package com.selvavo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class LeExpandListView extends ExpandableListView {

    public LeExpandListView(Context context) {
        super(context);
        setGroupIndicator(null);
    }

    public LeExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGroupIndicator(null);
    }

    public LeExpandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGroupIndicator(null);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LeExpandListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            expandAll();
        }
    }

    /**
     * Reads the group count from the current adapter, so an adapter must already be set;
     * setAdapter calls this only after super has installed it.
     */
    public void expandAll(){
        int count = getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < count; i++)
        {
            expandGroup(i);
        }
    }
}
