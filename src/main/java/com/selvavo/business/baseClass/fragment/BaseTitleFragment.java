/*
 * Provides a fragment base that wraps each subclass's content in a shared layout with a title bar,
 * and gates launches of activities marked NeedLogin. onCreateView builds the view once and caches
 * it, inserting the child content and creating a TitleHolder whose clicks route to onRightClick
 * and onLeftClick. startActivity and startActivityForResult read the target class's annotation.
 * When the user is not logged in, they store the intent and open the login screen instead.
 * onActivityResult replays the stored intents after a successful login, or clears them and closes
 * the host activity otherwise.
 */
package com.selvavo.business.baseClass.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvavo.R;
import com.selvavo.business.baseClass.others.TitleHolder;
import com.selvavo.business.index.activity.MainTabActivity;
import com.selvavo.business.user.activity.LoginModel;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.annotations.NeedLogin;
import com.selvavo.utils.annotations.TitleId;

/**
 * <h1>BaseTitleFragment</h1><br/>
 * <br/>
 * 带标题栏的 Fragment 基类，标题布局可通过注解指定，跳转需要登录的页面时先进行登录
 * 
 * 
 */
public abstract class BaseTitleFragment extends Fragment implements View.OnClickListener {
	protected View mRootView;
	protected TitleHolder titleHolder;
	
	// 需要权限的 Intent 用来登陆成功后跳转
	public Intent needLogin;
	/**
	 * Pending intent for startActivityForResult, paired with needLoginRequestCode and held until
	 * the login result arrives.
	 */
	public Intent needLoginForResult;
	private int needLoginRequestCode;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
 		// The root view is kept across view destruction, so returning to this fragment reuses it
 		// and initView runs only on first creation.
 		if (mRootView == null) {
			mRootView = inflater.inflate(R.layout.activity_base_layout,
					null);
			ViewGroup view = (ViewGroup) mRootView
					.findViewById(R.id.base_content);
			View child = setChildLayoutRes(inflater, container,
					savedInstanceState);
			// setChildLayoutRes must return a view without a parent, since it is added to
			// base_content here.
			view.addView(child);
			
			int resId = R.layout.layout_title_bar;
			// A TitleId annotation on the runtime subclass replaces the default title layout.
			if (getClass().getAnnotation(TitleId.class) != null) {
				resId = getClass().getAnnotation(TitleId.class).titleId();
			}
			// The first listener forwards to onRightClick and the second to onLeftClick.
			titleHolder = new TitleHolder(getActivity(), mRootView, resId, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BaseTitleFragment.this.onRightClick(v);
				}
			}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onLeftClick(v);
				}
			});

			// initView runs after titleHolder exists, so subclasses can configure the title bar in
			// it.
			initView(savedInstanceState, mRootView);
		}
		return mRootView;
	}

	public abstract View setChildLayoutRes(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);
	

	public abstract void initView(Bundle savedInstanceState, View rootView);
	

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Implicit intents are launched directly; explicit ones are checked for NeedLogin.
		if (intent.getComponent() == null) {
			super.startActivityForResult(intent, requestCode);
		} else if (!TextUtils.isEmpty(intent.getComponent().getClassName())) {
			try {
				// 加权限
				Class<?> activity = Class.forName(intent.getComponent()
						.getClassName());
				if (activity != null) {
					LogCat.e(" 反射  类名 ", activity.getName());
					if (activity.getAnnotation(NeedLogin.class) != null) {
						if (!LePreferences.isLogin2(getActivity())) {
							// Only one pending for-result intent is kept; a second gated launch
							// before login returns replaces the first.
							this.needLoginForResult = intent;
							needLoginRequestCode = requestCode;
							Intent in = new Intent(getActivity(),
									LoginModel.class);
							// The login screen is started from this fragment, so its result
							// arrives in this fragment's onActivityResult.
							super.startActivityForResult(in, LoginModel.INTENT_LOGIN);
						} else {
							super.startActivityForResult(intent, requestCode);
						}
					} else {
						super.startActivityForResult(intent, requestCode);
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				super.startActivityForResult(intent, requestCode);
			}
		}
	}

	@Override
	public void startActivity(Intent intent) {
		if (intent.getComponent() == null) {
			super.startActivity(intent);
		} else if (!TextUtils.isEmpty(intent.getComponent().getClassName())) {
			try {
				// 加权限
				Class<?> activity = Class.forName(intent.getComponent()
						.getClassName());
				if (activity != null) {
					LogCat.e(" 反射  类名 ", activity.getName());
					if (activity.getAnnotation(NeedLogin.class) != null) {
						if (!LePreferences.isLogin2(getActivity())) {
							this.needLogin = intent;
							Intent in = new Intent(getActivity(),
									LoginModel.class);
							super.startActivityForResult(in, LoginModel.INTENT_LOGIN);
						} else {
							super.startActivity(intent);
						}
					} else {
						super.startActivity(intent);
					}
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				super.startActivity(intent);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for other request codes are left to subclasses.
		if (requestCode == LoginModel.INTENT_LOGIN) {
			if (resultCode == Activity.RESULT_OK) {
				if (needLogin != null) {
					// The replay goes back through the overridden launcher, so the NeedLogin check
					// runs again.
					startActivity(needLogin);
					needLogin = null;
				}
				if (needLoginForResult != null) {
					// The original request code is reused, so the caller receives its result under
					// the code it first passed.
					startActivityForResult(needLoginForResult, needLoginRequestCode);
					needLoginForResult = null;
					needLoginRequestCode = -1;
				}
			} else {
				needLogin = null;
				needLoginForResult = null;
				// A cancelled or failed login closes the host activity, unless that activity is
				// MainTabActivity.
				if (!(getActivity() instanceof MainTabActivity)) {
					getActivity().finish();
				}
			}
		}
	}
	
	protected abstract void onRightClick(View v);
	
	/**
	 * The default left action closes the host activity; subclasses may override it.
	 */
	protected void onLeftClick(View v) {
		getActivity().finish();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
	
	public void showToastMessage(String message) {
		DialogUtils.showToastMessage(message, getActivity());
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T findView(int resId) {
		return (T)mRootView.findViewById(resId);
	}


}
