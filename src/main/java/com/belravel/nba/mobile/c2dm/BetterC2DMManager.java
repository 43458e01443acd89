/*
 * Registers the device for push, keeps the user's opt-in and topic choices, sends them to the app
 * server and shows incoming messages as notifications. init must run first: it stores the context
 * that every preference read goes through and loads the app's tags in the background. The opt-in
 * and setting methods write to preferences and update the tags held in memory. Then each of them
 * calls sendSettings, which takes a snapshot of all stored choices on the calling thread and posts
 * it from a worker thread. The outcome comes back as a Runnable on the main thread, which is how
 * listeners are called. Team tags are loaded on demand and cached under a "tricode|teamId" key.
 */
package com.belravel.nba.mobile.c2dm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.afl.aflw.android.R;
import com.belravel.common.android.network.Connection;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.gcm.RegistrationIntentService;
import com.belravel.nba.mobile.personalization.data.FavoritePlayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Push notifications: the device's registration with the app server, the opt-in, the push topics
 * (tags) of the app, of teams and of favourite players, and showing an incoming message.
 * <p>
 * Server (the app base URL): {@code GET /Push/Tags} (and {@code ?team=TRICODE&teamId=..}) gives
 * {@code <Tags><Tag .../></Tags>}; {@code POST /Push/Register} sends
 * {@code <PushRegistration><Token/><OptIn/><Tag id=".." enabled=".."/>...</PushRegistration>}.
 * The user's choices are kept in preferences and sent again after each change. Listener
 * callbacks come on the main thread.
 */
public class BetterC2DMManager {

    private static final String TAG = "PUSH";
    /**
     * Every key lives in one preferences file; a tag's choice is stored as "tag " plus its id, so
     * the app's tags and teams' tags share one namespace.
     */
    private static final String PREFS = "C2DM Preferences File Name";
    private static final String PREF_REGISTRATION_KEY = "Pref Registration Key";
    private static final String PREF_OPTED_IN = "Pref Opted In";
    private static final String PREF_ACKED = "Pref Acked";
    private static final String PREF_TAG_PREFIX = "tag ";
    private static final String PREF_PLAYER_PUSH = "Pref Player Push";
    private static final String PREF_PLAYERS = "Pref Favorite Players";
    private static final String CHANNEL_ID = "push";

    public enum C2DMCode {
        REGISTRATION_SUCCESS, UNREGISTRATION_SUCCESS, REGISTRATION_ERROR_GENERAL, UNREGISTRATION_ERROR_GENERAL,
        REGISTRATION_ERROR_DEVICE_ID
    }

    public interface RegistrationListener {
        void onRegistrationSuccess(C2DMCode code);

        void onRegistrationError(C2DMCode code);

        void onSettingsUpdateSuccess();

        void onSettingsUpdateError();
    }

    /** The push token of this device, or null before registration. */
    public static String REGISTRATION_KEY;
    /** True while the user gets push messages. */
    public static boolean HAS_OPTED_IN = false;
    /** True once the user has answered the push prompt. */
    public static boolean HAS_ACKED = false;
    /** True while favourite players' news is pushed. */
    public static boolean playerPushEnabled = false;

    /**
     * Set only by init; prefs() dereferences it, so any method that touches preferences before
     * init fails.
     */
    private static Context sContext;
    private static NotificationTags sTagData;
    /**
     * Keyed by tricode and teamId joined with "|", for example "HAW|null" when no team id is
     * given.
     */
    private static final Map<String, NotificationTags> sTeamTags = new HashMap<>();
    /**
     * Holds one listener at a time: a second optIn before the first finishes replaces the first
     * caller's listener.
     */
    private static RegistrationListener sPendingListener;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private BetterC2DMManager() {
    }

    /** Reads the stored state and loads the app's push tags in the background. */
    public static void init(Context context) {
        // Keeps the application context when there is one, so the static reference does not hold
        // on to the calling screen.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedPreferences prefs = prefs();
        REGISTRATION_KEY = prefs.getString(PREF_REGISTRATION_KEY, null);
        HAS_OPTED_IN = prefs.getBoolean(PREF_OPTED_IN, false);
        HAS_ACKED = prefs.getBoolean(PREF_ACKED, false);
        playerPushEnabled = prefs.getBoolean(PREF_PLAYER_PUSH, false);
        // loadTags makes a network request, so it runs off the calling thread; getTagData stays
        // null until it finishes, and a failed load leaves sTagData unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NotificationTags tags = loadTags(null);
                if (tags != null) sTagData = tags;
            }
        }, "PushTags").start();
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * params is null for the app's own tags, or carries team and optional teamId for a team's
     * tags.
     */
    private static NotificationTags loadTags(Map<String, String> params) {
        Connection con = ConnectionFactory.getConnection(BaseConfig.getBaseUrl() + "/Push/Tags", ConnectionFactory.RequestMethod.GET,
                null, null, params, true);
        if (con.code != 200 || con.data == null) {
            DLog.v(TAG, "Push tags not loaded [" + con.code + "]");
            return null;
        }
        NotificationTags tags = new NotificationTags(NodeFactory.nodeFromBytes(con.data));
        // A stored choice wins over the server's default, for example the key "tag news" for tag
        // id news; with no stored key, enabled_by_default applies.
        for (NotificationTag tag : tags) {
            tag.enabled = prefs().getBoolean(PREF_TAG_PREFIX + tag.tag_id, tag.enabled_by_default);
        }
        return tags;
    }

    /** The app's push tags with the user's choices; null until loaded. */
    public static NotificationTags getTagData() {
        return sTagData;
    }

    /** A team's push tags (loaded now; call off the UI thread the first time). */
    public static NotificationTags getTeamTagData(String teamTricode) {
        return getTeamTagData(teamTricode, null);
    }

    public static NotificationTags getTeamTagData(String teamTricode, String teamId) {
        // The one-argument overload passes a null teamId, so its key ends in "|null", the same key
        // updateTeamSetting builds when it has no team id.
        String key = teamTricode + "|" + teamId;
        NotificationTags tags = sTeamTags.get(key);
        if (tags == null) {
            Map<String, String> params = new HashMap<>();
            params.put("team", teamTricode);
            if (teamId != null) params.put("teamId", teamId);
            tags = loadTags(params);
            // A failed load is cached as an empty set, so later calls for that team return it
            // without asking the server again until clearState empties the cache.
            if (tags == null) tags = new NotificationTags(new Node());
            sTeamTags.put(key, tags);
        }
        return tags;
    }

    /** Ids of every tag the user has on. */
    public static Set<String> getAllTags() {
        Set<String> set = new HashSet<>();
        if (sContext == null) return set;
        // Scans all stored entries; only keys with the tag prefix whose value is Boolean true
        // count, so the result mixes app and team tags and leaves out tags that were switched off.
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith(PREF_TAG_PREFIX) && Boolean.TRUE.equals(entry.getValue())) {
                set.add(entry.getKey().substring(PREF_TAG_PREFIX.length()));
            }
        }
        return set;
    }

    //region Opt-in and registration

    /** The user answered the push prompt. */
    public static void onAcked() {
        HAS_ACKED = true;
        prefs().edit().putBoolean(PREF_ACKED, true).apply();
    }

    /** Switches push on (registering the device when needed) or off. */
    public static void optIn(boolean optIn, RegistrationListener listener) {
        sPendingListener = listener;
        Intent intent = new Intent(sContext, RegistrationIntentService.class);
        intent.putExtra(optIn ? RegistrationIntentService.EXTRA_REGISTER : RegistrationIntentService.EXTRA_UNREGISTER, true);
        // A device that already has a token skips the registration service and is treated as
        // freshly registered, which still sends the settings with the opt-in set to true.
        if (optIn && REGISTRATION_KEY != null) {
            onRegistrationComplete(true);
            return;
        }
        sContext.startService(intent);
    }

    /** The registration service finished: true after registering, false after unregistering. */
    public static void onRegistrationComplete(final boolean registered) {
        // The new opt-in is stored before sendSettings builds its body, so the request carries it.
        HAS_OPTED_IN = registered;
        prefs().edit().putBoolean(PREF_OPTED_IN, registered).apply();
        // The listener is taken and cleared, so it hears only this outcome; sendSettings runs it
        // on the main thread.
        final RegistrationListener listener = sPendingListener;
        sPendingListener = null;
        sendSettings(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegistrationSuccess(registered ? C2DMCode.REGISTRATION_SUCCESS : C2DMCode.UNREGISTRATION_SUCCESS);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onRegistrationError(registered ? C2DMCode.REGISTRATION_ERROR_GENERAL : C2DMCode.UNREGISTRATION_ERROR_GENERAL);
            }
        });
        // The opt-out above still names the device; the deleted token is then forgotten.
        if (!registered) {
            REGISTRATION_KEY = null;
            prefs().edit().remove(PREF_REGISTRATION_KEY).apply();
        }
    }

    public static void onRegistrationError() {
        final RegistrationListener listener = sPendingListener;
        sPendingListener = null;
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The code is chosen from the opt-in state as it still stands: if the user is
                // still opted in, the failed attempt was an opt-out, so it reports
                // UNREGISTRATION_ERROR_GENERAL.
                if (listener != null) listener.onRegistrationError(HAS_OPTED_IN ? C2DMCode.UNREGISTRATION_ERROR_GENERAL : C2DMCode.REGISTRATION_ERROR_GENERAL);
            }
        });
    }

    /** Forgets the registration and every choice (the user turned push off for good). */
    public static void clearState() {
        // Removes every key in the preferences file, including tag and player choices and the
        // token. In memory, the app tags go back to their defaults and the team cache is emptied,
        // so the next getTeamTagData loads from the server. Nothing is sent to the server.
        prefs().edit().clear().apply();
        REGISTRATION_KEY = null;
        HAS_OPTED_IN = false;
        HAS_ACKED = false;
        playerPushEnabled = false;
        sTeamTags.clear();
        if (sTagData != null) {
            for (NotificationTag tag : sTagData) tag.enabled = tag.enabled_by_default;
        }
    }

    //endregion

    //region Settings

    public static void updateSetting(String tagId, boolean enabled, RegistrationListener listener) {
        updateSetting(new String[]{tagId}, new boolean[]{enabled}, listener);
    }

    /** As updateSetting; quiet=true reports nothing back. */
    public static void updateSetting(String tagId, boolean enabled, RegistrationListener listener, boolean quiet) {
        // With quiet set, the settings are still stored and sent; only the callback is dropped.
        updateSetting(new String[]{tagId}, new boolean[]{enabled}, quiet ? null : listener);
    }

    /**
     * tagIds and enabled are paired by index, so enabled must be at least as long as tagIds. A tag
     * id missing from sTagData is still stored, and sendSettings sends every stored tag key.
     */
    public static void updateSetting(String[] tagIds, boolean[] enabled, final RegistrationListener listener) {
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < tagIds.length; i++) {
            editor.putBoolean(PREF_TAG_PREFIX + tagIds[i], enabled[i]);
            if (sTagData != null && sTagData.getTag(tagIds[i]) != null) sTagData.getTag(tagIds[i]).enabled = enabled[i];
        }
        editor.apply();
        sendSettings(listener);
    }

    public static void updateTeamSetting(String teamTricode, String teamId, String tagId, boolean enabled, RegistrationListener listener) {
        updateTeamSetting(teamTricode, teamId, new String[]{tagId}, new boolean[]{enabled}, listener);
    }

    public static void updateTeamSetting(String teamTricode, String[] tagIds, boolean[] enabled, RegistrationListener listener) {
        updateTeamSetting(teamTricode, null, tagIds, enabled, listener);
    }

    private static void updateTeamSetting(String teamTricode, String teamId, String[] tagIds, boolean[] enabled, RegistrationListener listener) {
        // Only a team's tags already loaded under this exact key are updated in memory; otherwise
        // the stored preference alone changes and is read on the next load.
        NotificationTags teamTags = sTeamTags.get(teamTricode + "|" + teamId);
        SharedPreferences.Editor editor = prefs().edit();
        for (int i = 0; i < tagIds.length; i++) {
            editor.putBoolean(PREF_TAG_PREFIX + tagIds[i], enabled[i]);
            if (teamTags != null && teamTags.getTag(tagIds[i]) != null) teamTags.getTag(tagIds[i]).enabled = enabled[i];
        }
        editor.apply();
        sendSettings(listener);
    }

    /** Sends the favourite players' push choice again (after playerPushEnabled changed). */
    public static void addRemovePlayerPush() {
        // The caller sets playerPushEnabled first; this call stores it and sends it.
        prefs().edit().putBoolean(PREF_PLAYER_PUSH, playerPushEnabled).apply();
        sendSettings(null);
    }

    public static void addFavoritePlayer(FavoritePlayer player, RegistrationListener listener) {
        // The set from getStringSet is copied before it is changed, because the platform does not
        // allow the returned instance to be modified. Adding an id already present, or removing an
        // absent one in the method below, still stores and sends the settings.
        Set<String> players = new HashSet<>(prefs().getStringSet(PREF_PLAYERS, new HashSet<String>()));
        players.add(player.playerID);
        prefs().edit().putStringSet(PREF_PLAYERS, players).apply();
        sendSettings(listener);
    }

    public static void removeFavoritePlayer(FavoritePlayer player, RegistrationListener listener) {
        Set<String> players = new HashSet<>(prefs().getStringSet(PREF_PLAYERS, new HashSet<String>()));
        players.remove(player.playerID);
        prefs().edit().putStringSet(PREF_PLAYERS, players).apply();
        sendSettings(listener);
    }

    private static void sendSettings(final RegistrationListener listener) {
        sendSettings(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSettingsUpdateSuccess();
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSettingsUpdateError();
            }
        });
    }

    /** Posts the token, opt-in, tags and players to the server; the outcome runs on the main thread. */
    private static void sendSettings(final Runnable onSuccess, final Runnable onError) {
        // The body is built on the calling thread, so it reflects the state at the time of the
        // call, even if fields change while the request is in flight. A missing token is sent as
        // an empty Token. Each stored tag key becomes, for example, Tag id="news" enabled="true".
        final Node body = new Node("PushRegistration");
        body.addChild(new Node("Token", REGISTRATION_KEY == null ? "" : REGISTRATION_KEY));
        body.addChild(new Node("OptIn", String.valueOf(HAS_OPTED_IN)));
        body.addChild(new Node("PlayerPush", String.valueOf(playerPushEnabled)));
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith(PREF_TAG_PREFIX)) {
                Node tag = new Node("Tag");
                tag.setAttribute("id", entry.getKey().substring(PREF_TAG_PREFIX.length()));
                tag.setAttribute("enabled", String.valueOf(entry.getValue()));
                body.addChild(tag);
            }
        }
        for (String player : prefs().getStringSet(PREF_PLAYERS, new HashSet<String>())) {
            body.addChild(new Node("Player", player));
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Content-Type", "application/xml");
                Connection con = ConnectionFactory.getConnection(BaseConfig.getBaseUrl() + "/Push/Register",
                        ConnectionFactory.RequestMethod.POST, body.toNetworkString(), headers, null, true);
                // Either Runnable is posted to the main looper, which is why every listener
                // callback lands on the main thread.
                sMainHandler.post(con.successfulResponse() ? onSuccess : onError);
            }
        }, "PushRegister").start();
    }

    //endregion

    /**
     * Shows an incoming push message ({@code title}, {@code message} or {@code alert}, and an optional
     * {@code url}, a yc:// link the app opens when the notification is tapped).
     */
    public static void adaptedHandleIncomingMessage(Context context, Map<String, String> data) {
        if (data == null) return;
        // message is preferred over alert; a message with neither shows nothing. The title falls
        // back to the app's push name.
        String message = data.get("message") != null ? data.get("message") : data.get("alert");
        if (message == null) return;
        String title = data.get("title") != null ? data.get("title") : context.getString(R.string.push_app_name);
        String url = data.get("url");

        // The launcher (HomeActivity) opens a VIEW intent's yc:// data as a deep link.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // When the package has no launch intent, a blank intent is used, which opens only a url if
        // one was given.
        if (intent == null) intent = new Intent();
        if (url != null) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The low 31 bits of the current time keep the value non-negative. It serves as both the
        // request code and the notification id, so each message gets its own notification and
        // pending intent, unless two arrive in the same millisecond.
        int id = (int) (System.currentTimeMillis() & 0x7fffffff);
        // FLAG_IMMUTABLE is added only from API 23, the level where the flag exists.
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26 on. The channel is created on every message,
        // named with that message's title.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(id, builder.build());
    }
}
