/*
 * Shows a drawer page that lists a product's properties in a ListView. The drawer closes when
 * either the back image or the close button is tapped. Each addInfos call builds a new adapter
 * over the given list, so the list shown follows the most recent call.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseDrawableFragmentActivity;
import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;
import com.selvavo.business.product.beans.ProDetailBean;

import java.util.List;

public class DrawerInfoView extends LinearLayout implements View.OnClickListener {

	private ListView mListview;
	private Button mCloseBtn  ;
	private ImageView mBackView ;
	private DrawerInfoAdapter  adapter;
	private List<ProDetailBean.ProductPropertiesEntity> mInfos;
	
	
	public DrawerInfoView(Context context) {
		super(context);
		initView();
	}

	public DrawerInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View view = this.inflate(getContext(), R.layout.drawer_product_info,
				null);
		mListview = (ListView )view.findViewById(R.id.drawer_info_listview);
		mCloseBtn = (Button ) view.findViewById(R.id.drawer_info_close);
		mBackView = (ImageView) view.findViewById(R.id.drawer_back);
		
		mBackView.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		addView(view);
	}
	/**
	 * Stores the list reference and wraps it in a fresh adapter instead of updating the previous
	 * one.
	 */
	public void addInfos(List<ProDetailBean.ProductPropertiesEntity> infos){
		mInfos = infos;
		adapter = new DrawerInfoAdapter(getContext(), mInfos);
		mListview.setAdapter(adapter);
	}

	/**
	 * Back and close fall through to one branch. The cast requires the hosting context to be a
	 * BaseDrawableFragmentActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drawer_back:
		case R.id.drawer_info_close:

			((BaseDrawableFragmentActivity)getContext()).closeMenu();

			break;

		default:
			break;
		}		
	}
	
	//展示产品属性
	private class DrawerInfoAdapter  extends LeBaseAutoAdapter<ProDetailBean.ProductPropertiesEntity> {

		public DrawerInfoAdapter(Context context,
				List<ProDetailBean.ProductPropertiesEntity> items) {
			super(context, items);
		}

		/**
		 * Supplies the layout resource id used for every property row.
		 */
		@Override
		public int createView() {
			return R.layout.item_drawer_product_info;
		}

		@Override
		public void bindView(int position, View v, ProDetailBean.ProductPropertiesEntity t,
				ViewHolder holder) {
			
		}
		
		
		
	}
	

}
