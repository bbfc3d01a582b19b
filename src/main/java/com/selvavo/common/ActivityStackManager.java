package com.selvavo.common;

import android.app.Activity;

import java.util.Stack;

/**
 * The activities opened through the base classes, newest on top.
 */
public class ActivityStackManager {
    private static ActivityStackManager instance;
    private Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityStackManager() {
    }

    public static synchronized ActivityStackManager getInstances() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void addTask(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * The top activity, or null when the stack is empty.
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        return activityStack.lastElement();
    }

    /**
     * Finishes the activity and takes it off the stack.
     */
    public void popTask(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity on the stack.
     */
    public void exitApp() {
        while (!activityStack.isEmpty()) {
            popTask(activityStack.lastElement());
        }
    }
}
