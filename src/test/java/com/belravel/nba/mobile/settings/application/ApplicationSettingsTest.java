package com.belravel.nba.mobile.settings.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.accounts.WaflSSOLandingActivity;
import com.belravel.nba.mobile.c2dm.BetterC2DMManager;
import com.belravel.nba.mobile.gcm.RegistrationIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * The settings screen (declared, opened by its explicit Intent) lists the account row the served
 * sign-on config offers, the notification and application rows, and the served app_settings_config
 * buttons; its Log In button opens the sign-in landing page. Push choices reach the feed server's
 * registration stand-in.
 */
@RunWith(AppRunner.class)
public class ApplicationSettingsTest {

    /** The program started, then settings opened by its explicit Intent. */
    private static ApplicationSettingsActivity openSettings() {
        Start.launchLauncher(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplicationSettingsActivity.class);
        ApplicationSettingsActivity settings = Robolectric.buildActivity(ApplicationSettingsActivity.class, intent).setup().get();
        Start.settle();
        return settings;
    }

    @Test
    public void showsTheSettingsRowsAndTheServedButtons() {
        Activity settings = openSettings();

        assertEquals("Settings", settings.getTitle().toString());
        // Without the notification permission every push tag is switched off quietly: no popup.
        assertEquals(1, Start.windows(settings).size());
        View rows = settings.findViewById(R.id.table_list_frame);
        assertEquals(List.of("ACCOUNT", "Not Logged In", "Log In",
                        "NOTIFICATIONS", "Enable Notifications", "On", "Off", "Notification Settings",
                        "APPLICATION", "Hide Betting Odds", "On", "Off"),
                Start.visibleTexts(rows).subList(0, 12));
        // The last rows and the served buttons show once the user scrolls down.
        ((ScrollView) rows.getParent().getParent()).fullScroll(View.FOCUS_DOWN);
        Start.settle();
        List<String> bottom = Start.visibleTexts(rows);
        assertEquals(List.of("Auto-Refreshing", "1 min", "Article Text Size", "Small"), bottom.subList(bottom.size() - 4, bottom.size()));
        assertEquals(List.of("CLUB MEMBERSHIPS", "CONTACT US"), Start.visibleTexts(settings.findViewById(R.id.custom_button_group)));

        settings.findViewById(com.facebook.R.id.button).performClick();
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(WaflSSOLandingActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void enablingNotificationsRegistersTheDevice() {
        ApplicationSettingsActivity settings = openSettings();

        // Enable Notifications: On asks for the permission; the user grants it and the tap replays.
        tap(settings, "On");
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        settings.onRequestPermissionsResult(6, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});

        runRegistrationService(settings);

        String screen = Start.describe(settings);
        assertTrue(screen, screen.contains("Registration Successful"));
    }

    @Test
    public void optingBackInAfterOptingOutAndARestartRegistersTheDeviceAgain() {
        ApplicationSettingsActivity settings = openSettings();
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        tap(settings, "On");
        runRegistrationService(settings);
        tap(settings, "Off");
        runRegistrationService(settings);
        assertTrue(Start.describe(settings), Start.describe(settings).contains("Unregistered Device"));

        // The next start reads the stored push state; On must ask for a new token.
        BetterC2DMManager.init(settings.getApplication());
        ApplicationSettingsActivity again = Robolectric.buildActivity(ApplicationSettingsActivity.class,
                new Intent(settings, ApplicationSettingsActivity.class)).setup().get();
        Start.settle();
        tap(again, "On");
        Intent service = shadowOf(again.getApplication()).getNextStartedService();
        assertTrue(String.valueOf(service), service != null && service.getBooleanExtra(RegistrationIntentService.EXTRA_REGISTER, false));
    }

    /** Taps the first notification check box with the text. */
    private static void tap(Activity settings, String text) {
        ArrayList<View> boxes = new ArrayList<>();
        settings.findViewById(R.id.table_list_frame).findViewsWithText(boxes, text, View.FIND_VIEWS_WITH_TEXT);
        boxes.removeIf(view -> !(view instanceof CheckBox) || !text.contentEquals(((CheckBox) view).getText()));
        boxes.get(0).performClick();
        Start.settle();
    }

    /** The device runs the registration service the screen started. */
    private static void runRegistrationService(Activity settings) {
        Intent service = shadowOf(settings.getApplication()).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, service).create().startCommand(0, 1);
        Start.settle();
    }
}
