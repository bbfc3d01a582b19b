/*
 * Base Activity that most plain screens extend. In onCreate it registers the screen with the
 * shared ActivityStackManager, starts the analytics tracker and the Volley helper, and adds
 * screens annotated with NeedLimitNumber to a queue held by LeApplication. It overrides
 * startActivity and startActivityForResult: if the target class carries NeedLogin and
 * LePreferences.isLogin2 is false, the intent is parked in a field and LoginModel opens instead.
 * onActivityResult then replays the parked intent after a successful login, or drops it and
 * finishes the screen. onDestroy notifies cancel-dialog observers and undoes the queue and stack
 * registration.
 */
package com.selvavo.business.baseClass.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;

import com.gridsum.mobiledissector.MobileAppTracker;
import com.umeng.analytics.MobclickAgent;
import com.selvavo.business.baseClass.others.CancelDialog;
import com.selvavo.business.baseClass.others.DialogObservable;
import com.selvavo.business.index.activity.MainTabActivity;
import com.selvavo.business.user.activity.LoginModel;
import com.selvavo.common.ActivityStackManager;
import com.selvavo.common.LeApplication;
import com.selvavo.utils.CheckUtils;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.annotations.NeedLimitNumber;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.net.VolleyHelper;

import java.util.Observable;

public class BaseActivity extends Activity implements CancelDialog, BackControl {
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
		// The field is public, so a value set before onCreate is kept; otherwise the shared
		// singleton is used.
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
			LeApplication.getInstance().addToQueue(this);
		}

	}

	@Override
	public Observable getCancleDialog() {
		return cancleDialog;
	}

	protected void onDestroy() {
		super.onDestroy();
		// java.util.Observable.notifyObservers does nothing unless the changed flag is set first,
		// so setChanged must come before it.
		cancleDialog.setChanged();
		cancleDialog.notifyObservers();
		cancleDialog.deleteObservers();

		LeApplication.getInstance().removeQueue(this);
		// Removes this instance from the stack list directly rather than going through popTask.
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
	 * Intent parked by startActivity while the login screen runs; it is replayed or cleared in
	 * onActivityResult.
	 */
	public Intent needLogin;

	public Intent needLoginForResult;
	/**
	 * Request code paired with needLoginForResult; it is reset to -1 after a replay.
	 */
	private int needLoginRequestCode;

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Intents with no explicit component skip the login and network checks and go straight to
		// the system.
		if (null == intent.getComponent()) {
			super.startActivityForResult(intent, requestCode);
		} else {
			// An explicit component with an empty class name is dropped silently and nothing is
			// launched.
			if (TextUtils.isEmpty(intent.getComponent().getClassName()))
				return;
			// Without a network, no explicit-component launch happens at all, even when the target
			// needs no login; only a toast is shown.
			if (CheckUtils.haveNetwork(this)) {
				try {
					// The target class is loaded by name only to read its NeedLogin annotation;
					// Class.forName throws rather than returning null.
					Class<?> activity = Class
							.forName(intent.getComponent().getClassName());
					if (null != activity) {
						LogCat.e(" 反射  类名 ", activity.getName());
						if (null != activity.getAnnotation(NeedLogin.class)
								&& !LePreferences.isLogin2(this)) {
							needLoginForResult = intent;
							needLoginRequestCode = requestCode;
							Intent in = new Intent(this, LoginModel.class);
							// The login result comes back to onActivityResult under
							// LoginModel.INTENT_LOGIN, which triggers the replay.
							super.startActivityForResult(in, LoginModel.INTENT_LOGIN);
						} else {
							super.startActivityForResult(intent, requestCode);

						}
					}
				} catch (ClassNotFoundException e) {
					// If the class cannot be loaded, the launch goes ahead with no login check.
					super.startActivityForResult(intent, requestCode);

				}
			} else {
				showToastMsg("网络不可用,请先检查网络状态");
			}

		}
	}

	/**
	 * Same checks as startActivityForResult, but the intent is parked in needLogin and launched
	 * without a request code after login.
	 */
	@Override
	public void startActivity(Intent intent) {
		if (null == intent.getComponent()) {
			super.startActivity(intent);
		} else {
			if (TextUtils.isEmpty(intent.getComponent().getClassName()))
				return;
			if (CheckUtils.haveNetwork(this)) {
				try {
					Class<?> activity = Class
							.forName(intent.getComponent().getClassName());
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
			} else {
				showToastMsg("网络不可用,请先检查网络状态");
			}

		}
	}

	/**
	 * The replay calls the overridden start methods again, so the network and login checks run a
	 * second time. For example, if login returns RESULT_OK but isLogin2 is still false, the login
	 * screen opens again.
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
				// Any non-OK login result discards both parked intents. context is always this, so
				// the check means that only a MainTabActivity stays open.
				needLogin = null;
				needLoginForResult = null;
				if (!(context instanceof MainTabActivity)) {
					this.finish();
				}
			}

		}
	}

	/**
	 * Loops once for each entry present at the start. Each pass takes currentActivity and pops it
	 * unless its component is MainTabActivity, which this loop never pops. For example, with three
	 * screens and MainTabActivity on top, nothing is popped.
	 */
	public void backStack() {
		Activity ac;
		for (int i = mStackManager.getActivityStack().size() - 1; i >= 0; i--) {
			ac = mStackManager.currentActivity();
			if (!MainTabActivity.class.getName().equals(
					ac.getComponentName().getClassName())) {
				mStackManager.popTask(ac);
			}
		}
	}

	@Override
	public void setBackgroundGray(boolean gray) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();

		// A gray window is drawn at 70% opacity; false restores full opacity.
		if (gray)
			lp.alpha = .7f;
		else
			lp.alpha = 1f;

		getWindow().setAttributes(lp);
	}

	/**
	 * Shared toast helper; it is also used for the no-network message above.
	 */
	public void showToastMsg(String message) {
		DialogUtils.showToastMessage(message, this);
	}
}
