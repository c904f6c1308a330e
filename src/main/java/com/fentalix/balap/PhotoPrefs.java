/*
 * Reads the cache id kept in the app-private "photo_prefs" preferences and returns 0 when none has
 * been stored.
 */
package com.fentalix.balap;

import android.content.Context;

/** The gallery's stored preferences. */
public final class PhotoPrefs {
    private static final String PREFS_NAME = "photo_prefs";
    private static final String KEY_CACHE_ID = "cache_id";

    private PhotoPrefs() {}

    public static int loadCacheId(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt(KEY_CACHE_ID, 0);
    }
}
