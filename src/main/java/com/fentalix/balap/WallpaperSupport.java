package com.fentalix.balap;

import android.app.Activity;
import android.content.Intent;

/** What the device offers for setting a wallpaper besides WallpaperManager. */
public final class WallpaperSupport {
    private WallpaperSupport() {}

    // The "set as" chooser (ACTION_ATTACH_DATA) is offered by every supported device.
    public static boolean isChooserSupported() {
        return true;
    }

    // No device-specific wallpaper setter is known, so WallpaperManager is the fallback.
    public static boolean hasAlternativeSetter() {
        return false;
    }

    public static void openAlternativeSetter(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
