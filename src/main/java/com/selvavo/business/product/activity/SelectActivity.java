/*
 * Filter screen backed by the shared SelectorModel: on open it restores the model's conditions and
 * lists them through MenuMainAdapter. Clear drops the temporary checks and redraws the list, while
 * commit saves the conditions and closes the screen. Leaving by back or by the title's left button
 * calls restoreCondition again instead of committing.
 */
package com.selvavo.business.product.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.product.adapter.MenuMainAdapter;
import com.selvavo.business.product.model.SelectCondition;
import com.selvavo.business.product.model.SelectorModel;
import com.selvavo.utils.EventUtils;

import java.util.HashMap;
import java.util.List;

public class SelectActivity extends BaseTitleActivity {
    private ListView selectList;

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectList = (ListView)findViewById(R.id.list_select);
        SelectorModel store = SelectorModel.getInstance();
        // restoreCondition runs before the conditions are read, so the list is built from the same
        // state that back and left-click return to.
        store.restoreCondition();
        List<SelectCondition> conditions = store.getConditions();
        MenuMainAdapter adapter = new MenuMainAdapter(SelectActivity.this, conditions);
        selectList.setAdapter(adapter);
        titleHolder.showOrHideRight(false);
        titleHolder.setActivityTitleText("筛选");
        findViewById(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectorModel.getInstance().clearTempCheck();
                // Only the display is refreshed after clearing; commiteCondition is not called, so
                // the screen stays open for further changes.
                BaseAdapter adapter = (BaseAdapter)selectList.getAdapter();
                adapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.commite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectorModel.getInstance().commiteCondition();
                // finish() only schedules the close, so the analytics event below is still logged,
                // using the request parameter read after the commit.
                SelectActivity.this.finish();
                HashMap<String,String> values = new HashMap<>();
                values.put("words",SelectorModel.getInstance().getRequestParam());
                EventUtils.eventLog(SelectActivity.this,"WJW045",values);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (selectList != null){
            // On every return to the foreground, including the first one after onCreate, the
            // summary text is regenerated and the list redrawn; the null check skips this when the
            // list view was not found.
            SelectorModel.getInstance().genSelectText();
            ((BaseAdapter)selectList.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both exits that skip commit call the same restoreCondition that was used on open.
        SelectorModel.getInstance().restoreCondition();
    }

    @Override
    protected void onLeftClick(View v){
        super.onLeftClick(v);
        SelectorModel.getInstance().restoreCondition();
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_select, null);
    }
}
