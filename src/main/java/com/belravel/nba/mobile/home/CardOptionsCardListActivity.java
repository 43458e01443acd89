/*
 * Adds one title-bar button on top of CardListActivity, but only when the launching intent asks
 * for it. Tapping the button opens CardOptionsChooserActivity with this screen's extras and closes
 * this screen.
 */
package com.belravel.nba.mobile.home;

import android.content.Intent;
import android.view.View;

import com.afl.aflw.android.R;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.nba.mobile.gameday.activity.CardOptionsChooserActivity;

/**
 * The cards of the game-day experience the user chose. With "cards show options" it has a
 * title-bar button that goes back to the experience chooser (its config file location is passed
 * on), so the user can pick another one.
 */
public class CardOptionsCardListActivity extends CardListActivity {

    public static final String EXTRA_CONFIG_URL = "card options config file location";
    public static final String EXTRA_SHOW_OPTIONS = "cards show options";

    @Override
    protected void populateTitlebar() {
        super.populateTitlebar();
        // The extra defaults to false, so callers that never set it get no button; a missing
        // titlebar also skips the button.
        if (titlebar == null || !getIntent().getBooleanExtra(EXTRA_SHOW_OPTIONS, false))
            return;
        titlebar.setRightTextButton("OPTIONS", R.layout.platform_menu_button_text, R.id.button_titlebar_text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardOptionsCardListActivity.this, CardOptionsChooserActivity.class);
                // The chooser reads the config location under its own key, while the title and
                // analytics extras keep the names CardListActivity uses.
                intent.putExtra(CardOptionsChooserActivity.GAMEDAY_CONFIG_URL, getIntent().getStringExtra(EXTRA_CONFIG_URL));
                intent.putExtra(ACTIVITY_TITLE, getIntent().getStringExtra(ACTIVITY_TITLE));
                intent.putExtra(ANALYTICS_MAJOR, getIntent().getStringExtra(ANALYTICS_MAJOR));
                intent.putExtra(ANALYTICS_MINOR, getIntent().getStringExtra(ANALYTICS_MINOR));
                startActivity(intent);
                // Finishing removes this list from the back stack, so backing out of the chooser
                // does not return to the old experience.
                finish();
            }
        }, BaseConfig.RESOURCE_VERSION);
    }
}
