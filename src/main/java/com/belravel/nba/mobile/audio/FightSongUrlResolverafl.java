/*
 * Turns an app URL for the FIGHT_SONG feature into an intent that opens FightSongActivity, passing
 * only the inherited id field after parseYCUrl has run. No URL, lyrics or title extras are set, so
 * the activity uses its bundled resources.
 */
package com.belravel.nba.mobile.audio;

import android.content.Context;
import android.content.Intent;

import com.belravel.common.android.util.AbstractYcUrlResolver;
import com.belravel.common.android.util.YCUrl;

public class FightSongUrlResolverafl extends AbstractYcUrlResolver {

    @Override
    public Intent resolve(YCUrl urlObject, Context context)
    {
        parseYCUrl(urlObject);
        Intent intent = new Intent(context, FightSongActivity.class);
        intent.putExtra(FightSongActivity.EXTRA_SONG_ID, id);

        return intent;
    }

    @Override
    public String[] getFeatures()
    {
        return new String[]{"FIGHT_SONG"};
    }
}
