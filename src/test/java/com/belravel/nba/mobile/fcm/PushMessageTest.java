/*
 * Drives the push service in Robolectric with a hand-built payload and checks what the
 * notification manager holds afterwards. receive creates a fresh NewFirebasePushService, hands it
 * a RemoteMessage wrapping the Bundle, and returns every notification the shadow manager has
 * recorded. The first test reads the posted title, text and tap intent, then builds the activity
 * that intent names to see which screen it starts next. The second test sends a payload without an
 * "alert" key and expects no notification.
 */
package com.belravel.nba.mobile.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belravel.nba.mobile.home.HomeActivity;
import com.belravel.nba.mobile.onboarding.modern.ModernOnboardingActivity;
import com.belravel.nba.mobile.standings.StandingsTabActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotification;

import java.util.List;

import start.AppRunner;
import start.Start;

/** A push message reaching the app's messaging service is posted as a notification whose tap opens its yc:// link. */
@RunWith(AppRunner.class)
public class PushMessageTest {

    /**
     * The list comes from the application's shadow NotificationManager, so it holds everything
     * posted during the current test, not only this message's notification.
     */
    private static List<Notification> receive(Bundle payload) {
        NewFirebasePushService service = Robolectric.buildService(NewFirebasePushService.class).create().get();
        service.onMessageReceived(new RemoteMessage(payload));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void aPushIsPostedAndItsTapOpensTheLinkedScreen() {
        Bundle payload = new Bundle();
        payload.putString("title", "Ladder update");
        payload.putString("alert", "Harbour Hawks go top after round 1");
        payload.putString("url", "yc://feature/STAND?title=Ladder");

        List<Notification> posted = receive(payload);
        assertEquals(1, posted.size());
        ShadowNotification notification = shadowOf(posted.get(0));
        assertEquals("Ladder update", notification.getContentTitle().toString());
        assertEquals("Harbour Hawks go top after round 1", notification.getContentText().toString());

        // getSavedIntent recovers the Intent wrapped in the PendingIntent, so its action, data and
        // target component can be checked directly.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        assertEquals("yc://feature/STAND?title=Ladder", tap.getDataString());
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());

        Activity home = Robolectric.buildActivity(Start.classOf(tap), tap).setup().get();
        Start.settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        // On a first start home may start onboarding ahead of the linked screen; that one intent
        // is skipped so the next one read is the ladder.
        if (next != null && ModernOnboardingActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(StandingsTabActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aPushWithoutTextPostsNothing() {
        Bundle payload = new Bundle();
        payload.putString("title", "Ladder update");
        payload.putString("url", "yc://feature/STAND?title=Ladder");
        assertTrue(receive(payload).isEmpty());
    }
}
