package com.letv.loginsdk.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.letv.loginsdk.R;

import java.util.Map;

/**
 * A confirm dialog (layout prompt_dialog_layout): texts from the map ("title", "content", "YES");
 * the yes button runs the callback, the cancel button the cancel callback, each after closing.
 * cancelable: whether back or a touch outside may close it without a choice.
 */
public class PromptDialog extends Dialog implements View.OnClickListener {

    public interface PromptDialogCallback {
        void onclick();
    }

    public interface PromptDialogCancelCallback {
        void onclick();
    }

    private final Map<String, String> mTextMap;
    private final PromptDialogCallback mCallback;
    private final PromptDialogCancelCallback mCancelCallback;

    public PromptDialog(Context context, int theme, boolean cancelable, Map<String, String> textMap,
            PromptDialogCallback callback, PromptDialogCancelCallback cancelCallback) {
        super(context, theme);
        mTextMap = textMap;
        mCallback = callback;
        mCancelCallback = cancelCallback;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_dialog_layout);
        ((TextView) findViewById(R.id.dialog_title_tx)).setText(mTextMap.get("title"));
        ((TextView) findViewById(R.id.dialog_content_tx)).setText(mTextMap.get("content"));
        TextView yes = (TextView) findViewById(R.id.dialog_yes_tx);
        yes.setText(mTextMap.get("YES"));
        yes.setOnClickListener(this);
        findViewById(R.id.dialog_no_tx).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.dialog_yes_tx) {
            if (mCallback != null) {
                mCallback.onclick();
            }
        } else if (mCancelCallback != null) {
            mCancelCallback.onclick();
        }
    }
}
