/*
 * Shows a tournament bracket as one tab per section and a list of that section's games. The loaded
 * node becomes a BracketData; populateViews creates the tab frame, list, adapter and an empty row
 * map. Then populate makes the tabs once, builds a title-plus-games row list for each section and
 * shows the selected one. A tab click swaps the adapter's items, and a row tap opens a game screen
 * chosen by a config flag. populate relies on populateViews and loadWithNode having set the fields
 * it reads.
 */
package com.belravel.nba.mobile.bracket;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.bracket.data.BracketData;
import com.belravel.nba.mobile.bracket.data.BracketGame;
import com.belravel.nba.mobile.bracket.data.BracketSection;
import com.belravel.nba.mobile.bracket.list.BracketListAdapter;
import com.belravel.nba.mobile.bracket.list.BracketRow;
import com.belravel.nba.mobile.gamestats.GameStatsTabActivity;
import com.belravel.nba.mobile.gamestats.boxscore.BoxScoreActivity;
import com.belravel.nba.mobile.util.config.Config;

import java.util.ArrayList;
import java.util.HashMap;

public class BracketActivity extends LoadingActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        ImageCache.ImageCacheListener {

    private ListView list;
    private BracketListAdapter listAdapter;

    /**
     * Set by loadWithNode; read both as an iterable of sections and by index through size() and
     * get(i).
     */
    BracketData data;

    /**
     * Keyed by section object; each value is that section's title row followed by one row per
     * game.
     */
    private HashMap<BracketSection, ArrayList<BracketRow>> rows;
    private LinearLayout listSelectorButtonFrame;
    private ArrayList<View> listFilterButtons;

    /**
     * Stays null until the first populate, which takes the first section; after that it keeps
     * whatever tab was last chosen.
     */
    private BracketSection selectedSection;
    /**
     * Kept by the scroll listener below; onClick ignores tab taps while it is true.
     */
    private boolean listIsScrolling;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_bracket;
    }

    @Override
    protected void loadWithNode(Node node)
    {
        data = new BracketData(node);
    }

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        setTitle("BRACKET");
    }

    @Override
    protected void populateViews()
    {

        setContentView(R.layout.bracket_activity);

        ImageView sponsorImage = (ImageView) findViewById(R.id.bracket_activity_sponsor_logo);
        // The sponsor logo is always hidden here.
        sponsorImage.setVisibility(View.GONE);

        listSelectorButtonFrame = (LinearLayout) findViewById(R.id.bracket_selector_button_frame);
        listFilterButtons = new ArrayList<View>();

        // Starts empty; selectSection later hands it the row list for the chosen section.
        listAdapter = new BracketListAdapter(this, new ArrayList<BracketRow>());
        // Images loaded through the adapter come back to onImageRetreived, with mainHandler passed
        // along to the cache.
        listAdapter.setCacheListener(this, mainHandler);

        list = (ListView) findViewById(R.id.bracket_list);
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(this);
        // tracks scrolling so tab taps during a scroll are ignored
        list.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                switch (scrollState)
                {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        listIsScrolling = false;
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                        listIsScrolling = true;
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                // No-op
            }
        });

        // A fresh map on each populateViews, so rows from an earlier layout are not kept.
        rows = new HashMap<BracketSection, ArrayList<BracketRow>>();
    }

    @Override
    protected void populate()
    {
        // Tabs are made only while the frame is empty, so a later populate keeps the existing
        // buttons.
        if (listSelectorButtonFrame.getChildCount() == 0) {
            inflateTabs(data);
        }

        View container = findViewById(R.id.bracket_selector_bar_group);
        container.setVisibility(View.VISIBLE);

        container = findViewById(R.id.bracket_spacer);
        container.setVisibility(View.VISIBLE);

        for(BracketSection section: data)
        {
            if(selectedSection == null)
            { selectedSection = section; }

            BracketRow titleRow = new BracketRow(section);
            // Sized for the title row plus every game: a section with 3 games gives a list of 4
            // rows.
            ArrayList<BracketRow> rowItems = new ArrayList<BracketRow>(section.size() + 1);
            rowItems.add(titleRow);

            for(BracketGame game: section)
            {
                BracketRow row = new BracketRow(game);
                rowItems.add(row);
            }

            // put replaces any earlier list stored for the same section key.
            rows.put(section, rowItems);

        }

        selectSection(selectedSection);
    }

    private void selectSection(BracketSection section)
    {
        // Nothing to show before data is loaded.
        if(data == null) return;

        selectedSection = section;

        setButtonSelection();

        ArrayList<BracketRow> rowList = rows.get(selectedSection);
        listAdapter.setItems(rowList);

        list.invalidateViews();
    }


    private void setButtonSelection()
    {
        for (View b : listFilterButtons)
        {
            // A reference comparison against the tag set in inflateTabs, so only the button made
            // for this very section object is marked selected.
            boolean selected = (selectedSection == b.getTag());
            b.setSelected(selected);
        }
    }

    private void inflateTabs(BracketData data)
    {
        listFilterButtons.clear();

        listSelectorButtonFrame.removeAllViews();
        for (int i = 0; i < data.size(); i++)
        {
            BracketSection section = data.get(i);
            String buttonTextFormatted = section.name;
            View tabButton = inflate.inflate(R.layout.bracket_round_button, null);
            // Zero width with weight 1 splits the frame evenly: 4 sections give each tab a quarter
            // of its width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            tabButton.setLayoutParams(lp);
            // The tag carries the section, which onClick and setButtonSelection read back.
            tabButton.setTag(section);
            format.formatTextView(tabButton, R.id.bracket_round_button_text, buttonTextFormatted);
            tabButton.setOnClickListener(this);
            listSelectorButtonFrame.addView(tabButton);
            listFilterButtons.add(tabButton);
        }
    }


    @Override
    public void onImageRetreived(String url, Bitmap image, Object imageOwnerObj)
    {
        // Only requests whose owner object is an ImageView get the image applied; other owners are
        // ignored.
        if (imageOwnerObj instanceof ImageView)
        {
            ImageView iv = (ImageView) imageOwnerObj;
            format.formatImageView(iv, image, true);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        BracketRow row = null;
        // Taps on views whose tag is not a BracketRow do nothing.
        if (view.getTag() instanceof BracketRow)
        {
            row = (BracketRow) view.getTag();
        }

        if(row != null)
        {
            Intent myIntent;
            // The flag picks the screen: game stats opened on tab type 0, or the box score; both
            // receive the row's game id under literal extra keys.
            if(Config.isNBAFeature())
            {
                myIntent = new Intent(BracketActivity.this, GameStatsTabActivity.class);
                myIntent.putExtra("Game stats tab activity extra selected type", 0);
                myIntent.putExtra("Game stats tab activity extra game id", row.game.id);
            } else
            {
                myIntent = new Intent(BracketActivity.this, BoxScoreActivity.class);
                myIntent.putExtra("Gametracker activity extra game id", row.game.id);
            }

            this.startActivity(myIntent);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clicks from views other than the tab buttons, and tab taps made during a touch scroll or
        // fling, are dropped.
        if (listFilterButtons.contains(v) && !listIsScrolling) {
            BracketSection sectionItem = (BracketSection) v.getTag();
            selectSection(sectionItem);
        }
    }

    @Override
    protected int getLoadingPath() {
        return R.string.LOADING_PATH_BRACKET;
    }
}
