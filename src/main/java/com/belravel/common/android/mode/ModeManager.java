/*
 * Keeps the app's Mode list and current mode as static state and announces changes on the
 * MODE_UPDATE_BUS. init sets up the state the other methods use: it records the modes URL and a
 * weak Context, builds a default mode from BaseConfig, makes it current while no modes are loaded,
 * then fetches the list on an io thread, handling the result on the main thread. A successful
 * fetch is saved through ConfigLoader; a failed one falls back to that copy. Either outcome may
 * switch to a default-flagged mode and then posts ModeUpdateRxEvent. setCurrentMode updates the
 * mode request parameter and asks for data and menu reloads.
 */
package com.belravel.common.android.mode;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.belravel.common.android.bus.events.ForceRefreshDataEvent;
import com.belravel.common.android.bus.events.ModeUpdateRxEvent;
import com.belravel.common.android.bus.events.NetworkMenuReloadRequested;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.util.RxBus;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.util.config.ConfigLoader;
import com.belravel.common.android.xml.Node;
import com.belravel.common.android.xml.NodeFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Provides methods related to switching app modes.
 */

public class ModeManager {


    private static final String TAG = "ModeManager";
    private static final String KEY_MODE_ID = "PREF_KEY_MODE_ID";
    private static final String PREFS_APP_MODE = "PREF_APP_MODE";
    private static SharedPreferences preferences;
    private static WeakReference<Context> context;
    private static String appModesUrl;
    private static Mode currentMode;
    private static List<Mode> modes = new ArrayList<>();

    /**
     * Volatile because the io-thread fetch overwrites it with the ModeSwitchUrl attribute while
     * other threads may read it; until then the built-in value is returned.
     */
    private static volatile String modeSwitchUrl = "yc://feature/CARDS?path=/Card/ModeSelect&majorResource=CHANGE_VENUE&title=CHANGE VENUE";

    public static String getModeSwitchUrl() {
        return modeSwitchUrl;
    }




    public static void init(final String appModesUrl, Context ctx) {

        Log.w(TAG, "Initializing ModeManager");

        ModeManager.appModesUrl = appModesUrl;
        // Held weakly, so the Context can be collected; persistCurrentMode and getLastStoredMode
        // dereference it on first use and need it alive.
        context = new WeakReference<>(ctx);

        defaultMode = new Mode(
                BaseConfig.APP_ID,
                "Home",
                BaseConfig.APP_URL,
                BaseConfig.CARDS_URL,
                "https://resources.example/logos/logo_dark.png",
                true,
                true);

        // Only when no list is loaded yet; the id is also stored in
        // ConnectionFactory.DEFAULT_PARAMETERS under "mode".
        if (modes.size() == 0) {
            currentMode = defaultMode;
            ConnectionFactory.DEFAULT_PARAMETERS.put("mode", currentMode.getId());
        }

        // Any exception from the request, parsing or saving reaches onError instead of onNext.
        Observable.fromCallable(new Callable<List<Mode>>() {
            @Override
            public List<Mode> call() throws Exception {

                Node modesNode = NodeFactory
                        .nodeFromBytes(ConnectionFactory
                                .getConnection(ModeManager.appModesUrl,
                                        ConnectionFactory.RequestMethod.GET,
                                        null,
                                        null,
                                        null,
                                        true,
                                        true,
                                        false).data);


                // Let's save this down to config so we have some backup data in case
                // the modes fetching fails.
                ConfigLoader.saveConfig(modesNode, "static_app_modes");

                modeSwitchUrl = modesNode.getAttributeWithName("ModeSwitchUrl");

                // Built locally so the shared modes field is replaced only on the main thread, in
                // onNext.
                List<Mode> modes = new ArrayList<>();

                for (Node modeNode : modesNode.getChildrenWithName("Mode")) {
                    modes.add(new Mode(modeNode));
                }

                return modes;
            }

        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Mode>>() {
                    @Override
                    public void onCompleted() {

                    }


                    @Override
                    public void onError(Throwable e) {

                        Log.w(TAG, "onError");

                        // Appends to the existing list rather than replacing it, so modes already
                        // held stay.
                        Node savedNodes = ConfigLoader.retrieveConfig("static_app_modes");
                        for (Node modeNode : savedNodes.getChildrenWithName("Mode")) {
                            modes.add(new Mode(modeNode));
                        }

                        if (modes.size() > 0) {

                            for (Mode mode : modes) {
                                // Takes the first default-flagged mode whose id differs from the
                                // current one. With current A: list [A default, B] changes
                                // nothing; [A default, C default] switches to C; [B default]
                                // switches to B.
                                if (mode.isDefault() && !mode.getId().equals(currentMode.getId())) {
                                    setCurrentMode(mode);
                                    break;
                                }

                            }

                        }

                        // Posted whatever was loaded, so ModeSwitcherFragment re-checks the list.
                        RxBus
                                .getNamedInstance("MODE_UPDATE_BUS")
                                .post(new ModeUpdateRxEvent());

                    }


                    @Override
                    public void onNext(List<Mode> modesList) {

                        // Swaps the list object; anyone holding the result of an earlier getModes
                        // keeps the old list.
                        modes = modesList;

                        Log.w(TAG, "onNext");

                        if (modes.size() > 0) {

                            for (Mode mode : modes) {
                                // Same default-mode selection as in onError.
                                if (mode.isDefault() && !mode.getId().equals(currentMode.getId())) {
                                    setCurrentMode(mode);
                                    break;
                                }

                            }

                        }

                        RxBus
                                .getNamedInstance("MODE_UPDATE_BUS")
                                .post(new ModeUpdateRxEvent());

                    }


                });

    }


    public interface OnModeSwitchListener {
        void onModeSwitched(Mode newMode);
    }


    private static Mode defaultMode = null;


    /**
     * Returns current application mode.
     *
     * @return
     */
    public static Mode getCurrentMode() {

        return currentMode;
    }


    /**
     * Sets the current application mode. It will affect APIs calls.
     *
     * @param mode
     */
    public static void setCurrentMode(Mode mode) {

        // Ignores null, a mode with the current id, and any mode while currentMode is still null.
        if (mode != null) {

            if (ModeManager.currentMode != null && !mode.getId().equals(ModeManager.currentMode.getId())) {
                Log.w(TAG, "Changing mode. Old:" + ModeManager.currentMode + ", New:" + mode);
                ModeManager.currentMode = mode;
                // The parameter changes before the reload events are posted, so it is already in
                // place when they go out.
                ConnectionFactory.DEFAULT_PARAMETERS.put("mode", ModeManager.currentMode.getId());
                RxBus
                        .getNamedInstance("MODE_UPDATE_BUS")
                        .post(new ForceRefreshDataEvent());

                RxBus
                        .getNamedInstance("MODE_UPDATE_BUS")
                        .post(new NetworkMenuReloadRequested());
            }
        }
    }




    public static void persistCurrentMode() {
        // Preferences load lazily from the weak Context, which must still be alive here;
        // currentMode must be non-null below.
        if (preferences == null) {
            preferences = context.get().getSharedPreferences(PREFS_APP_MODE, Context.MODE_PRIVATE);
        }

        preferences
                .edit()
                .putString(KEY_MODE_ID, currentMode.getId())
                .apply();


    }


    /**
     * Returns defaultMode when nothing is stored or no modes are loaded; a stored id missing from
     * the list also yields defaultMode through getModeWithId.
     */
    private static Mode getLastStoredMode() {
        if (preferences == null) {
            preferences = context.get().getSharedPreferences(PREFS_APP_MODE, Context.MODE_PRIVATE);
        }

        String lastId = preferences.getString(KEY_MODE_ID, null);
        if (lastId == null || modes.isEmpty())
            return defaultMode;
        else {
            return getModeWithId(lastId);
        }
    }




    /**
     * Linear search by id; a null, empty or unknown id returns defaultMode, which is null before
     * init. Example: modes [A, B] and id "B" give B, id "C" gives defaultMode.
     */
    public static Mode getModeWithId(String id) {

        Mode mode = defaultMode;

        if (TextUtils.isEmpty(id)) {
            return mode;
        } else {

            for (Mode currentMode : modes) {
                if (currentMode.getId().equals(id)) {
                    mode = currentMode;
                    break;
                }
            }
        }

        return mode;

    }


    /**
     * Returns the shared list itself, not a copy.
     */
    public static List<Mode> getModes() {

        return modes;

    }

}
