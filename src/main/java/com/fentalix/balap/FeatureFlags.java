package com.fentalix.balap;

/** Features that this build of the app leaves out. */
public final class FeatureFlags {
    private static final boolean WALLPAPER_DISABLED = false;

    private FeatureFlags() {}

    public static boolean isWallpaperDisabled() {
        return WALLPAPER_DISABLED;
    }
}
