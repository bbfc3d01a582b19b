/*
 * Binds one record per list row: shop name, order number, status text and a formatted price line,
 * then either a single-product or a multi-product widget depending on how many items the record
 * holds. The record's status id decides which of the fill-logistics and request_agin buttons show,
 * and wuliu is hidden in every branch. Each click listener captures the row's record and starts
 * another screen: product detail by product id, refund detail or logistics by rs_order_no, order
 * detail by order_id, or the logistics form for a result. Only the fill-logistics button writes
 * shared state, handing the record's items to the ShoppingCart singleton before its screen starts.
 */
package com.selvavo.business.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAdapter;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.beans.ShoppingListBean;
import com.selvavo.business.trade.model.ShoppingCart;
import com.selvavo.business.user.activity.LogisticsActivity;
import com.selvavo.business.user.activity.OrderDetailActivity;
import com.selvavo.business.user.activity.RefundDetailsActivity;
import com.selvavo.business.user.activity.RefundLogisticsActivity;
import com.selvavo.business.user.beans.RevertBean;
import com.selvavo.utils.CollectionUtil;
import com.selvavo.widget.MultipleProductView;
import com.selvavo.widget.SingleProductView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are typed as RevertBean.ListEntity. The base class inflates the layout named by createView
 * and gives bindView a ViewHolder that looks up views inside the row.
 */
public class RevertAdapter extends LeBaseAdapter<RevertBean.ListEntity> {
    /**
     * Used to start every screen. The fill-logistics button casts it to Activity, so that button
     * needs the adapter to be built with an Activity context, or the cast throws
     * ClassCastException.
     */
    private Context mContext;
    public RevertAdapter(Context context,List<RevertBean.ListEntity> listData) {
        super(context,listData);
        mContext=context;
    }

    @Override
    public int createView() {
        // The layout must contain every id that bindView looks up, or findView has nothing to
        // return for it.
        return R.layout.item_revert_adapter;
    }

    @Override
    public View bindView(int position, View convertView, final RevertBean.ListEntity obj, ViewHolder holder) {
        final SingleProductView productView = (SingleProductView) holder.findView(convertView,R.id.product_info_single);
        productView.showBottomAndHide();
        final MultipleProductView multipleProductView=(MultipleProductView)holder.findView(convertView,R.id.product_info_multiple);
        TextView unReceived = (TextView) holder.findView(convertView, R.id.no_receive);
        TextView mPrice = (TextView) holder.findView(convertView, R.id.total_price);
        TextView dianpu=(TextView) holder.findView(convertView,R.id.dianpu);
        TextView wuliu=(TextView) holder.findView(convertView,R.id.wuliu);
        TextView fillWuliu=(TextView)holder.findView(convertView,R.id.fill_wuliu);
        TextView services=(TextView)holder.findView(convertView,R.id.services);
        TextView request_agin=(TextView)holder.findView(convertView,R.id.request_agin);
        final LinearLayout dianpuLayout=(LinearLayout)holder.findView(convertView,R.id.dianpu_layout);
        TextView number=(TextView)holder.findView(convertView,R.id.order_number_text);

        dianpu.setText(obj.getPs_name());
        number.setText("订单号: "+obj.getRs_order_no());
        unReceived.setText(obj.getStatus_name());
        // The return_goods template takes two arguments in this order: the order amount first,
        // then the rs order amount.
        mPrice.setText(String.format(getContext().getResources().getString(R.string.return_goods), obj.getOrder_amount(), obj.getRs_order_amount()));
        // The cast needs getItemList to return an ArrayList at runtime; any other List type throws
        // ClassCastException here.
        ArrayList<RevertBean.ListEntity.ItemListEntity>products=(ArrayList<RevertBean.ListEntity.ItemListEntity>)obj.getItemList();
        // With a null or empty item list this block is skipped, so neither product widget has its
        // visibility changed for this row.
        if(CollectionUtil.notEmpty(products)){
            if(products.size()==1){
                productView.setVisibility(View.VISIBLE);
                multipleProductView.setVisibility(View.GONE);
                RevertBean.ListEntity.ItemListEntity item=products.get(0);
                // Quantity is turned into text by concatenation, so a quantity of 2 is passed as
                // "2".
                productView.fillProductView(item.getGoods_img(),item.getProduct_name(),item.getEnglish_name(),""+item.getQuantity(),item.getFinal_price(),item.getProduct_id());
            }else{
                productView.setVisibility(View.GONE);
                multipleProductView.setVisibility(View.VISIBLE);
                multipleProductView.showReverts(products);
            }
        }
        // Every branch sets all three action buttons, so a recycled row never keeps button
        // visibility from the record it showed before. For example, status 1 with an empty ec_name
        // shows only fillWuliu. Statuses 2, 109, 110 and 111 show only request_agin. Every other
        // status hides all three.
        switch (obj.getStatus_id()){
            case 0:
                fillWuliu.setVisibility(View.GONE);
                wuliu.setVisibility(View.GONE);
                request_agin.setVisibility(View.GONE);
                break;
            case 1:
                // The fill-logistics button stays visible only while ec_name is empty. Once the
                // record carries a name, the button hides.
                if(!TextUtils.isEmpty(obj.getEc_name())){
                    fillWuliu.setVisibility(View.GONE);
                }else{
                    fillWuliu.setVisibility(View.VISIBLE);
                }
               wuliu.setVisibility(View.GONE);
                request_agin.setVisibility(View.GONE);
                break;
            case 109:
            case 110:
            case 111:
            case 2:
                fillWuliu.setVisibility(View.GONE);
                wuliu.setVisibility(View.GONE);
                request_agin.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
            case 5:
            case 7:
                fillWuliu.setVisibility(View.GONE);
                wuliu.setVisibility(View.GONE);
                request_agin.setVisibility(View.GONE);
                break;
            case 6:
                fillWuliu.setVisibility(View.GONE);
                wuliu.setVisibility(View.GONE);
                request_agin.setVisibility(View.GONE);
                break;
            default:
                fillWuliu.setVisibility(View.GONE);
                wuliu.setVisibility(View.GONE);
                request_agin.setVisibility(View.GONE);
                break;
        }
        // The listeners are set again on each bind and replace those of the row's previous record,
        // so each one acts on the record bound here.
        productView.setImageListener(new SingleProductView.ImageClickListener(){
            @Override
            public void imageClick(String productId) {
                //跳转到商品详情
                Intent intent = ProductDetailActivity.createIntent(getContext(), productId);
                mContext.startActivity(intent);
            }
            @Override
            public void otherClick() {

                // The refund screen gets rs_order_no under the key "order_id". The order-detail
                // listeners below put getOrder_id under that same key, so the key alone does not
                // tell which number it holds.
                Intent intent=new Intent(mContext, RefundDetailsActivity.class);
                intent.putExtra("order_id",obj.getRs_order_no());
                mContext.startActivity(intent);
            }
        });
        multipleProductView.setMultipleClickListener(new MultipleProductView.MultipleClickListener(){
            @Override
            public void imageClick(String productId) {
                //跳转到商品详情
                Intent intent = ProductDetailActivity.createIntent(getContext(), productId);
                mContext.startActivity(intent);
            }
            @Override
            public void otherClick(ArrayList<ShoppingListBean> adapterList) {

                Intent intent=new Intent(mContext,RefundDetailsActivity.class);
                intent.putExtra("order_id",obj.getRs_order_no());
                mContext.startActivity(intent);
            }
        });
        productView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Tapping the whole single-product view opens order detail, while its inner image
                // and other clicks go to product detail and refund detail instead.
                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("order_id", obj.getOrder_id());
                mContext.startActivity(intent);
            }
        });
        dianpuLayout.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mContext,RefundDetailsActivity.class);
                intent.putExtra("order_id",obj.getRs_order_no());
                mContext.startActivity(intent);
            }
        });
        wuliu.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,LogisticsActivity.class);
                intent.putExtra("order_id",obj.getRs_order_no());
                mContext.startActivity(intent);
            }
        });
        fillWuliu.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The items are handed to the ShoppingCart singleton before the intent is built,
                // so they are in place before RefundLogisticsActivity is started.
                ShoppingCart.getInstance().item2Refund(obj.getItemList());
                Intent intent=new Intent(mContext,RefundLogisticsActivity.class);
                // This screen reads the number under "rs_order_no", unlike the other screens here,
                // which use "order_id".
                intent.putExtra("rs_order_no",obj.getRs_order_no());
                // For a result: RevertActivity reloads the list on the screen's RESULT_OK.
                ((Activity) mContext).startActivityForResult(intent, 3999);
            }
        });
        services.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拨打电话
                Uri uri = Uri.parse("tel:"+obj.getCustomer_phone());
                // ACTION_CALL dials straight away and needs the CALL_PHONE permission; without it
                // startActivity throws SecurityException. A null phone becomes the text "tel:null"
                // through string concatenation.
                Intent intent = new Intent(Intent.ACTION_CALL, uri);
                mContext.startActivity(intent);
            }
        });
        request_agin.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // This starts the same order-detail screen, with the same extra, as tapping the
                // single product view.
                Intent intent=new Intent(mContext,OrderDetailActivity.class);
                intent.putExtra("order_id",obj.getOrder_id());
                mContext.startActivity(intent);
            }
        });
        View line3=holder.findView(convertView,R.id.line_3);
        View line4=holder.findView(convertView,R.id.line_4);
        RelativeLayout relate=(RelativeLayout)holder.findView(convertView,R.id.price_layout);
        // The padding is given in raw pixels, not dp: 10 px on the left only, and it is applied
        // again on every bind.
        dianpu.setPadding(10,0,0,0);
        return convertView;
    }
}
