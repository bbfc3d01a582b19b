/*
 * Turns each product of an order detail into a list row showing its picture, name, final price and
 * quantity, with two actions per row. The shared LeBaseAdapter base supplies the layout via
 * createView and hands each item and a view holder to bindView, which looks up the row's views,
 * fills them and attaches click listeners. Those listeners capture the bound item, so every tap
 * acts on the product shown at that moment. Tapping the buy-again text puts the same product and
 * quantity back into the shopping cart, and tapping the picture opens that product's detail
 * screen.
 */
package com.selvavo.business.user.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.beans.OrderDetailBean;
import com.selvavo.utils.BigDecimalUtil;

import java.util.List;

public class OrderDetailAdapter extends LeBaseAdapter<OrderDetailBean.ORDERITEMSEntity.CommonProductsEntity> {


    /**
     * Kept so the click listeners can reach the cart and start the detail screen after binding has
     * finished.
     */
    private Context mContext;

    public OrderDetailAdapter(Context context, List<OrderDetailBean.ORDERITEMSEntity.CommonProductsEntity> mDataList) {
        super(context, mDataList);
        this.mContext = context;
    }

    @Override
    public int createView() {
        return R.layout.item_order_detail;
    }

    @Override
    public View bindView(final int position, View view, final OrderDetailBean.ORDERITEMSEntity.CommonProductsEntity obj, ViewHolder holder) {
        ImageView imageView = (ImageView) holder.findView(view, R.id.image_view);
        TextView productName = (TextView) holder.findView(view, R.id.ch_name);
        TextView productPrice = (TextView) holder.findView(view, R.id.price);
        final TextView productCount = (TextView) holder.findView(view, R.id.count);
        TextView buyAgainButton = (TextView) holder.findView(view, R.id.buy_again);

        // Empty or failed image addresses fall back to the default drawable, and caching in memory
        // and on disc avoids fetching again when a recycled row is shown once more.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.defalt_pictrue)
                .showImageOnFail(R.drawable.defalt_pictrue)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        ImageLoader.getInstance().displayImage(obj.getProduct_main_image(), imageView, options);
        productName.setText(obj.getProduct_name());
        // The final price goes through BigDecimalUtil.formatAmount before the "¥ " prefix is
        // added, so the row shows the formatted amount rather than the raw value.
        productPrice.setText("¥ " + BigDecimalUtil.formatAmount(obj.getFinal_price()).toString());
        productCount.setText("x " + obj.getQuantity());
        buyAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reorders using the product id, promotion id and the original quantity, which is
                // passed as a string; the last argument is null.
                ShoppingCart.getInstance().addToCart(mContext, obj.getProduct_id(), obj.getPromotion_id(), obj.getQuantity() + "", null);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the detail screen's intent from the product id alone and starts it with
                // the adapter's context.
                Intent intent = ProductDetailActivity.createIntent(mContext, obj.getProduct_id());
                mContext.startActivity(intent);
            }
        });
        return view;
    }
}
