/*
 * Shows a time as eight single-digit ObserverTextView children, two each for days, hours, minutes
 * and seconds, inflated from view_timer_text. The digits change through java.util.Observable.
 * bindObserver registers all eight with an observable, which then updates them when it notifies,
 * and unBindObserver removes them again.
 */
package com.selvavo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.selvavo.R;
import com.selvavo.utils.FormatUitls;

import java.util.Observable;

public class TimerTextView extends LinearLayout {

    private ObserverTextView day_0, day_1, hour_0, hour_1, minutes_0, minutes_1, seconds_0, seconds_1;

    public TimerTextView(Context context) {
        super(context);
        initView();
    }

    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.view_timer_text, null);
        day_0 = (ObserverTextView) view.findViewById(R.id.day_0);
        day_1 = (ObserverTextView) view.findViewById(R.id.day_1);
        hour_0 = (ObserverTextView) view.findViewById(R.id.hour_0);
        hour_1 = (ObserverTextView) view.findViewById(R.id.hour_1);
        minutes_0 = (ObserverTextView) view.findViewById(R.id.minutes_0);
        minutes_1 = (ObserverTextView) view.findViewById(R.id.minutes_1);
        seconds_0 = (ObserverTextView) view.findViewById(R.id.seconds_0);
        seconds_1 = (ObserverTextView) view.findViewById(R.id.seconds_1);
        addView(view);
    }

    public void updateTime(long time) {
        FormatUitls.formatDateYMDHMS(time);
    }

    /**
     * 绑定观察者
     */
    public void bindObserver(Observable observable) {
        // Observable.addObserver skips an observer that is already registered, so binding the same
        // observable twice does not double the updates; the observable notifies only after its own
        // setChanged call.
        observable.addObserver(day_0);
        observable.addObserver(day_1);
        observable.addObserver(hour_0);
        observable.addObserver(hour_1);
        observable.addObserver(minutes_0);
        observable.addObserver(minutes_1);
        observable.addObserver(seconds_0);
        observable.addObserver(seconds_1);
    }

    /**
     * Pass the same observable used in bindObserver once the view is no longer shown, since until
     * then the observable keeps references to all eight digits.
     */
    public void unBindObserver(Observable observable) {
        observable.deleteObserver(day_0);
        observable.deleteObserver(day_1);
        observable.deleteObserver(hour_0);
        observable.deleteObserver(hour_1);
        observable.deleteObserver(minutes_0);
        observable.deleteObserver(minutes_1);
        observable.deleteObserver(seconds_0);
        observable.deleteObserver(seconds_1);
    }

}
