/*
 * A drop-down menu popup with home, search and share entries. initPopView builds the three
 * entries, and setTypeMode, which uses those views, hides search and share for any type other than
 * 1. setShareInfo must provide the product data before share is tapped. Showing and dismissing
 * each post a PopEvent carrying the show flag on the default EventBus, and dismissing also resets
 * the background alpha to 1.
 */
package com.selvavo.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseActivity;
import com.selvavo.business.baseClass.activity.BaseFragmentActivity;
import com.selvavo.business.index.activity.MainTabActivity;
import com.selvavo.business.index.activity.SearchActivity;
import com.selvavo.common.ActivityStackManager;
import com.selvavo.common.events.GoToHomeEvent;
import com.selvavo.common.events.PopEvent;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class IndexPopWindow extends BasePopupWindow implements
		android.view.View.OnClickListener {

	private TextView mHome;
	private TextView mSearch;
	private TextView mShare;
	private Activity mActivity;
	private int mType;
	private String proName;
	private String productId;
	private String imageRes;
	
	/**
	 * Reports the share result, error or cancel as a short toast on the owning activity.
	 */
	private UMShareListener umShareListener=new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform" + platform);
			Toast.makeText(mActivity,
					platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(mActivity,
					platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(mActivity,
					platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	public IndexPopWindow(Activity context) {
		super(context);
		this.mActivity = context;
	}
	/**
	 * Any type other than 1 hides search and share; nothing here shows them again.
	 */
	public void setTypeMode(int type) {
		mType = type;
		if (mType != 1) {
			mSearch.setVisibility(View.GONE);
			mShare.setVisibility(View.GONE);
		}
	}
	@Override
	public View initPopView() {

		LinearLayout pop = (LinearLayout) View.inflate(mContext,
				R.layout.view_index_popwindow, null);

		mHome = (TextView) pop.findViewById(R.id.pop_home);
		mSearch = (TextView) pop.findViewById(R.id.pop_search);
		mShare = (TextView) pop.findViewById(R.id.pop_share);
		mHome.setOnClickListener(this);
		mSearch.setOnClickListener(this);
		mShare.setOnClickListener(this);
		return pop;
	}

	/**
	 * Each branch ends with dismiss(), except home when no stack manager is found, which returns
	 * early and leaves the popup open.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_home:
			// 通知首页 回到顶部..
			EventBus.getDefault().post(new GoToHomeEvent());
			EventUtils.eventLog(mActivity, "WJW013");
			
			// 回到首页
			ActivityStackManager mStackManager = null;
			// The stack manager is taken from whichever of the two base activity types the host
			// extends; for any other host it stays null.
			if(mActivity instanceof BaseActivity) {
				 mStackManager =((BaseActivity)mActivity).mStackManager;
				 
			} 
			if(mActivity instanceof BaseFragmentActivity) {
				mStackManager = ((BaseFragmentActivity)mActivity).mStackManager;
			}
			if(mStackManager!=null){
				// Runs once per stack entry. Each pass takes the activity returned by
				// currentActivity() and pops it unless its component class name is
				// MainTabActivity's.
				for(int i = mStackManager.getActivityStack().size()-1;i >=0 ;i --){
					Activity ac = 	mStackManager.currentActivity();
					if(!MainTabActivity.class.getName().equals(ac.getComponentName().getClassName())){
						mStackManager.popTask(ac);
					}
				}
			}else{
				// 没有任务栈时不关闭弹窗
				return;
			}
			break;
		case R.id.pop_search:
			EventUtils.eventLog(mActivity, "WJW011");
			Intent searchIntent = new Intent(mContext, SearchActivity.class);
			mActivity.startActivity(searchIntent);
			mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.pop_share:
			// 分享产品链接
			String wapUrl = "http://m.shop.example/product/item-pid-"+productId+".html";
			String shareContent = proName+"   " + wapUrl;
			String imUrl;
			// A value that already contains an http or https scheme is used as is; anything else
			// is treated as a path and prefixed with the image host. imageRes must be non-null
			// here.
			if(imageRes.contains("http://") || imageRes.contains("https://")) {
				imUrl = imageRes;
			}else {
				imUrl = "http://img1.shop.example/"+imageRes;
			}
			LogCat.e("popwindow share image url is " + imUrl);
			SharePopupWindow sharePopupWindow = new SharePopupWindow(
					mContext);
			sharePopupWindow.showShareType(shareContent,proName,imUrl,
					wapUrl);
			
			// The analytics payload records type "1" together with the product id.
			HashMap<String,String> map = new  HashMap<String,String>();
			map.put("type", "1");
			map.put("data", productId);
			EventUtils.eventLog(mActivity, "WJW015",map);
			break;
		default:
			break;
		}
		dismiss();
	}

	/**
	 * Announces the popup as shown after the base class has displayed it.
	 */
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		PopEvent pe = new PopEvent();
		pe.setIsShow(true);
		EventBus.getDefault().post(pe);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		backgroundAlpha(1f);
		PopEvent pe = new PopEvent();
		pe.setIsShow(false);
		EventBus.getDefault().post(pe);
	}

	/**
	 * A null or empty description falls back to the share_product_content string resource; the id
	 * and image are stored as given.
	 */
	public void setShareInfo(String pId,String productDesc,String url) {
		if(TextUtils.isEmpty(productDesc)) {
			proName = mContext.getResources().getString(R.string.share_product_content);
		}else {
			proName = productDesc;
		}
		productId = pId;
		imageRes = url;
	}

}
