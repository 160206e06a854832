package cn.syvavan.makemoney.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stack of the app's open activities: BaseActivity adds each in onCreate and removes it in
 * onDestroy. The last one added that is still open is the current activity.
 */
public class ActivityManager {
    private static final List<Activity> activityStack = new ArrayList<>();

    public static synchronized void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Drops the activity from the stack (it is being destroyed). */
    public static synchronized void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** Finishes every open activity of the given class and drops it from the stack. */
    public static synchronized void removeActivity(Class<? extends Activity> cls) {
        Iterator<Activity> it = activityStack.iterator();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity.getClass() == cls) {
                it.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /** The activity on top of the stack, or null when none is open. */
    public static synchronized Activity getCurrentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /** Finishes all open activities and empties the stack. */
    public static synchronized void exitApp() {
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
