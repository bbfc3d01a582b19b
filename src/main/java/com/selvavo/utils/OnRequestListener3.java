package com.selvavo.utils;

import android.app.AlertDialog;

import org.json.JSONObject;

import java.util.Observable;
import java.util.Observer;

/**
 * Listener of VolleyHelper.getJson(context, map, url, listener), which hands over the raw result
 * object. Like OnRequestListener2, a cancel notification hides the dialog and disables it.
 */
public abstract class OnRequestListener3 implements Observer {
    public AlertDialog progressDialog;
    public boolean disable;

    public abstract void onSuccess(JSONObject result, int errorCode, String extras);

    public abstract void onFailed(int errorCode, String errorMessage);

    @Override
    public void update(Observable observable, Object data) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        disable = true;
    }
}
