/*
 * Screen-size helpers that lock small and normal screens to portrait while large and extra-large
 * screens keep their orientation.
 */
package com.GalbeRa.Easylink;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;

public class EasyLinkUtils {
    public EasyLinkUtils() {
    }

    public static boolean isScreenXLarge(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // Masking keeps only the size bits and drops the other flags packed into screenLayout.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        // large and xlarge screens both count
        return screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
    
    /**
     * An undefined size (0) also falls below large, so it is locked to portrait too.
     */
    public static void setProtraitOrientationEnabled(Activity activity) {
        if(!isScreenXLarge(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } 
    }
}
