/*
 * Handles a face paint link by saving its facepaint_url query value into a private
 * shared-preferences file instead of opening a screen.
 */
package com.belravel.nba.mobile.resolvers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class FacePaintResolver extends AbstractYcUrlResolver {

    @Override
    public String[] getFeatures() {
        // Declares two feature names for this resolver.
        return new String[]{"YC_UNITY", "UNITY_FACEPAINT"};
    }

    @Override
    public Intent resolve(YCUrl url, Context context) {
        String facePaintUrl = url.getQueryParameter("facepaint_url");
        // The file name is the package name plus a fixed suffix; a package com.example gives
        // com.example.v2.playerprefs.
        SharedPreferences prefs =
                context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("facepaint_url", facePaintUrl);
        // commit writes synchronously, so the value is stored before resolve returns; a missing
        // query parameter gives null, and putString with null removes the key.
        editor.commit();
        // The link is handled in place, so no Intent is returned and no screen opens.
        return null;
    }

}
