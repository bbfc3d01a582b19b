package com.selvavo.business.discover.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvavo.R;
import com.selvavo.business.baseClass.adapter.LeBaseAutoAdapter;

import java.util.ArrayList;

/**
 * Shows each question string as a checkbox and remembers which ones are ticked, so the ticks
 * survive view recycling. bindView reads checkedQuestions to restore each box and writes to it
 * from the listener. getCheckedQuestions reports the ticks as one string.
 */
public class OpinionBackAdapter extends LeBaseAutoAdapter<String> {
    /**
     * Holds the ticked question texts in the order they were ticked. Membership is tested by
     * equals, so rows with equal text show the same tick state.
     */
    private ArrayList<String> checkedQuestions = new ArrayList<>();

    public OpinionBackAdapter(Context context, ArrayList<String> list) {
        super(context, list);
    }

    @Override
    public int createView() {
        return R.layout.item_opinion_back;
    }

    public String getCheckedQuestions() {
        // Returns "" when nothing is ticked. Otherwise it returns ArrayList.toString, for example
        // "[Too slow, Crashes]" for two ticks.
        return checkedQuestions.size() == 0 ? "" : checkedQuestions.toString();
    }

    @Override
    public void bindView(final int position, View convertView, final String obj, ViewHolder holder) {
        final CheckBox question = (CheckBox) convertView.findViewById(R.id.question_item);
        question.setText(obj);
        // The old listener is detached first. Otherwise setChecked on a recycled box would fire
        // the previous row's listener and edit the list for the wrong question.
        question.setOnCheckedChangeListener(null);
        question.setChecked(checkedQuestions.contains(obj));
        question.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On untick, only the first equal entry is removed.
                if (question.isChecked())
                    checkedQuestions.add(obj);
                else if (checkedQuestions.contains(obj))
                    checkedQuestions.remove(obj);
            }
        });
    }
}
