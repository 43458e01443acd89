/*
 * Each constructor covers one kind of content: it sets type and the matching field, and
 * HomeListAdapter switches on type to pick both the layout and the field to read. The MediaGroup
 * and HighlightSection constructors produce header rows titled by the group's name or the
 * section's title.
 */
package com.belravel.nba.mobile.home;

import com.belravel.common.android.ads.AdsData;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.gamestats.schedule.data.ScheduleGame;
import com.belravel.nba.mobile.gamestats.scores.ScoresGame;
import com.belravel.nba.mobile.gamestats.scores.Team;
import com.belravel.nba.mobile.live.highlights.data.Highlight;
import com.belravel.nba.mobile.live.highlights.data.HighlightSection;
import com.belravel.nba.mobile.media.data.MediaGroup;
import com.belravel.nba.mobile.statistics.team.data.TeamData;
import com.belravel.nba.mobile.util.SubMenuEntry;

/**
 * One row of a home tab list (and of the scores list): a section header, a media item, a
 * schedule or scores game, a highlight, a sub-menu entry, an inline ad, the team row or a notice.
 * The type says which of the fields is set; the others stay null.
 */
public class HomeRow
{
	/**
	 * Each _LG value is the large form of the kind before it. HomeListAdapter detects large rows
	 * by the _LG suffix, so a new large type must keep that suffix.
	 */
	public enum Type
	{
		HEADER,
		NEWS, NEWS_LG,
		AUDIO, AUDIO_LG,
		PHOTOS, PHOTOS_LG,
		VIDEO, VIDEO_LG,
		HIGHLIGHT,
		CAMERAS,
		SCHEDULE,
		SCORES_GAME,
		SUBMENU_ITEM,
		INLINE_AD,
		TEAM,
		DRIVES,
		NO_HIGLIGHTS,
		REPLAYS_UNAVAILABLE
	}

	public Type type;

	/** Header rows: the section title. */
	public String header;

	public MediaItem mediaItem;
	/** Media rows: the image is cropped from its top rather than its centre. */
	public boolean topCrop;

	public ScheduleGame game;
	/** Schedule rows: the client team the game belongs to. */
	public Team team;
	public ScoresGame scoresGame;
	public Highlight highlight;
	public SubMenuEntry menuEntry;
	public AdsData.Ad ad;
	public TeamData teamData;

	/** Notice rows (no highlights, replays unavailable): the message and an optional image. */
	public String text;
	public String imageUrl;

	public HomeRow(String header)
	{
		this.type = Type.HEADER;
		this.header = header;
	}

	public HomeRow(MediaGroup group)
	{
		this(group.name);
	}

	public HomeRow(HighlightSection section)
	{
		this(section.title);
	}

	/**
	 * A media row; its type follows the item's kind (blogs and other kinds show as news), in the
	 * large form when large is true.
	 */
	public HomeRow(MediaItem item, boolean large, boolean topCrop)
	{
		this.mediaItem = item;
		this.topCrop = topCrop;
		// For example, a VIDEO item with large set to true becomes VIDEO_LG.
		switch (item.type)
		{
		case AUDIO:
			type = large ? Type.AUDIO_LG : Type.AUDIO;
			break;
		case PHOTOS:
			type = large ? Type.PHOTOS_LG : Type.PHOTOS;
			break;
		case VIDEO:
			type = large ? Type.VIDEO_LG : Type.VIDEO;
			break;
		default:
			type = large ? Type.NEWS_LG : Type.NEWS;
			break;
		}
	}

	/**
	 * team may be null; the adapter then leaves the client side blank.
	 */
	public HomeRow(ScheduleGame game, Team team)
	{
		this.type = Type.SCHEDULE;
		this.game = game;
		this.team = team;
	}

	public HomeRow(ScoresGame game)
	{
		this.type = Type.SCORES_GAME;
		this.scoresGame = game;
	}

	public HomeRow(Highlight highlight)
	{
		this.type = Type.HIGHLIGHT;
		this.highlight = highlight;
	}

	public HomeRow(SubMenuEntry entry)
	{
		this.type = Type.SUBMENU_ITEM;
		this.menuEntry = entry;
	}

	public HomeRow(AdsData.Ad ad)
	{
		this.type = Type.INLINE_AD;
		this.ad = ad;
	}

	public HomeRow(TeamData teamData)
	{
		this.type = Type.TEAM;
		this.teamData = teamData;
	}

	/**
	 * Suits types that need no data, such as CAMERAS and DRIVES, whose titles the adapter
	 * supplies.
	 */
	public HomeRow(Type type)
	{
		this.type = type;
	}

	public HomeRow(Type type, String text)
	{
		// With no image url, the adapter hides the notice icon.
		this(type, text, null);
	}

	public HomeRow(Type type, String text, String imageUrl)
	{
		// Meant for NO_HIGLIGHTS and REPLAYS_UNAVAILABLE, which the adapter draws from text and
		// imageUrl; other types read other fields.
		this.type = type;
		this.text = text;
		this.imageUrl = imageUrl;
	}
}
