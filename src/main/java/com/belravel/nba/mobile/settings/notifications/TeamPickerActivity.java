/*
 * Lists every Team node from the "teams_d" config as a row with the team's name and logo, and
 * opens TeamNotificationActivity for the tapped team. onCreate loads the nodes before
 * super.onCreate, and populateViews inflates one row per node with the Node stored as its tag.
 * Logos come from ThumbnailCache when cached; otherwise a fetch is started and onImageRetreived
 * sets the bitmap on the ImageView passed along with it.
 */
package com.belravel.nba.mobile.settings.notifications;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afl.aflw.android.R;
import com.belravel.common.android.ui.menu.YinzMenuActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.util.LogoFactory;

import java.util.ArrayList;

public class TeamPickerActivity extends YinzMenuActivity implements View.OnClickListener, ImageCache.ImageCacheListener
{
    /**
     * Config name passed to ConfigLoader.retrieveConfig.
     */
    public static String TEAM_FILE = "teams_d";

    public ArrayList<Node> teams;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        Node teams_node = ConfigLoader.retrieveConfig(TEAM_FILE);

        ArrayList<Node> teams_arr = teams_node.getChildrenWithName("Team");
        teams = new ArrayList<Node>();
        for (Node i : teams_arr)
        {
            DLog.v("Notifications", "Adding team: " + i.getAttributeWithName("FullName"));
            teams.add(i);
        }

        super.onCreate(savedInstanceState);
        this.setTitle("SELECT A TEAM");
    }

    @Override
    protected void populateViews()
    {
        setContentView(R.layout.league_settings_activity);
        ViewGroup container = (ViewGroup) findViewById(R.id.table_list_frame);
        for (Node i : teams)
        {
            View rowView = inflate.inflate(R.layout.team_row_item_view, null);
            format.formatTextView(rowView, R.id.team_name, i.getAttributeWithName("FullName"));
            ImageView v = (ImageView) rowView.findViewById(R.id.team_logo);
            // The logo URL is built from the team's tricode using the light background variant.
            String logoUrl = LogoFactory.logoUrl(i.getAttributeWithName("TriCode"), LogoFactory.BackgroundType.LIGHT);
            if (ThumbnailCache.containsImageForUrl(logoUrl))
            {
                v.setImageBitmap(ThumbnailCache.cachedImageForUrl(logoUrl));
            }
            else
            {
                // Clears the recycled bitmap until the fetch calls onImageRetreived with this
                // view.
                v.setImageBitmap(null);
                ThumbnailCache.retreiveImage(mainHandler, logoUrl, this, v);
            }

            rowView.setOnClickListener(this);
            // The Node tag is how onClick tells team rows apart from other clickable views.
            rowView.setTag(i);
            container.addView(rowView);
        }
    }

    @Override
    public void onImageRetreived(String key, Bitmap bitmap, Object imageView)
    {
        // The instanceof check also rules out null, since the third argument is whatever object
        // was passed to retreiveImage.
        if (imageView instanceof ImageView)
        {
            ImageView v = (ImageView) imageView;
            if (v != null)
            {
                v.setImageBitmap(bitmap);
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Views without a Node tag are handed to the base class's click handling.
        if (v.getTag() instanceof Node)
        {
            Intent intent = new Intent(this, TeamNotificationActivity.class);
            // The Node is sent as a Serializable extra, which TeamNotificationActivity reads back
            // under EXTRA_TEAM.
            intent.putExtra(TeamNotificationActivity.EXTRA_TEAM, (Node) v.getTag());
            startActivity(intent);
        }
        else
        {
            super.onClick(v);
        }
    }

    @Override
    public int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_push_settings_team_select;
    }

}
