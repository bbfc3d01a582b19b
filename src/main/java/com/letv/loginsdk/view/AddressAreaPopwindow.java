/*
 * Fills two NumberPicker wheels from an AreaBean and keeps them in step. Changing the province
 * refills the city wheel through showCities, and confirm reads the displayed text at each wheel's
 * current index. An empty province or city list becomes a single blank entry, so each wheel always
 * holds at least one value.
 */
package com.letv.loginsdk.view;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import com.letv.loginsdk.R;
import com.letv.loginsdk.bean.AreaBean;
import com.letv.loginsdk.network.task.PopWindowCallback;

/**
 * Area picker: a province wheel and the wheel of its cities; confirm hands both to
 * getAreaCallBackData.
 */
public class AddressAreaPopwindow extends BottomPopupWindow {

    private final AreaBean mAreaBean;
    private final NumberPicker mProvince;
    private final NumberPicker mCity;

    public AddressAreaPopwindow(AreaBean areaBean, Activity activity, final PopWindowCallback callback) {
        super(activity, R.layout.address_area_popwindow);
        mAreaBean = areaBean;
        View view = getContentView();
        mProvince = (NumberPicker) view.findViewById(R.id.province_view);
        mCity = (NumberPicker) view.findViewById(R.id.city_view);
        // At least one slot is allocated, since a picker needs a value; with no provinces that
        // slot is set blank just below.
        String[] provinces = new String[Math.max(1, areaBean.provinces.size())];
        for (int i = 0; i < areaBean.provinces.size(); i++) {
            provinces[i] = areaBean.provinces.get(i).name;
        }
        if (areaBean.provinces.isEmpty()) {
            provinces[0] = "";
        }
        setValues(mProvince, provinces);
        // The city wheel starts with the first province's cities, matching the province wheel's
        // starting value of 0.
        showCities(0);
        mProvince.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(newVal);
            }
        });
        view.findViewById(R.id.getnder_selected_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Texts come from the pickers' own labels, so a blank placeholder is passed on as
                // "" when a list was empty.
                String[] provinces = mProvince.getDisplayedValues();
                String[] cities = mCity.getDisplayedValues();
                callback.getAreaCallBackData(provinces[mProvince.getValue()], cities[mCity.getValue()]);
            }
        });
        view.findViewById(R.id.cancle_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void showCities(int province) {
        String[] cities = {""};
        // A province index past the list, or a province without cities, shows one blank city.
        if (province < mAreaBean.provinces.size() && !mAreaBean.provinces.get(province).cities.isEmpty()) {
            cities = mAreaBean.provinces.get(province).cities.toArray(new String[0]);
        }
        setValues(mCity, cities);
    }

    private static void setValues(NumberPicker picker, String[] values) {
        // Clearing the labels first keeps the old array from being checked against the new range
        // while min and max change. For example, three leftover labels would not cover a max
        // raised to 19.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        // Every refill resets the wheel to its first entry, so changing province also resets the
        // city.
        picker.setValue(0);
    }
}
