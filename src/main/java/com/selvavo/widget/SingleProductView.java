/*
 * Shows one product as an image, Chinese and English names, a quantity and a price, and routes
 * taps either to an ImageClickListener or, when none is set, to the product detail screen. The
 * product id lives in the view's tag: the six-argument fillProductView writes it and both click
 * paths read it back. The quantity goes into one of two text views, chosen by whether mCount has
 * been hidden, so showBottomAndHide or hideCount should be called before filling.
 */
package com.selvavo.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvavo.R;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.utils.BigDecimalUtil;
import com.selvavo.utils.LogCat;

public class SingleProductView extends FrameLayout {

    private SimpleDraweeView mProductImage;
    private TextView mZHName, mENName, mCount, mPrice;
    private TextView mProductCount;
    /**
     * When null, both click handlers open the detail page instead of calling back.
     */
    private ImageClickListener mListener;

    public SingleProductView(Context context) {
        super(context);
        initView();
    }

    public SingleProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View productView = View.inflate(getContext(), R.layout.view_single_product, null);
        mProductImage = (SimpleDraweeView) productView.findViewById(R.id.view_product_image);
        mZHName = (TextView) productView.findViewById(R.id.view_product_zh_name);
        mENName = (TextView) productView.findViewById(R.id.view_product_en_name);
        mCount = (TextView) productView.findViewById(R.id.view_product_count);
        mPrice = (TextView) productView.findViewById(R.id.view_product_price);
        mProductCount = (TextView) productView.findViewById(R.id.product_count);
        mProductImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    // The tag is cast to String, so it must hold the id string (or null) stored by
                    // setTag.
                    mListener.imageClick((String) getTag());
                } else {
                    jumpDetail();
                }

            }
        });
        // Taps on the rest of the layout go to otherClick, which gets no id; with no listener they
        // open the same detail page as an image tap.
        productView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.otherClick();
                } else {
                    jumpDetail();
                }
            }
        });
        addView(productView);
    }

    /**
     * 跳转到详情页面
     */
    private void jumpDetail() {
        LogCat.e("单品跳转详情 ： " + getTag());
        // Uses the tag as the product id; the five-argument fillProductView does not set it, so
        // the id from an earlier setTag is the one used.
        Intent intent = ProductDetailActivity.createIntent(getContext(), (String) getTag());
        getContext().startActivity(intent);
    }

    public void fillProductView(String imageUri, String zhName, String enName, String productCount, String price) {
        // A null or empty URI leaves the drawee showing whatever picture it had before.
        if (!TextUtils.isEmpty(imageUri)) {
            mProductImage.setImageURI(Uri.parse(imageUri));
        }
        mZHName.setText(zhName);
        mENName.setText(enName);
        // The price string goes through BigDecimalUtil.formatAmount and gets a ¥ prefix.
        mPrice.setText("¥" + BigDecimalUtil.formatAmount(price));
        // Once mCount is GONE the quantity goes to mProductCount instead; e.g. productCount "3"
        // shows "x3" in whichever view is chosen. After hideCount both are GONE and the text lands
        // in a hidden view.
        if (mCount.getVisibility() == View.GONE) {
            mProductCount.setText("x" + productCount);
        } else {
            mCount.setText("x" + productCount);
        }
    }

    /**
     * @param imageUri     图片地址
     * @param zhName       中文名字
     * @param enName       英文名字
     * @param productCount 数量
     * @param price        价格
     * @param pId          产品的id
     */
    public void fillProductView(String imageUri, String zhName, String enName, String productCount, String price, String pId) {
        if (!TextUtils.isEmpty(imageUri)) {
            mProductImage.setImageURI(Uri.parse(imageUri));
        }
        mZHName.setText(zhName);
        mENName.setText(enName);
        mPrice.setText("¥" + BigDecimalUtil.formatAmount(price));
        if (mCount.getVisibility() == View.GONE) {
            mProductCount.setText("x" + productCount);
        } else {
            mCount.setText("x" + productCount);
        }
        setTag(pId);
    }

    public void setErrorImage(int resId) {
        if (mProductImage != null) {
            // Sets the drawee's failure image, falling back to R.mipmap.guide1 when the lookup
            // returns null.
            Drawable drawable = getResources().getDrawable(resId);
            if (drawable == null) {
                mProductImage.getHierarchy().setFailureImage(getResources().getDrawable(R.mipmap.guide1));
            } else {
                mProductImage.getHierarchy().setFailureImage(drawable);
            }
        }
    }

    /**
     * Moves the quantity to the bottom view; fillProductView checks mCount's visibility, so call
     * this before filling.
     */
    public void showBottomAndHide() {
        mProductCount.setVisibility(VISIBLE);
        mCount.setVisibility(View.GONE);
    }

    public void hideCount() {
        mProductCount.setVisibility(View.GONE);
        mCount.setVisibility(GONE);
    }

    public void setImageListener(ImageClickListener listener) {
        this.mListener = listener;
    }

    /**
     * imageClick receives the id read from the tag; otherClick covers taps elsewhere on the
     * layout.
     */
    public interface ImageClickListener {
        void imageClick(String pId);

        void otherClick();
    }
}
