/*
 * Builds team logo image URLs from a team code and a background variant, and answers team color
 * lookups loaded from an XML team config. init(Context) must run first: it creates the shared
 * static color maps, fills them from the league config and sets the base URL and file prefix.
 * After multiLeagueInit and addLeague, URL and color lookups read Config.getCurrentOverrideLeague
 * on every call and use that league's URL and color maps; an empty override falls back to the
 * default ones. Color lookups upper-case the code, and a missing code or a failed lookup falls
 * back to black or "000000".
 */
package com.belravel.nba.mobile.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.side.ExpandableNavigationMenu;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ResourceCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.config.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LogoFactory 
{
	private static final String NBA_RESOURCE_URL = "https://assets.logo-host.example/nba/shared/logos/nba_";
	/**
	 * Replaces the configured base URL in init when Config reports the NBAD league app, overriding
	 * even the logo_base_url resource.
	 */
	private static final String NBAD_RESOURCE_URL = "https://assets.logo-host.example/nba/shared/logos/nbad_";
	private static final String NFL_RESOURCE_URL = "https://assets.logo-host.example/nfl/logos/nfl_";
	private static final String CFL_RESOURCE_URL = "https://assets.logo-host.example/cfl/logos/cfl_";
	private static final String ALF_RESOURCE_URL = "https://assets-au.logo-host.example/afl/shared/logos/afl_";
	private static final String RU_RESOURCE_URL = "https://assets-au.logo-host.example/ru/shared/logos/";

    private static final String NHL_RESOURCE_URL = "https://assets.logo-host.example/nhl/shared/logos/nhl_";
    private static final String NBL_RESOURCE_URL = "https://assets-nbl.logo-host.example/shared/logos/nbl_";
    private static final String WNBA_RESOURCE_URL = "https://assets.logo-host.example/wnba/shared/logos/wnba_";
	private static final String NRL_RESOURCE_URL = "https://assets-nrl.logo-host.example/shared/logos/nrl_"; 
	private static final String NRL_VODWAR_RESOURCE_URL = "https://assets-nrl.logo-host.example/shared/logos/vod_";
	private static final String MLS_RESOURCE_URL = "https://assets.logo-host.example/mls/shared/logos/mls_";
	private static final String FILE_EXTENSION = ".png";
	/**
	 * Keyed by upper-cased TriCode; each value is the hex color with every '#' removed, e.g.
	 * "#FF0000" is stored as "FF0000".
	 */
	private static HashMap<String, String> primaryColors;
	private static HashMap<String, String> secondaryColors;
	/**
	 * Keyed by upper-cased LogoId and filled only from configs whose teams sit directly under the
	 * root, not inside Division nodes.
	 */
	private static HashMap<String, String> primaryColorsLogoId;
	private static HashMap<String, String> secondaryColorsLogoId;
	/**
	 * One map for the default config and every added league, so a later load overwrites an earlier
	 * entry for the same tricode.
	 */
	private static HashMap<String, String> boxFieldColors;
	/**
	 * Null until init runs, so any URL built before init starts with "null".
	 */
	private static String RESOURCE_URL;
	private static String FILE_PREFIX;

    /**
     * Strips a three-letter "NFL" or "NBA" prefix, e.g. "NBABOS" gives "BOS"; any other name gives
     * "" and a null name throws.
     */
    public static String getTeamTricode(String name){
		if(name.startsWith("NFL") || name.startsWith("NBA")){
			return name.substring(3);
		}
		return "";
	}
	
	
	/**
	 * Each value picks the file-name suffix that assembleUrl inserts between the team code and the
	 * extension.
	 */
	public enum BackgroundType
	{
		LIGHT,
		DARK,
		FLAG,
		WORDMARK,
		ALT;
		
		/**
		 * The default branch returns the light suffix; a null type throws before the switch can
		 * choose a case.
		 */
		public static String toFileNameString(BackgroundType type) {
			switch (type) {
			case DARK:
				return "_dark";
			case LIGHT:
				return "_light";
			case FLAG:
				return "_flag";
			case ALT:
				return "_alt";
			case WORDMARK:
				return "_word";
			default:
				return "_light";
			}
		}
		
	
	}
    
    //handle multi-league
    private static boolean isMultiLeague = false;
    /**
     * Keyed by the league string given to addLeague, which must equal the value
     * Config.getCurrentOverrideLeague returns for lookups to find it.
     */
    private static HashMap<String, LeagueLogoConfig> leagueTeamMap;
    
    /**
     * Calling this again discards every league added before; isMultiLeague is never set back to
     * false by this class.
     */
    public static void multiLeagueInit(){
    	isMultiLeague = true;
    	leagueTeamMap = new HashMap<String, LeagueLogoConfig>();
    }
    
    /**
     * Needs multiLeagueInit first, because the map is created there, and init(Context) first,
     * because loading writes into the box-field and logo-id maps that init creates. Adding the
     * same league twice keeps only the later config.
     */
    public static void addLeague(String league, String configName, String resUrl, String filePrefix){
    	LeagueLogoConfig config = new LeagueLogoConfig(league, configName, resUrl, filePrefix);
    	config.init();
    	leagueTeamMap.put(league, config);
    }

    private static class LeagueLogoConfig{
        public final String league;
        public final String configName;
        public final String resUrl;
        public final String filePrefix;
        
        public final HashMap<String, String> leaguePrimaryColors;
        public final HashMap<String, String> leagueSecondaryColors;
          
        public LeagueLogoConfig(String league, String configName, String resUrl, String filePrefix){
            this.league = league;
            this.configName = configName;
            this.resUrl = resUrl;
            this.filePrefix = filePrefix;
            
            leaguePrimaryColors = new HashMap<>();
            leagueSecondaryColors = new HashMap<>();
        }
        
        /**
         * Fills this league's own primary and secondary maps, but writes box-field and logo-id
         * entries into the shared static maps.
         */
        public void init(){
        	loadColorHashesFromNode(ConfigLoader.retrieveConfig(configName), leaguePrimaryColors, leagueSecondaryColors, primaryColorsLogoId, secondaryColorsLogoId);
        }
    }
    
    /**
     * Keys are the upper-cased TriCode and values have '#' removed; when two teams share a tricode
     * the later team wins. With Division nodes, only teams inside divisions are read and the
     * logo-id maps are left untouched.
     */
    private static void loadColorHashesFromNode(Node configRoot, HashMap<String, String> primaryColor, HashMap<String, String> secondaryColor, HashMap<String, String> primaryColorLogoId, HashMap<String, String> secondaryColorLogoId){

    	if(configRoot.hasChildWithName("Division")){
    		List<Node> divisions = configRoot.getChildrenWithName("Division");
    		for (Node division : divisions)
    		{
    			List<Node> teams = division.getChildrenWithName("Team");
    			for (Node team : teams)
    			{
    				primaryColor.put(team.getAttributeWithName("TriCode").toUpperCase(Locale.US), team.getAttributeWithName("PrimaryColor").replaceAll("#", ""));
    				secondaryColor.put(team.getAttributeWithName("TriCode").toUpperCase(Locale.US), team.getAttributeWithName("SecondaryColor").replaceAll("#", ""));
    				boxFieldColors.put(team.getAttributeWithName("TriCode").toUpperCase(Locale.US), team.getAttributeWithName("ColorForBoxField").replaceAll("#", ""));
    			}
    		}
    	}
    	else { //no divisions
    		List<Node> teams = configRoot.getChildrenWithName("Team");
    		for (Node team : teams)
    		{
    			primaryColor.put(team.getAttributeWithName("TriCode").toUpperCase(Locale.US), team.getAttributeWithName("PrimaryColor").replaceAll("#", ""));
    			secondaryColor.put(team.getAttributeWithName("TriCode").toUpperCase(Locale.US), team.getAttributeWithName("SecondaryColor").replaceAll("#", ""));
    			boxFieldColors.put(team.getAttributeWithName("TriCode").toUpperCase(Locale.US), team.getAttributeWithName("ColorForBoxField").replaceAll("#", ""));
				
				// replace and replaceAll give the same result here, since "#" has no special
				// meaning as a pattern.
				primaryColorLogoId.put(team.getAttributeWithName("LogoId").toUpperCase(Locale.US), team.getAttributeWithName("PrimaryColor").replace("#", ""));
				secondaryColorLogoId.put(team.getAttributeWithName("LogoId").toUpperCase(Locale.US), team.getAttributeWithName("SecondaryColor").replace("#", ""));
    		}
    	}
    }

	/**
	 * Creates fresh maps on each call, so calling it again also drops box-field and logo-id
	 * entries that added leagues wrote into the shared maps.
	 */
	public static void init(Context context) {
		primaryColors = new HashMap<String, String>();
		secondaryColors = new HashMap<String, String>();
		boxFieldColors = new HashMap<String, String>();

		primaryColorsLogoId = new HashMap<String, String>();
		secondaryColorsLogoId = new HashMap<String, String>();

		Node root = ConfigLoader.retrieveConfig(context.getString(R.string.league_teams_config_name));
		loadColorHashesFromNode(root, primaryColors, secondaryColors, primaryColorsLogoId, secondaryColorsLogoId);

		DLog.v(primaryColors.keySet().toString());

		// The base URL is chosen in order: the league_logo_directory string, then logo_base_url if
		// that resource exists (a resource id of 0 means it does not), then the NBAD URL for the
		// NBAD app.
		RESOURCE_URL = context.getString(R.string.league_logo_directory);
		FILE_PREFIX = context.getString(R.string.league_logo_file_prefix);
		if (ResourceCache.retrieveStringResourceId(context, "logo_base_url") != 0){
			RESOURCE_URL = context.getString(ResourceCache.retrieveStringResourceId(context, "logo_base_url"));
		}

		if(Config.isNBADLeagueApp()){
			RESOURCE_URL = NBAD_RESOURCE_URL;
		}
		// Must come after RESOURCE_URL and FILE_PREFIX are set; "%s" survives lower-casing, so the
		// menu gets a dark-logo URL with a slot for the team code.
		ExpandableNavigationMenu.teamIconUrlFormatString = LogoFactory.logoUrl("%s", BackgroundType.DARK);
	}

	/**
	 * Joins parts with no separator, e.g. base + prefix + "bos" + "_dark" + ".png", so any
	 * separator must already be in the base URL or prefix.
	 */
	private static String assembleUrl(String team, BackgroundType background){
		StringBuilder url = new StringBuilder(100);
		url.append(RESOURCE_URL);
		url.append(FILE_PREFIX);
		url.append(team);
		url.append(BackgroundType.toFileNameString(background));
		url.append(FILE_EXTENSION);
		return url.toString();
	}
	
	/**
	 * The code is lower-cased to match file names. On a cache hit the listener runs at once on the
	 * calling thread; otherwise ThumbnailCache fetches the image and reports through the given
	 * handler. A null code throws.
	 */
	public static void logoForTriCode(String triCode, BackgroundType background, Handler handler, ImageCache.ImageCacheListener listener, Object usrData)
	{
		String url;
		if(isMultiLeague){
			url = leageLogoUrl(triCode.toLowerCase(Locale.US), background);
		} else {
			url = assembleUrl(triCode.toLowerCase(Locale.US), background);
		}
		
		if (ThumbnailCache.containsImageForUrl(url))
		{
			listener.onImageRetreived(url, ThumbnailCache.cachedImageForUrl(url), usrData);
		}
		else 
		{
			ThumbnailCache.retreiveImage(handler, url, listener, usrData);
		}
	}
	
	/**
	 * An empty id is turned into "blank", so it still yields a URL for the blank logo; in
	 * single-league mode a null id yields "".
	 */
	public static String logoUrl(String teamId, BackgroundType background){
		String url = "";
        if(teamId != null && (teamId.isEmpty()|| teamId.equalsIgnoreCase("")))
            teamId = "blank";
        
        if(isMultiLeague){
        	return leageLogoUrl(teamId.toLowerCase(Locale.US), background);
        } else {
        	if(teamId != null && !TextUtils.isEmpty(teamId)){
        		url = assembleUrl(teamId.toLowerCase(Locale.US), background);
        	}
        }
        
        return url;

	}
		
	/**
	 * Expects the view's drawable to be a BitmapDrawable, since the cast runs before the null
	 * check.
	 */
	public static void antiAliasLogo(ImageView logoView){
		BitmapDrawable drawable = (BitmapDrawable) logoView.getDrawable();
		if(drawable != null) {
			drawable.setAntiAlias(true);
		}
	}

	/**
	 * Unlike the color getters, this does not upper-case the code, so a lower-case tricode reports
	 * false even when its colors exist.
	 */
	public static boolean hasPrimaryColorForTriCode(String tri){
		if(isMultiLeague)
				return hasLeaguePrimaryColorForTricode(tri);
		else
			return primaryColors.containsKey(tri);
	}

	/**
	 * The keys were upper-cased on load, so callers must pass an upper-case id.
	 */
	public static boolean hasPrimaryColorForLogoId(String logoId){
		return primaryColorsLogoId.containsKey(logoId);
	}

	public static boolean hasSecondaryColorForLogoId(String logoId){
		return secondaryColorsLogoId.containsKey(logoId);
	}
	
	public static String primaryColorForTriCode(String tri){
		if(isMultiLeague){
			return leaguePrimaryColorForTricode(tri);
		} else {
			return colorForTriCodeInternal(tri, primaryColors);
		}
	}
	
	public static int primaryColorIntForTriCode(String tri){
		if(isMultiLeague){
			return leaguePrimaryColorIntForTricode(tri);
		} else {
			return colorIntForTricodeInternal(tri, primaryColors);
		}
	}

	/**
	 * In multi-league mode the logo id is looked up in the tricode-keyed maps, not the logo-id
	 * maps.
	 */
	public static String primaryColorForLogoId(String logoId){
		if(isMultiLeague){
			return leaguePrimaryColorForTricode(logoId);
		} else {
			return colorForTriCodeInternal(logoId, primaryColorsLogoId);
		}
	}

	public static int primaryColorIntForLogoId(String logoId){
		if(isMultiLeague){
			return leaguePrimaryColorIntForTricode(logoId);
		} else {
			return colorIntForTricodeInternal(logoId, primaryColorsLogoId);
		}
	}
	
	/**
	 * Behaves the same as primaryColorForLogoId.
	 */
	public static String primarColorForLogoId(String logoId){
		if(isMultiLeague){
			return leaguePrimaryColorForTricode(logoId);
		} else {
			return colorForTriCodeInternal(logoId, primaryColorsLogoId);
		}

	}

	public static String secondaryColorForLogoId(String logoId){
		if(isMultiLeague){
			return leagueSecondaryColorForTricode(logoId);
		} else {
			return colorForTriCodeInternal(logoId, secondaryColorsLogoId);
		}
	}
	
	public static String secondaryColorForTriCode(String tri){
		if(isMultiLeague){
			return leagueSecondaryColorForTricode(tri);
		} else {
			return colorForTriCodeInternal(tri, secondaryColors);
		}
	}
	
	public static int secondaryColorIntForTriCode(String tri){
		if(isMultiLeague){
			return leagueSecondaryColorIntForTricode(tri);
		} else {
			return colorIntForTricodeInternal(tri, secondaryColors);
		}
	}
	
	/**
	 * Returns assembleUrl's result when no override league is set, and "" when the team id is
	 * empty or the override league was never added.
	 */
	private static String leageLogoUrl(String teamId, BackgroundType background){
		String url = "";
		
		String league = Config.getCurrentOverrideLeague();
		if(!TextUtils.isEmpty(teamId)){
			if(TextUtils.isEmpty(league)){
				return assembleUrl(teamId, background);
			} else {
				if(leagueTeamMap.containsKey(league)){
					LeagueLogoConfig config = leagueTeamMap.get(league);
					StringBuilder sb = new StringBuilder(100);
					// Same layout as assembleUrl, with the league's own base URL and prefix in
					// place of the defaults.
					sb.append(config.resUrl).append(config.filePrefix).append(teamId).append(BackgroundType.toFileNameString(background)).append(FILE_EXTENSION);
					url = sb.toString();
				}
			}
		}
		
		return url;
	}
	
	/**
	 * False when the override league was never added, even if the default map has the code.
	 */
	private static boolean hasLeaguePrimaryColorForTricode(String tri){
		boolean hasPrimary = false;
		String league = Config.getCurrentOverrideLeague();
		if(TextUtils.isEmpty(league)){
			hasPrimary = primaryColors.containsKey(tri);
		} else {
			if(leagueTeamMap.containsKey(league)){
				LeagueLogoConfig config = leagueTeamMap.get(league);
				hasPrimary = config.leaguePrimaryColors.containsKey(tri);
			}
		}
		return hasPrimary;
		
	}
	
	/**
	 * Keeps "000000" when the override league was never added.
	 */
	private static String leaguePrimaryColorForTricode(String tri){
		String color = "000000";
		String league = Config.getCurrentOverrideLeague();
		if(TextUtils.isEmpty(league)){
			color = colorForTriCodeInternal(tri, primaryColors);
		} else {
			if(leagueTeamMap.containsKey(league)){
				LeagueLogoConfig config = leagueTeamMap.get(league);
				color = colorForTriCodeInternal(tri, config.leaguePrimaryColors);
			}
		}
		
		return color;
	}
	
	/**
	 * Always reads the shared box-field map, whatever league is active. A stored "ff0000" is
	 * upper-cased, given a '#', and parsed as "#FF0000"; a value Color.parseColor rejects is
	 * logged and gives black.
	 */
	public static int boxFieldColorIntForTriCode(String tri){
		try
        {
            if (boxFieldColors.containsKey(tri.toUpperCase(Locale.US)))
            {
            	String tmpColor =  boxFieldColors.get(tri.toUpperCase(Locale.US)).toUpperCase(Locale.US);
            	//If it doesn't start with # add it
            	if(!tmpColor.startsWith("#"))
            		tmpColor = "#" + tmpColor;
                return Color.parseColor(tmpColor);
            }
            else
                return Color.BLACK;
        }
        catch (Exception e)
        {
            DLog.e("Error looking up boxField color for tri: " + tri, e);
            return Color.BLACK;
        }
	}
	
	/**
	 * Stays black when the override league was never added.
	 */
	private static int leaguePrimaryColorIntForTricode(String tri){
		int color = Color.BLACK;
		String league = Config.getCurrentOverrideLeague();
		if(TextUtils.isEmpty(league)){
			color = colorIntForTricodeInternal(tri, primaryColors);
		} else {
			if(leagueTeamMap.containsKey(league)){
				LeagueLogoConfig config = leagueTeamMap.get(league);
				color = colorIntForTricodeInternal(tri, config.leaguePrimaryColors);
			}
		}
		return color;
	}
	
	private static String leagueSecondaryColorForTricode(String tri){
		String color = "000000";
		String league = Config.getCurrentOverrideLeague();
		if(TextUtils.isEmpty(league)){
			color = colorForTriCodeInternal(tri, secondaryColors);
		} else {
			if(leagueTeamMap.containsKey(league)){
				LeagueLogoConfig config = leagueTeamMap.get(league);
				color = colorForTriCodeInternal(tri, config.leagueSecondaryColors);
			}
		}
		
		return color;
	}
	
	private static int leagueSecondaryColorIntForTricode(String tri){
		int color = Color.BLACK;
		String league = Config.getCurrentOverrideLeague();
		if(TextUtils.isEmpty(league)){
			color = colorIntForTricodeInternal(tri, secondaryColors);
		} else {
			if(leagueTeamMap.containsKey(league)){
				LeagueLogoConfig config = leagueTeamMap.get(league);
				color = colorIntForTricodeInternal(tri, config.leagueSecondaryColors);
			}
		}
		
		return color;
	}
	
	/**
	 * Returns the stored hex without '#'; a null code throws inside the try, so it is logged and
	 * gives "000000".
	 */
	private static String colorForTriCodeInternal(String tri, HashMap<String, String> colors){
		try
		{
			if (colors.containsKey(tri.toUpperCase(Locale.US)))
			{
				return colors.get(tri.toUpperCase(Locale.US));
			}
			else
				return "000000";
		}
		catch (Exception e)
		{
			DLog.e("Error looking up primary color for tri: " + tri, e);
			return "000000";
		}
	}
	
	/**
	 * A stored "1a2b3c" becomes "#1A2B3C" before parsing; eight hex digits parse as alpha plus
	 * RGB, and any other length is rejected and caught as black.
	 */
	private static int colorIntForTricodeInternal(String tri, HashMap<String, String> colors){
		try
        {
            if (colors.containsKey(tri.toUpperCase(Locale.US)))
            {
            	String tmpColor =  colors.get(tri.toUpperCase(Locale.US)).toUpperCase(Locale.US);
            	//If it doesn't start with # add it
            	if(!tmpColor.startsWith("#"))
            		tmpColor = "#" + tmpColor;
                return Color.parseColor(tmpColor);
            }
            else
                return Color.BLACK;
        }
        catch (Exception e)
        {
            DLog.e("Error looking up primary color for tri: " + tri, e);
            return Color.BLACK;
        }
	}

	/** Picks the logo variant to show on a background of the given color. */
	public static BackgroundType backgroundTypeForColor(int c) {
		// The weights add to 1, so the result runs from 0 to 255; white gives 255 and picks DARK,
		// while pure red gives about 76 and picks LIGHT.
		double luminosity = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
		if (luminosity > 186) return BackgroundType.DARK;
		else return BackgroundType.LIGHT;
	}
}
