/*
 * Fetches a text response once on a new background thread and takes the part between its first and
 * last apostrophe. It splits that part on semicolons into key=value pairs and stores them as
 * strings in a static Bundle that ad code reads through getAdExtras. init creates the empty bundle
 * on the calling thread before the request starts, so a reader may receive it before any pairs are
 * added; before init the getters return null. Each init call replaces the bundle, and all
 * instances share it.
 */
package com.belravel.nba.mobile.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;

/**
 * Fetches CPT data in the background and turns its key=value pairs into
 * a bundle of extras to be added to ad requests.
 */

public class GoogleCPTManager implements YinzMenuActivity.AdExtrasInterface {

    private static final String URL = "https://ads-data.example/online.php";

    private static Bundle bundle;
    /**
     * Holds the last decoded response text, empty until a request returns data.
     */
    private static String cptData = "";

    public static void init(Context context) {

        DLog.v("ADS", "Init Google CPT");

        bundle = new Bundle();

        final Handler uiThreadHandler = new Handler(Looper.getMainLooper());

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    Connection connection = ConnectionFactory.getConnectionNoParameters(URL);

                    if (connection.successfulResponse()) {

                        DLog.v("ADS", "Google CPT connection succeeded");

                        // An empty body only logs, and the bundle stays empty.
                        if (connection.data.length == 0) {
                            DLog.v("ADS","Google CPT data was empty!");
                        } else {
                            DLog.v("ADS","Google CPT response contains data");

                            cptData = new String(connection.data, Charset.forName("UTF-8"));

                            DLog.v("ADS", "Google CPT response string: " + cptData);

                            // Attach to bundle
                            String data = cptData;

                            if(!cptData.isEmpty() && cptData.contains("'")) {

                                // Find strings within apostrophes
                                int start = cptData.indexOf('\'');
                                // Example: a response of x='a=1;b=2'; gives the substring a=1;b=2.
                                // With only one apostrophe, start plus one exceeds end, so
                                // substring throws and the catch below logs it.
                                int end = cptData.lastIndexOf("'");
                                String substring = cptData.substring(start + 1, end);

                                // Split cpt data on semicolons
                                List<String> expressions = Arrays.asList(substring.split(";"));

                                // Turn cpt data into key-value pairs to be added to extras
                                for(String expression : expressions) {
                                    // Parts that do not split into exactly two are skipped: k=v=w
                                    // gives three, and k= gives one because split drops trailing
                                    // empty strings. A repeated key keeps its last value.
                                    String[] pairs = expression.split("=");

                                    // We should have had two parts
                                    if(pairs.length != 2) {
                                        DLog.v("ADS", "Unable to split CPT expression on '='");
                                    } else {
                                        bundle.putString(pairs[0], pairs[1]);
                                    }
                                }
                            }
                        }

                    } else {
                        // A failed status leaves the bundle without pairs.
                        DLog.v("ADS", "Google CPT connection failed with status code " + connection.code);

                        final String crumb = "Google CPT connection failed with status code " + connection.code;
                    }

                } catch (Exception e) {

                    // Any exception from the request or the parsing ends the thread here; pairs
                    // put before it stay in the bundle.
                    DLog.e("ADS: Google CPT data request failed", e);

                    final String crumb = "CPT data request failed with exception: " + e.getMessage();

                }


            }
        }).start();


    }

    public static Bundle getCPTExtras(){
        return bundle;
    }

    @Override
    public Bundle getAdExtras() {

        return getCPTExtras();

    }
}
