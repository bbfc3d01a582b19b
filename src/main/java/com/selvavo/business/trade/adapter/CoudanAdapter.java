/*
 * Adapter for a product list whose rows each show an image and a price, and each offer an
 * add-to-cart button. The add-to-cart button files the product under the shopping cart's current
 * promotion and logs that promotion's event, and tapping the rest of the row opens the product
 * detail screen. Both click handlers look the product up again by its row position in the
 * adapter's list.
 */
package com.selvavo.business.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.beans.Product;
import com.selvavo.business.trade.beans.logic.LogicCuxiao;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.utils.EventUtils;

import java.util.List;

public class CoudanAdapter extends LeBaseAutoAdapter<Product> {

    /**
     * @param context     上下文 Context
     * @param datas       原始集合 data list
     */
    public CoudanAdapter(Context context, List<Product> datas) {
        super(context, datas);

    }

    @Override
    public int createView() {
        return R.layout.item_coudan;

    }

    @Override
    public void bindView(final int position, View view, Product obj, ViewHolder holder) {
        ImageView image = (ImageView) holder.findView(R.id.item_pro_image, view);

        // The image URL is built by putting the product's image path between a fixed host prefix
        // and a fixed suffix.
        ImageLoader.getInstance().displayImage("http://img1.store.example/" + obj.getImage_src() + "!198x198", image);

        TextView price = (TextView) holder.findView(R.id.item_price, view);
        // The mobile price wins whenever it is non-empty; for example, a mobile price of "" and a
        // sale price of "99" shows ￥99.
        price.setText("￥" + (TextUtils.isEmpty(obj.getMobile_price()) ? obj.getSale_price() : obj.getMobile_price()));

        view.findViewById(R.id.add_shopping_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The product is read from the list at click time, using the captured position
                // rather than the bound object.
                Product pro = mDataList.get(position);
                LogicCuxiao cuxiao = ShoppingCart.getInstance().getCurrentCuxiao();
                ShoppingCart.getInstance().addToCartCoudan(mContext, pro.getPid(), cuxiao, null);
                // The event name comes from the cart's current promotion, which is fetched again
                // after the add.
                EventUtils.eventLog(mContext, ShoppingCart.getInstance().getCurrentCuxiao().getUmengEventChoose());
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(ProductDetailActivity.createIntent(mContext, mDataList.get(position).getPid()));
            }

        });

    }

}
