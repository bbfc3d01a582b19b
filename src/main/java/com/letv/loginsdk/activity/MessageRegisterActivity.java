/*
 * Shows a short-message registration screen: on creation it asks the server, through a
 * network-only, uncached request, for the number that registration messages go to, and displays
 * it. A tickable agreement icon holds a flag that starts as agreed. The send button reads that
 * flag and, only when it is set, hands the displayed number to whatever app handles smsto: links.
 * The protocol text opens WebViewActivity and the back icon closes the screen.
 */
package com.letv.loginsdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.letv.loginsdk.R;
import com.letv.loginsdk.api.LetvRequest;
import com.letv.loginsdk.api.LoginSdkApi;
import com.letv.loginsdk.bean.DataHull;
import com.letv.loginsdk.bean.MessageChannelBean;
import com.letv.loginsdk.network.volley.VolleyRequest;
import com.letv.loginsdk.network.volley.VolleyResponse;
import com.letv.loginsdk.network.volley.toolbox.SimpleResponse;
import com.letv.loginsdk.network.volley.toolbox.VolleyNoCache;
import com.letv.loginsdk.parser.MessageChannelParser;
import com.letv.loginsdk.utils.LogInfo;

/**
 * 短信注册
 */
public class MessageRegisterActivity extends Activity implements View.OnClickListener {
    /**
     * Holds the registration number; its text is what the send button puts into the smsto: link,
     * so it keeps the layout's text until the channel request succeeds.
     */
    private TextView mPhoneNumber;
    private TextView mProtocolTv;
    private Button mSendSoonBtn;
    private ImageView mFindPasswordProtocolAgreeIv;
    /**
     * Starts as agreed, so the send button works without any tap; each tap on the agreement icon
     * flips it.
     */
    private boolean isAgreeProtocol = true;
    private ImageView mBackBtn;

    /**
     * Starts this screen from the given activity with request code 0.
     */
    public static void lunch(Activity activity) {
        Intent intent = new Intent(activity, MessageRegisterActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_regist_activity);
        initUI();
    }

    /**
     * Listeners are attached before the number request goes out, so the screen can be used while
     * the request is still pending.
     */
    private void initUI() {
        mFindPasswordProtocolAgreeIv = (ImageView)findViewById(R.id.find_password_protocol_agreeCheckBtn);
        mProtocolTv = (TextView)findViewById(R.id.find_password_protocol_txt_phone);
        mSendSoonBtn = (Button)findViewById(R.id.find_password_send_soon_btn);
        mPhoneNumber = (TextView)findViewById(R.id.find_password_message_number_tv);
        mBackBtn = (ImageView)findViewById(R.id.btn_back);
        mFindPasswordProtocolAgreeIv.setOnClickListener(this);
        mProtocolTv.setOnClickListener(this);
        mSendSoonBtn.setOnClickListener(this);
        mBackBtn.setOnClickListener(this);
        getPhoneNumber();
    }

    private void getPhoneNumber() {
        // VolleyNoCache together with NETWORK_ONLY means each opening of the screen fetches the
        // number afresh; MessageChannelParser turns the reply into a MessageChannelBean whose
        // getReg() is the number shown.
        new LetvRequest<MessageChannelBean>(MessageChannelBean.class).setRequestType(VolleyRequest.RequestManner.NETWORK_ONLY)
        .setUrl(LoginSdkApi.getInstance().getMessageChannel())
        .setCache(new VolleyNoCache())
        .setParser(new MessageChannelParser())
        .setCallback(new SimpleResponse<MessageChannelBean>() {
            @Override
            public void onNetworkResponse(VolleyRequest<MessageChannelBean> request, MessageChannelBean result, DataHull hull,
                    VolleyResponse.NetworkResponseState state) {
                LogInfo.log("ZSM","getPhoneNumber onNetworkResponse == " + state);
                switch (state) {
                case SUCCESS:
                    mPhoneNumber.setText(result.getReg());
                    LogInfo.log("ZSM","getPhoneNumber result == " + result.getReg());
                    break;

                // Both connectivity failures fall through to one long toast; any other state
                // leaves the number text as it was.
                case NETWORK_NOT_AVAILABLE:
                case NETWORK_ERROR:
                    Toast.makeText(MessageRegisterActivity.this, R.string.net_no, Toast.LENGTH_LONG).show();
                    break;

                default:
                    break;
                }
            }

        })
        .add();
    }

    @Override
    public void onClick(View v) {
        if (v == mFindPasswordProtocolAgreeIv) {
            // Flips the flag and swaps the icon to match, so the image follows whether sending is
            // allowed.
            isAgreeProtocol = isAgreeProtocol ? false : true;
            if (isAgreeProtocol) {
                mFindPasswordProtocolAgreeIv.setImageResource(R.drawable.check_choose);
            } else {

                mFindPasswordProtocolAgreeIv.setImageResource(R.drawable.check_unchoose);
            }
        } else if (v == mProtocolTv) {
            WebViewActivity.lunch(this);
        }
        // These checks are separate ifs, but each compares against a different view, so one click
        // runs at most one branch.
        if (v == mBackBtn)
            finish();
        if (v == mSendSoonBtn) {
            if (isAgreeProtocol) {
                // The trimmed number goes after the smsto: scheme; ACTION_SENDTO with this URI
                // asks a messaging app to open a draft addressed to it.
                Uri smsToUri = Uri.parse("smsto:" + mPhoneNumber.getText().toString().trim());
                Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                try {
                    startActivity(mIntent);
                } catch (ActivityNotFoundException e) {
                    LogInfo.log("ZSM", "no activity to send sms: " + e.getMessage());
                }
            } else {
                // Without agreement nothing is sent; the user only gets a long toast.
                Toast.makeText(this, R.string.find_password_not_agree_protocol, Toast.LENGTH_LONG).show();
            }
        }
    }
}
