/*
 * Screen for setting the user's nickname. Both views are injected from their @Bind annotations, so
 * initView can use them directly. Pressing confirm sends the field's text as the value of the
 * nickname column to a user-update endpoint through VolleyHelper, which shows a dialog during the
 * request. The screen closes with RESULT_OK on success and shows a toast on failure.
 */
package com.selvavo.business.user.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.beans.DeleteResponse;
import com.selvavo.utils.net.OnRequestListener;
import com.selvavo.utils.net.VolleyHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class NickNameActivity extends BaseTitleActivity{
    @Bind(R.id.nick_name_et)
    EditText nickName;
    @Bind(R.id.confirm_bnt)
    Button  confirmBnt;
    @Override
    public void onRightClick(View v) {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_nick_name_layout, null);
    }

    @Override
    public void initView() {
        titleHolder.setActivityTitleText("设置昵称");
        titleHolder.showOrHideRight(false);
        confirmBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<>();
                map.put("columnName", "nickname");
                // Sent exactly as typed: no trimming or empty check happens before the request.
                map.put("columnValue", nickName.getText().toString());
                String url = "https://usercenter.shop.example/api/web/update/updUserByColumn.json";
                VolleyHelper.getJsonWithDialog(NickNameActivity.this, map, url, DeleteResponse.class, new OnRequestListener<DeleteResponse>() {

                    @Override
                    public void onSuccess(DeleteResponse bean, int status, String message) {

                    }

                    // Only this list overload returns RESULT_OK and closes the screen; the
                    // single-bean and string overloads leave it open.
                    @Override
                    public void onSuccess(ArrayList<DeleteResponse> beans, int status, String message) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onSuccess(String result, int status, String message) {



                    }

                    @Override
                    public void onFailed(int status, String volleyError) {
                        // On failure the screen stays open, so the user can edit the text and
                        // press confirm again.
                        showToastMsg(volleyError);
                    }
                });
            }
        });
    }
}
