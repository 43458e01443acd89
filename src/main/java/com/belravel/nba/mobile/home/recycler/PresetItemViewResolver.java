/*
 * Resolves the league the card presets follow, for the whole app from Config or from a league
 * string in feed data.
 */
package com.belravel.nba.mobile.home.recycler;

import com.belravel.nba.mobile.util.config.Config;

/**
 * What the card presets depend on beyond their data: the league whose wording and data sources a
 * card uses ("KICKOFF" or "TIPOFF", which game-stats feeds exist).
 */
public class PresetItemViewResolver {

    public enum League {
        NFL, NBA, NHL, MLS, AFL, OTHER;

        /** This app's league. */
        public static League getLeague() {
            // Checked in this order, so the first flag set wins; with none set the result is
            // OTHER.
            if (Config.isNFLApp()) return NFL;
            if (Config.isNBAApp()) return NBA;
            if (Config.isNHLApp()) return NHL;
            if (Config.isMLSApp()) return MLS;
            if (Config.isAFLApp()) return AFL;
            return OTHER;
        }

        /** The league a feed names (e.g. a headline's league parameter); unknown ones are OTHER. */
        public static League getLeague(String league) {
            if (league != null) {
                for (League l : values())
                    if (l.name().equalsIgnoreCase(league.trim()))
                        return l;
            }
            return OTHER;
        }
    }
}
