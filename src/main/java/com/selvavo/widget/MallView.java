/*
 * A FrameLayout that inflates view_mall_layout as its only child and keeps references to its two
 * logo images and its name text. showShopInof fills those three views from the strings it is
 * given.
 */
package com.selvavo.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvavo.R;

/**
 * 商城商家小视图
 */
public class MallView extends FrameLayout {

    private SimpleDraweeView mMallLogo;

    private SimpleDraweeView mShopLogo;

    /**
     * 商家名称
     */
    private TextView mShopName;

    public MallView(Context context) {
        super(context);
        initView();
    }

    public MallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // The cast requires the layout's root to be a RelativeLayout; it is inflated without a
        // parent and then added as a child.
        RelativeLayout rootView = (RelativeLayout) View.inflate(getContext() ,R.layout.view_mall_layout ,null);
        mMallLogo = (SimpleDraweeView) rootView.findViewById(R.id.mall_logo);
        mShopLogo = (SimpleDraweeView) rootView.findViewById(R.id.shop_logo);
        mShopName = (TextView) rootView.findViewById(R.id.store_name);

        addView(rootView);
    }

    /**
     * 设置mallView 显示内容
     * @param mallUrl
     * @param shopUrl
     * @param shopName
     */
    public void showShopInof(String mallUrl ,String shopUrl ,String shopName){
        // A null or empty URL leaves the current image unchanged, so earlier content stays on
        // screen.
        if (!TextUtils.isEmpty(mallUrl)){
            mMallLogo.setImageURI(Uri.parse(mallUrl));
        }

        if (!TextUtils.isEmpty(shopUrl)){
            mShopLogo.setImageURI(Uri.parse(shopUrl));
        }

        // The name is always set, even when it is null or empty.
        mShopName.setText(shopName);
    }

}
