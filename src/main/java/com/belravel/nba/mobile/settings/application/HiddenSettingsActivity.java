/*
 * Builds the tester screen in code. A radio button per registered environment hands the chosen id
 * to UrlSettingsManager, which stores and applies it. A checkbox toggles preview mode. Preview
 * mode lives in a static flag, in this screen's own preferences and in an InPreviewEvent on RxBus.
 * initPreviewMode must run at start-up for the flag to reflect the stored choice.
 */
package com.belravel.nba.mobile.settings.application;

import android.content.Context;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belravel.common.android.util.RxBus;
import com.belravel.nba.mobile.settings.events.InPreviewEvent;

/**
 * Tester settings, reached by tapping the version ten times in the settings: the server
 * environment (see {@link UrlSettingsManager}) and preview mode, in which the menu and cards are
 * fetched from their "/preview" paths. Both choices are kept in preferences.
 */
public class HiddenSettingsActivity extends AppCompatActivity {

    private static final String PREFS = "Hidden Settings Prefs";
    private static final String PREF_PREVIEW = "preview mode";

    /** True while preview content is requested. */
    public static boolean isInPreviewMode = false;

    /** Restores the stored preview mode at start-up. */
    public static void initPreviewMode(Context context) {
        // Defaults to false when nothing has been stored.
        isInPreviewMode = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(PREF_PREVIEW, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Hidden Settings");
        final UrlSettingsManager manager = UrlSettingsManager.getInstance();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 dp to pixels; at density 2.0 the padding is 32 px.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);

        TextView environmentLabel = new TextView(this);
        environmentLabel.setText("Environment");
        layout.addView(environmentLabel);

        RadioGroup environments = new RadioGroup(this);
        for (int i = 0; i < manager.getEnvironments().size(); i++) {
            Environment environment = manager.getEnvironments().get(i);
            RadioButton button = new RadioButton(this);
            // Ids are the list position plus one, so the first environment's button gets id 1.
            button.setId(i + 1);
            // The tag carries the environment id that the listener hands back to the manager.
            button.setTag(environment.id);
            button.setText(environment.name + "\n" + environment.baseUrl);
            environments.addView(button);
            // Compares by identity with the manager's current instance. Runs before the listener
            // is attached, so this initial check does not re-store the environment.
            if (environment == manager.getCurrentEnvironment()) button.setChecked(true);
        }
        environments.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = group.findViewById(checkedId);
                // A null button is ignored, so a check id with no matching button changes nothing.
                if (button != null) manager.setCurrentEnvironment(HiddenSettingsActivity.this, (String) button.getTag());
            }
        });
        layout.addView(environments);

        CheckBox preview = new CheckBox(this);
        preview.setText("Preview mode");
        // Set before the listener is attached, so showing the stored state posts no event.
        preview.setChecked(isInPreviewMode);
        preview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static flag is updated before the event is posted, so subscribers that read
                // isInPreviewMode see the new value.
                isInPreviewMode = isChecked;
                getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(PREF_PREVIEW, isChecked).apply();
                RxBus.getInstance().post(new InPreviewEvent(isChecked));
            }
        });
        layout.addView(preview);

        setContentView(layout);
    }
}
