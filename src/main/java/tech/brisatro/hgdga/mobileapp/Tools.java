/*
 * Static helper for styling an activity's window.
 */
package tech.brisatro.hgdga.mobileapp;

import android.app.Activity;
import android.view.WindowManager;

public class Tools {

    /**
     * Colours the activity's status bar with the given colour resource.
     */
    public static void setSystemBarColor(Activity act, int color) {
        // Without this flag the window does not draw the status bar background, so the colour set
        // below would not show.
        act.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        act.getWindow().setStatusBarColor(act.getResources().getColor(color));
    }
}
