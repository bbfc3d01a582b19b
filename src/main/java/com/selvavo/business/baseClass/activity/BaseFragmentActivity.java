/*
 * Abstract FragmentActivity base that most fragment screens extend, and the fragment counterpart
 * of BaseActivity. onCreate registers the screen with ActivityStackManager, starts analytics and
 * Volley, and queues NeedLimitNumber screens in LeApplication; onDestroy notifies cancel-dialog
 * observers and reverses both registrations. startActivity and startActivityForResult send
 * NeedLogin targets to LoginModel when the user is not logged in and park the intent for
 * onActivityResult to replay. Unlike BaseActivity, it makes no network check before launching. A
 * failed login finishes neither MainTabActivity nor ShoppingcartActivity.
 */
package com.selvavo.business.baseClass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.WindowManager;

import com.gridsum.mobiledissector.MobileAppTracker;
import com.umeng.analytics.MobclickAgent;
import com.selvavo.business.baseClass.others.CancelDialog;
import com.selvavo.business.baseClass.others.DialogObservable;
import com.selvavo.business.index.activity.MainTabActivity;
import com.selvavo.business.trade.activity.ShoppingcartActivity;
import com.selvavo.business.user.activity.LoginModel;
import com.selvavo.common.ActivityStackManager;
import com.selvavo.common.LeApplication;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.annotations.NeedLimitNumber;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.VolleyHelper;

import java.util.Observable;

public abstract class BaseFragmentActivity extends FragmentActivity implements
		CancelDialog, BackControl {
	private Context context;
	/**
	 * Observers added through getCancleDialog are notified once, in onDestroy, and are then all
	 * removed.
	 */
	private DialogObservable cancleDialog;
	public ActivityStackManager mStackManager;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileAppTracker.initialize(this);
		// Keeps a manager set on the public field before onCreate; otherwise the shared singleton
		// is used.
		if (mStackManager == null) {
			mStackManager = ActivityStackManager.getInstances();
		}
		mStackManager.addTask(this);
		context = this;
		VolleyHelper.init(this);
		cancleDialog = new DialogObservable();

		/** 带有{@link NeedLimitNumber} 注解的界面加入队列 */
		NeedLimitNumber ano = getClass().getAnnotation(NeedLimitNumber.class);
		if (null != ano) {
			// Only classes annotated with NeedLimitNumber join this queue; removeQueue in
			// onDestroy takes them out again.
			LeApplication.getInstance().addToQueue(this);
		}

	}

	@Override
	public Observable getCancleDialog() {
		return cancleDialog;
	}

	protected void onDestroy() {
		super.onDestroy();
		// Observable ignores notifyObservers unless setChanged was called first; deleteObservers
		// afterwards keeps the notification to a single one.
		cancleDialog.setChanged();
		cancleDialog.notifyObservers();
		cancleDialog.deleteObservers();
		LeApplication.getInstance().removeQueue(this);
		// Removes this instance from the stack list directly rather than through popTask.
		mStackManager.getActivityStack().remove(this);

	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobileAppTracker.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobileAppTracker.onPause(this);
	}

	/**
	 * Intent held while LoginModel runs, then replayed or cleared in onActivityResult.
	 */
	public Intent needLogin;

	public Intent needLoginForResult;
	/**
	 * Request code for needLoginForResult; it is reset to -1 after the replay.
	 */
	private int needLoginRequestCode;

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Implicit intents skip the login check.
		if (null == intent.getComponent()) {
			super.startActivityForResult(intent, requestCode);
		} else {
			// An explicit component with an empty class name is dropped and nothing starts.
			if (TextUtils.isEmpty(intent.getComponent().getClassName()))
				return;

			try {
				// The class is loaded only to read its NeedLogin annotation; forName throws rather
				// than returning null.
				Class<?> activity = Class.forName(intent.getComponent()
						.getClassName());
				if (null != activity) {
					LogCat.e(" 反射  类名 ", activity.getName());
					if (null != activity.getAnnotation(NeedLogin.class)
							&& !LePreferences.isLogin2(this)) {
						needLoginForResult = intent;
						needLoginRequestCode = requestCode;
						Intent in = new Intent(this, LoginModel.class);
						// The LoginModel.INTENT_LOGIN request code is what onActivityResult
						// matches to resume the parked launch.
						super.startActivityForResult(in, LoginModel.INTENT_LOGIN);
					} else {
						super.startActivityForResult(intent, requestCode);

					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				// If the class cannot be loaded, the stack trace is printed and the launch goes
				// ahead unchecked.
				super.startActivityForResult(intent, requestCode);

			}

		}
	}

	/**
	 * Same flow as startActivityForResult, but the intent is parked in needLogin.
	 */
	@Override
	public void startActivity(Intent intent) {
		if (null == intent.getComponent()) {
			super.startActivity(intent);
		} else {
			if (TextUtils.isEmpty(intent.getComponent().getClassName()))
				return;

			try {
				Class<?> activity = Class.forName(intent.getComponent()
						.getClassName());
				if (null != activity) {
					LogCat.e(" 反射  类名 ", activity.getName());
					if (null != activity.getAnnotation(NeedLogin.class)
							&& !LePreferences.isLogin2(this)) {
						needLogin = intent;
						Intent in = new Intent(this, LoginModel.class);
						super.startActivityForResult(in, LoginModel.INTENT_LOGIN);
					} else {
						super.startActivity(intent);

					}
				}
			} catch (ClassNotFoundException e) {
				super.startActivity(intent);
			}

		}
	}

	/**
	 * The replay goes through the overridden starters again, so the NeedLogin check repeats; if
	 * isLogin2 is still false, login opens once more.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == LoginModel.INTENT_LOGIN) {
			if (resultCode == RESULT_OK) {// 登录成功后继续跳转目标页面
				if (null != needLogin) {
					startActivity(needLogin);
					needLogin = null;

				}
				if (null != needLoginForResult) {
					startActivityForResult(needLoginForResult,
							needLoginRequestCode);
					needLoginForResult = null;
					needLoginRequestCode = -1;
				}
			} else {
				// Any non-OK result drops both parked intents; needLoginRequestCode keeps its old
				// value.
				needLogin = null;
				needLoginForResult = null;
				// context is this, so only screens that are MainTabActivity or
				// ShoppingcartActivity stay open after a failed login.
				if (!(context instanceof MainTabActivity) && !(context instanceof ShoppingcartActivity)) {
					this.finish();
				}
			}

		}
	}

	public void showToastMsg(String message) {
		DialogUtils.showToastMessage(message, this);
	}

	@Override
	public void setBackgroundGray(boolean gray) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		// true dims the window to 0.7 alpha; false restores 1.
		if (gray)
			lp.alpha = .7f;
		else
			lp.alpha = 1f;

		getWindow().setAttributes(lp);
	}

}
