/*
 * Fills a non-focusable pop-up list with one suggestion per domain in the string array, each built
 * from the typed name with everything from '@' onward removed. It opens as a drop-down under the
 * anchor, and a tap closes it before passing the chosen text on.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.letv.loginsdk.R;
import com.letv.loginsdk.network.task.PopWindowCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Below the account field: the typed name completed with each e-mail domain of R.array.arrEmailNames;
 * a tap hands the full address to getCallBackData.
 */
public class HintEmailPopwindow extends PopupWindow {

    public HintEmailPopwindow(EditText editText, String accountName, Activity activity, final PopWindowCallback callback) {
        // Takes the field's width once the field has been laid out; before layout the width is 0,
        // and the pop-up spans the parent instead. The final false keeps the pop-up unfocusable,
        // so typing continues in the field.
        super(activity.getLayoutInflater().inflate(R.layout.login_emailhint_listview, null),
                editText.getWidth() > 0 ? editText.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        setOutsideTouchable(true);
        // A null name yields suggestions that are the bare domains.
        String name = accountName == null ? "" : accountName;
        int at = name.indexOf('@');
        // Only the part before the first '@' is kept, so "abc@16" becomes "abc", and each domain
        // is appended to that.
        String prefix = at >= 0 ? name.substring(0, at) : name;
        final List<String> hints = new ArrayList<String>();
        for (String domain : activity.getResources().getStringArray(R.array.arrEmailNames)) {
            hints.add(prefix + domain);
        }
        ListView listView = (ListView) getContentView().findViewById(R.id.listView_email_hint);
        listView.setAdapter(new ArrayAdapter<String>(activity, R.layout.item_loginemailhint_listview,
                R.id.textView_item_emailhint, hints));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing before the callback closes the list even if the callback changes the
                // field's text.
                dismiss();
                callback.getCallBackData(hints.get(position));
            }
        });
    }

    public void showPopupWindow(View anchor) {
        showAsDropDown(anchor);
    }
}
