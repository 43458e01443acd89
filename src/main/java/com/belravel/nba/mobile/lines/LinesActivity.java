/*
 * Shows a team's line combinations in three tabs: forwards, defensemen and goalies. loadWithNode
 * turns the loaded Node into a LinesData, and populate regroups its position lists into one flat
 * list per tab in listMap. selectList marks the tab, builds that tab's row views on a new thread,
 * then posts them to the UI thread, which drops them if another tab was chosen in the meantime.
 * populate uses rootView and listMap, so populateViews must have run before it. Tapping a player
 * cell opens that player's statistics screen by id.
 */
package com.belravel.nba.mobile.lines;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afl.aflw.android.R;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.ImageCache;
import com.belravel.common.android.util.ThumbnailCache;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.lines.data.LinesData;
import com.belravel.nba.mobile.lines.data.LinesPlayer;
import com.belravel.nba.mobile.statistics.player.PlayerActivity;
import com.belravel.nba.mobile.util.ImageCacheSetter;

import java.util.ArrayList;
import java.util.HashMap;

public class LinesActivity extends LoadingActivity
{
    public static final String SAVE_DATA_LINES = "lines save lines data";
    private View rootView;

    private LinearLayout rosterFrame;
    /**
     * Null until the first populate picks a tab. It is written by selectList and read on the UI
     * thread to drop row sets built for a tab that is no longer shown.
     */
    private SortSelection selectedList;
    /**
     * One flat list per tab. Forwards are stored as LW, C, RW triples and defensemen as LD, RD
     * pairs, and populateList depends on that grouping to cut rows.
     */
    private HashMap<SortSelection, ArrayList<LinesPlayer>> listMap;
    private View buttonForwards;
    private View buttonDefensemen;
    private View buttonGoalies;
    private LinesData dataLines;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        Intent intent = getIntent();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void populateTitlebar()
    {
        super.populateTitlebar();
        setTitle("LINES");
    }

    @Override
    protected void populateViews()
    {
        setContentView(R.layout.lines_activity);

        rootView = findViewById(R.id.root);
        // Kept hidden until populate has filled listMap and chosen a tab, which then makes it
        // visible.
        rootView.setVisibility(View.INVISIBLE);

        rosterFrame = (LinearLayout) findViewById(R.id.lines_frame);

        View segmentedButtons = findViewById(R.id.lines_seg_buttons);
        // All three segment buttons send clicks to onClick, which tells them apart by comparing
        // the clicked view with these fields.
        buttonForwards = segmentedButtons.findViewById(R.id.button_segmented_left);
        buttonForwards.setOnClickListener(this);
        buttonDefensemen = segmentedButtons.findViewById(R.id.button_segmented_center);
        buttonDefensemen.setOnClickListener(this);
        buttonGoalies = segmentedButtons.findViewById(R.id.button_segmented_right);
        buttonGoalies.setOnClickListener(this);

        // Created here so that populate can fill it later.
        listMap = new HashMap<SortSelection, ArrayList<LinesPlayer>>();
    }

    @Override
    protected void loadWithNode(Node node)
    {
        // LinesData exposes the per-position lists C, RW, LW, LD, RD and G that populate reads.
        dataLines = new LinesData(node);
    }

    @Override
    protected void populate()
    {
        ArrayList<LinesPlayer> forwardsList = new ArrayList<LinesPlayer>();
        ArrayList<LinesPlayer> defensemenList = new ArrayList<LinesPlayer>();

        // fill out forward lines
        int minForwardsSize = Math.min(4, Math.min(dataLines.C.size(),
                Math.min(dataLines.RW.size(), dataLines.LW.size())));

        // Each forward line is limited to four and to the length of the shortest of the three
        // position lists. For example, with 5 C, 3 RW and 4 LW the loop runs 3 times and adds 9
        // players, so extra centers are dropped. Adding in the order LW, C, RW matches slot
        // positions 0, 1 and 2 in populateForwardsView.
        for (int i = 0; i < minForwardsSize; i++)
        {
            forwardsList.add(dataLines.LW.get(i));
            forwardsList.add(dataLines.C.get(i));
            forwardsList.add(dataLines.RW.get(i));
        }

        // Same rule for defense pairs: with 3 LD and 2 RD, two pairs are built and the third LD is
        // left out.
        int minDefensemenSize = Math.min(4,
                Math.min(dataLines.LD.size(), dataLines.RD.size()));
        for (int i = 0; i < minDefensemenSize; i++)
        {
            defensemenList.add(dataLines.LD.get(i));
            defensemenList.add(dataLines.RD.get(i));
        }

        listMap.put(SortSelection.FORWARDS, forwardsList);
        listMap.put(SortSelection.DEFENSEMEN, defensemenList);
        // The goalie list is stored as given, with no trimming. populateList shows at most its
        // first two entries.
        listMap.put(SortSelection.GOALIES, dataLines.G);

        // Only the first populate chooses a tab. Later calls keep whatever tab the user already
        // has.
        if (selectedList == null)
        {
            selectList(SortSelection.FORWARDS);
        }

        rootView.setVisibility(View.VISIBLE);
    }

    /**
     * The selection field and the button state change on the calling thread right away. The view
     * building runs on a fresh thread each time, so several builds can overlap.
     */
    private void selectList(final SortSelection sortSelection)
    {
        selectedList = sortSelection;
        setButtons(selectedList);

        // The selection is fixed when the thread is created, so a quick second tap cannot change
        // which list this thread builds.
        new Thread()
        {
            public void run()
            {
                populateList(sortSelection);
            }
        }.start();
    }

    private void setButtons(SortSelection sortSelection)
    {
        // The enum values are distinct, so exactly one button ends up selected.
        buttonForwards.setSelected(sortSelection == SortSelection.FORWARDS);
        buttonDefensemen.setSelected(sortSelection == SortSelection.DEFENSEMEN);
        buttonGoalies.setSelected(sortSelection == SortSelection.GOALIES);
    }

    /**
     * Runs on the worker thread started by selectList. It inflates and fills views there and only
     * attaches them inside the posted Runnable on the UI thread.
     */
    private void populateList(final SortSelection selection)
    {
        if(listMap == null)
            return;

        final ArrayList<View> views = new ArrayList<View>();

        ArrayList<LinesPlayer> playerList = listMap.get(selection);
        if (selection == SortSelection.FORWARDS)
        {
            View header = inflate.inflate(R.layout.header_in_page_lcr, null);
            format.formatTextView(header, R.id.header_in_page_text_left, "LW");
            format.formatTextView(header, R.id.header_in_page_text_center, "C");
            format.formatTextView(header, R.id.header_in_page_text_right, "RW");
            views.add(header);

            // s is the slot inside the current row. A new row is inflated at slot 0 and added
            // after slot 2. For example, 6 forwards give two rows, and the header makes three
            // views. A trailing partial row would not be added, but populate only stores whole
            // triples.
            int s = 0;
            View v = null;
            for (LinesPlayer player : playerList)
            {
                if (s == 0)
                {
                    v = inflate.inflate(R.layout.lines_row_lcr, null);
                }

                populateForwardsView(v, player, s);
                s++;

                if (s >= 3)
                {
                    views.add(v);
                    s = 0;
                }
            }
        }
        else if (selection == SortSelection.DEFENSEMEN)
        {
            View header = inflate.inflate(R.layout.header_in_page_lr_centered, null);
            format.formatTextView(header, R.id.header_in_page_text_left, "LD");
            format.formatTextView(header, R.id.header_in_page_text_right, "RD");
            views.add(header);

            // Works the same way as the forward rows but in pairs: 4 defensemen give two rows, and
            // a row is added each time s reaches 2.
            int s = 0;
            View v = null;
            for (LinesPlayer player : playerList)
            {
                if (s == 0)
                {
                    v = inflate.inflate(R.layout.lines_row_lr, null);
                }
                populateDefensemanView(v, player, s);
                s++;

                if (s >= 2)
                {
                    views.add(v);
                    s = 0;
                }
            }
        }
        else
        {
            View header = inflate.inflate(R.layout.header_in_page_lr, null);
            format.formatTextView(header, R.id.header_in_page_text_left, "STARTER");
            views.add(header);

            // An empty goalie list leaves only the STARTER header. Otherwise entry 0 is the
            // starter, entry 1, if present, gets a BACKUP header, and any later entries are not
            // shown.
            if (!playerList.isEmpty())
            {
                LinesPlayer starterPlayer = playerList.get(0);
                View v = inflate.inflate(R.layout.lines_row_list, null);
                populateGoalieView(v, starterPlayer);
                // The tag carries the player, so onClick can open the player screen from this row.
                v.setTag(starterPlayer);
                v.setOnClickListener(this);
                views.add(v);

                if (playerList.size() > 1)
                {
                    LinesPlayer backupPlayer = playerList.get(1);
                    header = inflate.inflate(R.layout.header_in_page_lr, null);
                    format.formatTextView(header, R.id.header_in_page_text_left, "BACKUP");
                    views.add(header);

                    v = inflate.inflate(R.layout.lines_row_list, null);
                    populateGoalieView(v, backupPlayer);
                    v.setTag(backupPlayer);
                    v.setOnClickListener(this);
                    views.add(v);
                }
            }
        }

        runOnUiThread(new Runnable()
        {
            public void run()
            {
                // A build for a tab that is no longer selected is dropped.
                if (selection != selectedList)
                    return;
                // Removes the previous tab's rows first, so the frame holds only the header and
                // rows of the selected tab.
                rosterFrame.removeAllViews();
                for (View view : views)
                {
                    rosterFrame.addView(view);
                }
            }
        });
    }

    private void populatePlayerView(View v, LinesPlayer player)
    {
        TextView nameTextView = (TextView)v.findViewById(R.id.roster_player_name);
        nameTextView.setText(player.name);

        ImageView headshotImageView = (ImageView) v.findViewById(R.id.roster_player_thumb);
        if (ImageCache.containsImageForUrl(player.imageUrl))
        {
            headshotImageView.setImageBitmap(ImageCache.cachedImageForUrl(player.imageUrl));
        }
        else
        {
            ImageCache.retreiveImage(mainHandler, player.imageUrl, new ImageCacheSetter(headshotImageView),
                    headshotImageView);
        }
    }

    /**
     * Fills one cell of a three-slot forward row. Position 0 is left and 1 is center, and any
     * other value goes to the right slot. The cell frame gets the player as its tag and this
     * activity as its click listener, which is how a tap reaches onClick.
     */
    private void populateForwardsView(View parentView, LinesPlayer forward, int position)
    {
        View frameView;
        ImageView headshotImageView;
        TextView nameTextView;
        TextView statLineOneTextView;
        TextView statLineTwoTextView;

        if (position == 0)
        {
            frameView = parentView.findViewById(R.id.lines_player_left);
            headshotImageView = (ImageView) parentView.findViewById(R.id.lines_player_thumb_left);
            nameTextView = (TextView) parentView.findViewById(R.id.lines_player_name_left);
            statLineOneTextView = (TextView) parentView.findViewById(R.id.lines_player_stat1_left);
            statLineTwoTextView = (TextView) parentView.findViewById(R.id.lines_player_stat2_left);
        }
        else if (position == 1)
        {
            frameView = parentView.findViewById(R.id.lines_player_center);
            headshotImageView = (ImageView) parentView.findViewById(R.id.lines_player_thumb_center);
            nameTextView = (TextView) parentView.findViewById(R.id.lines_player_name_center);
            statLineOneTextView = (TextView) parentView.findViewById(R.id.lines_player_stat1_center);
            statLineTwoTextView = (TextView) parentView.findViewById(R.id.lines_player_stat2_center);
        }
        else
        {
            frameView = parentView.findViewById(R.id.lines_player_right);
            headshotImageView = (ImageView) parentView.findViewById(R.id.lines_player_thumb_right);
            nameTextView = (TextView) parentView.findViewById(R.id.lines_player_name_right);
            statLineOneTextView = (TextView) parentView.findViewById(R.id.lines_player_stat1_right);
            statLineTwoTextView = (TextView) parentView.findViewById(R.id.lines_player_stat2_right);
        }

        // A cached thumbnail is shown at once. Otherwise it is fetched through mainHandler, and an
        // ImageCacheSetter bound to this ImageView sets it when it arrives.
        if (ThumbnailCache.containsImageForUrl(forward.imageUrl))
        {
            headshotImageView.setImageBitmap(ThumbnailCache.cachedImageForUrl(forward.imageUrl));
        }
        else
        {
            ThumbnailCache.retreiveImage(mainHandler, forward.imageUrl, new ImageCacheSetter(headshotImageView),
                    headshotImageView);
        }

        format.formatTextView(nameTextView, forward.name);
        format.formatTextView(statLineOneTextView, forward.statLine1);
        format.formatTextView(statLineTwoTextView, forward.statLine2);

        frameView.setTag(forward);
        frameView.setOnClickListener(this);
    }

    /**
     * Fills one cell of a two-slot defense row. Position 0 is left and any other value is right.
     * Thumbnail loading and click tagging work as in populateForwardsView.
     */
    private void populateDefensemanView(View parentView, LinesPlayer defenseman, int position)
    {
        View frameView;
        ImageView headshotImageView;
        TextView nameTextView;
        TextView statLineOneTextView;
        TextView statLineTwoTextView;

        if (position == 0)
        {
            frameView = parentView.findViewById(R.id.lines_player_left);
            headshotImageView = (ImageView) parentView.findViewById(R.id.lines_player_thumb_left);
            nameTextView = (TextView) parentView.findViewById(R.id.lines_player_name_left);
            statLineOneTextView = (TextView) parentView.findViewById(R.id.lines_player_stat1_left);
            statLineTwoTextView = (TextView) parentView.findViewById(R.id.lines_player_stat2_left);
        }
        else
        {
            frameView = parentView.findViewById(R.id.lines_player_right);
            headshotImageView = (ImageView) parentView.findViewById(R.id.lines_player_thumb_right);
            nameTextView = (TextView) parentView.findViewById(R.id.lines_player_name_right);
            statLineOneTextView = (TextView) parentView.findViewById(R.id.lines_player_stat1_right);
            statLineTwoTextView = (TextView) parentView.findViewById(R.id.lines_player_stat2_right);
        }

        if (ThumbnailCache.containsImageForUrl(defenseman.imageUrl))
        {
            headshotImageView.setImageBitmap(ThumbnailCache.cachedImageForUrl(defenseman.imageUrl));
        }
        else
        {
            ThumbnailCache.retreiveImage(mainHandler, defenseman.imageUrl, new ImageCacheSetter(headshotImageView),
                    headshotImageView);
        }

        format.formatTextView(nameTextView, defenseman.name);
        format.formatTextView(statLineOneTextView, defenseman.statLine1);
        format.formatTextView(statLineTwoTextView, defenseman.statLine2);

        frameView.setTag(defenseman);
        frameView.setOnClickListener(this);
    }

    /**
     * Fills a single goalie row with its thumbnail, name and two stat lines. Unlike the skater
     * cells, the tag and click listener are set by the caller on the whole row.
     */
    private void populateGoalieView(View v, LinesPlayer goalie)
    {
        ImageView headshotImageView = (ImageView) v.findViewById(R.id.lines_player_thumb);
        if (ThumbnailCache.containsImageForUrl(goalie.imageUrl))
        {
            headshotImageView.setImageBitmap(ThumbnailCache.cachedImageForUrl(goalie.imageUrl));
        }
        else
        {
            ThumbnailCache.retreiveImage(mainHandler, goalie.imageUrl, new ImageCacheSetter(headshotImageView),
                    headshotImageView);
        }

        format.formatTextView(v, R.id.lines_player_name, goalie.name);
        format.formatTextView(v, R.id.lines_player_stat1, goalie.statLine1);
        format.formatTextView(v, R.id.lines_player_stat2, goalie.statLine2);
    }

    /**
     * A tap on a segment button that is already selected does nothing. A tap on a view tagged with
     * a LinesPlayer starts PlayerActivity with that player's id. Every click, whatever branch it
     * took, is also passed on to the base class.
     */
    @Override
    public void onClick(View view)
    {
        if (view.equals(buttonForwards))
        {
            if (selectedList != SortSelection.FORWARDS)
            {
                setButtons(SortSelection.FORWARDS);
                selectList(SortSelection.FORWARDS);
            }
        }
        else if (view.equals(buttonDefensemen))
        {
            if (selectedList != SortSelection.DEFENSEMEN)
            {
                setButtons(SortSelection.DEFENSEMEN);
                selectList(SortSelection.DEFENSEMEN);
            }
        }
        else if (view.equals(buttonGoalies))
        {
            if (selectedList != SortSelection.GOALIES)
            {
                setButtons(SortSelection.GOALIES);
                selectList(SortSelection.GOALIES);
            }
        }
        else if (view.getTag() != null && view.getTag() instanceof LinesPlayer)
        {
            Intent intent = PlayerActivity.getIntent(this, ((LinesPlayer) view.getTag()).id);
            startActivity(intent);
        }

        super.onClick(view);
    }

    @Override
    protected boolean loadRequired()
    {
        return true;
    }

    @Override
    protected boolean usesRefreshButton()
    {
        return false;
    }

    @Override
    protected int getAnalyticsMajorResource()
    {
        return R.string.analytics_res_major_lines;
    }

    @Override
    protected int getLoadingPath()
    {
        return R.string.LOADING_PATH_LINES;
    }

    /**
     * Keys for listMap and the button states. The value captured by a build thread is compared
     * with selectedList on the UI thread to decide whether its rows are still wanted.
     */
    public enum SortSelection
    {
        FORWARDS, DEFENSEMEN, GOALIES
    }
}
