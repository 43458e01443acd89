/*
 * Binds a favorite player card: headshot, tinted backgrounds, name, a row of filter pills and a
 * media carousel that shows only media whose tags match a selected filter. The pills come from
 * filterData and are led by a select-all pill that switches between select all and select none.
 * Every pill click updates currentSelectedCategories, filters allMediaItems again, rebuilds the
 * carousel and caches the selection under the player name through the helper. bind resets the
 * per-player lists and must run before any click.
 */
package com.belravel.nba.mobile.personalization.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.afl.aflw.android.R;
import com.squareup.picasso.Picasso;
import com.belravel.common.android.model.MediaItem;
import com.belravel.nba.mobile.home.cards.Style;
import com.belravel.nba.mobile.home.recycler.utils.FavoritePlayerMediaFilterHelper;
import com.belravel.nba.mobile.personalization.data.FavoritePlayerMediaFilterData;
import com.belravel.nba.mobile.statistics.data.StatisticsPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-player state is rebuilt in bind, and allSelected is set again whenever the select-all pill
 * is built.
 */
public class FavoritePlayerViewHolder extends RecyclerView.ViewHolder {

    private ImageView playerHeadshot;
    private ImageView playerFavoriteRing;
    private TextView playerName;
    private LinearLayout filtersContainer;
    private LinearLayout mediaContainer;
    ConstraintLayout selectAllFilterItemView;
    TextView selectAllFilterNameView;
    private Style style;
    private ArrayList<FavoritePlayerMediaFilterData.FilterItem> filterData;
    private Context context;
    private FavoritePlayerMediaFilterHelper helper;
    /**
     * Holds the player name from the last bind that had a non-empty name and is used as the cache
     * key for the selection; caching is skipped while it is empty.
     */
    private String helperFileName;
    LayoutInflater inflater;
    /**
     * True when every filter counts as selected. addSelectAllFilterPill sets it, addFilterPills
     * then preselects every pill while it is true, and the click handlers keep it in step with the
     * select-all pill.
     */
    boolean allSelected = true;
    /**
     * Holds filter values, not their display keys; these are the strings matched against each
     * media item's tagList.
     */
    ArrayList<String> currentSelectedCategories;
    List<MediaItem> allMediaItems;
    List<MediaItem> filteredMediaItems;
    /**
     * The name TextViews of the filter pills, in filterData order, so that styleFilterPills can
     * restyle them all at once.
     */
    List<TextView> filterViewList;
    List<String> allFilterItemNames;
    /**
     * Every filter value from filterData; the select-all click copies this list into
     * currentSelectedCategories.
     */
    List<String> allFilterItemFilters;

    public FavoritePlayerViewHolder(View itemView, ArrayList<FavoritePlayerMediaFilterData.FilterItem> filterData, Context context, Style style) {
        super(itemView);
        this.style = style;
        playerHeadshot = (ImageView) itemView.findViewById(R.id.favorite_player_headshot_imageview);
        playerFavoriteRing = (ImageView) itemView.findViewById(R.id.favorite_player_favorite_imageview);
        playerName = (TextView) itemView.findViewById(R.id.favorite_player_name);
        filtersContainer = (LinearLayout) itemView.findViewById(R.id.filter_button_container);
        mediaContainer = (LinearLayout) itemView.findViewById(R.id.media_container);
        this.filterData = filterData;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        helper = new FavoritePlayerMediaFilterHelper(context);
    }

    /**
     * Every list is created anew first, so a recycled holder starts with no selection, pill views
     * or media left from its previous player.
     */
    public void bind(StatisticsPlayer player, List<MediaItem> allMediaItems){

        currentSelectedCategories = new ArrayList<>();
        this.allMediaItems = new ArrayList<>();
        this.filteredMediaItems = new ArrayList<>();
        filterViewList = new ArrayList<>();
        allFilterItemNames = new ArrayList<>();
        allFilterItemFilters = new ArrayList<>();

        if (!TextUtils.isEmpty(player.imageUrl))
            Picasso.get().load(player.imageUrl).into(playerHeadshot);

        playerHeadshot.getBackground().setTint(style.getCardPrimaryTintColor(context));
        playerFavoriteRing.getBackground().setTint(style.getCardSecondaryTintColor(context));

        if (!TextUtils.isEmpty(player.name)){
            playerName.setText(player.name);
            helperFileName = player.name;
            // A cached selection replaces the empty list only when it has entries, so an empty
            // cache leaves nothing selected here, which addSelectAllFilterPill then treats as all
            // selected.
            if (helper.getCachedUserSelectedFilters(player.name).size() > 0)
                currentSelectedCategories = helper.getCachedUserSelectedFilters(helperFileName);
        }

        // Pills are rebuilt only when there is filter data. The select-all pill goes first because
        // it sets allSelected, which addFilterPills reads to preselect pills.
        if (filterData != null && filterData.size() > 0){
            filtersContainer.removeAllViews();
            addSelectAllFilterPill();
            addFilterPills();
        }

        // With no media, the media container is cleared.
        if (allMediaItems != null && allMediaItems.size() > 0){
            // The field now refers to the caller's list itself, and the click handlers filter that
            // list later; on the empty path the field stays the new empty list.
            this.allMediaItems = allMediaItems;
            filterMediaItems(currentSelectedCategories, allMediaItems);
        }
        else
            mediaContainer.removeAllViews();

    }
    /**
     * Example with five filters: a cached selection of two gives allSelected false and the label
     * select all, while a selection of zero or of five gives allSelected true and the label select
     * none.
     */
    private void addSelectAllFilterPill(){

        selectAllFilterItemView = (ConstraintLayout) inflater.inflate(R.layout.favorite_player_filter_pill_item, filtersContainer, false);
        selectAllFilterNameView = selectAllFilterItemView.findViewById(R.id.filter_name);
        //show or hide "Select All/Select none text" as per the filter pills selected
        if (currentSelectedCategories.size() > 0 && (currentSelectedCategories.size() != filterData.size())){
            allSelected = false;
            selectAllFilterItemView.setSelected(false);
            selectAllFilterNameView.setText(filtersContainer.getContext().getResources().getString(R.string.favorite_player_media_select_all_filter));
        }
        else{
            allSelected = true;
            selectAllFilterItemView.setSelected(true);
            selectAllFilterNameView.setText(filtersContainer.getContext().getResources().getString(R.string.favorite_player_media_select_none_filter));
        }

        selectAllFilterNameView.setTextColor(context.getResources().getColor(R.color.black));
        selectAllFilterNameView.getBackground().setTint(context.getResources().getColor(com.brightcove.ima.R.color.white));

        filtersContainer.addView(selectAllFilterItemView);

        selectAllFilterItemView.setOnClickListener(v -> {

            // The new state is taken from the view's selected flag rather than from allSelected,
            // and the branch below then sets the flag, the label and the pill styling to match.
            allSelected = !selectAllFilterItemView.isSelected();

            if (allSelected) {
                selectAllFilterItemView.setSelected(true);
                selectAllFilterNameView.setText(filtersContainer.getContext().getResources().getString(R.string.favorite_player_media_select_none_filter));

                //select every filter category
                currentSelectedCategories.clear();
                // allFilterItemFilters is filled by addFilterPills, which bind calls right after
                // this method, so the list is complete by the time a click can arrive.
                currentSelectedCategories.addAll(allFilterItemFilters);
                filterMediaItems(currentSelectedCategories, allMediaItems);
                styleFilterPills(true);
            }
            else {
                selectAllFilterItemView.setSelected(false);
                selectAllFilterNameView.setText(filtersContainer.getContext().getResources().getString(R.string.favorite_player_media_select_all_filter));

                currentSelectedCategories.clear();
                filterMediaItems(currentSelectedCategories, allMediaItems);
                styleFilterPills(false);
            }

            //cache the current selected categories
            if (!TextUtils.isEmpty(helperFileName))
                helper.cacheUserSelectedCategories(currentSelectedCategories, helperFileName);
        });
    }

    /**
     * Each FilterItem gives a key that is shown as the pill label and a value that is used for tag
     * matching; both are appended in filterData order.
     */
    private void addFilterPills(){

        for (FavoritePlayerMediaFilterData.FilterItem filterItem : filterData ) {

            String key = filterItem.getKey();
            allFilterItemNames.add(key);
            String value = filterItem.getValue();
            allFilterItemFilters.add(value);

            ConstraintLayout filterItemView = (ConstraintLayout) inflater.inflate(R.layout.favorite_player_filter_pill_item, filtersContainer, false);
            TextView filterItemName = filterItemView.findViewById(R.id.filter_name);
            Drawable drawable = filterItemName.getBackground();

            // While allSelected is true every pill is selected and every value is added, so after
            // an empty or a full cache currentSelectedCategories holds all the filter values.
            if (allSelected || currentSelectedCategories.contains(value)) {
                filterItemName.setSelected(true);
                filterItemName.setTextColor(context.getResources().getColor(com.brightcove.ima.R.color.white));
                drawable.setTint(context.getResources().getColor(R.color.team_primary));
                if (!currentSelectedCategories.contains(value))
                    currentSelectedCategories.add(value);
            } else {
                filterItemName.setSelected(false);
                filterItemName.setTextColor(context.getResources().getColor(R.color.black));
                drawable.setTint(context.getResources().getColor(com.brightcove.ima.R.color.white));
            }

            filterItemName.setText(key);
            filtersContainer.addView(filterItemView);
            filterViewList.add(filterItemName);

            filterItemView.setOnClickListener(v -> {

                //style filter pill based on whether or not it is selected
                if (!filterItemName.isSelected()) {
                    filterItemName.setSelected(true);
                    filterItemName.setTextColor(context.getResources().getColor(com.brightcove.ima.R.color.white));
                    drawable.setTint(context.getResources().getColor(R.color.team_primary));

                    // The contains check keeps each value at most once. For example, with four of
                    // five selected, selecting the fifth makes the size five and switches the
                    // select-all pill to select none. If filterData holds a duplicate value, the
                    // size can never reach filterData.size().
                    if (!currentSelectedCategories.contains(value))
                        currentSelectedCategories.add(value);

                    //show "Select none" filter pill and select it also
                    if (currentSelectedCategories.size() == filterData.size()) {
                        selectAllFilterItemView.setSelected(true);
                        selectAllFilterNameView.setText(filtersContainer.getContext().getResources().getString(R.string.favorite_player_media_select_none_filter));
                        allSelected = true;
                    }
                    filterMediaItems(currentSelectedCategories, allMediaItems);

                } else {
                    filterItemName.setSelected(false);
                    filterItemName.setTextColor(context.getResources().getColor(R.color.black));
                    drawable.setTint(context.getResources().getColor(com.brightcove.ima.R.color.white));

                    //update the list based on the selection by the user
                    currentSelectedCategories.remove(value);

                    //show "Select all" filter pill and deselect it
                    if (allSelected) {
                        // Deselecting any pill while everything was selected turns the select-all
                        // pill back to select all; when the selection was already partial, the
                        // select-all pill is left as it is.
                        selectAllFilterItemView.setSelected(false);
                        selectAllFilterNameView.setText(filtersContainer.getContext().getResources().getString(R.string.favorite_player_media_select_all_filter));
                        allSelected = false;
                    }

                    filterMediaItems(currentSelectedCategories, allMediaItems);
                }

                //cache the current selected categories
                if (!TextUtils.isEmpty(helperFileName))
                    helper.cacheUserSelectedCategories(currentSelectedCategories, helperFileName);
            });
        }
    }

    /**
     * Keeps, in their original order, the media items whose tagList shares at least one string
     * with categories. For example, categories [a, b] keep an item tagged [b, c] and drop one
     * tagged [c]. An item with a null or empty tagList is always dropped, and the break adds each
     * item only once.
     */
    private void filterMediaItems(List<String> categories, List<MediaItem> mediaItems){
        
        filteredMediaItems.clear();
        
        //check the tags in each media item and see if any of them exists in the categories provided as parameter.
        //If the item contains any of the tags in the categories list, it is added to the filtered list
        for ( MediaItem mediaItem: mediaItems) {
            
            if (mediaItem.tagList == null || mediaItem.tagList.size() <= 0)
                continue;
                
            for (String filter: categories) {

                if (mediaItem.tagList.contains(filter)) {
                    filteredMediaItems.add(mediaItem);
                    break;
                }
            }
        }
        
        //add the filtered media items
        addMediaItems(filteredMediaItems);
    }

    /**
     * Every call clears the container, then inflates and binds a new carousel, so the container
     * holds one carousel at a time, even when items is empty.
     */
    private void addMediaItems(List<MediaItem> items){

        mediaContainer.removeAllViews();
        View itemView = inflater.inflate(R.layout.card_media_carousel, mediaContainer, false);
        FavoritePlayerMediaCarouselViewHolder mediaCarouselViewHolder = new FavoritePlayerMediaCarouselViewHolder (itemView);
        mediaCarouselViewHolder.bind(items);

        mediaContainer.addView(itemView);
    }

    /**
     * Only the select-all pill calls this. It gives every pill the same styling the pills use
     * themselves: white text on team_primary when selected, black text on white otherwise.
     */
    private void styleFilterPills(boolean selected){
        for (TextView filterPill: filterViewList) {
            if (selected){
                filterPill.setSelected(true);
                Drawable backgroundDrawable = filterPill.getBackground();
                filterPill.setTextColor(context.getResources().getColor(com.brightcove.ima.R.color.white));
                backgroundDrawable.setTint(context.getResources().getColor(R.color.team_primary));
            }
            else{
                filterPill.setSelected(false);
                Drawable backgroundDrawable = filterPill.getBackground();
                filterPill.setTextColor(context.getResources().getColor(R.color.black));
                backgroundDrawable.setTint(context.getResources().getColor(com.brightcove.ima.R.color.white));
            }
        }
    }
}
