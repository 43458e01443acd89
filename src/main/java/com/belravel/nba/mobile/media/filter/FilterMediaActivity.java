/*
 * Lets the user filter a media feed: the loaded XML supplies the filter criteria and suggested
 * presets, and the user's choices are kept in filterData, a map from filter name to its chosen
 * values in order. The filter fragment opened from the menu is given the filters and filterData,
 * and the interface methods here let callers add, remove and test choices and save or delete
 * presets. search sends the choices with a comma-joined summary to the shared display fragment.
 * Presets are stored in a private preset.json file when Config.isAFLApp() is true, and otherwise
 * in the account profile's USER segment under the bucket named in the intent. The choices
 * themselves are serialized to a private file in onDestroy and read back in onCreate.
 */
package com.belravel.nba.mobile.media.filter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.afl.aflw.android.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belravel.common.android.loading.LoadingActivity;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.KeyValuePair;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.Node;
import com.belravel.nba.mobile.accounts.BelravelAccountManager;
import com.belravel.nba.mobile.accounts.api.AccountRequestType;
import com.belravel.nba.mobile.accounts.api.base.SSOErrorResponse;
import com.belravel.nba.mobile.media.filter.data.DeepClone;
import com.belravel.nba.mobile.media.filter.data.MediaFilter;
import com.belravel.nba.mobile.media.filter.data.Preset;
import com.belravel.nba.mobile.util.config.Config;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterMediaActivity extends LoadingActivity implements FilterMediaPresetFragment.SearchVideoInterface,
        FragmentManager.OnBackStackChangedListener, BelravelAccountManager.AccountRequestListener,
        FilterMediaDisplayFragment.VideoDisplayInterface{

    /**
     * Intent extra key for the bucket name under which this screen's user presets are read and
     * written in the profile's preset JSON.
     */
    public static String EXTRA_PRESET_BUCKET  = "submenu activity extra presetButcket";
    /**
     * Optional intent extra; when present its text becomes the activity title.
     */
    public static String EXTRA_TITLE = "submenu activity extra title";
    /**
     * Intent extra for the path appended to the league base URL in getLoadingUrl.
     */
    public static final String EXTRA_PATH = "extra filter media path";

    private String mediaPath;

    private MenuItem filterButton;
    private MenuItem presetButton;

    // List of filter criteria
    private ArrayList<MediaFilter> filters;
    // Suggested presets
    private CopyOnWriteArrayList<Preset> suggestedPresets;
    // Profile bucket the user presets are stored under
    private String presetButcket;
    // Holds a LinkedList for each key in the HashMap holding selected options for a Preset of same key name
    private HashMap<String, LinkedList<String>> filterData;// For holding presets
    /**
     * User presets for the current bucket, replaced as a whole by parseVideoJson or the
     * preset.json read, and set to an empty list at the end of onCreate if nothing was loaded.
     */
    private CopyOnWriteArrayList<Preset> presets;
    /**
     * Private file holding the presets as a Gson JSON array in the AFL app; each save rewrites it
     * with the full list.
     */
    public final String jsonFilename = "preset.json";
    FileOutputStream outputStream;// For persisting filterData
    /**
     * Private file that filterData is Java-serialized into in onDestroy and read back from in
     * onCreate.
     */
    public final static String lastFilterSettings = "last_filter_settings";
    /**
     * Argument for the next hideShowPresetBar call; it starts true and flips on each preset button
     * press, so presses pass true, false, true and so on.
     */
    private boolean shouldShow = true;
    private FilterMediaPresetFragment videoFilterFragment;
    /**
     * Filter name to query parameter, filled by loadWithNode and read by getQueryParamForName.
     */
    private HashMap<String,String> nameToQueryParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //get extras to resolve path
        if(getIntent() != null) {
            Intent intent = getIntent();

            String titleText = intent.getStringExtra(EXTRA_TITLE);
            if(titleText != null)
                setTitle(titleText);

            this.presetButcket =  intent.getStringExtra(EXTRA_PRESET_BUCKET);

            if(intent.hasExtra(EXTRA_PATH)) {
                this.mediaPath = intent.getStringExtra(EXTRA_PATH);
            }
        }

        super.onCreate(savedInstanceState);

        filters = new ArrayList<>();
        suggestedPresets = new CopyOnWriteArrayList<>();
        filterData = new HashMap<String, LinkedList<String>>();
        nameToQueryParam = new HashMap<>();


        // Outside the AFL app the cached profile is used when it already has a non-empty preset
        // string; otherwise the USER segment is requested and onSuccess parses it when it arrives,
        // so presets stay an empty list until then.
        if( !Config.isAFLApp()) {
            if (BelravelAccountManager.getStoredUserProfile() != null && BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets() != null && !BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets().isEmpty()) {
                parseVideoJson(presetButcket);
            } else {
                DLog.v("JSON", "calling get profile seg");
                BelravelAccountManager.getProfileSegment("USER", this);
            }
        } else { //For AFL, presets are kept in a local file
            FileInputStream fis = null;
            try {
                // A missing or unreadable preset.json lands in the catch below and leaves presets
                // null until the fallback after the restore.
                fis = openFileInput(jsonFilename);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                String json = sb.toString();
                Gson gson = new Gson();
                presets = gson.fromJson(json, new TypeToken<CopyOnWriteArrayList<Preset>>() {
                }.getType());

            } catch (IOException e) {
                // Error occurred when opening file for reading.
                e.printStackTrace();
            }
        }

        // Restore last search settings
        try {
            // filterData was already set to an empty map above, so if this file is missing or
            // unreadable the screen starts with no choices.
            FileInputStream fis = openFileInput(lastFilterSettings);
            ObjectInputStream is = new ObjectInputStream(fis);
            filterData = (HashMap<String,LinkedList<String>>) is.readObject();
            is.close();
            fis.close();
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        // Every path that loaded nothing, including a pending profile request, ends here with an
        // empty list, so later adds and removes have a list to change.
        if (presets == null)
            presets = new CopyOnWriteArrayList<Preset>();

        // Lets onBackStackChanged keep the menu buttons in step with whether the filter fragment
        // is on the back stack.
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        FilterMediaDisplayFragment.getInstance().setUserPresets(presets);
    }



    /**
     * Expects the profile string to be a JSON object mapping bucket names to preset arrays, such
     * as {"bucket":[...]}, and replaces presets with the array under bucket; if the string is not
     * valid JSON or the key is absent, the JSONException is logged and presets keeps its previous
     * value.
     */
    private void parseVideoJson(String bucket){
        String json = BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets();
        try{
            JSONObject parentObject =new JSONObject(json);
            JSONArray button = parentObject.getJSONArray(bucket);
            Gson gson = new Gson();
            presets = gson.fromJson(button.toString(), new TypeToken<CopyOnWriteArrayList<Preset>>() {}.getType());
            FilterMediaDisplayFragment fragment = FilterMediaDisplayFragment.getInstance();
            fragment.setUserPresets(presets);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void populateViews() {
        super.populateViews();
        this.setContentView(R.layout.filter_video_activity);


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // container fragment that holds the main display
        ft.add(R.id.filter_video_fragment_container, FilterMediaDisplayFragment.getInstance());

        ft.commit();
    }

    @Override
    protected String getLoadingUrl() {
        // Without the path extra there is nothing to load.
        if(mediaPath == null) return null;
        return BaseConfig.getBaseUrl(getOverrideLeagueString()) + this.mediaPath;
    }

    @Override
    protected void loadWithNode(Node n){
        super.loadWithNode(n);
        // Each Filter child becomes a MediaFilter; one already in the list by equals is skipped,
        // so reloading neither duplicates filters nor replaces their query parameter mapping.
        Node filtersNode = n.getChildWithName( "Filters" );
        ArrayList<Node> filterNodes = filtersNode.getChildrenWithName( "Filter" );
        for (Node fNode : filterNodes) {
            MediaFilter media = new MediaFilter(fNode);
            if ( !filters.contains(media) ) {
                filters.add(media);
                nameToQueryParam.put(media.name, media.queryParameter);
            }
        }

        // Suggested presets come from each Preset child's Name attribute and its Filters child,
        // with the same duplicate check; this list is only appended to here, never cleared.
        Node presetNodes = n.getChildWithName( "SuggestedPresets" );
        ArrayList<Node> presetNode = presetNodes.getChildrenWithName( "Preset" );
        for(Node rNode : presetNode){
            Preset pres = new Preset(rNode.getAttributeWithName("Name"), rNode.getChildWithName("Filters"));
            if(!suggestedPresets.contains(pres))
                suggestedPresets.add(pres);
        }
    }

    @Override
    protected void populate(){
        super.populate();
        // Sends the current choices to the display before giving it the suggested presets; false
        // leaves the back stack as it is.
        if(FilterMediaDisplayFragment.getInstance() != null){
            search(false);
        }
        FilterMediaDisplayFragment.getInstance().setSuggestedPresets(suggestedPresets);

    }

    @Override
    public void search(boolean backStack) {
        // Joins the values of every key in map iteration order, with ", " between values of the
        // same key, so a key holding ["Goals","Marks"] adds "Goals, Marks".
        StringBuilder builder = new StringBuilder();
        for (String key : this.filterData.keySet()){
            int index = 1;
            for (String val : this.filterData.get(key)){
                builder.append(val);
                // index is 1-based and compared with the list size, so no separator follows a
                // key's last value.
                if (index < this.filterData.get(key).size())
                    builder.append(", ");
                ++index;
            }
        }

        FilterMediaDisplayFragment.getInstance().setData(this.filterData, builder.toString());

        // true also pops the top back stack entry, which onBackStackChanged then reflects in the
        // menu.
        if(backStack) getSupportFragmentManager().popBackStack();
    }

    @Override
    public void filterDataAdd(String key, String value) {
        // A value already present is removed and appended again, so it moves to the end instead of
        // appearing twice: adding "a" to ["a","b"] gives ["b","a"].
        if (!filterData.containsKey(key))
            filterData.put(key,new LinkedList<String>());
        else if (filterData.get(key).contains(value)){// Don't want to show repeats
            filterData.get(key).remove(value);
        }
        filterData.get(key).add(value);

    }

    @Override
    public boolean filterDataContains(String key, String value) {
        // An absent key and an absent value both give false.
        if(this.filterData.containsKey(key)) {
            if (this.filterData.get(key).contains(value)) {
                return true;
            } else return false;
        } else {
            return false;
        }
    }

    @Override
    public void filterDataRemove(String key, String value) {
        // Removing from an absent key does nothing, and a list emptied here stays in the map;
        // addPreset drops such empty lists when it saves.
        if (filterData.containsKey(key))
            filterData.get(key).remove(value);
    }

    @Override
    public CopyOnWriteArrayList<Preset> getPresets() {
        return this.presets;
    }

    @Override
    public void addPreset(String name) {

        // Removes every preset with the same name so the new one replaces it; a
        // CopyOnWriteArrayList loop walks a snapshot, so removing inside it does not throw.
        for (Preset p : this.presets){ // This handles over writing a preset
            if (p.name.equals(name)){
                this.presets.remove(p);
            }
        }

        HashMap<String, LinkedList<String>> copy = (DeepClone.deepClone(this.filterData));// Deep copy so the preset doesn't share lists with filterData
        // Empty lists are dropped from the copy only, leaving filterData untouched: {A:[x], B:[]}
        // is saved as {A:[x]}.
        Iterator it = copy.entrySet().iterator();
        while (it.hasNext()){
            Map.Entry pair = (Map.Entry) it.next();
            if(((LinkedList) pair.getValue()).size() == 0){// Skip filters with no selected values
                it.remove();
            }
        }
        Preset newPreset = new Preset(name,copy);
        // The new preset is appended, so a preset saved over an old name moves to the end of the
        // list.
        this.presets.add(newPreset);
        FilterMediaDisplayFragment fragment = FilterMediaDisplayFragment.getInstance();
        fragment.setUserPresets(presets);
        // Profile users send the whole bucket through updateJson, while the AFL app rewrites
        // preset.json with the full list.
        if(!Config.isAFLApp()) {
            updateJson();
        } else {
            Gson gson = new Gson();
            String json = gson.toJson(presets);
            try {
                outputStream = openFileOutput(jsonFilename, Context.MODE_PRIVATE);
                outputStream.write(json.getBytes());
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void removePreset(int position) {
        // position indexes presets directly; the display is refreshed and the list saved the same
        // way as in addPreset.
        this.presets.remove(position);
        FilterMediaDisplayFragment fragment = FilterMediaDisplayFragment.getInstance();
        fragment.setUserPresets(presets);

        if(!Config.isAFLApp()) {
            updateJson();
        }else {
        Gson gson = new Gson();
        String json = gson.toJson(presets);

        try {
            outputStream = openFileOutput(jsonFilename, Context.MODE_PRIVATE);
            outputStream.write(json.getBytes());
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        }
    }

    @Override
    public void filterClear() {
        // Clears choices in memory only; the empty map reaches the last settings file when
        // onDestroy writes it.
        this.filterData.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.filter_video_activity, menu);
        // Both items are kept so onOptionsItemSelected and onBackStackChanged can change their
        // visibility later.
        filterButton = menu.findItem(R.id.filter_button);
        presetButton = menu.findItem(R.id.preset_button);
        //Tint filter button programmatically
        {
            Drawable drawable = filterButton.getIcon();
            if (drawable != null) {
                drawable = DrawableCompat.wrap(drawable);
                // mutate gives this drawable its own state, so the tint does not spread to other
                // uses of the same icon resource.
                drawable.mutate();
                DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.filter_bar_icon_tint));
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.filter_button){
            // Passes the filter list and the live filterData map; the fragment is added only if
            // not already attached, with a back stack entry so back closes it.
            videoFilterFragment = FilterMediaPresetFragment.getInstance(filters, filterData);
            if (!videoFilterFragment.isAdded()) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.addToBackStack(null).setCustomAnimations(R.anim.slide_in_right, android.R.anim.slide_out_right);
                ft.add(R.id.filter_video_fragment_container, videoFilterFragment);
                ft.commit();
            }
            // The filter and preset buttons swap visibility as the filter fragment opens;
            // onBackStackChanged then sets them from the back stack depth, so both agree.
            filterButton.setVisible(!filterButton.isVisible());
            presetButton.setVisible(!presetButton.isVisible());
        } else if(item.getItemId() == R.id.preset_button){
            // Requires the filter button to have been pressed first, since that is where
            // videoFilterFragment is assigned.
            videoFilterFragment.hideShowPresetBar(shouldShow);
            shouldShow = !shouldShow;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Delegates to the base class's androidOnBackPressed rather than calling
        // super.onBackPressed().
        super.androidOnBackPressed();
    }

    @Override
    public void onBackStackChanged() {

        // Any back stack entry means the filter fragment is showing, so the preset button replaces
        // the filter button; at depth zero the filter button returns.
        boolean filterOpen = getSupportFragmentManager().getBackStackEntryCount() > 0;
        filterButton.setVisible(!filterOpen);
        presetButton.setVisible(filterOpen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // HashMap, LinkedList and String are Serializable, so the whole map is written for
            // onCreate to read back; MODE_PRIVATE replaces the previous file.
            FileOutputStream fos = openFileOutput(lastFilterSettings, Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(filterData);
            os.close();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rewrites the bucket's presets in the profile's preset object and sends the whole object,
     * other buckets included, as the filter_presets value of the USER segment.
     */
    public void updateJson(){

        Gson gson = new Gson();
        String json = BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets();
        try {
            // With no stored preset string yet, a new empty object is started.
            JSONObject parentObject = json == null ? new JSONObject() : new JSONObject(json);

            // Only this bucket's key is removed and later put back, so other buckets' entries pass
            // through unchanged.
            parentObject.remove(presetButcket);//Delete outer one
            ArrayList<KeyValuePair> keyValuePairList = new ArrayList<KeyValuePair>();
            String outerTransformedPreset;
            Map<String, CopyOnWriteArrayList<Preset>> transformedPreset = new HashMap<String, CopyOnWriteArrayList<Preset>>();
            transformedPreset.put(presetButcket, presets);
            // The bucket's presets go into the parent object as the array parseVideoJson reads,
            // e.g. {"bucket":[...],"other bucket":[...]}, and the whole parent object is sent.
            outerTransformedPreset = gson.toJson(transformedPreset);
            // Parsing the Gson output again and taking get(bucket) stores the array as JSON, not
            // as an escaped string.
            parentObject.put(presetButcket, new JSONObject(outerTransformedPreset).get(presetButcket));
            keyValuePairList.add(new KeyValuePair("filter_presets",parentObject.toString()));
            // The outcome comes back through this activity's onSuccess or onFailure.
            BelravelAccountManager.updateProfileSegment("USER", keyValuePairList, this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(AccountRequestType type, Object object) {
        switch (type) {

            // Answers the request made in onCreate; presets are parsed only if the refreshed
            // profile now holds a preset string.
            case GET_PROFILE_SEGMENT:
                if (BelravelAccountManager.getStoredUserProfile().getVideoFilterPresets() != null) {
                    parseVideoJson(presetButcket);
                }
                break;
            // Nothing changes locally after a successful save, because presets were updated before
            // sending.
            case UPDATE_PROFILE_SEGMENT:
                DLog.v("JSON", "It worked!");
                break;
        }
    }

    @Override
    public void onFailure(AccountRequestType type, int statusCode, SSOErrorResponse errorObject) {

        // Failures are ignored, so presets stay as they were, an empty list if the profile fetch
        // failed.
        switch (type) {
            case GET_PROFILE_SEGMENT:
                break;
        }
    }

    @Override
    public void onRefresh() {
        this.refresh(false, false);
    }

    @Override
    public String getQueryParamForName(String name) {
        // Names not seen by loadWithNode give an empty string rather than null.
        if(nameToQueryParam.containsKey(name))
            return nameToQueryParam.get(name);
        return "";
    }

    @Override
    protected int getAnalyticsMajorResource() {
        return R.string.analytics_res_major_my_feed;
    }

    @Override
    protected int getLoadingPath(){
        return R.string.LOADING_PATH_FILTER_MEDIA;
    }
}
