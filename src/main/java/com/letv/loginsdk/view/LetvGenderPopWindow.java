/*
 * Bottom popup for choosing a gender. The check mark shows beside whichever label string equals
 * the gender passed in. Tapping the men or women row closes the popup, then passes that same label
 * to the callback. Cancel only closes it, with no callback.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.view.View;

import com.letv.loginsdk.R;
import com.letv.loginsdk.network.task.PopWindowCallback;

/**
 * Gender picker: the current gender is checked; a tap on men or women hands its label
 * (R.string.personalinfo_men / personalinfo_women) to getCallBackData.
 */
public class LetvGenderPopWindow extends BottomPopupWindow {

    public LetvGenderPopWindow(String gender, final Activity activity, final PopWindowCallback callback) {
        super(activity, R.layout.gender_popwindow);
        View view = getContentView();
        final String men = activity.getString(R.string.personalinfo_men);
        final String women = activity.getString(R.string.personalinfo_women);
        // equals is called on the label, so a null gender is allowed; a gender that matches
        // neither label, e.g. null, leaves both checks hidden.
        view.findViewById(R.id.gender_men_imageview).setVisibility(men.equals(gender) ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.gender_women_imageview).setVisibility(women.equals(gender) ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.gender_men_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing comes first, so the callback never runs while the popup is still
                // showing.
                dismiss();
                callback.getCallBackData(men);
            }
        });
        view.findViewById(R.id.gender_women_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callback.getCallBackData(women);
            }
        });
        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
