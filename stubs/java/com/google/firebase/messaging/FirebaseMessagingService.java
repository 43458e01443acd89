// Stand-in for Firebase Cloud Messaging (not a plain fit here): only the members this app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Base of the app's push service. A message reaches it as an Intent with the messaging action
 * ("com.google.android.c2dm.intent.RECEIVE" or "com.google.firebase.MESSAGING_EVENT") whose extras
 * are the payload; a new token arrives as "com.google.firebase.messaging.NEW_TOKEN" with a "token"
 * extra. Each start is handled on the calling thread, then the service stops.
 */
public class FirebaseMessagingService extends Service
{
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";

    public void onMessageReceived(RemoteMessage message)
    {
    }

    public void onNewToken(String token)
    {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_RECEIVE.equals(action) || ACTION_MESSAGING_EVENT.equals(action)) {
            // Runs on the thread that started the service, normally the main thread, whereas
            // Firebase calls these handlers on a background thread.
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        } else if (ACTION_NEW_TOKEN.equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
