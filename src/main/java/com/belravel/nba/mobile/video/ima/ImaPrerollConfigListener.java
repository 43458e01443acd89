/*
 * Any instance writes the shared static targeting when a configuration loads, and
 * withCustomParameters reads it whenever a player builds an ad request, so the last loaded
 * configuration applies to every player. A null config, or one without dfp, sets the targeting to
 * null, after which tags pass through unchanged.
 */
package com.belravel.nba.mobile.video.ima;

import android.net.Uri;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

import java.util.List;
import java.util.Map;

/**
 * Keeps the DFP targeting of the last loaded ad configuration (the home screen's), which the IMA
 * video players add to their pre-roll ad tags as the cust_params value.
 */
public class ImaPrerollConfigListener implements YinzMenuActivity.PrerollConfigListener {

    private static Map<String, List<String>> sCustomParameters;

    @Override
    public void onPrerollConfigLoaded(AdsData.Config config) {
        sCustomParameters = config != null && config.dfp != null ? config.dfp.custom_parameters : null;
    }

    /**
     * The ad tag with the loaded targeting added: key=value pairs joined by '&amp;' (values of a
     * repeated key joined by ','), sent encoded as cust_params. The tag is returned unchanged when
     * no targeting is loaded or the tag already has cust_params.
     */
    static String withCustomParameters(String adTagUrl) {
        // Read once into a local so a reload during the loop cannot swap the map mid-build.
        Map<String, List<String>> params = sCustomParameters;
        if (adTagUrl == null || params == null || params.isEmpty() || adTagUrl.contains("cust_params=")) {
            return adTagUrl;
        }
        StringBuilder custParams = new StringBuilder();
        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            // For example, {section=[home], tags=[a, b]} gives section=home&tags=a,b, in the map's
            // own iteration order. An empty list gives just "key=".
            if (custParams.length() > 0) custParams.append('&');
            custParams.append(entry.getKey()).append('=');
            for (int i = 0; i < entry.getValue().size(); i++) {
                if (i > 0) custParams.append(',');
                custParams.append(entry.getValue().get(i));
            }
        }
        // The whole string is encoded into one parameter, for example
        // section%3Dhome%26tags%3Da%2Cb. It is joined with & when the tag already has a query, and
        // with ? otherwise.
        return adTagUrl + (adTagUrl.contains("?") ? "&" : "?") + "cust_params=" + Uri.encode(custParams.toString());
    }
}
