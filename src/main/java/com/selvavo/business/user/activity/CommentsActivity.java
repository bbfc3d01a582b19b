/*
 * Collects a 1–5 heart score and a text comment for the comment id passed in the intent, then
 * submits both through UserModel.addComents. Tapping a heart lights it and every heart before it,
 * and sets mCommentScore. When the server answers with code 1, a CommentEvent is posted on
 * EventBus so subscribers can react, and the screen closes.
 */
package com.selvavo.business.user.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.user.model.UserModel;
import com.selvavo.common.events.CommentEvent;
import com.selvavo.utils.LogCat;
import com.selvavo.utils.net.OnRequestListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommentsActivity extends BaseTitleActivity {

    /**
     * Intent extra key for the id being commented on. If the caller leaves it out, mCommentId is
     * null.
     */
    public static final String INTENT_ID = "comment_id";

    private ImageView image1, image2, image3, image4, image5;
    private LinearLayout mXinLayout;
    private Button mConfirmBtn;
    private String mCommentId;
    private EditText mCommentEdit;

    /**
     * Holds 1–5 after a heart is tapped. It stays 0 if none is tapped, so submitting then sends
     * "0".
     */
    private int mCommentScore;

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public View createView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.activity_comment_layout, null);
    }

    @Override
    public void initView() {

        titleHolder.setActivityTitleText("评价");
        titleHolder.showOrHideRight(false);

        // 初始化视图
        mCommentId = getIntent().getStringExtra(INTENT_ID);
        mXinLayout = (LinearLayout) findView(R.id.score_layout);
        image1 = (ImageView) findView(R.id.image_1);
        image2 = (ImageView) findView(R.id.image_2);
        image3 = (ImageView) findView(R.id.image_3);
        image4 = (ImageView) findView(R.id.image_4);
        image5 = (ImageView) findView(R.id.image_5);
        mConfirmBtn = (Button) findView(R.id.btn_confirm);
        mCommentEdit = (EditText) findView(R.id.comment_message);

        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The five hearts map to indexes 0–4, and addScore turns the index into a score of
            // index + 1.
            case R.id.image_1:
                addScore(0);
                break;
            case R.id.image_2:
                addScore(1);
                break;
            case R.id.image_3:
                addScore(2);
                break;
            case R.id.image_4:
                addScore(3);
                break;
            case R.id.image_5:
                addScore(4);
                break;
            case R.id.btn_confirm:
                confirmScore();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Every child of the score layout is cast to ImageView. For i = 2, children 0–2 turn red, 3–4
     * turn plain, and the score becomes 3.
     */
    private void addScore(int i) {
        for (int j = 0; j < mXinLayout.getChildCount(); j++) {
            if (j <= i) {
                ((ImageView) mXinLayout.getChildAt(j)).setImageResource(R.mipmap.ic_xin_red);
            } else {
                ((ImageView) mXinLayout.getChildAt(j)).setImageResource(R.mipmap.ic_xin);
            }
        }
        mCommentScore = i + 1;
    }

    private void confirmScore() {

        LogCat.e("CommentsActivity score = " + mCommentScore);
        // The score is sent as a decimal string. The text is read at submit time and may be empty.
        UserModel.addComents(this, mCommentEdit.getText().toString(), ""+mCommentScore, mCommentId, new OnRequestListener<Object>() {
            @Override
            public void onSuccess(ArrayList<Object> beans, int code, String msg) {

            }

            @Override
            public void onSuccess(Object bean, int code, String msg) {
                // Only code 1 notifies CommentEvent subscribers and closes the screen. Other codes
                // keep the user here and show the server message.
                if (code == 1) {
                    CommentEvent event = new CommentEvent();
                    EventBus.getDefault().post(event);
                    finish();
                } else {
                    showToastMsg(msg);
                }
            }

            @Override
            public void onSuccess(String bean, int code, String msg) {

            }

            @Override
            public void onFailed(int code, String volleyError) {
                // A request failure shows the error and keeps the screen open, so the user can
                // submit again.
                showToastMsg(volleyError);
            }
        });
    }
}
