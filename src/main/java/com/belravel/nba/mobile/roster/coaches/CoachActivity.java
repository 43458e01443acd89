/*
 * Shows one coach's profile. The coach passed in the launching intent supplies the id, name and
 * headshot URL. The loading base class fetches XML for that id through getLoadingId and
 * getLoadingPath, loadWithNode parses it into CoachBioData, and populate writes the name, title
 * and bio into the layout. The headshot is fetched separately through ImageCache and arrives on
 * onImageRetreived, which writes into the headshot view that populateViews has already bound.
 */
package com.belravel.nba.mobile.roster.coaches;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.landscape.LandscapeEligibleLoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.util.config.Config;

import java.io.IOException;
import java.io.InputStream;

public class CoachActivity extends LandscapeEligibleLoadingActivity implements ImageCache.ImageCacheListener
{
    public static final String EXTRA_ID = "coach activity extra player id";
    public static final String EXTRA_IMAGE_URL = "coach activity extra image url";
    public static final String EXTRA_COACH_DATA = "coach activity extra coach data";
    public static boolean CANNED_PLAYERS = false;

    /**
     * Base size in sp for the detail text. populate uses it for the title, bio and label and adds
     * 2 for the name, so a value of 14 gives a 16sp name and 14sp for the rest.
     */
    public static int ARTICLE_TEXT_SIZE = 0;

    private String image_url;
    private String coachId;
    private ImageView headshot;

    private CoachBioData data;
    private String coach_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
		// Read before super.onCreate so coachId, image_url and coach_name are already set when the
		// base class's creation runs; without the extra all three stay null.
		Coach coach = (Coach)getIntent().getSerializableExtra(EXTRA_COACH_DATA);
		if (coach != null) {
			coachId = coach.id;
			image_url = coach.imageUrl;
			coach_name = coach.name;
		}

    	super.onCreate(savedInstanceState);
    }

    @Override
    protected String getLoadingId() 
    {
        return coachId;
    }


    @Override
    protected void loadWithNode(Node topNode) 
    {
        // Bio data is parsed unless both Config.CANNED and CANNED_PLAYERS are true; in that case
        // data keeps its previous value.
        if (!Config.CANNED || !CANNED_PLAYERS)
        {
            data = new CoachBioData(topNode);
        } 
    }

    @Override
    protected void populateTitlebar() 
    {
    	// The title comes from the intent's coach name, not from the loaded bio.
    	titlebar.setCenterTitle(coach_name);
    	super.populateTitlebar();
    }

    @Override
    protected void populateViews()
    {
        this.setContentView(R.layout.coach_activity);
        headshot = (ImageView)findViewById(R.id.coach_thumb);
        // Retrieval starts only after headshot is bound, since the callback writes straight into
        // it; the bitmap comes back through onImageRetreived with a null tag.
        ImageCache.retreiveImage(mainHandler, image_url, this, null);
    }



    @Override
    protected void populate() 
    {
		TextView tv;

		// Reads from data, so loadWithNode must have produced a CoachBioData before this runs.
		tv = format.formatTextView(this, R.id.coach_detail_name, data.name);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ARTICLE_TEXT_SIZE+2);

		tv = format.formatTextView(this, R.id.coach_detail_position, data.title);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ARTICLE_TEXT_SIZE);

		tv = format.formatTextView(this, R.id.coach_detail_bio, data.bio);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ARTICLE_TEXT_SIZE);
    	
		// The bio label is made visible only here, once the content has been filled in.
		tv = (TextView)findViewById(R.id.coach_activity_bio_label);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ARTICLE_TEXT_SIZE);
		tv.setVisibility(View.VISIBLE);
    	
    }

	@Override
	protected boolean usesRefreshButton() 
	{
		return true;
	}

	@Override
	protected boolean hideTitlebarInLandscape() 
	{
		return true;
	}

	@Override
	protected int getLoadingPath() 
	{
		return R.string.LOADING_PATH_COACH;
	}

	@Override
	protected int getCannedLoadingId()
	{
		return R.raw.player;
	}

	@Override
	protected int getAnalyticsMajorResource() 
	{
		return R.string.analytics_res_major_coach;
	}

	
	@Override
	public void onImageRetreived(String url, Bitmap bitmap, Object tag) 
	{
		// A failed retrieval leaves whatever image the layout already shows.
		if (bitmap!= null)
			headshot.setImageBitmap(bitmap);
	}

	
    @Override
    public String getAnalyticsMinorString()
    {
		return coachId;
	}

	private Node loadRawResourceFromId(String playerId)
    {
            
            byte[] xmlData = new byte[10000];
            
            
            try
            {
                String PACKAGE_NAME = "com.belravel.nfl.eagles";
                String url = new StringBuilder().append("android.resource://").append(PACKAGE_NAME).append("/raw/player_").append(playerId.toLowerCase()).toString();
                DLog.v("Atttempted Url for player id: " + url);
                
                Uri myUri = Uri.parse(url); 
                ContentResolver contentResolver = getContentResolver();
                InputStream inputStream = contentResolver.openInputStream(myUri);
                inputStream.read(xmlData);
                
            }
            catch (IOException e)
            {
                return new Node();
            }
            
            return NodeFactory.nodeFromBytes(xmlData);
    }


}
