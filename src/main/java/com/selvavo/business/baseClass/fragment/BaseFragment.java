/*
 * Base fragment that builds its view once and holds back launches of login-only screens. The two
 * start methods check the target class for NeedLogin and, while nobody is logged in, park the
 * intent in needLogin or needLoginForResult and open LoginModel instead. onActivityResult then
 * either replays the parked intents after RESULT_OK or drops them. Only one intent of each kind is
 * held, so a second gated launch before login returns replaces the first.
 */
package com.selvavo.business.baseClass.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvavo.business.index.activity.MainTabActivity;
import com.selvavo.business.user.activity.LoginModel;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.annotations.NeedLogin;

/**
 * Fragment base without a title bar: the subclass gives the whole layout. The root view is kept
 * across onCreateView calls, so setChildLayoutRes and initView run once per instance. Like
 * BaseTitleFragment, a launch of a NeedLogin activity opens the login screen first.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View mRootView;

    // 需要权限的 Intent 用来登陆成功后跳转
    public Intent needLogin;
    /**
     * Parked for-result launch, replayed with needLoginRequestCode after a successful login.
     */
    public Intent needLoginForResult;
    private int needLoginRequestCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached root may still be attached to the old container, so it is
        // detached before being returned; adding a view that already has a parent fails.
        if (mRootView == null) {
            mRootView = setChildLayoutRes(inflater, container, savedInstanceState);
            initView(savedInstanceState, mRootView);
        } else if (mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    public abstract View setChildLayoutRes(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void initView(Bundle savedInstanceState, View rootView);

    /**
     * True when the intent's target is annotated NeedLogin and nobody is logged in.
     */
    private boolean needsLogin(Intent intent) {
        // Intents without a component, such as implicit ones, have no class to inspect and always
        // launch directly.
        if (intent.getComponent() == null) {
            return false;
        }
        try {
            // The target class is loaded by name only to read its annotation; a class that can't
            // be found counts as not gated.
            Class<?> activity = Class.forName(intent.getComponent().getClassName());
            return activity.getAnnotation(NeedLogin.class) != null && !LePreferences.isLogin2(getActivity());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (needsLogin(intent)) {
            needLoginForResult = intent;
            needLoginRequestCode = requestCode;
            // The login result returns under LoginModel.INTENT_LOGIN, the code onActivityResult
            // matches to replay the parked intent.
            super.startActivityForResult(new Intent(getActivity(), LoginModel.class), LoginModel.INTENT_LOGIN);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        if (needsLogin(intent)) {
            needLogin = intent;
            super.startActivityForResult(new Intent(getActivity(), LoginModel.class), LoginModel.INTENT_LOGIN);
        } else {
            super.startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LoginModel.INTENT_LOGIN) {
            if (resultCode == Activity.RESULT_OK) {
                if (needLogin != null) {
                    // The field is cleared before relaunching because startActivity checks again.
                    // If the user still isn't logged in, the intent is parked afresh and login
                    // opens again, instead of the old value lingering.
                    Intent intent = needLogin;
                    needLogin = null;
                    startActivity(intent);
                }
                if (needLoginForResult != null) {
                    Intent intent = needLoginForResult;
                    needLoginForResult = null;
                    // The replay uses the request code saved at park time, so the caller's
                    // onActivityResult sees its own code.
                    startActivityForResult(intent, needLoginRequestCode);
                }
            } else {
                // Login cancelled: the stored launches are dropped and the host closes, except
                // MainTabActivity.
                needLogin = null;
                needLoginForResult = null;
                if (!(getActivity() instanceof MainTabActivity)) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    public void showToastMessage(String message) {
        DialogUtils.showToastMessage(message, getActivity());
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        // Searches only the cached root, so it throws NullPointerException before onCreateView has
        // built it. The cast is unchecked, so a wrong type fails with ClassCastException where the
        // result is assigned.
        return (T) mRootView.findViewById(resId);
    }
}
