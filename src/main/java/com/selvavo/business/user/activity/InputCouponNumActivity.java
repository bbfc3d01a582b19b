/*
 * Binds a coupon code to the user's account. A code handed in through the "coupon_num" extra takes
 * precedence, and the typed code is used only when no extra was given. Analytics events follow the
 * attempt: WJW231 before the request, WJW232 on a parsed success, and WJW233 when the reply has no
 * JSON or the request fails. The request goes through UserModel.bindCouAndGift. The back key and
 * the left title button both open a confirmation dialog instead of closing at once.
 */
package com.selvavo.business.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.beans.GiftResponseBean;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.utils.DialogUtils;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LePreferences;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.OnRequestListener3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: InputCouponNumActivity
 * @Description: 输入优惠券卡号（ 激活绑定礼品卡）
 * 
 */
public class InputCouponNumActivity extends BaseTitleActivity {

	private EditText mCouponNo;
	private Button bindBtn;
	private DialogUtils dialog;
	private Gson gson;
	/**
	 * When non-empty, this preset code is sent and anything typed into mCouponNo is ignored.
	 */
	private String couponNumTemp;
	/**
	 * Read from the stored cookie once in initView and attached to every analytics event as "uid".
	 */
	private String uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onClick(View arg0) {

	}

	@Override
	public void onLeftClick(View v) {
		// Routed through the same confirmation as the back key, so leaving always needs an
		// explicit abandon.
		createDialog();
	}

	@Override
	public void onRightClick(View view) {
	}

	@Override
	public View createView(LayoutInflater layoutInflater) {
		return layoutInflater.inflate(R.layout.view_bind_coupon, null);
	}

	@Override
	public void initView() {
		couponNumTemp = getIntent().getStringExtra("coupon_num");
		uid = LePreferences.getInstance(this).getCookie(
				"COOKIE_USER_ID");

		titleHolder.setActivityTitleText("输入券码");
		titleHolder.showOrHideRight(false);

		mCouponNo = (EditText) findViewById(R.id.mdialog_card_no);
		bindBtn = (Button) findViewById(R.id.mdialog_bind);
		bindBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bindCouponNum();
			}
		});

	}

	private void createDialog() {

		// A second trigger while the dialog is showing dismisses it instead of stacking another
		// one. The abandon button finishes the screen, and the continue button only closes the
		// dialog.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		} else {

			dialog = new DialogUtils(this, "确定放弃当前操作吗？",
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					}, null, new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					}, "放弃", null, "继续");
			dialog.show();
		}
	}

	/**
	 * 绑定礼品卡
	 */
	private void bindCouponNum() {
		String numStr = "";
		// For example, with "coupon_num" set in the intent, editing the text field has no effect
		// on what is sent.
		if (!TextUtils.isEmpty(couponNumTemp)) {
			numStr = couponNumTemp;
		} else {
			numStr = mCouponNo.getText().toString().trim();
		}
		// An empty code stops here with a toast, before any event is logged or request sent.
		if (TextUtils.isEmpty(numStr)) {
			showToastMsg("请输入优惠券号");
			return;
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		EventUtils.eventLog(this, "WJW231", map);

		OnRequestListener3 onRequestListener = new OnRequestListener3() {

			@Override
			public void onSuccess(JSONObject json, int statusCode, String msg) {
				// A reply with no JSON counts as a failure and logs WJW233 with the message. No
				// toast is shown and the screen stays open.
				if (json == null) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("uid", uid);
					map.put("msg", msg);
					EventUtils.eventLog(InputCouponNumActivity.this,
							"WJW233", map);
				} else {

					try {
						Gson gson = new Gson();
						// A missing "list" key still counts as a successful bind, with no gift
						// list parsed.
						String giftString = json.has("list") ? json.getString("list") : null;
						ArrayList<GiftResponseBean> mList = gson.fromJson(
								giftString,
								new TypeToken<List<GiftResponseBean>>() {
								}.getType());

						HashMap<String, String> map = new HashMap<String, String>();
						map.put("uid", uid);
						EventUtils.eventLog(InputCouponNumActivity.this,
								"WJW232", map);

						// Reached only if reading "list" did not throw; a JSONException skips the
						// success event, the toast and finishing, so the screen stays open.
						showToastMsg("优惠券绑定成功");
						finish();

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailed(int statusCode, String volleyError) {
				// On failure the server message is shown and the screen stays open, so the user
				// can edit the code and retry.
				showToastMsg(volleyError);
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("uid", uid);
				map.put("msg", volleyError);
				EventUtils.eventLog(InputCouponNumActivity.this,
						"WJW233", map);
			}
		};
		UserModel.bindCouAndGift(this, "ACC-COUPON", numStr, "",
				onRequestListener);
		LogCat.e("绑定礼品卡");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key opens the dialog, and returning true keeps the
		// activity from closing. Repeats from a held key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			createDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
