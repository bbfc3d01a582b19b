/*
 * Abstract BaseActivity that lays out a title bar, a main content area and a drawer on the end
 * side. onCreate builds them in a fixed order: it inflates the drawable_activity layout and sets
 * up the title bar, whose layout a TitleId annotation can replace. Next it adds createMainView's
 * result to base_content, binds ButterKnife, adds createDrawerView's result to drawer_content and
 * finally calls initView. Title bar clicks go to onRightClick and onLeftClick; by default the left
 * one finishes the screen.
 */
package com.selvavo.business.baseClass.activity;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.selvavo.R;
import com.selvavo.business.baseClass.others.TitleHolder;
import com.selvavo.utils.annotations.TitleId;

public abstract class BaseDrawableActivity extends BaseActivity {

	protected FrameLayout mContent;
	private DrawerLayout menu;
	protected FrameLayout drawerContent;
	protected TitleHolder titleHolder;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawable_activity);
		int res = R.layout.layout_title_bar;
		if (null != getClass().getAnnotation(TitleId.class)) {
			res = getClass().getAnnotation(TitleId.class).titleId();
		}
		// TitleHolder gets the chosen layout plus two listeners, which forward to onRightClick and
		// onLeftClick.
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
		mContent = (FrameLayout) findView(R.id.base_content);
		// The main view is attached before ButterKnife.bind, so bound fields can point into it.
		// The drawer view is added after the bind, so that call does not bind views in the drawer.
		mContent.addView(createMainView(getLayoutInflater()));
		// 注入view
		ButterKnife.bind(this);

		drawerContent = (FrameLayout) findView(R.id.drawer_content);
		drawerContent.addView(createDrawerView(getLayoutInflater()));
		// menu is assigned only here, so closeMenu, openMenu and closeDrawable work only after
		// onCreate.
		menu = (DrawerLayout) findViewById(R.id.menu);

		// initView runs last, so subclasses can reach the main view, the drawer view and the title
		// bar.
		initView();

	}

	protected void onLeftClick(View v) {
		finish();
	}

	protected void closeMenu() {
		// Both menu calls act on the drawer at Gravity.END.
		menu.closeDrawer(Gravity.END);
	}

	protected void openMenu() {
		menu.openDrawer(Gravity.END);
	}

	protected void closeDrawable() {
		// Locks the drawer closed so a swipe cannot open it.
		menu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	protected void onStop() {
		super.onStop();
	}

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

	/**
	 * 生成侧拉视图，抽象方法
	 */
	public abstract View createDrawerView(LayoutInflater inflater);

}
