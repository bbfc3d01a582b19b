/*
 * Collects user feedback through a list of preset complaint strings, a text box with a live
 * character count, and a submit button. initView starts the preset list with three built-in
 * strings. If the online config parameter "WineAdvise" parses as a JSON array, it replaces them
 * with the "key" field of each element. On submit, whatever getCheckedQuestions returns is joined
 * with the typed text and sent as an analytics event, then the screen closes. The text box reports
 * back through the TextWatcher methods, which keep the count label up to date.
 */
package com.selvavo.business.discover.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.onlineconfig.OnlineConfigAgent;
import com.selvavo.R;
import com.selvavo.business.baseClass.activity.BaseTitleActivity;
import com.selvavo.business.discover.adapter.OpinionBackAdapter;
import com.selvavo.utils.EventUtils;
import com.selvavo.utils.LogCat;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class OpinionBackActivity extends BaseTitleActivity implements
        TextWatcher {

    /**
     * 问题列表
     */
    private ListView questionList;
    /**
     * 提交按钮
     */
    private Button submintBnt;
    /**
     * 内容
     */
    private EditText opinionContent;
    /**
     * 统计数字
     */
    private TextView censusNumber;
    /**
     * 问题列表
     */
    private ArrayList<String> list;
    /**
     * Editext输入内容，用作统计字数
     */
    private CharSequence typedText;
    /**
     * 列表问题适配器
     */
    private OpinionBackAdapter adapter;

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.activity_opinion_back, null);
    }

    @Override
    public void initView() {
        questionList = (ListView) findViewById(R.id.opinion_list);
        submintBnt = (Button) findViewById(R.id.submit_bnt);
        opinionContent = (EditText) findViewById(R.id.opinion_et);
        censusNumber = (TextView) findViewById(R.id.statistics_number);
        // Registering this activity as the watcher is what drives onTextChanged and
        // afterTextChanged below.
        opinionContent.addTextChangedListener(this);
        questionList.setDividerHeight(0);
        titleHolder.setActivityTitleText("意见反馈");
        titleHolder.showOrHideRight(false);
        submintBnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked-question text and the typed text are joined with no separator, so
                // the feedback is empty only when both parts are empty strings.
                String feedback = adapter.getCheckedQuestions()
                        + opinionContent.getText().toString();
                LogCat.e(feedback);
                if (TextUtils.isEmpty(feedback)) {
                    Toast.makeText(OpinionBackActivity.this, "必须吐槽",
                            Toast.LENGTH_SHORT).show();
                } else {
                    HashMap<String,String> map = new HashMap<>();
                    map.put("msg",feedback);
                    // The feedback leaves this screen only as the "msg" value of event WJW294, and
                    // the screen closes right after.
                    EventUtils.eventLog(OpinionBackActivity.this, "WJW294",map);
                    finish();
                }
            }
        });
        list = new ArrayList<>();
        list.add("搜不到想要的酒");
        list.add("酒的类型不对");
        list.add("结果太少");
        //如果读取配置参数里的数据，list读取配置参数里数据
        try {
            // The three defaults stay only if this constructor throws. Once it parses, the list is
            // cleared and rebuilt, so an empty array leaves no preset questions. An element
            // without "key" throws mid-loop and keeps the items added before it.
            JSONArray array = new JSONArray(OnlineConfigAgent.getInstance()
                    .getConfigParams(this,"WineAdvise"));
            list.clear();
            for (int i = 0 ; i < array.length() ; i++){
                JSONObject question = array.getJSONObject(i);
                list.add(question.getString("key"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is built only after the list is final, so it shows either the defaults or
        // the configured items.
        adapter = new OpinionBackAdapter(this, list);
        questionList.setAdapter(adapter);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2,
                                  int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Stored here so afterTextChanged, which only gets the Editable, can read the length of
        // the latest text.
        typedText = charSequence;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: after typing 25 characters the label reads "25/140". The toast appears only
        // when the length is exactly 140.
        int textNumber = typedText.length();
        censusNumber.setText(textNumber + "/140");
        if (textNumber == 140) {
            showToastMsg("最多可以输入140个字");
        }
    }
}
