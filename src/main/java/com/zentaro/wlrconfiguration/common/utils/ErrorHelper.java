package com.zentaro.wlrconfiguration.common.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zentaro.wlrconfiguration.common.R;

public class ErrorHelper
{
	/** Show Information with a title and a text*/
    public static void reportError(Context context, int title, String message)
    {
        reportErrorInt(context, title, message, false);
    }

	/** Show Information with a title and a text  then close the activity*/
    public static void reportErrorAndClose(Context context, int title, String message)
    {
        reportErrorInt(context, title, message, true);
    }

	/** Show Information with a title and a text */
    private static void reportErrorInt(Context context, int title, String message, final boolean close)
    {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        // The title is a string resource id and passes through branding, while the message is
        // shown exactly as given.
        alertDialogBuilder.setTitle(Branding.getString(title));
        alertDialogBuilder.setMessage(message);

        // The button has no listener; pressing it just dismisses the dialog, which triggers the
        // dismiss listener below.
        alertDialogBuilder.setNegativeButton(Branding.getString(R.string.Commen_Ok),null);

        AlertDialog alertDialog = alertDialogBuilder.create();

        // If the context is an activity and closing is requested, finish it when the dialog is dismissed
        if (context instanceof Activity && close)
        {
            final Activity activity = (Activity)context;
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    // Runs on any dismissal, including back or outside touch, so the activity
                    // always closes once the dialog goes away.
                    activity.finish();
                }
            });
        }

        alertDialog.show();
    }
}
