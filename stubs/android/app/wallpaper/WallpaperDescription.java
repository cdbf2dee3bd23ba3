package android.app.wallpaper;

/**
 * A stand-in that the test host needs: Robolectric 4.18.1's WallpaperManager shadow names this
 * class of a later Android release, which SDK 35 lacks. It is on the test classpath only.
 */
public final class WallpaperDescription {
}
