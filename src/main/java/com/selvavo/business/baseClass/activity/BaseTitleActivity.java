/*
 * Abstract BaseActivity that lays out a title bar, a content frame and a no-data placeholder.
 * onCreate inflates activity_base_layout, looks up the title and no-data views and builds the
 * TitleHolder, whose layout TitleId can override. Then it finds the content frame, adds
 * createView's result to it, binds ButterKnife and calls initView. showNoDataLayout swaps the
 * content for a placeholder image and message; showTitleLayout hides or shows the title bar.
 */
package com.selvavo.business.baseClass.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.selvavo.R;
import com.selvavo.business.baseClass.others.TitleHolder;
import com.selvavo.utils.annotations.TitleId;

public abstract class BaseTitleActivity extends BaseActivity implements
        View.OnClickListener {

    protected FrameLayout mContent;

    public TitleHolder titleHolder;
    private ImageView mNoDataView;
    private TextView mNoDataText;
    private RelativeLayout titleLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_layout);
        // Kept so that showTitleLayout can toggle the title bar later.
        titleLayout = (RelativeLayout) findView(R.id.title);
        mNoDataView = (ImageView) findView(R.id.no_data_layout);
        mNoDataText = (TextView) findView(R.id.no_data_text);
        int res = R.layout.layout_title_bar;
        if (null != getClass().getAnnotation(TitleId.class)) {
            res = getClass().getAnnotation(TitleId.class).titleId();
        }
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

        // mContent is set only inside initTitleBar, so this call must come before createView's
        // result is added below.
        initTitleBar();

        // Views are added before ButterKnife.bind so bound fields can point into the subclass
        // layout.
        mContent.addView(createView(getLayoutInflater()));
        // 注入view
        ButterKnife.bind(this);

        // initView runs last, once the content and the bindings exist.
        initView();
    }

    protected void onLeftClick(View v) {
        finish();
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
        return (T) super.findViewById(resId);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * Sets the text, then delegates with -1, which selects the default no_data_background image.
     */
    public void showNoDataLayout(String mText) {
        mNoDataText.setText(mText);
        showNoDataLayout(mText, -1);
    }

    public void showNoDataLayout(String mText, int resID) {
        mNoDataText.setText(mText);
        // -1 means no custom image; any other value is used as a drawable resource id.
        if (resID != -1) {
            mNoDataView.setBackgroundResource(resID);
        } else {
            mNoDataView.setBackgroundResource(R.mipmap.no_data_background);
        }
        mNoDataView.setVisibility(View.VISIBLE);
        // Content is hidden here and nothing in this class shows it again, so a subclass must
        // restore mContent itself.
        mContent.setVisibility(View.GONE);
    }

    public void showTitleLayout(boolean show) {
        // The title layout is null-checked because findView returns null when the layout has no
        // title id.
        if (titleLayout != null)
            titleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public abstract void onRightClick(View view);

    public abstract void initView();

    /**
     * 生成主视图，抽象方法
     */

    public abstract View createView(LayoutInflater inflater);

}
