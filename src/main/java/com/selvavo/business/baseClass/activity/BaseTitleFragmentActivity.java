/*
 * Abstract BaseFragmentActivity that lays out a title bar over a content frame. onCreate inflates
 * activity_base_layout and builds the TitleHolder, whose layout a TitleId annotation can override;
 * its clicks go to onRightClick and onLeftClick. Then it finds the content frame, adds the view
 * from createView, binds ButterKnife and calls initView. This matches BaseTitleActivity but has no
 * no-data placeholder or title toggle.
 */
package com.selvavo.business.baseClass.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.selvavo.R;
import com.selvavo.business.baseClass.others.TitleHolder;
import com.selvavo.utils.annotations.TitleId;

public abstract class BaseTitleFragmentActivity extends BaseFragmentActivity
        implements View.OnClickListener {

    protected FrameLayout mContent;

    public TitleHolder titleHolder;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_layout);
        int res = R.layout.layout_title_bar;
        if (null != getClass().getAnnotation(TitleId.class)) {
            res = getClass().getAnnotation(TitleId.class).titleId();
        }
        // The first listener forwards to onRightClick and the second to onLeftClick, whose default
        // finishes the activity.
        titleHolder = new TitleHolder(this, res, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onRightClick(v);
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onLeftClick(v);
            }
        });

        // Must run before the next line, because mContent is assigned only inside initTitleBar.
        initTitleBar();

        // The subclass view is attached before ButterKnife.bind, so its fields can be bound.
        mContent.addView(createView(getLayoutInflater()));
        // 注入view
        ButterKnife.bind(this);

        // Called last, so subclasses can rely on their content, title bar and bindings.
        initView();
    }

    @Override
    public View onCreateView(String name, Context context,
                             AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    private void initTitleBar() {

        mContent = (FrameLayout) findView(R.id.base_content);
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onStart() {
        super.onStart();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        // Unchecked cast to the caller's type; a mismatch fails with ClassCastException at the
        // call site.
        return (T) super.findViewById(resId);
    }

    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    public abstract void onRightClick(View view);

    public abstract void initView();

    /**
     * 生成主视图，抽象方法
     */

    public abstract View createView(LayoutInflater inflater);

}
