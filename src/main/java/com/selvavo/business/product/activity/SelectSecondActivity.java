/*
 * Lets the user pick options from the current entry of the shared SelectorModel singleton, shown
 * either as an expandable list with a letter index or as a flat list. onCreate calls restoreObject
 * and initTempClick on the model before any adapter reads it. The 完成 button calls commiteObject
 * and closes the screen. Back and the title's left button call restoreObject instead, and
 * onDestroy calls initTempClick again.
 */
package com.selvavo.business.product.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.product.adapter.MenuAdapter;
import com.selvavo.business.product.adapter.MenuSimpleAdapter;
import com.selvavo.business.product.model.SelectorModel;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.widget.SideBar;

import java.util.List;

public class SelectSecondActivity extends BaseTitleActivity {
    /**
     * Holds whichever list was made visible; scrollExList checks its runtime type before treating
     * it as expandable.
     */
    private ListView listView;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_select_second, null);
    }

    @Override
    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before getCurrent() is read below, so both adapters are built from the model
        // state restoreObject leaves behind.
        SelectorModel.getInstance().restoreObject();

        SelectorModel.getInstance().getCurrent().initTempClick();

        SideBar indexBar = (SideBar) findViewById(R.id.index_view);
        TextView t = (TextView) findViewById(R.id.dialog);

        String title = getIntent().getStringExtra("title");
        titleHolder.setActivityTitleText(title == null ? "筛选" : title);

        // A non-empty getData() selects the grouped layout with the index bar; otherwise the flat
        // list is used and the index bar is hidden.
        if (CollectionUtil.notEmpty(SelectorModel.getInstance().getCurrent().
                getData())) {//有子品牌和子系列
            listView = (ListView) findViewById(R.id.list_select_ex);
            listView.setVisibility(View.VISIBLE);

            //设置父项不能点击
            ((ExpandableListView) listView).setOnGroupClickListener(new ExpandableListView
                            .OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                            long id) {
                    // Returning true consumes the header tap, so the list view never toggles a
                    // group on its own.
                    return true;
                }
            });
            ((ExpandableListView) listView).setAdapter(new MenuAdapter(SelectSecondActivity.this,
                    SelectorModel.getInstance().getCurrent()));
            // The side bar writes the touched letter into this dialog TextView while the finger
            // moves.
            indexBar.setTextView(t);
            indexBar.setOnTouchingLetterChangedListener(new SideBar
                            .OnTouchingLetterChangedListener() {
                @Override
                public void onTouchingLetterChanged(String s) {
                    SelectSecondActivity.this.scrollExList(s);
                }
            });

        } else {//没有子品牌或者子系列
            indexBar.setVisibility(View.GONE);
            listView = findView(R.id.list_select);
            listView.setVisibility(View.VISIBLE);
            listView.setAdapter(new MenuSimpleAdapter(this, SelectorModel.getInstance()
                    .getCurrent()));
        }

        titleHolder.setActivityRightButton("完成");


    }

    /**
     * Jumps the expandable list to the group whose key equals the touched letter, e.g. keys
     * ["A","B","C"] and s "B" select group 1. A letter that is not a key, or a flat list, leaves
     * the position unchanged.
     */
    private void scrollExList(String s) {
        if (listView != null && listView instanceof ExpandableListView) {
            ExpandableListAdapter adpter = ((ExpandableListView) listView).getExpandableListAdapter();
            if (adpter instanceof MenuAdapter) {
                List list = ((MenuAdapter) adpter).getKeys();
                if (CollectionUtil.notEmpty(list) && list.contains(s)) {
                    for (int i = 0; i < list.size(); i++) {
                        if (s.equals(list.get(i))) {
                            ((ExpandableListView) listView).setSelectedGroup(i);
                            break;
                        }
                    }
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onRightClick(View view) {

        // Commits the model state before finish(), so the selection outlives this screen.
        SelectorModel.getInstance().commiteObject();
        //关闭
        finish();
    }

    @Override
    protected void onLeftClick(View v) {
        super.onLeftClick(v);

        // Runs after the base class handles the click; calls restoreObject so the choices are not
        // committed.
        SelectorModel.getInstance().restoreObject();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Calls initTempClick whichever way the screen closes.
        SelectorModel.getInstance().getCurrent().initTempClick();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        SelectorModel.getInstance().restoreObject();
    }


}
