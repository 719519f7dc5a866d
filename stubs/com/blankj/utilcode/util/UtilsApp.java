// Part of the stand-in for blankj AndroidUtilCode (support build 1.2x, not served): the application
// and its live activities for the other stand-in classes. Nobody initialises the library, so the
// application is taken from ActivityThread when needed; activities that existed when it was first
// seen are read from ActivityThread once, later ones are followed with lifecycle callbacks.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

final class UtilsApp {

    private static Application sApp;
    /** Live activities, the top one last. */
    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    private UtilsApp() {
    }

    /** Asked every time: under Robolectric each test has an application of its own. */
    static synchronized Application get() {
        Application app;
        Object thread;
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            app = (Application) threadClass.getMethod("currentApplication").invoke(null);
            thread = threadClass.getMethod("currentActivityThread").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no application", e);
        }
        if (app == null) {
            throw new IllegalStateException("no application yet");
        }
        if (app != sApp) {
            sApp = app;
            ACTIVITIES.clear();
            addExisting(thread);
            app.registerActivityLifecycleCallbacks(new Callbacks());
        }
        return app;
    }

    /** The live activities, bottom first. */
    static synchronized List<Activity> activities() {
        get();
        return new ArrayList<>(ACTIVITIES);
    }

    static Activity top() {
        List<Activity> activities = activities();
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                return activity;
            }
        }
        return null;
    }

    /** Activities already running when the stand-ins are first used; a resumed one goes on top. */
    private static void addExisting(Object thread) {
        try {
            Field field = thread.getClass().getDeclaredField("mActivities");
            field.setAccessible(true);
            for (Object record : ((Map<?, ?>) field.get(thread)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                Field pausedField = record.getClass().getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (activity == null || activity.isFinishing()) {
                    continue;
                }
                if (pausedField.getBoolean(record)) {
                    ACTIVITIES.addFirst(activity);
                } else {
                    ACTIVITIES.addLast(activity);
                }
            }
        } catch (Exception | LinkageError e) {
            // Not readable here: only activities from now on are known.
        }
    }

    private static final class Callbacks implements Application.ActivityLifecycleCallbacks {
        private static void toTop(Activity activity) {
            synchronized (UtilsApp.class) {
                ACTIVITIES.remove(activity);
                ACTIVITIES.addLast(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            toTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            toTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (UtilsApp.class) {
                ACTIVITIES.remove(activity);
            }
        }
    }
}
