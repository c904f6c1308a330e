/*
 * Stand-in for the app's ad network, which is not part of this project: it serves no ad and
 * leaves the ad area empty.
 */
package com.fentalix.balap;

import android.app.Activity;
import android.widget.LinearLayout;

public final class AdLoader {
    private AdLoader() {}

    public static void loadAd(Activity activity, LinearLayout adLayout) {
        // No ad network here: nothing is loaded into adLayout.
    }
}
