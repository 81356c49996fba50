/* Stand-in for Google Maps' MapsInitializer (the real map renderer needs Google Play services and can't be had here): only the members the app calls. */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    /** Nothing to set up; always 0 (success). */
    public static int initialize(Context context) { return 0; }
}
