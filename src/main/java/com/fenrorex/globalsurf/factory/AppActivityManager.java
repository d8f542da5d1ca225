/*
 * Keeps one process-wide list of activities that callers register and unregister, so that one
 * screen can finish every open instance of another activity class. Registration order and
 * duplicates are kept as added; remove drops only the first match.
 */
package com.fenrorex.globalsurf.factory;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Open activities that another screen may have to close.
 */
public class AppActivityManager {
    private static final AppActivityManager INSTANCE = new AppActivityManager();
    private final List<Activity> mActivities = new ArrayList<>();

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * Finishes every open activity of that class.
     */
    public void killActivity(Class<?> clazz) {
        // Iterates over a copy, so a removeActivity call made while an activity finishes cannot
        // break the loop with a ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Exact class match: instances of subclasses of clazz are left open.
            if (activity.getClass().equals(clazz)) {
                activity.finish();
            }
        }
    }
}
