/*
 * Turns PHONE_CALL links into an ACTION_DIAL intent that carries the link's url as a tel: number.
 * This opens the dialer with the number filled in rather than placing the call.
 */
package com.belravel.nba.mobile.util.urlresolver.resolvers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.Popup;
import com.belravel.common.android.util.YCUrl;

public class PhoneCallActionResolver extends AbstractYcUrlResolver
{
    @Override
    public String[] getFeatures()
    {
        return new String[] { "PHONE_CALL" };
    }

    @Override
    public Intent resolve(YCUrl ycUrl, Context context)
    {
        parseYCUrl(ycUrl);

        Intent phoneCallIntent = null;
        try
        {
            phoneCallIntent = new Intent(Intent.ACTION_DIAL);
            // The url is appended as it is after "tel:", so a link url of 5551234 yields
            // tel:5551234.
            phoneCallIntent.setData(Uri.parse("tel:"+url));
        }
        catch (ActivityNotFoundException anfe)
        {
            //No phone app, show error message
            DLog.v("Caught error invoking the phone app");
            // The error popup needs an Activity; with any other context the failure is only
            // logged.
            if (context instanceof Activity)
                Popup.popup((Activity) context, context.getString(R.string.call_error_title), context.getString(R.string.call_error_msg, url));
        }

        return phoneCallIntent;
    }
}
