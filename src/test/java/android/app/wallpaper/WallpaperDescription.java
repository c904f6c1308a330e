/*
 * Stand-in for an Android 16 class that is absent from SDK 35: Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its method signatures, so WallpaperManager cannot load on
 * SDK 35 without it. Nothing uses it on SDK 35.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
