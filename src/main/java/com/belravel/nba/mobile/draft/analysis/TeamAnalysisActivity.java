/*
 * Shows a draft analysis article for one team, plus an optional sponsor image. onCreate reads the
 * team id from the intent and the sponsor settings from the "draft_config" node, or restores data
 * and id from saved state. The base loading activity asks loadRequired, fetches a node by path
 * resource and team id, and hands it to loadWithNode to build DraftTeamData. populateViews then
 * sets the layout and sponsor image, and populate fills the needs and content text and the title.
 * Saving data across recreation lets a restored activity skip the reload.
 */
package com.belravel.nba.mobile.draft.analysis;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.landscape.LandscapeEligibleLoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;

import java.io.FileNotFoundException;
import java.util.Locale;

public class TeamAnalysisActivity extends LandscapeEligibleLoadingActivity
        implements View.OnClickListener
{
    public static final String CONFIG_CHANGE_NEWS_IMAGE ="Draft Team Activity news image bitmap";
    public static final String PREFERENCE_ARTICLE_TEXT_SIZE = "Application settings preference article text size";
    public static final String SAVE_INSTANCE_NEWS_DATA = "Draft Team Activity team data";
    public static final String SAVE_INSTANCE_ARTICLE_ID = "Draft Team Activity team id";
    public static final String EXTRA_ID = "team analysis article extra team id";
    /**
     * Static and shared by every instance; populate applies it as a dip text size to both article
     * texts.
     */
    public static int ARTICLE_TEXT_SIZE = -1;

    public static final int DEFAULT_ARTICLE_TEXT_SIZE = 14;

    private DraftTeamData data;
    private String teamId;
    private View shareButton;
    private ImageView sponsorView;

    private boolean sponsor;
    private String sponsor_image;


    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // The intent value is a default; saved state below replaces it when the activity is
        // recreated.
        teamId = getIntent().getStringExtra(EXTRA_ID);
        Node config = ConfigLoader.retrieveConfig("draft_config");
        sponsor = config.getBooleanChildWithName("Sponsor");
        sponsor_image = config.getTextForChild("SponsorImage");

        // Restored before super.onCreate, so data and teamId are already set when the base class's
        // onCreate runs.
        if (savedInstanceState != null) {
            data = (DraftTeamData) savedInstanceState.getSerializable(SAVE_INSTANCE_NEWS_DATA);
            teamId = savedInstanceState.getString(SAVE_INSTANCE_ARTICLE_ID);
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        DLog.v("Calling Saving intances state for NewsActivity");
        // Data is saved only once loaded; if it restores as null, loadRequired returns true and
        // the article is fetched again.
        if (data != null)
            outState.putSerializable(SAVE_INSTANCE_NEWS_DATA, data);
        outState.putString(SAVE_INSTANCE_ARTICLE_ID, teamId);
        super.onSaveInstanceState(outState);
    }


    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
    }

    @Override
    protected String getLoadingId() {
        return teamId;
    }

    @Override
    protected void loadWithNode(Node node) {
        data = new DraftTeamData(node);
    }

    @Override
    protected boolean loadRequired() {
        DLog.v(data == null?"Data is null":"Data NOT null: articleId: "+teamId);
        return (data == null);
    }


    @Override
    protected void populateViews() {
        setContentView(R.layout.draft_team_analysis_activity);
        sponsorView = (ImageView) findViewById(R.id.draft_sponsor_image);
        setDraftSponsor();
    }
    @Override
    protected void populate() {

        format.formatTextView(this, R.id.draft_team_needs, data.description).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);
        format.formatTextView(this, R.id.draft_team_content, data.text).setTextSize(TypedValue.COMPLEX_UNIT_DIP, ARTICLE_TEXT_SIZE);

        // The title is set only when a titlebar exists; upper-casing with Locale.US keeps the
        // result independent of the device language.
        if (titlebar != null) {
            setTitle(data.title.toUpperCase(Locale.US));
        }
    }

    /**
     * Runs only when the config enables a sponsor; the image view becomes visible only after
     * decoding and scaling both succeed.
     */
    private void setDraftSponsor(){
        if(sponsor){
            try {
                final Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
                        .openInputStream(Uri.parse(sponsor_image)));
                if(bitmap!=null) {
                    // Scales to the display width and keeps the aspect ratio, multiplying before
                    // dividing, e.g. width 1080 and a 600x200 image give height 1080*200/600 =
                    // 360.
                    final Bitmap outb = Bitmap.createScaledBitmap(bitmap, BaseConfig.DISPLAY_WIDTH, (BaseConfig.DISPLAY_WIDTH*bitmap.getHeight() / bitmap.getWidth()), true);
                    if (outb != null) {
                        sponsorView.setImageBitmap(outb);
                        sponsorView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (FileNotFoundException e) {
                // A missing image is only logged; the sponsor view keeps its visibility from the
                // layout.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(final View v)
    {
        super.onClick(v);
    }

    @Override
    public String getAnalyticsMinorString() {
        return teamId;
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_draft_team;
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_DRAFT_ANALYSIS;
    }

    @Override
    protected boolean hideTitlebarInLandscape() {
        // In landscape the title bar is hidden.
        return true;
    }
}
