/*
 * Lets the user pick an issue and then, if it has any, a subissue from the lists in
 * NotificationIssues. Choices are written to the static fields NotificationActivity.ISSUE and
 * SUBISSUE, and then NavigationManager.popActivity leaves the screen. A single LinearLayout is
 * rebuilt whenever mode changes, and mode decides whether rows come from the issue list or from
 * the chosen issue's subissues. Pressing back in SUBISSUE mode returns to the issue list instead
 * of closing. An intent extra can turn off the subissue step.
 */
package com.belravel.nba.mobile.reporting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.afl.aflw.android.R;
import com.belravel.common.android.activity.NavigationManager;
import com.belravel.common.android.ui.menu.YinzMenuActivity;

import java.util.ArrayList;

public class IssuePickActivity extends YinzMenuActivity implements OnClickListener
{
    public enum Mode
    {
        ISSUE, SUBISSUE
    }

    /**
     * This key names a boolean intent extra. When it is true, picking an issue closes the screen
     * at once.
     */
    public static final String EXTRA_SUBISSUES_DISABLED = "Issue Pick Activity extra subissues disabled";
    private LinearLayout list;
    private Mode mode;
    /**
     * The back key is intercepted only while this is true, which is between onResume and onPause.
     */
    private boolean resumed;
    private boolean paused;
    
    private boolean subissues_disabled = false;
    
    @Override
    public void onCreate(Bundle icicle)
    {
    	// The extra defaults to false when the intent does not carry it.
    	subissues_disabled = getIntent().getBooleanExtra(EXTRA_SUBISSUES_DISABLED, false);
        super.onCreate(icicle);
        mode = Mode.ISSUE;
        populate();
        populateList();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;
        paused = false;
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        resumed = false;
        paused = true;
    }
    
    public void onClick(View v)
    {
        // The tag holds the row's string, set in getItemView.
        String value = (String) v.getTag();
        if (mode == Mode.ISSUE)
        {
            // ISSUE is stored first, because the subissue lookup on the next line and getStrings
            // both key on it.
            NotificationActivity.ISSUE = value;
            // Populate subissue list UNLESS subissues are disabled or there are none for this issue
            if (subissues_disabled || NotificationIssues.subissues.get(NotificationActivity.ISSUE).size() == 0)
                NavigationManager.popActivity();
            else
            {
                // Mode must change before the rebuild, because getStrings reads it to choose the
                // list.
                this.mode = Mode.SUBISSUE;
                this.populateList();
            }
        }
        else if (mode == Mode.SUBISSUE)
        {
            NotificationActivity.SUBISSUE = value;
            NavigationManager.popActivity();
        }
    }

    @Override
    protected void populateTitlebar()
    {
        super.populateTitlebar();
        setTitle("PICK ISSUE");
    }
    
    private void populate()
    {
        setContentView(R.layout.table_list);
        list = (LinearLayout) findViewById(R.id.table_list_frame);
    }

    private void populateList()
    {
        // Clearing first stops a mode switch from appending the new rows below the old ones.
        list.removeAllViews();
        ArrayList<String> items = getStrings();
        for (String item : items)
        {
            View view = inflate.inflate(R.layout.table_item_row, null);
            list.addView(this.getItemView(view, item));
        }
    }

    private View getItemView(View view, String value)
    {
        format.formatTextView(view, R.id.table_item_title, value);        
        format.setViewVisibility(view, R.id.table_item_description, View.GONE);
        // The icon id comes from a different R class than the other ids.
        format.setViewVisibility(view, com.belravel.nbamoji.R.id.table_item_icon, View.GONE);
        view.setTag(value);
        view.setOnClickListener(this);

        return view;
    }
    
    /**
     * In SUBISSUE mode the list is the map entry for the current ISSUE. For example, if ISSUE is
     * "A", the rows are subissues.get("A").
     */
    private ArrayList<String> getStrings()
    {
        if (mode == Mode.SUBISSUE)
            return NotificationIssues.subissues.get(NotificationActivity.ISSUE);
        else
            return NotificationIssues.issues;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && resumed)
        {
            // If the press was consumed, true is returned. Otherwise the key falls through to the
            // default handling.
            if (onBackButtonPressed())
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*
     * Respond to the hardware back button: return from the subissue list to the issue list
     */
    public boolean onBackButtonPressed()
    {
        // In ISSUE mode false is returned, so the caller lets the normal back behaviour run.
        if (mode == Mode.SUBISSUE)
        {
            this.mode = Mode.ISSUE;
            this.populateList();
            return true;
        }
        return false;
    }
}
