/*
 * Builds a side-drawer panel where the user picks a product specification and a quantity before
 * confirming. initView inflates the layout and caches its child views. showProduct then fills the
 * image, names, price and allowed quantity range from a product and its promotion, and rebuilds
 * the spec options through addRadioButton. Confirming posts the selected spec id on the default
 * EventBus when one is chosen, and both buttons close the drawer through the hosting activity. The
 * quantity itself lives in the AddAndSubView and is read back through getCount or getBuyCount.
 */
package com.selvavo.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseDrawableFragmentActivity;
import com.selvavo.business.product.beans.ProDetailBean;
import com.selvavo.business.product.beans.PromotionBean;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.Parser;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class DrawerCountView extends LinearLayout implements View.OnClickListener {

	private TextView mDrawerTitle;
	private SimpleDraweeView mFrescoView;
	private TextView mProductName;
	private TextView mProductEnName;
	private TextView mProductPrice;
	private AddAndSubView mAddAndSub;
	private TextView mProductCount;
	private SpecificationView mGroupLl;
	private Button mComfirm;

	public DrawerCountView(Context context) {
		super(context);
		initView();
	}

	public DrawerCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * Inflates with no parent and then adds the result as this layout's child, so the child views
	 * are looked up on the inflated view rather than on this.
	 */
	private void initView() {
		View view = this.inflate(getContext(),
				R.layout.drawer_product_detail, null);
		mDrawerTitle = (TextView) view.findViewById(R.id.drawer_title);
		mFrescoView = (SimpleDraweeView) view.findViewById(R.id.view_product_image);
		mProductName = (TextView) view.findViewById(R.id.view_product_zh_name);
		mProductEnName = (TextView) view.findViewById(R.id.view_product_en_name );
		mProductPrice = (TextView) view.findViewById(R.id.view_product_price);
		mAddAndSub  = (AddAndSubView ) view.findViewById(R.id.drawer_add_sub);
		mProductCount = (TextView) view.findViewById(R.id.view_product_count);
		
		mGroupLl  = (SpecificationView ) view.findViewById(R.id.drawer_radio_group_ll);
		mComfirm = (Button) view.findViewById(R.id.drawer_comfirm_btn);
		
		view.findViewById(R.id.drawer_back).setOnClickListener(this);
		mComfirm.setOnClickListener(this);
		
		// The count label starts hidden, and nothing in this class shows it again.
		mProductCount.setVisibility(View.GONE);
		
		addView(view);
	}

	public void setMenuTitle(String title) {
		mDrawerTitle.setText(title);
	}

	

	/**
	 * Both arguments must be non-null because their getters are called directly. The price comes
	 * from a format string resource filled with the promotion's final price. The min and max buy
	 * numbers are parsed from the promotion's values and passed to the quantity control as its
	 * range.
	 */
	public void showProduct(ProDetailBean entity, PromotionBean promotion) {
		LogCat.e("选择规格数量 imageUrl = " + entity.getP_manin_image());
		mFrescoView.setImageURI(Uri.parse(entity.getProduct_main_image()));
		mProductName.setText(entity.getProduct_name());
		mProductEnName.setText(entity.getEnglish_name());
		mProductPrice.setText(getResources().getString(R.string.text_0_price,
				promotion.getFinal_price()));
		mAddAndSub.setCounteRgion
		(Parser.parseInt(promotion.getMin_buy_num()), Parser.parseInt(promotion.getMax_buy_num()));
		
		addRadioButton(entity);
	}

	public int getCount() {
		return mAddAndSub.getBuyCount();
	}
	/**
	 * Clears the previous spec views first so that repeated calls don't stack options. A non-empty
	 * spec list is shown and the group made visible; a null or empty list hides the group. A null
	 * bean leaves the group as it was.
	 */
	public void addRadioButton(ProDetailBean bean){
		if(bean!=null){
			
			if(mGroupLl!=null)
			mGroupLl.removeAllViews();
			
			ArrayList<ProDetailBean.SpecEntity> list = (ArrayList<ProDetailBean.SpecEntity>) bean.getSpec();
			if(list != null && list.size() > 0) {
				mGroupLl.showViews(list);
				mGroupLl.setVisibility(View.VISIBLE);
			} else {
				mGroupLl.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Fills the spec group through showTest with three plain Object entries instead of product
	 * spec data.
	 */
	public void addRadioButton(){
		
		ArrayList <Object> list= new ArrayList<Object>();
		list.add(new Object());
		list.add(new Object());
		list.add(new Object());
		mGroupLl.showTest(list);
	}

	/**
	 * Both handled ids cast the context to BaseDrawableFragmentActivity, so this view must be
	 * hosted by that activity type.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawer_back:
			((BaseDrawableFragmentActivity)getContext()).closeMenu();
			break;
			
		case R.id.drawer_comfirm_btn:
			// Posts only when spec views exist and one has a non-empty selected id; the drawer
			// closes either way.
			if(mGroupLl!=null&&mGroupLl.getChildCount()>0&&!TextUtils.isEmpty(mGroupLl.getSelectPId())) {
				EventBus.getDefault().post(mGroupLl.getSelectPId());
			}
			((BaseDrawableFragmentActivity)getContext()).closeMenu();
			
			
			break;

		default:
			break;
		}
	}

	/**
	 * Returns the same value as getCount, logged and turned into a decimal string, for example 3
	 * becomes "3".
	 */
	public String getBuyCount() {
		LogCat.e("购买数量 ＝ "+ mAddAndSub.getBuyCount());
		return mAddAndSub.getBuyCount()+"";
	}
	
	public void clearCount() {
		mAddAndSub.clearCount();
	}
}
