/*
 * Base callback for network requests. Success arrives as a list, a typed object or a raw string,
 * and failure as a code and message. As an Observer, it is notified through update when the
 * request is cancelled, and then dismisses its dialog.
 */
package com.selvavo.utils.net;

import android.app.AlertDialog;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

public abstract class OnRequestListener<T> implements Observer {
	public Class mcurrentAct;
	public AlertDialog progressDialog;
	public boolean disable;
	public String url = "result";
	public abstract void onSuccess(ArrayList<T> results, int errorCode, String extras);
	public abstract void onSuccess(T result, int errorCode, String extras);
	public abstract void onSuccess(String result, int errorCode, String extras);
	public abstract void onFailed(int errorCode, String errorMessage);

	@Override
	public void update(Observable observable, Object data) {
		// 网络请求被取消时，隐藏dialog
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Nothing in this class resets disable, so once set it stays true for this listener.
		disable = true;
	}
}
