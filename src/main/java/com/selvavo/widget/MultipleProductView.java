/*
 * Shows a summary strip for a group of products: up to three thumbnails, a total-count label, and
 * a fourth image that appears when there are more than three items. Each show method takes a
 * different bean type, stores the list in its own public field, writes the count label, and loads
 * the first images into the thumbnail slots, tagging each with its product id. A matching
 * copyToAdapterList overload turns each item into a ShoppingListBean in mAdapterBean. onClick then
 * uses those tags and that list: a thumbnail tap opens one product, and any other tap opens the
 * list screen with mAdapterBean, unless a MultipleClickListener is set, which then receives the
 * click instead.
 */
package com.selvavo.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvavo.R;
import com.selvavo.business.product.activity.ProductDetailActivity;
import com.selvavo.business.product.beans.ShoppingListBean;
import com.selvavo.business.product.beans.logic.LogicProduct;
import com.selvavo.business.trade.activity.ShoppingListActivity;
import com.selvavo.business.user.beans.OrderDetailBean;
import com.selvavo.business.user.beans.OrderListBean;
import com.selvavo.business.user.beans.RefundProBean;
import com.selvavo.business.user.beans.RevertBean;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：多个商品点击view
 */

public class MultipleProductView extends RelativeLayout implements View.OnClickListener {
    private LinearLayout mImageList;
    private ImageView mImageview1;
    private ImageView mImageview2;
    private ImageView mImageview3;
    private ImageView mImageview4;//提示有更多
    /**
     * Set only by showProducts; each show method fills its own list field and leaves the other
     * fields as they were.
     */
    public ArrayList<LogicProduct> mCheckedList;
    public ArrayList<RefundProBean.ItemsListEntity> mRefundList;
    public ArrayList<RevertBean.ListEntity.ItemListEntity> mRevertList;
    public ArrayList<OrderListBean.MYORDERSEntity.ORDERITEMSEntity.CommonProductsEntity> mOrderList;
    public ArrayList<OrderListBean.MYORDERSEntity.ORDERITEMSEntity.productsBean> mComposeList;
    public ArrayList<OrderDetailBean.ORDERITEMSEntity.CommonProductsEntity> mOrderDetailList;
    public List<OrderDetailBean.ORDERITEMSEntity.productsBean> mDetailComposeList;
    private float mTotalPrice = 0;
    private TextView mProductCount;
    /**
     * Holds the four image slots in order: indexes 0 to 2 are the clickable thumbnails and index 3
     * is the more-items indicator.
     */
    private ArrayList<ImageView> imageviews = new ArrayList<>();
    /**
     * Each show call clears this list before refilling it, so it reflects the most recent list
     * passed in; onClick hands it to the listener or to the list screen.
     */
    private ArrayList<ShoppingListBean> mAdapterBean = new ArrayList<>();
    private Context mContext;
    /**
     * Written only by showProducts as the summed sale counts in text form; it stays empty until
     * that method runs with a non-empty list.
     */
    private String mSaleCount = "";//总个数
    /**
     * Becomes true in showProducts when any product has a cuxiao_id other than "0"; nothing in
     * this class sets it back to false, so it stays true across later calls.
     */
    private boolean hasCuxiao = false;//是否有促销

    /**
     * Delegates to the two-argument constructor, which inflates the layout and wires the
     * listeners, so both constructors end in the same state.
     */
    public MultipleProductView(Context context) {
        this(context, null);
        mContext = context;
    }

    public MultipleProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.view_multi_product_layout, this, true);
        initView();
        // The view itself is a click target; those clicks carry an id other than the three
        // thumbnails and take the default branch of onClick.
        setOnClickListener(this);
    }

    private void initView() {
        mProductCount = (TextView) this.findViewById(R.id.tv_settle_product_count);
        mImageList = (LinearLayout) this.findViewById(R.id.multi_product_layout);
        mImageview1 = (ImageView) this.findViewById(R.id.image_1);
        mImageview2 = (ImageView) this.findViewById(R.id.image_2);
        mImageview3 = (ImageView) this.findViewById(R.id.image_3);
        mImageview4 = (ImageView) this.findViewById(R.id.image_4);
        imageviews.add(mImageview1);
        imageviews.add(mImageview2);
        imageviews.add(mImageview3);
        imageviews.add(mImageview4);
        // Only the first three slots get this listener; the fourth slot has none.
        mImageview1.setOnClickListener(this);
        mImageview2.setOnClickListener(this);
        mImageview3.setOnClickListener(this);
    }

    /**
     * 显示多个商品
     */
    public void showProducts(ArrayList<LogicProduct> products) {
        // A null or empty list is ignored and the previous display stays. The count sums each
        // product's parsed sale count: sale counts "2" and "3" give the label "共 5 件" and
        // mSaleCount "5".
        if (products != null && products.size() > 0) {
            mAdapterBean.clear();
            mCheckedList = products;
            int count = 0;
            for (int i = 0; i < products.size(); i++) {
                count = count + Parser.parseInt(products.get(i).getSale_count());//数量多件

                //记录是否有促销活动
                if (!hasCuxiao && !products.get(i).cuxiao_id.equals("0")) {
                    hasCuxiao = true;
                }
            }
            this.mSaleCount = count + "";
            mProductCount.setText("共 " + count + " 件");
            int index = 0;
            for (LogicProduct p : products) {
                // Only the first three products get a thumbnail, tagged with the product id for
                // onClick; every product, including those past the third, is still copied into
                // mAdapterBean.
                if (index <= 2) {
                    imageviews.get(index).setVisibility(View.VISIBLE);
                    String uri = p.getImageUrl();
                    ImageLoader.getInstance().displayImage(uri, imageviews.get(index));
                    imageviews.get(index).setTag(p.id);
                    index++;
                }
                LogCat.e("multiple cuxiao name = " + p.getCuxiaoName());
                copyToAdapterList(p);
            }

            // Hides the unused slots while keeping their space in the layout; with two products,
            // slots 2 and 3 become INVISIBLE.
            for (int i = index; i < imageviews.size(); i++) {
                imageviews.get(i).setVisibility(View.INVISIBLE);
            }

            // The fourth slot is shown only for more than three products, after the loop above has
            // hidden it.
            if (mCheckedList.size() > 3) {
                mImageview4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示商品
     */
    public void showReverts(ArrayList<RevertBean.ListEntity.ItemListEntity> products) {
        if (products != null && products.size() > 0) {
            mAdapterBean.clear();
            mRevertList = products;
            // Here the label counts list entries, not per-item quantities.
            mProductCount.setText("共 " + products.size() + " 件");
            int index = 0;
            for (RevertBean.ListEntity.ItemListEntity p : products) {
                if (index <= 2) {
                    imageviews.get(index).setVisibility(View.VISIBLE);
                    String uri = p.getGoods_img();
                    ImageLoader.getInstance().displayImage(uri, imageviews.get(index));
                    imageviews.get(index).setTag(p.getProduct_id());
                    index++;
                }
                copyToAdapterList(p);
            }
            for (int i = index; i < imageviews.size(); i++) {
                imageviews.get(i).setVisibility(View.INVISIBLE);
            }
            if (mRevertList.size() > 3) {
                mImageview4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示订单商品
     */
    public void showOrders(ArrayList<OrderListBean.MYORDERSEntity.ORDERITEMSEntity.CommonProductsEntity> products) {
        if (products != null && products.size() > 0) {
            mAdapterBean.clear();
            mOrderList = products;
            // The count sums each entry's quantity: quantities 1, 2 and 4 give "共 7 件".
            int count = 0;
            for (int i = 0; i < products.size(); i++) {
                count += products.get(i).getQuantity();
            }
            mProductCount.setText("共 " + count + " 件");
            int index = 0;
            for (OrderListBean.MYORDERSEntity.ORDERITEMSEntity.CommonProductsEntity p : products) {
                if (index <= 2) {
                    imageviews.get(index).setVisibility(View.VISIBLE);
                    String uri = p.getProduct_main_image();
                    // Unlike the other show methods, this one loads with options that show a
                    // default picture when the URI is empty or loading fails, and caches in memory
                    // and on disc.
                    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                            .showImageForEmptyUri(R.drawable.defalt_pictrue)
                            .showImageOnFail(R.drawable.defalt_pictrue)
                            .cacheInMemory(true).cacheOnDisc(true)
                            .build();
                    ImageLoader.getInstance().displayImage(uri, imageviews.get(index), imageOptions);
                    imageviews.get(index).setTag(p.getPid());
                    index++;
                }
                copyToAdapterList(p);
            }
            // Slot visibility is set by list size: one item hides slots 1 to 3, two items hide 2
            // and 3, three hide only 3, and more than three show the fourth.
            if (mOrderList.size() > 3) {
                mImageview4.setVisibility(View.VISIBLE);
            } else if (mOrderList.size() == 3) {
                mImageview4.setVisibility(View.INVISIBLE);
            } else if (mOrderList.size() == 2) {
                mImageview3.setVisibility(View.INVISIBLE);
                mImageview4.setVisibility(View.INVISIBLE);
            } else if (mOrderList.size() == 1) {
                mImageview2.setVisibility(View.INVISIBLE);
                mImageview3.setVisibility(View.INVISIBLE);
                mImageview4.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 显示复合型订单商品
     */
    public void showComposeOrders(ArrayList<OrderListBean.MYORDERSEntity.ORDERITEMSEntity.productsBean> products) {
        if (products != null && products.size() > 0) {
            mAdapterBean.clear();
            mComposeList = products;
            int count = 0;
            for (int i = 0; i < products.size(); i++) {
                count += products.get(i).getQuantity();
            }
            mProductCount.setText("共 " + count + " 件");
            int index = 0;
            for (OrderListBean.MYORDERSEntity.ORDERITEMSEntity.productsBean p : products) {
                if (index <= 2) {
                    imageviews.get(index).setVisibility(View.VISIBLE);
                    String uri = p.getProduct_main_image();
                    ImageLoader.getInstance().displayImage(uri, imageviews.get(index));
                    imageviews.get(index).setTag(p.getPid());
                    index++;
                }
                copyToAdapterList(p);
            }
            for (int i = index; i < imageviews.size(); i++) {
                imageviews.get(i).setVisibility(View.INVISIBLE);
            }
            if (mComposeList.size() > 3) {
                mImageview4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示复合型订单商品
     */
    public void showDetailComposeOrders(List<OrderDetailBean.ORDERITEMSEntity.productsBean> products) {
        if (products != null && products.size() > 0) {
            mAdapterBean.clear();
            mDetailComposeList = products;
            int count = 0;
            for (int i = 0; i < products.size(); i++) {
                count += products.get(i).getQuantity();
            }
            mProductCount.setText("共 " + count + " 件");
            int index = 0;
            for (OrderDetailBean.ORDERITEMSEntity.productsBean p : products) {
                if (index <= 2) {
                    imageviews.get(index).setVisibility(View.VISIBLE);
                    String uri = p.getProduct_main_image();
                    ImageLoader.getInstance().displayImage(uri, imageviews.get(index));
                    imageviews.get(index).setTag(p.getPid());
                    index++;
                }
                copyToAdapterList(p);
            }
            if (mDetailComposeList.size() > 3) {
                mImageview4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 订单详情
     */
    public void showOrderDetail(List<OrderDetailBean.ORDERITEMSEntity.CommonProductsEntity> products) {
        if (products != null && products.size() > 0) {
            mAdapterBean.clear();
            // The cast requires the runtime list to be an ArrayList; any other List type throws
            // ClassCastException here.
            mOrderDetailList = (ArrayList) products;
            int count = 0;
            for (int i = 0; i < products.size(); i++) {
                count += products.get(i).getQuantity();
            }
            mProductCount.setText("共 " + count + " 件");
            int index = 0;
            for (OrderDetailBean.ORDERITEMSEntity.CommonProductsEntity p : products) {
                if (index <= 2) {
                    imageviews.get(index).setVisibility(View.VISIBLE);
                    String uri = p.getProduct_main_image();
                    ImageLoader.getInstance().displayImage(uri, imageviews.get(index));
                    imageviews.get(index).setTag(p.getPid());
                    index++;
                }
                copyToAdapterList(p);
            }
            if (mOrderDetailList.size() > 3) {
                mImageview4.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示订单退货
     */
    public void showReturnOrder(List<RefundProBean.ItemsListEntity> products) {
        // Only entries whose selected flag is set are counted, shown and copied. The count sums
        // getItemCount of those entries: selected counts 2 and 1 give "共 3 件".
        if (products != null && products.size() > 0) {
            mAdapterBean.clear();
            // As in showOrderDetail, the cast requires the runtime list to be an ArrayList.
            mRefundList = (ArrayList) products;
            int count = 0;
            for (int i = 0; i < products.size(); i++) {
                if (products.get(i).selected) {
                    count += products.get(i).getItemCount();
                }
            }
            mProductCount.setText("共 " + count + " 件");
            int index = 0;
            for (RefundProBean.ItemsListEntity p : products) {
                // index advances only for selected entries, so thumbnails fill the slots in order
                // even when unselected entries sit between them.
                if (index <= 2 && p.selected) {
                    imageviews.get(index).setVisibility(View.VISIBLE);
                    String uri = p.getProduct_main_image();
                    ImageLoader.getInstance().displayImage(uri, imageviews.get(index));
                    imageviews.get(index).setTag(p.getProduct_id());
                    index++;
                }
                if (p.selected) {
                    copyToAdapterList(p);
                }
            }

            if (mRefundList.size() > 3) {
                mImageview4.setVisibility(View.VISIBLE);
            }
        }
    }


    public float getmTotalPrice() {
        return mTotalPrice;
    }

    /**
     * Thumbnail taps read the product id from the tag the show methods wrote; the cast requires
     * that tag to be a String.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.image_1:
            case R.id.image_2:
            case R.id.image_3:
                // A set listener takes the click in place of navigation, and returning here also
                // skips the event log and startActivity.
                if (multipleClickListener != null) {
                    multipleClickListener.imageClick((String) v.getTag());
                    return;
                }
                //跳到单个商品详情页
                intent = ProductDetailActivity.createIntent(getContext(), (String) v.getTag());
                EventUtils.eventLog(mContext, "WJW163");
                break;
            default:
                if (multipleClickListener != null) {
                    multipleClickListener.otherClick(mAdapterBean);
                    return;
                }
                intent = new Intent();
                //跳到多件商品列表页
                intent.putParcelableArrayListExtra("list", mAdapterBean);
                intent.setClass(getContext(), ShoppingListActivity.class);
                EventUtils.eventLog(mContext, "WJW162");
                break;
        }
        // Reached only when no listener is set; the intent opens the product detail screen for a
        // thumbnail tap, or the list screen for any other click.
        mContext.startActivity(intent);
    }

    /**
     * 将订单list复制为商品list
     */
    private void copyToAdapterList(OrderDetailBean.ORDERITEMSEntity.CommonProductsEntity item) {
        ShoppingListBean bean = new ShoppingListBean();
        bean.setChName(item.getProduct_name());
        bean.setEnName(item.getEnglish_name());
        bean.setProductId(item.getPid());
        bean.setProductImage(item.getProduct_main_image());
        bean.setSaleCount(item.getQuantity() + "");
        bean.setSinglePrice(item.getFinal_price());
        mAdapterBean.add(bean);
    }

    /**
     * 将采退商品list复制为商品list
     */
    private void copyToAdapterList(RefundProBean.ItemsListEntity item) {
        ShoppingListBean bean = new ShoppingListBean();
        bean.setChName(item.getProduct_name());
        bean.setEnName(item.getEnglish_name());
        bean.setProductId(item.getProduct_id());
        bean.setProductImage(item.getProduct_main_image());
        bean.setSaleCount(item.getQuantity() + "");
        bean.setSinglePrice(item.getFinal_price());
        mAdapterBean.add(bean);
    }

    /**
     * 将订单list复制为商品list
     */
    private void copyToAdapterList(OrderListBean.MYORDERSEntity.ORDERITEMSEntity.CommonProductsEntity item) {
        ShoppingListBean bean = new ShoppingListBean();
        bean.setChName(item.getProduct_name());
        bean.setEnName(item.getEnglish_name());
        bean.setProductId(item.getPid());
        bean.setProductImage(item.getProduct_main_image());
        bean.setSaleCount(item.getQuantity() + "");
        bean.setSinglePrice(item.getFinal_price());
        mAdapterBean.add(bean);
    }

    /**
     * 将复合型订单list复制为商品list
     */
    private void copyToAdapterList(OrderListBean.MYORDERSEntity.ORDERITEMSEntity.productsBean item) {
        ShoppingListBean bean = new ShoppingListBean();
        bean.setChName(item.getProduct_name());
        bean.setEnName(item.getEnglish_name());
        bean.setProductId(item.getPid());
        bean.setProductImage(item.getProduct_main_image());
        bean.setSaleCount(item.getQuantity() + "");
        bean.setSinglePrice(item.getFinal_price());
        mAdapterBean.add(bean);
    }

    /**
     * 将订单详情复合型订单list复制为商品list
     */
    private void copyToAdapterList(OrderDetailBean.ORDERITEMSEntity.productsBean item) {
        ShoppingListBean bean = new ShoppingListBean();
        bean.setChName(item.getProduct_name());
        bean.setEnName(item.getEnglish_name());
        bean.setProductId(item.getPid());
        bean.setProductImage(item.getProduct_main_image());
        bean.setSaleCount(item.getQuantity() + "");
        bean.setSinglePrice(item.getFinal_price());
        mAdapterBean.add(bean);
    }

    /**
     * 将商品复制为商品list
     */
    private void copyToAdapterList(LogicProduct item) {
        ShoppingListBean bean = new ShoppingListBean();
        bean.setChName(item.getName());
        bean.setEnName(item.getEgName());
        bean.setProductId(item.getId());
        bean.setProductImage(item.getImageUrl());
        bean.setSaleCount(item.getSale_count() + "");
        bean.setSinglePrice(item.getPrice());
        bean.setCuxiaoName(item.getCuxiaoName());
        bean.setGift(item.isGift());
        mAdapterBean.add(bean);
    }

    /**
     * 将商品复制为商品list
     */
    private void copyToAdapterList(RevertBean.ListEntity.ItemListEntity item) {
        ShoppingListBean bean = new ShoppingListBean();
        bean.setChName(item.getProduct_name());
        bean.setEnName(item.getEnglish_name());
        bean.setProductId(item.getProduct_id());
        bean.setProductImage(item.getGoods_img());
        bean.setSaleCount(item.getQuantity() + "");
        bean.setSinglePrice(item.getFinal_price());
        mAdapterBean.add(bean);
    }

    private MultipleClickListener multipleClickListener;

    /**
     * Passing null restores the default navigation in onClick.
     */
    public void setMultipleClickListener(MultipleClickListener multipleClickListener) {
        this.multipleClickListener = multipleClickListener;
    }

    public String getSaleCount() {
        return mSaleCount;
    }

    public boolean getHasCuxiao() {
        return hasCuxiao;
    }

    /**
     * Callback that replaces onClick's navigation: imageClick gets the tapped thumbnail's product
     * id, and otherClick gets the converted list.
     */
    public interface MultipleClickListener {
        void otherClick(ArrayList<ShoppingListBean> list);

        void imageClick(String pid);
    }
}
