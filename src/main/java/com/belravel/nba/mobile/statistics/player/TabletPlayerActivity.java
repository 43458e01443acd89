/*
 * Shows one player's profile screen. onCreate reads the player id, an optional preloaded image URL
 * and favorite-player objects from the intent. populateViews binds the layout, loadWithNode parses
 * the loaded XML tree into PlayerData, and populate fills the card, bio, media grid or list, bar
 * graphs and stat tables from that data. The display width is measured once in onCreate and later
 * split among the media grid columns. When Config.isNBADLeagueApp() is true, a favorites list is
 * read from a private file in onCreate, edited through the star menu item, reported to
 * BetterC2DMManager and analytics, and written back in onPause.
 */
package com.belravel.nba.mobile.statistics.player;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.belravel.common.android.analytics.AdobeManager;
import com.belravel.common.android.analytics.AnalyticsManager;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.ui.tablet.StatsGroupStatRow;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.gamestats.player.fragment.StatsGroupView;
import com.belravel.nba.mobile.media.MediaActivity;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;
import com.belravel.nba.mobile.social.ShareLauncher;
import com.belravel.nba.mobile.social.hub.TwitterKitData;
import com.belravel.nba.mobile.statistics.player.data.PlayerData;
import com.belravel.nba.mobile.statistics.player.data.PlayerStatSection;
import com.belravel.nba.mobile.statistics.player.data.RecentGameStats;
import com.belravel.nba.mobile.util.config.Config;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Tablet Player Activity
 *
 */
public class TabletPlayerActivity extends LoadingActivity implements AdobeManager.LoadingAdobeTracker, BetterC2DMManager.RegistrationListener {

	/**
	 * Intent extra key for the player id; getIntent(Context, String) sets only this extra, so a
	 * caller that wants the other extras below must add them itself.
	 */
	public static final String EXTRA_ID = "Player activity extra player id";
	public static final String EXTRA_PLAYER = "Player activity extra player";
	public static final String LEAGUE_PLAYER_LIST = "Player activity extra player list";

	/**
	 * Name of the private app file that holds the serialized favorites list; onCreate reads it and
	 * onPause rewrites it, so both must use the same name.
	 */
	public static final String FAV_PLAYER_FILE_NAME = "fav_players";
	/**
	 * Extra key for a player image URL; when the extra is present the image is loaded in
	 * populateViews before any data arrives, and populate then skips loading the card's own
	 * image_url.
	 */
	public static String IMAGE_URL = "tablet player activity imageUrl data";
	/**
	 * Default shared preferences key; once it is true the phone help overlay in populate is no
	 * longer added.
	 */
	private static final String OVERLAY_ACK = "d league player page overlay ack";

	private ShareLauncher mShareLauncher;
    /**
     * True while playerId matches an entry in selectedFavorites; set in onCreate, flipped in
     * onOptionsItemSelected, and used to pick the full or empty star icon.
     */
    private boolean isFavorite;
    /**
     * Optional list from the intent, searched by playerID when the star is tapped and no single
     * player object was passed.
     */
    private ArrayList<FavoritePlayer> players;
    /**
     * In-memory copy of the favorites file; entries are added or removed here and the whole list
     * is serialized again in onPause.
     */
    private ArrayList<FavoritePlayer> selectedFavorites;
    private FavoritePlayer player;

	/**
	 * Null until loadWithNode runs; populate, onClick, the bio button and getAdobePageDetail all
	 * dereference it, so they depend on loading having finished.
	 */
	private PlayerData data;
	/**
	 * Set only when the loaded tree has a PlayerCard node with a TwitterKit child; it stays null
	 * otherwise.
	 */
	private TwitterKitData twitterKitData;
	private String playerId;
	private String imageUrl;
	private View relatedMediaButtonFrame;

    @BindView(R.id.player_activity_bio_card_layout)
	RelativeLayout playerActivityBioCardLayout;
    @BindView(R.id.player_activity_bio_card_text)
	TextView playerActivityBioCardText;

    @BindView(R.id.player_activity_bio_card)
    CardView playerBioCard;

    @BindView(R.id.player_twitter_label)
    TextView playerTwitterLabel;
    @BindView(R.id.player_read_more_label)
    TextView playerReadMoreLabel;
	private TextView relatedMediaButton;

	private TextView playerCardName;
	private TextView playerCardCollege;
	private TextView playerCardBirthday;
	private TextView playerCardExperience;

	private TextView playerCardNumber;
	private TextView playerCardPosition;
	private TextView playerCardBasicInfo;
	private TextView playerCardAge;

	private ImageView playerCardImage;
	private ImageView playerCardHiResImg;

	/**
	 * Six stat and heading pairs in layout order, filled by index from data.leaderStats in
	 * populate.
	 */
	private ArrayList<PlayerCardStat> stats;
	private LinearLayout statsFrame;

    /**
     * The season and career graphs share one area; the segment buttons make one visible and the
     * other invisible.
     */
    private VerticalBarStatView seasonBarGraph;
    private VerticalBarStatView careerBarGraph;
	private TextView segLeft;
	private TextView segRight;

	/**
	 * Screen width in pixels, captured in onCreate and divided by the column count in addMediaItem
	 * to size each grid card.
	 */
	private int width;

	/**
	 * Builds an intent carrying only the player id, so imageUrl, players and player stay null in
	 * the new activity unless the caller adds their extras.
	 */
	public static Intent getIntent(Context context, String player_id) {
		Intent out = new Intent(context, TabletPlayerActivity.class);
		out.putExtra(TabletPlayerActivity.EXTRA_ID, player_id);
		return out;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so playerId and imageUrl are already set for
		// anything the base class calls during its own onCreate, such as getLoadingId.
		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// An empty id string is treated like a missing one and leaves playerId null.
				if (!TextUtils.isEmpty(extras.getString(EXTRA_ID))) {
					playerId = extras.getString(EXTRA_ID);
				}
				if (extras.containsKey(IMAGE_URL)) {
					imageUrl = extras.getString(IMAGE_URL);
				}if (extras.containsKey(LEAGUE_PLAYER_LIST)) {
                    players = (ArrayList<FavoritePlayer>) extras.getSerializable(LEAGUE_PLAYER_LIST);
                }
                if (extras.containsKey(EXTRA_PLAYER)) {
                    player = (FavoritePlayer) extras.getSerializable(EXTRA_PLAYER);
                }
			}
		}

		super.onCreate(savedInstanceState);
		
		mShareLauncher = new ShareLauncher(this, getAnalyticsMajorString(), getAnalyticsMinorString());

		// The raw display width in pixels is kept for the media grid; it is not re-measured later
		// in this class.
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		width = size.x;

        if (Config.isNBADLeagueApp()) {
            isFavorite = false;

            // Starting from an empty list means that when the favorites file is absent or cannot
            // be read, the exception is only printed and the screen carries on with no favorites.
            selectedFavorites = new ArrayList<>();

            try {
                FileInputStream fileIn = openFileInput(FAV_PLAYER_FILE_NAME);
                ObjectInputStream in = new ObjectInputStream(fileIn);
                // The file holds a single serialized ArrayList of FavoritePlayer, the same object
                // onPause writes.
                selectedFavorites = (ArrayList<FavoritePlayer>) in.readObject();
                in.close();
                fileIn.close();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }

            // Marks this screen as a favorite when any saved entry has the same playerID; the
            // comparison calls equals on playerId, so it relies on the id extra having been set.
            for (FavoritePlayer fav: selectedFavorites) {
                if (playerId.equals(fav.playerID)) {
                    isFavorite = true;
                    break;
                }
            }
        }
	}

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The favorite star menu is inflated only when Config.isNBADLeagueApp() is true; the icon
        // is swapped to the full star only for a favorite, otherwise the icon from the menu
        // resource is kept, and both are tinted.
        if (Config.isNBADLeagueApp()) {
            getMenuInflater().inflate(R.menu.favorite_activity, menu);

            MenuItem menuItem = menu.findItem(R.id.action_favorite);
            if (menuItem != null) {
                if (isFavorite) {
                    menuItem.setIcon(R.drawable.icon_star_full);
                }
                YinzMenuActivity.tintMenuIcon(this, menuItem);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the star item for that build; every other item falls through to return
        // false without calling the superclass.
        if (Config.isNBADLeagueApp() && item.getItemId() == R.id.action_favorite) {
            if (isFavorite) {
                // Removes the first matching entry and breaks straight away, so the for-each
                // iterator is not advanced after the list was modified.
                for (FavoritePlayer fav : selectedFavorites) {
                    if (playerId.equals(fav.playerID)) {
                        selectedFavorites.remove(fav);
                        BetterC2DMManager.removeFavoritePlayer(fav, this);
                        AnalyticsManager.registerPlayerUnFavorite(getAnalyticsMajorString(), getAnalyticsMinorString(), playerId);
                        isFavorite = false;
                        break;
                    }
                }
            } else if (player != null) {
                selectedFavorites.add(player);
                BetterC2DMManager.addFavoritePlayer(player, this);
                AnalyticsManager.registerPlayerFavorite(getAnalyticsMajorString(), getAnalyticsMinorString(), playerId);
                isFavorite = true;
            } else if (players != null) {
                for (FavoritePlayer fav: players) {
                    if (playerId.equals(fav.playerID)) {
                        selectedFavorites.add(fav);
                        BetterC2DMManager.addFavoritePlayer(fav, this);
                        AnalyticsManager.registerPlayerFavorite(getAnalyticsMajorString(), getAnalyticsMinorString(), playerId);
                        isFavorite = true;
                        break;
                    }
                }
            }
            // The icon is set from the final isFavorite value, so a tap that found nothing to add
            // leaves the empty star.
            item.setIcon(isFavorite ? R.drawable.icon_star_full : R.drawable.icon_star_empty);
            YinzMenuActivity.tintMenuIcon(this, item);
            return true;
        }

        return false;
    }

    @Override
    protected void onPause() {
        if (Config.isNBADLeagueApp()) {
            try {
                // Serializes the whole selectedFavorites list over the previous file in private
                // mode, so each pause stores the current set read back by the next onCreate.
                FileOutputStream fos = this.openFileOutput(FAV_PLAYER_FILE_NAME, MODE_PRIVATE);
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(selectedFavorites);
                oos.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    protected void populateViews() {

        // Inflates the layout and binds the ButterKnife fields first, since the null checks and
        // findViewById calls below depend on that layout; views missing from a given layout
        // variant stay null.
        setContentView(R.layout.tablet_player_activity);
        ButterKnife.bind(this);

        // The bio card starts hidden and is shown again in populate only when there is bio text to
        // put in it.
        if (playerBioCard != null) {
            playerBioCard.setVisibility(View.GONE);
        }
        relatedMediaButton = (TextView) this.findViewById(R.id.player_activity_related_media_button);
        if (relatedMediaButton != null) {
            Drawable newsDrawable = getResources().getDrawable(R.drawable.icon_news);
            if (newsDrawable != null) {
                // mutate gives this drawable its own state, so the tint does not carry over to
                // other users of the same icon resource.
                DrawableCompat.setTint(DrawableCompat.wrap(newsDrawable).mutate(), getResources().getColor(R.color.related_media_text_tint));
                relatedMediaButton.setCompoundDrawablesWithIntrinsicBounds(null, null, newsDrawable, null);
                relatedMediaButton.setCompoundDrawablePadding(dpToPx(5));
            }
        }
		relatedMediaButtonFrame = this.findViewById(R.id.player_activity_related_media_button_frame);

		Drawable twitterDrawable = ContextCompat.getDrawable(this, R.drawable.icon_twitter);
		if (playerTwitterLabel != null && twitterDrawable != null) {
			// The Twitter icon gets a fixed blue tint and is placed to the right of the label
			// text.
			DrawableCompat.setTint(DrawableCompat.wrap(twitterDrawable).mutate(), Color.parseColor("#4099FF"));
			playerTwitterLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, twitterDrawable, null);
			playerTwitterLabel.setCompoundDrawablePadding(dpToPx(2));
		}

		if (playerReadMoreLabel != null) {
			playerReadMoreLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_add, 0);
			playerReadMoreLabel.setCompoundDrawablePadding(dpToPx(2));
            ((ViewGroup) playerReadMoreLabel.getParent()).invalidate();
		}

		playerCardName = (TextView) findViewById(R.id.player_activity_player_card_name);
		playerCardBasicInfo = (TextView) findViewById(R.id.player_activity_player_basic_info);
		playerCardCollege = (TextView) findViewById(R.id.player_activity_player_card_college);
		playerCardBirthday = (TextView) findViewById(R.id.player_activity_player_card_birthday);
		playerCardExperience = (TextView) findViewById(R.id.player_activity_player_card_experience);
		playerCardAge = (TextView) findViewById(R.id.player_activity_player_card_age);
		playerCardImage = (ImageView) findViewById(R.id.player_activity_player_card_image);
		playerCardHiResImg = (ImageView) findViewById(R.id.hi_res_player_card_image);
		playerCardPosition = (TextView) findViewById(R.id.player_activity_player_card_position);
		playerCardNumber = (TextView) findViewById(R.id.player_activity_player_card_number);

		// The six slots are added in the order one to six, which is the index order used when
		// leader stats are written into them.
		stats = new ArrayList<>();
		stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_one), (TextView) findViewById(R.id.player_activity_player_card_heading_one)));
		stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_two), (TextView) findViewById(R.id.player_activity_player_card_heading_two)));
		stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_three), (TextView) findViewById(R.id.player_activity_player_card_heading_three)));
		stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_four), (TextView) findViewById(R.id.player_activity_player_card_heading_four)));
		stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_five), (TextView) findViewById(R.id.player_activity_player_card_heading_five)));
		stats.add(new PlayerCardStat((TextView) findViewById(R.id.player_activity_player_card_stat_six), (TextView) findViewById(R.id.player_activity_player_card_heading_six)));

        seasonBarGraph = (VerticalBarStatView) findViewById(R.id.season_bar_stat_view);
        careerBarGraph = (VerticalBarStatView) findViewById(R.id.career_bar_stat_view);
		segLeft = (TextView) findViewById(R.id.button_seg_left);
		segRight = (TextView) findViewById(R.id.button_seg_right);
		statsFrame = (LinearLayout) findViewById(R.id.player_activity_stats_frame);

		// Both segment buttons send their clicks to this activity's onClick, which swaps the
		// graphs.
		if (segRight != null) {
			segRight.setOnClickListener(this);
		}
		if (segLeft != null) {
			segLeft.setOnClickListener(this);
			// The left segment starts selected, matching the season graph being the one meant to
			// show first.
			segLeft.setSelected(true);
		}

		// Loads the intent's image into the card right away; populate later loads image_url only
		// when imageUrl is null, so this image is not replaced.
		if (!TextUtils.isEmpty(imageUrl)) {
			Picasso.get().load(imageUrl).into(playerCardImage);
		}

	}

	@Override
	protected String getLoadingId() {
		// The player id serves as the loading id and, through getAnalyticsMinorString, as the
		// analytics minor value.
		return playerId;
	}

	@Override
	protected void loadWithNode(Node root) {
		// Parses the whole tree into PlayerData; the Twitter data comes from the nested PlayerCard
		// and TwitterKit nodes, and either may be absent.
		data = new PlayerData(root);
		if (root.hasChildWithName("PlayerCard")) {
			Node playerCardNode = root.getChildWithName("PlayerCard");
			if (playerCardNode.hasChildWithName("TwitterKit")) {
				twitterKitData = new TwitterKitData(playerCardNode.getChildWithName("TwitterKit"));
			}
		}
	}


	@SuppressWarnings("deprecation")
	@Override
	protected void populate() {
		super.populate();

        if (Config.isNBADLeagueApp()) {
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
            boolean ack = pref.getBoolean(OVERLAY_ACK, false);
            // The full-screen help overlay is shown only in that build, only on phones, and only
            // until it has been tapped once.
            if (!Config.isTABLET && !ack) {
                final ViewGroup viewGroup = (ViewGroup) superFindViewById(android.R.id.content);
                final ImageView imageView = new ImageView(this);
                // Added to the activity's content root with match-parent size so it covers the
                // whole page.
                viewGroup.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                final Drawable icon = ContextCompat.getDrawable(this, R.drawable.my_feed_player_page_overlay);
                imageView.setImageDrawable(icon);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Making the image clickable lets it take the tap itself, and the views underneath
                // do not get it.
                imageView.setClickable(true);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The acknowledgement is saved before the overlay is removed, so later
                        // visits skip it even if the screen is left right away.
                        pref.edit().putBoolean(OVERLAY_ACK, true).apply();
                        viewGroup.removeView(imageView);
                        viewGroup.invalidate();
                    }
                });
                viewGroup.invalidate();
            }
        }

		if (playerReadMoreLabel != null) {
			// The read-more label shows only when there is a long bio for the dialog to show.
			if (TextUtils.isEmpty(data.player_card.long_bio)) {
				playerReadMoreLabel.setVisibility(View.GONE);
			} else {
				playerReadMoreLabel.setVisibility(View.VISIBLE);
			}
		}
		// The related media frame follows the full media list, before any Turner filtering or
		// six-item cap is applied below.
		if (data.mediaItems.isEmpty()) {
			relatedMediaButtonFrame.setVisibility(View.GONE);
		} else {
			relatedMediaButtonFrame.setVisibility(View.VISIBLE);
		}

		if (playerTwitterLabel != null) {
			// The Twitter label is hidden in every case, even when twitterKitData was parsed.
			playerTwitterLabel.setVisibility(View.GONE);
		}

		if (playerActivityBioCardText != null) {
			if (TextUtils.isEmpty(data.player_card.bio)) {
                playerActivityBioCardText.setVisibility(View.GONE);
            } else {
                playerActivityBioCardText.setVisibility(View.VISIBLE);
            }
		}

		if (relatedMediaButton != null) {
			relatedMediaButton.setOnClickListener(this);
		}

		playerCardName.setText(data.player_card.name);

		// One builder is shared by every stylePlayerCardInfo call, which clears it after each use.
		final SpannableStringBuilder sb = new SpannableStringBuilder();
		// For the AFL build only these four labeled lines and the position are filled; everything
		// from the else below up to the NRL block, including media, graphs and stat tables, runs
		// only for other builds.
		if(Config.isAFLApp()){
            playerCardBasicInfo.setText(data.player_card.position);
            stylePlayerCardInfo(sb,playerCardCollege,R.string.draft, data.player_card.draft);
			stylePlayerCardInfo(sb,playerCardBirthday,R.string.born, data.player_card.birth);
			stylePlayerCardInfo(sb,playerCardAge,R.string.height, data.player_card.height);
			stylePlayerCardInfo(sb,playerCardExperience,R.string.weight, data.player_card.weight);
        } else {
            // Layouts with separate number and position views get them on their own lines, and the
            // basic info line then holds only height and weight.
            if (playerCardNumber != null && playerCardPosition != null) {
                playerCardNumber.setText("#" + data.player_card.number);
                playerCardPosition.setText(data.player_card.position);
                playerCardBasicInfo.setText(String.format("%s, %s", data.player_card.height, data.player_card.weight));
            } else {
                // Without those views everything goes on one line; for example position G, number
                // 23, height 6-6 and weight 210 give "G-23 6-6, 210".
                playerCardBasicInfo.setText(String.format("%s-%s %s, %s", data.player_card.position, data.player_card.number, data.player_card.height, data.player_card.weight));
            }

			// The AHL build labels the college slot with the hometown.
			if (Config.isAHLApp()) {
				stylePlayerCardInfo(sb,playerCardCollege,R.string.hometown, data.player_card.hometown);
			} else {
				stylePlayerCardInfo(sb,playerCardCollege,R.string.college, data.player_card.college);
			}

			// The slot is hidden when college is empty, checked even in the AHL build where the
			// slot shows the hometown.
			if (TextUtils.isEmpty(data.player_card.college)) {
				playerCardCollege.setVisibility(View.GONE);
			}
			stylePlayerCardInfo(sb,playerCardBirthday,R.string.born, data.player_card.birthDate);
			stylePlayerCardInfo(sb,playerCardAge,R.string.age, data.player_card.age);
			// The AHL build always hides experience; other builds hide it too when exp is empty.
			if (Config.isAHLApp()) {
				playerCardExperience.setVisibility(View.GONE);
			} else {
				stylePlayerCardInfo(sb,playerCardExperience,R.string.experience, data.player_card.exp);
			}
			if (TextUtils.isEmpty(data.player_card.exp)) {
				playerCardExperience.setVisibility(View.GONE);
			}
			
			// The hi-res view replaces the normal image only when the app customization allows
			// hi-res images and the card has a hi-res URL.
			if(getAppCustomizations().useHiresPlayerImages() && data.player_card.hasHiResImgUrl()){
				playerCardImage.setVisibility(View.GONE);
				playerCardHiResImg.setVisibility(View.VISIBLE);
				if (!TextUtils.isEmpty(data.player_card.hires_img_url)) {
					// The load goes into a Target kept in the view's tag, not into the view
					// itself, so that tag must hold a Picasso Target.
					Picasso.get().load(data.player_card.hires_img_url).into((Target)playerCardHiResImg.getTag());
				}
			}else{
				playerCardImage.setVisibility(View.VISIBLE);
				playerCardHiResImg.setVisibility(View.GONE);
				// The card's own image loads only if the intent did not supply one, so the image
				// shown early in populateViews stays in place.
				if (imageUrl == null && !TextUtils.isEmpty(data.player_card.image_url)) {
					Picasso.get().load(data.player_card.image_url).into(playerCardImage);
				}
			}

			// Each leader stat fills the slot at the same index, so slots beyond the list size
			// keep their layout text; the list is read by index against the six slots and must
			// stay within six.
			if(getAppCustomizations().showPlayerCardStats()){
				for (int it = 0; it < data.leaderStats.size(); it++) {
					PlayerCardStat stat = stats.get(it);
					stat.heading.setText(data.leaderStats.get(it).statAbbreviation);
					stat.stat.setText(data.leaderStats.get(it).statValueShort);
				}
			} else {
				// When card stats are turned off, all six heading and value views are hidden.
				for (PlayerCardStat stat : stats) {
					stat.heading.setVisibility(View.GONE);
					stat.stat.setVisibility(View.GONE);
				}
			}



            // Tablets show the long bio in the bio card, phones the short bio.
            if (Config.isTABLET) {
                final String bio = data.player_card.long_bio;
                if (bio != null && playerActivityBioCardText != null && playerActivityBioCardLayout != null) {
                    if (playerBioCard != null) {
                        playerBioCard.setVisibility(View.VISIBLE);
                    }
                    playerActivityBioCardText.setText(bio);
                    // Posting to the layout runs after layout has measured the text view, so
                    // getHeight returns its real size.
                    playerActivityBioCardLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            if (TextUtils.isEmpty(playerActivityBioCardText.getText())) {
                                final TextPaint p = playerActivityBioCardText.getPaint();
                                final float lineHeight = p.getFontMetrics().bottom - p.getFontMetrics().top;
                                // The number of whole lines that fit the view's height; for
                                // example 300 pixels of height and a 40 pixel line height give 7
                                // lines.
                                int maxLines = (int) (playerActivityBioCardText.getHeight() / lineHeight);
                                playerActivityBioCardText.setMaxLines(maxLines);
                            }
                        }
                    });
                }
            } else {
                // On phones the bio card is shown only when the short bio has text.
                if (!TextUtils.isEmpty(data.player_card.bio) && playerActivityBioCardText != null) {
                    if (playerBioCard != null) {
                        playerBioCard.setVisibility(View.VISIBLE);
                    }
                    playerActivityBioCardText.setText(data.player_card.bio);
                }
            }

			final GridLayout mediaItems = (GridLayout) this.findViewById(R.id.player_activity_media_items_tablet);
			final LinearLayout mediaItemMobile = (LinearLayout) this.findViewById(R.id.player_activity_media_items_mobile);
			// Sorts the shared data.mediaItems list in place with MediaItem's own ordering, so the
			// first six below are the first six in that order.
			Collections.sort(data.mediaItems);

			//Filters out all videos with the TurnerVideoType
			final ArrayList<MediaItem> mediaItemsToDisplay;

			// When Turner videos are hidden, they are skipped and the copy stops growing at six
			// items.
			if(getAppCustomizations().hideTurnerVideos()){
				mediaItemsToDisplay = new ArrayList<>();

				for(MediaItem mediaItem : data.mediaItems){
					if(mediaItem.type == MediaItem.Type.VIDEO && mediaItem.video_type == MediaItem.VideoType.TURNER){
						continue;
					}else{
						mediaItemsToDisplay.add(mediaItem);
					}

					// Show only the first 6 articles / videos
					if(mediaItemsToDisplay.size() == 6){
						break;
					}
				}
			}else{
				// Without filtering the list is capped at six; for example 10 items become a new
				// list of the first 6, while 4 items reuse data.mediaItems itself.
				if (data.mediaItems.size() > 6) {
					mediaItemsToDisplay = new ArrayList<>(data.mediaItems.subList(0, 6));
				} else {
					mediaItemsToDisplay = data.mediaItems;
				}
			}

            //Hides the media sections if it is empty
            if (mediaItemsToDisplay == null || mediaItemsToDisplay.size() == 0) {
                // With nothing to show, the related media button and both media containers are
                // hidden.
                relatedMediaButton.setVisibility(View.GONE);
                if(mediaItems != null) {
                    mediaItems.setVisibility(View.GONE);
                }
                if(mediaItemMobile != null) {
                    mediaItemMobile.setVisibility(View.GONE);
                }

            } else {
                // Items are only added when both containers exist in the layout, even though each
                // branch uses just one of them.
                if (mediaItems != null && mediaItemMobile != null) {
                    mediaItems.removeAllViews();

                    if (Config.isTABLET) {
                        // Two columns in portrait and three in landscape.
                        int columnCount = 2;
                        int rowCount = 0;

                        if (this.isPortraitOrientation()) {
                            mediaItems.setColumnCount(columnCount);
                            // Rows are counted from the full sorted list; for example 7 items over
                            // 3 columns give ceil(2.33) = 3 rows.
                            rowCount = (int) Math.ceil((double) (data.mediaItems.size() / (double) columnCount));
                        } else {
                            columnCount = 3;
                            mediaItems.setColumnCount(columnCount);
                            rowCount = (int) Math.ceil((double) (data.mediaItems.size() / (double) columnCount));
                        }

                        // A count of zero is raised to one before it is passed to setRowCount.
                        if (rowCount == 0) {
                            mediaItems.setRowCount(1);
                        } else {
                            mediaItems.setRowCount(rowCount);
                        }

                        // Each shown item is placed by its index; addMediaItem turns the index
                        // into a row and column.
                        for (int i = 0; i < mediaItemsToDisplay.size(); i++) {
                            addMediaItem(mediaItems, mediaItemsToDisplay, columnCount, i);
                        }

                        mediaItems.setVisibility(View.VISIBLE);

                    } else {
                        mediaItemMobile.removeAllViews();
                        boolean first = true;

                        for (final MediaItem item : mediaItemsToDisplay) {
                            View mediaView = getLayoutInflater().inflate(R.layout.tablet_player_activity_mobile_media_item, mediaItemMobile, false);
                            // Only the first card in the sorted order shows the most recent label.
                            mediaView.findViewById(R.id.card_most_recent_label).setVisibility((first ? View.VISIBLE : View.GONE));
                            first = false;

                            TextView title = (TextView) mediaView.findViewById(R.id.media_card_title);
                            if (title != null) {
                                title.setText(item.title);
                            }
                            TextView date = (TextView) mediaView.findViewById(R.id.media_card_date);
                            if (date != null) {
                                date.setText(item.date_string);
                            }
                            ImageView imageView = (ImageView) mediaView.findViewById(R.id.media_card_image);
                            if (imageView != null && !TextUtils.isEmpty(item.featureImageUrl)) {
                                Picasso.get().load(item.featureImageUrl).into(imageView);
                            }
                            mediaView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Videos are played with the "VOD" argument and other items
                                    // with null.
                                    MediaActivity.playMediaItem(TabletPlayerActivity.this, item, (item.type == MediaItem.Type.VIDEO) ? "VOD" : null);
                                }
                            });
                            mediaItemMobile.addView(mediaView);
                        }
                        mediaItemMobile.setVisibility(View.VISIBLE);
                    }

                }
            }

            // The segment labels and both graphs are filled and the graph frame is shown only when
            // the data has graphs; otherwise the frame keeps its layout visibility.
            if (data.hasGraphs) {
                segLeft.setText(data.seasonBarGraphData.heading);
                seasonBarGraph.setData(data.seasonBarGraphData, VerticalBarStatView.Type.PLAYER_SEASON);
                segRight.setText(data.careerBarGraphData.heading);
                careerBarGraph.setData(data.careerBarGraphData, VerticalBarStatView.Type.PLAYER_CAREER);

                View barStatsFrame = this.findViewById(R.id.bar_stats_frame);
                if (barStatsFrame != null) {
                    barStatsFrame.setVisibility(View.VISIBLE);
                }
            }

			// The stats frame is cleared first, so another populate pass does not add the tables
			// twice.
			statsFrame.removeAllViews();
			for (RecentGameStats recentStats : data.recent_game_stats) {
				// Recent game groups with no rows are skipped; each other group gets a "RECENT
				// GAMES - heading" header followed by its table.
				if (recentStats.size() > 0) {
					View header = inflate.inflate(R.layout.header_in_page_trans, statsFrame, false);
					TextView title = (TextView) header.findViewById(R.id.header_in_page_text);
					title.setText(String.format("RECENT GAMES - %s", recentStats.heading));

					StatsGroupView view = new StatsGroupView(this);
					view.setData(StatsGroupStatRow.StatType.SEASON, recentStats, recentStats.games, false, false);

					statsFrame.addView(header);
					statsFrame.addView(view); 
				}
			}
			// Stat sections with no seasons are skipped in the same way.
			for (PlayerStatSection sec : data.stat_sections) {
                if (sec.seasons.size() == 0) {
                    continue;
                }
				View header = inflate.inflate(R.layout.header_in_page_trans, statsFrame, false);
				TextView title = (TextView) header.findViewById(R.id.header_in_page_text);
				title.setText(sec.heading);
				
				StatsGroupView view = new StatsGroupView(this);
				view.setData(StatsGroupStatRow.StatType.SEASON, sec, sec.seasons, false, false);
				
				statsFrame.addView(header);
				statsFrame.addView(view);
			}

            // The NRL build reuses the same four slots for age, birth, height and weight,
            // overwriting what the non-AFL path wrote above.
            if (Config.isNRLApp()) {
                playerCardBasicInfo.setText(data.player_card.position);
                stylePlayerCardInfo(sb,playerCardCollege,R.string.age, data.player_card.age);
                stylePlayerCardInfo(sb,playerCardBirthday,R.string.born, data.player_card.birth);
                stylePlayerCardInfo(sb,playerCardAge,R.string.height, data.player_card.height);
                // Experience is made visible again because the checks above may have hidden it,
                // and it now holds the weight.
                playerCardExperience.setVisibility(View.VISIBLE);
                stylePlayerCardInfo(sb,playerCardExperience,R.string.weight, data.player_card.weight);
            }
		}

		// The Adobe tracking call is made only after all views are filled.
		if (AdobeManager.ADOBE_ENABLED) {
			super.loadedAdobeExtraVarsReady();
		}
	}

	/**
	 * Builds one grid card for item i: title, thumbnail and date, a tap that plays the item, and a
	 * share button.
	 */
	private void addMediaItem(GridLayout layout, ArrayList<MediaItem> mediaItems, int columnCount, int i) {
		final MediaItem item = mediaItems.get(i);
		final View itemView = this.getLayoutInflater().inflate(R.layout.card_view_media, layout, false);
		((TextView) itemView.findViewById(R.id.media_card_title)).setText(item.title);
		ImageView thumbView = (ImageView) itemView.findViewById(R.id.media_card_image);
		if (!TextUtils.isEmpty(item.thumbUrl)) {
			Picasso.get().load(item.thumbUrl).into(thumbView);
		}
		((TextView) itemView.findViewById(R.id.media_card_date)).setText(item.date_string);

		// Index i maps to row i / columnCount and column i % columnCount; for example i = 4 with 3
		// columns goes to row 1, column 1.
		GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec((int)Math.floor(i / columnCount), GridLayout.CENTER),
				GridLayout.spec(i % columnCount, GridLayout.CENTER));

		params.height = GridLayout.LayoutParams.FILL_PARENT;
		// Each card is one column's share of the screen width; for example 1200 pixels over 3
		// columns gives 400.
		params.width = (width/columnCount);

		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MediaActivity.playMediaItem(TabletPlayerActivity.this, item, (item.type == MediaItem.Type.VIDEO) ? "VOD" : null);
			}
		});

		itemView.findViewById(R.id.card_view_media_share_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The share launcher is given the item's id as its analytics minor value and the
				// item as share data before the system share is started.
				mShareLauncher.setAnalyticsMinor(item.id);
				mShareLauncher.setShareData(item);
				mShareLauncher.systemShare();
			}
		});
		layout.addView(itemView, params);
	}

	/**
	 * Writes a bold "Label: " from the string resource and then the value into tv; for example a
	 * label Age and the value 25 show a bold "Age: " followed by 25.
	 */
	private void stylePlayerCardInfo(SpannableStringBuilder sb, TextView tv, int resource_id, String text){
		sb.append(Html.fromHtml("<b>"+this.getResources().getString(resource_id)+": </b>"));
		sb.append(text);
		tv.setText(sb);
		// Clearing the builder lets the next call start from an empty label.
		sb.clear();
	}

	/**
	 * Pairs a stat value view with its heading view for one card slot.
	 */
	private class PlayerCardStat {
		public TextView stat, heading;

		public PlayerCardStat(TextView stat, TextView heading) {
			this.stat = stat;
			this.heading = heading;
		}

	}

	@Override
	protected int getAnalyticsMajorResource() {
		return R.string.analytics_res_major_player;
	}

	@Override
	protected int getLoadingPath() {
		return R.string.LOADING_PATH_PLAYER;
	}

	@Override
	protected String getLoadingUrl() {
		return null;
	}

    /**
     * Tapping the related media button opens MediaActivity for the player's news; the segment
     * buttons switch between the graphs. Every click is also passed on to the superclass.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(relatedMediaButton)) {
            Intent intent = new Intent(this, MediaActivity.class);
            // The media path is the player news loading path string with data.id appended.
            intent.putExtra("Media Activity extra path", this.getString(R.string.LOADING_PATH_PLAYER_NEWS) + data.id);
            startActivity(intent);
        } else if (v.equals(segLeft)) {
            segLeft.setSelected(true);
            segRight.setSelected(false);
            // INVISIBLE keeps the hidden graph's layout space, so switching does not shift the
            // views around it.
            careerBarGraph.setVisibility(View.INVISIBLE);
            seasonBarGraph.setVisibility(View.VISIBLE);
        } else if (v.equals(segRight)) {
            segLeft.setSelected(false);
            segRight.setSelected(true);
            careerBarGraph.setVisibility(View.VISIBLE);
            seasonBarGraph.setVisibility(View.INVISIBLE);
        }

        super.onClick(v);
    }

    /**
     * Optional lets binding succeed in layouts that have no read button; a click shows the long
     * bio in a dialog tagged "Bio".
     */
    @OnClick(R.id.player_activity_bio_read_button)
    @Optional
    public void PlayerBioButtonClick(View view) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager != null) {
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            PlayerBioDialogFragment frag = PlayerBioDialogFragment.newInstance(data.player_card.long_bio);
            frag.show(fragmentTransaction, "Bio");
        }
    }

    private int dpToPx(int dp) {
        // Density comes from the screen's horizontal dpi divided by the default density of 160;
        // for example an xdpi of 320 gives 2, so 5 dp becomes 10 pixels.
        float density = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp*density);
    }

	@Override
	public String getAnalyticsMinorString() {
		return playerId;
	}

	@Override
	protected String getAdobePageDetail() {
		// Uses the loaded player name, so it needs data to be set.
		return data.player_card.name;
	}

	@Override
	public HashMap<String, String> getLoadedAdobeExtraVars() {
		// Adds no extra Adobe variables and returns a new empty map on each call.
		return new HashMap<>();
	}

	@Override
	public void onSettingsUpdateSuccess() {
		// The success and error callbacks both log and hide the spinner; they differ only in the
		// log message.
		DLog.v("DLeague", "Update Success");
		postHideSpinner();
	}

	@Override
	public void onSettingsUpdateError() {
		DLog.v("DLeague", "Update Failure");
		postHideSpinner();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results go to the share launcher without calling the superclass.
		mShareLauncher.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRegistrationSuccess(BetterC2DMManager.C2DMCode code) {

	}

	@Override
	public void onRegistrationError(BetterC2DMManager.C2DMCode code) {

	}
}
