/*
 * Abstract BaseFragmentActivity that lays out a title bar, main content and an end-side drawer. A
 * CloseTitle annotation hides the title bar and leaves titleHolder null; otherwise TitleId can
 * pick its layout. createMainView and createDrawerView may return null, and then nothing is added.
 * With LoadMenuInBack the drawer view is built in an AsyncTask and attached later; initView still
 * runs at the end of onCreate. addDrawerMenu swaps the drawer content at any time afterwards.
 */
package com.selvavo.business.baseClass.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.selvavo.R;
import com.selvavo.business.baseClass.others.TitleHolder;
import com.selvavo.utils.annotations.CloseTitle;
import com.selvavo.utils.annotations.LoadMenuInBack;
import com.selvavo.utils.annotations.TitleId;

public abstract class BaseDrawableFragmentActivity extends BaseFragmentActivity {

	protected FrameLayout mContent;
	protected DrawerLayout menu;
	protected FrameLayout drawerContent;
	public TitleHolder titleHolder;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ButterKnife.bind runs both here and after the main view is added, so bindings also cover
		// views inside the main content.
		setContentView(R.layout.drawable_activity);
		// 注入view
		ButterKnife.bind(this);

		/** 判断是否需要Title 界面注解 */
		if (null == getClass().getAnnotation(CloseTitle.class)) {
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
		} else {// Activity 上含CloseTitle注解则禁用title
			// titleHolder stays null on this path, so subclasses with CloseTitle must not use it.
			findViewById(R.id.title).setVisibility(View.GONE);
		}
		mContent = (FrameLayout) findView(R.id.main_content);
		View content = createMainView(getLayoutInflater());
		// A null main view is allowed; the content frame then stays empty.
		if (null != content)
			mContent.addView(content);
		// 注入view
		ButterKnife.bind(this);

		drawerContent = (FrameLayout) findView(R.id.drawer_content);
		// Without LoadMenuInBack the drawer is filled before initView; with it, the drawer is
		// still empty when initView runs.
		if (null == getClass().getAnnotation(LoadMenuInBack.class)) {
			menuView = createDrawerView(getLayoutInflater());
			if (null != menuView)
				drawerContent.addView(menuView);
		} else {
			// createDrawerView runs on a worker thread in doInBackground. The view is attached in
			// onPostExecute on the main thread, so the result passes between them through
			// menuView.
			new AsyncTask<Integer, Integer, Integer>() {

				@Override
				protected Integer doInBackground(Integer... params) {
					menuView = createDrawerView(getLayoutInflater());
					return null;
				}

				@Override
				protected void onPostExecute(Integer integer) {
					super.onPostExecute(integer);
					if (null != menuView) {
						drawerContent.addView(menuView);
					}
				}
			}.execute(1);

		}
		// menu is assigned after the background task starts; the task only touches drawerContent
		// and menuView.
		menu = (DrawerLayout) findViewById(R.id.menu);
		initView();
	}

	protected void onLeftClick(View v) {
		finish();
	}

	public void closeMenu() {
		menu.closeDrawer(Gravity.END);
	}

	public void openMenu() {

		menu.openDrawer(Gravity.END);
	}

	protected void closeDrawable() {
		menu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int resId) {
		return (T) super.findViewById(resId);
	}

	public abstract void onRightClick(View view);

	public abstract void initView();

	/**
	 * 生成主视图，抽象方法
	 */

	public abstract View createMainView(LayoutInflater inflater);

	public void addDrawerMenu(View view) {
		// Removes any existing drawer children first, so the given view replaces them instead of
		// stacking on top.
		if (null != drawerContent) {
			drawerContent.removeAllViews();
		}
		drawerContent.addView(view);
	}

	/**
	 * Written by createDrawerView on either thread and read when the view is attached.
	 */
	private View menuView;

	/**
	 * 生成侧拉视图，抽象方法
	 */
	public abstract View createDrawerView(LayoutInflater inflater);

}
