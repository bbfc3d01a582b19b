/*
 * Narrows the listener to JSON results: the string and list callbacks are no-ops, so subclasses
 * implement only onSuccessJson and onFailed.
 */
package com.selvavo.utils.net;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class OnRequestJsonListener extends OnRequestListener<String> {

	@Override
	public void onSuccess(String result, int errorCode, String extras) {

	}

	@Override
	public void onSuccess(ArrayList<String> result, int errorCode, String extras) {

	}
	
	public abstract void onSuccessJson(JSONObject json,
			int errorCode, String extras);
}
