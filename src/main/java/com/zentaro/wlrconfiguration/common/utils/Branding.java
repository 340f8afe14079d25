/*
 * Looks up a string resource through the application context and replaces its three placeholders
 * with the branded title and device names, so one resource text serves any brand.
 */
package com.zentaro.wlrconfiguration.common.utils;

import android.content.Context;

import com.zentaro.wlrconfiguration.common.R;
import com.zentaro.wlrconfiguration.common.base.ApplicationEx;

public class Branding
{
    /** Returns the string literal according to the brand of the app*/
    public static String getString(int idString)
    {
        Context context = ApplicationEx.getApplication();
        // Each replace swaps every occurrence, and a text without placeholders comes back
        // unchanged.
        return context.getString(idString)
                .replace("BRANDING_TITLE", context.getString(R.string.Branded_Title))
                .replace("BRANDED_DEVICE_LOW", context.getString(R.string.Branded_Device_Low))
                .replace("BRANDED_DEVICE_UP", context.getString(R.string.Branded_Device_Up));
    }
}
