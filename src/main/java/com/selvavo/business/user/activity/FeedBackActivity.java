/*
 * Hosts the Umeng feedback conversation for the current user and a panel for entering one contact
 * method (QQ, email, phone or other). The contact map from the agent's UserInfo is shared state.
 * Choosing a type stores the field's current text under that key and blanks the other three. Save
 * stores the field again under the chosen key and sends the UserInfo to the server on a separate
 * thread. The conversation container and the contact panel share the screen, and bringToFront
 * decides which one is on top.
 */
package com.selvavo.business.user.activity;

import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.fragment.FeedbackFragment;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.UserInfo;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleFragmentActivity;
import com.selvavo.utils.LePreferences;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends BaseTitleFragmentActivity implements Conversation.OnChangeListener {

    private TextView mImageQQ, mImageEmail, mImagePhone, mImageOther;
    private TextView mContacts;
    private Button mSaveBtn;
    private EditText mContactNO;
    /**
     * Stays 0 until a type is chosen. Values 1–4 match the key order qq, email, phone, plain used
     * by Save.
     */
    private int mContactFlag;

    private Spinner mContactType;
    private RelativeLayout mContactLayout;

    private FrameLayout mContentLayout;
    /**
     * Contact values by key. It is shared by showContactLayout and Save, and it is pushed to the
     * server only on Save.
     */
    private Map<String, String> contact;
    private FeedbackAgent mAgent;
    private UserInfo mUMUser;

    private FeedbackFragment mFeedbackFragment;

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public View createView(LayoutInflater inflater) {

        return inflater.inflate(R.layout.activity_feed_back, null);
    }

    @Override
    public void initView() {

        titleHolder.setActivityTitleText("用户反馈");
        titleHolder.showOrHideRight(false);

        // 初始化反馈代理
        mAgent = new FeedbackAgent(this);

        mUMUser = mAgent.getUserInfo();
        contact = mUMUser.getContact();
        // A user with no stored contact gets an empty map, so the puts below do not fail.
        if (contact == null) {
            contact = new HashMap<>();
        }
        String conversation_id =LePreferences.getInstance(this).getCookie("COOKIE_USER_ID");
        // The conversation is looked up by the stored user id. If none exists, a new one is
        // created under that id.
        Conversation conversation = mAgent.getConversationById(conversation_id);
        if (conversation==null)conversation=Conversation.newInstance(this,conversation_id);
        String id=conversation.getId();
        mFeedbackFragment = FeedbackFragment.newInstance(id);
        // commit schedules the fragment to be added to the container; it does not run immediately.
        getSupportFragmentManager().beginTransaction().add(R.id.container,mFeedbackFragment).commit();
        mContentLayout= (FrameLayout) findView(R.id.container);
        // The conversation starts on top of the contact panel.
        mContentLayout.bringToFront();
        // 初始化视图
        mImageQQ = (TextView) findView(R.id.image_qq);
        mImageEmail = (TextView) findView(R.id.image_email);
        mImagePhone = (TextView) findView(R.id.image_phone);
        mImageOther = (TextView) findView(R.id.image_other);
        mContactLayout = (RelativeLayout) findView(R.id.contact_type);
        mContactNO = (EditText) findView(R.id.feed_message);
        mContacts = (TextView) findView(R.id.contacts);
        mSaveBtn = (Button) findView(R.id.save);

        // The panel is hidden until a contact type is tapped.
        mContactLayout.setVisibility(View.GONE);

        // 监听事件
        mImageQQ.setOnClickListener(this);
        mImageEmail.setOnClickListener(this);
        mImagePhone.setOnClickListener(this);
        mImageOther.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mContentLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container:
                mContactLayout.setVisibility(View.GONE);
                mContentLayout.bringToFront();
                break;
            case R.id.save:
                // With no type chosen, the field is not stored and only the existing map is sent.
                // For flag 3, index 2 gives the key "phone".
                if (mContactFlag > 0) {
                    contact.put(new String[]{"qq", "email", "phone", "plain"}[mContactFlag - 1], mContactNO.getText().toString());
                }
                mUMUser.setContact(contact);
                // 后台同步用户联系方式
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mAgent.setUserInfo(mUMUser);
                        mAgent.updateUserInfo();
                    }
                }).start();
                mContactLayout.setVisibility(View.GONE);
                mContentLayout.bringToFront();
                break;
            case R.id.image_qq:
                showContactLayout(true, 1);
                break;
            case R.id.image_email:
                showContactLayout(true, 2);
                break;
            case R.id.image_phone:
                showContactLayout(true, 3);
                break;
            case R.id.image_other:
                showContactLayout(true, 4);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Every caller passes state true with a flag from 1 to 4, so the panel is always shown and one
     * case below always runs.
     */
    private void showContactLayout(boolean state, int flag) {
        mContactLayout.setVisibility(state ? View.VISIBLE : View.GONE);
        if (state) {
            mContactLayout.bringToFront();
            // The text is read when a type is tapped, before the input type changes. Save reads
            // the field again and stores it under the chosen type.
            mContactFlag = flag;
            // This captures the text typed so far before the keyboard type changes.
            String contact_info = mContactNO.getText().toString();
            String title = "";
            int Type = -1;
            switch (flag) {
                case 1:
                    // Each case sets the keyboard type and the label for its kind, and blanks the
                    // other three keys so only one contact method stays filled.
                    Type = InputType.TYPE_CLASS_NUMBER;
                    title = "QQ";
                    contact.put("qq", contact_info);
                    contact.put("email", "");
                    contact.put("phone", "");
                    contact.put("plain", "");
                    break;
                case 2:
                    Type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                    title = "Email";
                    contact.put("email", contact_info);
                    contact.put("qq", "");
                    contact.put("phone", "");
                    contact.put("plain", "");
                    break;
                case 3:
                    Type = InputType.TYPE_CLASS_PHONE;
                    title = "Phone";
                    contact.put("phone", contact_info);
                    contact.put("email", "");
                    contact.put("qq", "");
                    contact.put("plain", "");
                    break;
                case 4:
                    Type = InputType.TYPE_CLASS_TEXT;
                    title = "Other";
                    contact.put("plain", contact_info);
                    contact.put("phone", "");
                    contact.put("email", "");
                    contact.put("qq", "");
                    break;
            }
            mContacts.setText(title);
            mContactNO.setInputType(Type);
        }

    }

    @Override
    public void onChange() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the onPause call below so the analytics can time this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
