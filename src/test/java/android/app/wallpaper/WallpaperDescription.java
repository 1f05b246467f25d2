package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class in its methods, and
 * android-all 35 lacks it, so WallpaperManager can't be initialized under SDK 35 without it.
 * Nothing calls it. (Gradle hides the same gap by putting a newer android.jar on the test class path.)
 */
public final class WallpaperDescription {
}
