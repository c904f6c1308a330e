/*
 * Static helper that passes an intent to the given activity's startActivity; it is never
 * instantiated.
 */
package com.fentalix.balap;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's activities. */
public final class ActivityLauncher {
    private ActivityLauncher() {}

    public static void start(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
