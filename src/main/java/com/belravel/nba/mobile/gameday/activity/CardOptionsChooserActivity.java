/*
 * Lets the user pick one option from a downloaded configuration, shown as a two-column grid of
 * image-and-title cards, then saves the choice and opens a card list for it. onCreate reads the
 * config URL, title, analytics values and a show-options flag from intent extras, builds the grid
 * and confirm button, and shows a one-time instruction overlay. When the loading base class
 * delivers the parsed CardOptionsConfig, onDataAvailable fills the grid. Tapping a card sets the
 * shared selectedItem field, which the adapter reads to decide highlighting and the confirm
 * handler checks before saving the choice to default shared preferences and starting
 * CardOptionsCardListActivity.
 */
package com.belravel.nba.mobile.gameday.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.loading.RxLoadingActivity;
import com.belravel.nba.mobile.gameday.data.CardOptionsConfig;
import com.belravel.nba.mobile.home.CardListActivity;
import com.belravel.nba.mobile.home.CardOptionsCardListActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import rx.Observable;

public class CardOptionsChooserActivity extends RxLoadingActivity<CardOptionsConfig> implements View.OnClickListener {

    TextView button;
    String configUrl;
    String title;
    boolean showOptions;
    RecyclerView recyclerView;
    public final static String GAMEDAY_CONFIG_URL = "gameday experience chooser activity config url";
    /**
     * Used as a shared-preferences key rather than an intent extra: the confirm handler stores the
     * selected item's path under it and the item's title under GAMEDAY_TYPE_TITLE.
     */
    public final static String GAMEDAY_TYPE_ID = "gameday experience chooser activity type id";
    public final static String GAMEDAY_TYPE_TITLE = "gameday experience chooser activity title";
    // The card options config item (icon, text) selected by the user, or null if none
    CardOptionsConfig.GamedayConfigItem selectedItem = null;
    /**
     * Preference key for whether the instruction overlay was dismissed; a missing value reads as
     * false, so the overlay appears on first launch.
     */
    private final static String GAMEDAY_INSTRUCTIONS_SHOW = "gameday experience chooser activity instruction shown";
    String analyticsMajor;
    String analyticsMinor;

    @Override
    protected Observable<String> getFullUrlObservable() {
        // fromCallable defers reading configUrl until subscription, so the value comes from the
        // intent extra read in onCreate, or null if that extra was absent.
        return Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return configUrl;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate so the fields are already set when the base class
        // starts its work.
        if(getIntent().hasExtra(GAMEDAY_CONFIG_URL)){
            configUrl = getIntent().getStringExtra(GAMEDAY_CONFIG_URL);
        }
        if(getIntent().hasExtra(CardListActivity.ACTIVITY_TITLE)){
            title = getIntent().getStringExtra(CardListActivity.ACTIVITY_TITLE);
        }
        if(getIntent().hasExtra(CardListActivity.ANALYTICS_MAJOR)){
            analyticsMajor = getIntent().getStringExtra(CardListActivity.ANALYTICS_MAJOR);
        }
        if(getIntent().hasExtra(CardListActivity.ANALYTICS_MINOR)){
            analyticsMinor = getIntent().getStringExtra(CardListActivity.ANALYTICS_MINOR);
        }

        // showOptions keeps its default of false when the extra is missing.
        if(getIntent().hasExtra("cards show options")){
            showOptions = getIntent().getBooleanExtra("cards show options", false);
        }

        super.onCreate(savedInstanceState);
        setTitle("");
        setContentView(R.layout.activity_gameday_exp);
        recyclerView = (RecyclerView) findViewById(R.id.gameday_exp_recycler_View);
        if (recyclerView != null) {
            // Two cards per row.
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }
        button = (TextView) findViewById(R.id.gameday_confirm_button);
        if (button != null) {
            button.setOnClickListener(this);
        }

        // Show the instruction overlay until the user has dismissed it once
        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        if(!pref.getBoolean(GAMEDAY_INSTRUCTIONS_SHOW, false)){
            // The overlay goes into the window's content root, so it sits above the whole activity
            // layout; inflating with attachToRoot false and then calling addView attaches it
            // exactly once.
            final ViewGroup rootView = (ViewGroup) superFindViewById(android.R.id.content);
            final View overlay = LayoutInflater.from(this).inflate(R.layout.instruction_overlay, rootView, false);
            ((ImageView) overlay.findViewById(R.id.instruction_overlay_image_view)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.card_options_select_overlay));
            rootView.addView(overlay);
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // One tap removes the overlay and records the flag, so later launches skip it.
                    rootView.removeView(overlay);
                    pref.edit().putBoolean(GAMEDAY_INSTRUCTIONS_SHOW, true).apply();
                }
            });
        }

    }


    @Override
    public void onClick(View view){
        //This block is for when the user hits the confirm button
        if(view.getId() == button.getId()){

            // if there is no selected item, show a popup
            if(selectedItem == null || TextUtils.isEmpty(selectedItem.getPath())){
                new AlertDialog.Builder(this)
                        .setTitle(R.string.error)
                        .setMessage("Must select your fan type for gameday experience")
                        .setPositiveButton(com.belravel.nbamoji.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                        .create().show();
            }
            else {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                // apply writes asynchronously, so the values are already visible in memory to the
                // next activity that reads these preferences.
                pref.edit().putString(GAMEDAY_TYPE_ID, selectedItem.getPath()).putString(GAMEDAY_TYPE_TITLE, selectedItem.getTitle()).apply();
                Intent intent = new Intent(this, CardOptionsCardListActivity.class);
                intent.putExtra(CardListActivity.LOADING_PATH, selectedItem.getPath());
                intent.putExtra("card options config file location", configUrl);
                intent.putExtra(CardListActivity.ACTIVITY_TITLE, title);
                // The next screen always gets true here, whatever this screen received.
                intent.putExtra("cards show options", true);
                if (!TextUtils.isEmpty(analyticsMajor)) {
                    intent.putExtra(CardListActivity.ANALYTICS_MAJOR, analyticsMajor);
                }
                if (!TextUtils.isEmpty(analyticsMinor)) {
                    intent.putExtra(CardListActivity.ANALYTICS_MINOR, analyticsMinor);
                }
                startActivity(intent);
                // Finishing removes the chooser from the back stack, so pressing back from the
                // card list does not return here.
                this.finish();
            }
        }
        super.onClick(view);
    }

    /**
     * This function executes after the configuration file has finished downloading and parsing.
     * At this point we have all the options of card choices.
     * Will display all the options in the CardView container.
     */
    @Override
    protected void onDataAvailable(CardOptionsConfig options){
        // The adapter is created only once data arrives; until then the grid has no adapter and
        // the spinner stays up.
        ExperienceAdapter adapter = new ExperienceAdapter(options);
        recyclerView.setAdapter(adapter);
        hideSpinner();
    }

    @Override
    protected Class getClazz() {
        // Matches the activity's generic type, CardOptionsConfig.
        return CardOptionsConfig.class;
    }

    private class ExperienceAdapter extends RecyclerView.Adapter<ViewHolder> {
        private ArrayList<CardOptionsConfig.GamedayConfigItem> items;
        ExperienceAdapter(CardOptionsConfig configItems){
            // Keeps the config's own item list; getItemCount and each bind read from it.
            this.items = configItems.getItems();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View v = inflater.inflate(R.layout.gameday_exp_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            Picasso.get().load(items.get(position).getImageUrl()).into(holder.iconView);
            holder.label.setText(items.get(position).getTitle());

            // Highlight the selected item
            if(selectedItem != null && selectedItem.equals(items.get(position))) {
                ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(CardOptionsChooserActivity.this, R.color.team_primary));
            }
            else{
                ((CardView) holder.itemView).setCardBackgroundColor(ContextCompat.getColor(CardOptionsChooserActivity.this, android.R.color.white));
            }


            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition is read at tap time instead of the bound position, which
                    // can be stale once items move. notifyDataSetChanged then rebinds every card:
                    // picking item 3 after item 1 turns card 1 white and card 3 the team colour.
                    selectedItem = items.get(holder.getAdapterPosition());
                    notifyDataSetChanged();
                }
            });

        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up the icon and label views once per inflated card so binding does not search the view
     * tree again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iconView;
        TextView label;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.gameday_exp_icon);
            label = (TextView) itemView.findViewById(R.id.gameday_exp_label);
        }
    }
}
