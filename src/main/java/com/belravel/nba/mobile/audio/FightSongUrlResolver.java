package com.belravel.nba.mobile.audio;

/**
 * The FIGHT_SONG feature resolver that AflApplication registers. This build's resolver is the AFL
 * variant, FightSongUrlResolverafl (FightSongActivity with the link's id as the song id); this
 * class is that resolver under the shared name.
 */
public class FightSongUrlResolver extends FightSongUrlResolverafl {
}
