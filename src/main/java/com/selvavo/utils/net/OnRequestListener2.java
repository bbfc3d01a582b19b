/*
 * Same cancel handling as OnRequestListener but without a type parameter. It offers string and
 * string-map success callbacks plus failure, and is told of cancellation through the Observer
 * update.
 */
package com.selvavo.utils.net;

import android.app.AlertDialog;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class OnRequestListener2 implements Observer {
	public Class mcurrentAct;
	public AlertDialog progressDialog;
	public boolean disable;
	public String url = "result";
	public abstract void onSuccess(String result, int errorCode, String extras);
	/**
	 * 返回HashMap类型时使用
	 */
	public abstract void onSuccess(Map<String, String> content, int errorCode, String extras);
	public abstract void onFailed(int errorCode, String errorMessage);

	@Override
	public void update(Observable observable, Object data) {
		// 网络请求被取消时，隐藏dialog
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Once set, disable is never cleared in this class.
		disable = true;
	}
}
