/*
 * Seeds the message centre's shared preferences with a JSON string, opens the screen through the
 * MESSAGE_CENTER deep link, and reads the list it shows. store must run before openMessageCentre,
 * because the screen reads the stored string when it is built. Two stored messages must show with
 * the larger receive_time first. Text that cannot be parsed must give an empty list and the "No
 * messages yet." line.
 */
package com.belravel.nba.mobile.messagecentre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.afl.aflw.android.R;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import start.AppRunner;
import start.Start;

/**
 * yc://feature/MESSAGE_CENTER opens the message centre, which lists the push messages stored on
 * the device (the JSON the push handling keeps in its preferences), newest first.
 */
@RunWith(AppRunner.class)
public class MessageCenterTest {

    /**
     * commit writes before it returns, so the value is stored before the activity reads it.
     */
    private static void store(String json) {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences(MessageCenterActivity.PREFS_FILE, Context.MODE_PRIVATE)
                .edit().putString(MessageCenterActivity.PREFS_KEY_MESSAGES, json).commit();
    }

    private static Activity openMessageCentre() {
        Activity home = Start.launchLauncher("yc://feature/MESSAGE_CENTER");
        // A launch may first start onboarding; only one such intent is skipped before the message
        // centre intent is expected.
        Intent intent = shadowOf(home).getNextStartedActivity();
        if (intent != null && intent.getComponent() != null
                && intent.getComponent().getClassName().equals(ModernOnboardingActivity.class.getName())) {
            intent = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(MessageCenterActivity.class.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(Start.classOf(intent), intent).setup().get();
        Start.settle();
        return screen;
    }

    @Test
    public void theStoredMessagesShowNewestFirst() {
        store("[{\"alert\":\"Round 1: Harbour Hawks win by 4\",\"receive_time\":1767225600000,"
                + "\"payload\":\"yc://feature/STAND\"},"
                + "{\"alert\":\"Round 2 teams are in\",\"receive_time\":1767830400000}]");
        Activity screen = openMessageCentre();

        List<String> texts = Start.visibleTexts(screen.getWindow().getDecorView());
        // The second message's receive_time (1767830400000) is larger than the first's
        // (1767225600000), so it must come first even though it is stored second.
        int newest = texts.indexOf("Round 2 teams are in");
        int older = texts.indexOf("Round 1: Harbour Hawks win by 4");
        assertTrue(texts.toString(), newest >= 0 && older > newest);
        assertEquals(2, ((ListView) screen.findViewById(R.id.message_center_list)).getCount());
        // The empty line is hidden once the list has rows.
        assertEquals(View.GONE, screen.findViewById(R.id.message_center_empty).getVisibility());
    }

    @Test
    public void unreadableStoredMessagesLeaveTheEmptyLine() {
        store("{not a list");
        Activity screen = openMessageCentre();

        assertEquals(0, ((ListView) screen.findViewById(R.id.message_center_list)).getCount());
        assertTrue(Start.visibleTexts(screen.getWindow().getDecorView()).contains("No messages yet."));
    }
}
