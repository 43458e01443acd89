/*
 * Binds one LeaderPlayer onto a leaderboard row. setPlayer or setVariable stores the player and
 * sets dirty bit 0x1, invalidateAll sets 0x2, and both request a rebind. The pass,
 * executeBindings, snapshots and clears mDirtyFlags under the lock. It copies every player field
 * into locals, turns isSelected, hasSmallStat, showStat and the isCaptain string into colours and
 * visibilities, then writes those and the text fields to the views. mDirtyFlags is the only state
 * shared between callers and the pass, and every method that touches it holds the binding's lock.
 * The constructor maps the views and calls invalidateAll, so the first pass shows the null-player
 * defaults.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belravel.nba.mobileapp.R;

/**
 * Concrete WAFL player-row binding, with the same expressions as leaders_player_view. Dirty bit
 * 0x1 means the player changed, 0x2 means a full
 * invalidate; higher bits only record which side of each ternary was taken.
 */
public class WaflLeadersPlayerViewBindingImpl extends WaflLeadersPlayerViewBinding {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the array that mapBindings fills; slots 10 and 11 are only handed
     * to the base class and get no expression here.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only headshot and main_stats are mapped by id, at slots 10 and 11; slots 1..9 are views
        // carrying binding expressions that mapBindings finds by tag.
        sViewsWithIds.put(R.id.headshot, 10);
        sViewsWithIds.put(R.id.main_stats, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Shown only when player.hasSmallStat is true; this binding sets its visibility and nothing
     * else.
     */
    @NonNull
    private final android.view.View mboundView4;
    /**
     * Carries player.number and the selection-driven text colour.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Carries player.teamName and the selection-driven text colour.
     */
    @NonNull
    private final android.widget.TextView mboundView9;

    public WaflLeadersPlayerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: root at 0, tagged views 1..9, id-only views 10 and 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the slot array from mapBindings; each cast below assumes the layout has that view
     * type at that slot, and a mismatch throws ClassCastException here.
     */
    private WaflLeadersPlayerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so views change only through setPlayer and
        // invalidateAll.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // Tags on the expression views are cleared after lookup so the layout's binding tags do
        // not remain on the views.
        this.average.setTag(null);
        this.captain.setTag(null);
        this.leadersStatFrame.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.name.setTag(null);
        this.stat.setTag(null);
        // Tags the root with this binding so the library can find the binding again from the root
        // view.
        setRootTag(root);
        // Schedules the first pass; until setPlayer is called, that pass binds a null player.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Every read and write of mDirtyFlags holds this lock, the same one executeBindings takes
        // for its snapshot. The all-ones value the field starts with is replaced here during
        // construction.
        synchronized(this) {
                // 0x2 rather than 0x1: the full-invalidate bit, which also passes the 0x3 mask
                // used in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Outside the lock: requestRebind only schedules a pass, so the views change when
        // executeBindings runs, not when this returns.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is due; this binding has no included bindings to ask as
            // well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts true and is cleared only for ids this layout does not take, so callers can tell
        // whether the variable was accepted.
        boolean variableSet = true;
        // 4 is the id of the player variable
        if (4 == variableId) {
            // A non-LeaderPlayer value for this id throws ClassCastException.
            setPlayer((com.belravel.nba.mobile.leaders.LeaderPlayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayer(@Nullable com.belravel.nba.mobile.leaders.LeaderPlayer Player) {
        // Stored even when it is the same instance: the player's fields are plain fields this
        // binding cannot watch, so after changing them, calling setPlayer again is what redraws
        // the row.
        this.mPlayer = Player;
        synchronized(this) {
            // Bit 0x1 flags the player, covered by the 0x3 mask so the next executeBindings
            // rereads every field.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of property id 4, the same id setVariable accepts.
        notifyPropertyChanged(4);
        // The bit is already set, so the pass this schedules always sees 0x1.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered as observable, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setPlayer racing with this pass leaves its bit
        // for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Cleared before any view is touched, so a setPlayer during this pass leaves 0x1 set
            // and hasPendingBindings true for the next pass.
            mDirtyFlags = 0;
        }
        // Read once into a local so every view in this pass is drawn from the same player.
        com.belravel.nba.mobile.leaders.LeaderPlayer player = mPlayer;
        java.lang.String playerName = null;
        java.lang.String littleContentDescription = null;
        java.lang.String bigStat = null;
        java.lang.String number = null;
        java.lang.String littleStat = null;
        java.lang.String isCaptainString = null;
        java.lang.String playerTeamName = null;
        boolean playerHasSmallStat = false;
        // false here means hidden: hasSmallStat and showStat both map false to GONE.
        boolean playerIsSelected = false;
        boolean playerShowStat = false;
        boolean isCaptain = false;
        int playerHasSmallStatMboundView4VISIBLEMboundView4GONE = 0;
        int playerIsSelectedMboundView9AndroidColorRColorPrimary_textMboundView9AndroidColorRColorText_black = 0;
        int playerIsSelectedMboundView7AndroidColorRColorPrimary_textMboundView7AndroidColorRColorText_black = 0;
        int playerIsSelectedMboundView8AndroidColorRColorPrimary_textMboundView8AndroidColorRColorText_black = 0;
        int playerIsSelectedNameAndroidColorRColorPrimary_textNameAndroidColorRColorText_black = 0;
        int playerIsSelectedAverageAndroidColorRColorPrimary_textAverageAndroidColorRColorText_black = 0;
        int playerIsSelectedStatAndroidColorRColorPrimary_textStatAndroidColorRColorText_black = 0;
        int playerIsSelectedTeamPrimaryTextWhite = 0;
        int playerShowStatLeadersStatFrameVISIBLELeadersStatFrameGONE = 0;
        int playerIsCaptainCaptainVISIBLECaptainGONE = 0;

        // Example: after setPlayer the flags are 0x1, and 0x1 & 0x3 is 1; after invalidateAll they
        // are 0x2, and 0x2 & 0x3 is 2, so the block runs in both cases. With flags at 0, this
        // block and both view-writing blocks are skipped, and the views keep their old values.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null player every field keeps its default: strings null and booleans
                // false, so the row shows unselected colours, and small stat, stat frame and
                // captain icon are gone.
                if (player != null) {
                    // read player.littleContentDescription
                    littleContentDescription = player.littleContentDescription;
                    // read player.hasSmallStat
                    playerHasSmallStat = player.hasSmallStat;
                    // read player.bigStat
                    bigStat = player.bigStat;
                    // read player.name
                    playerName = player.name;
                    // read player.isSelected
                    playerIsSelected = player.isSelected;
                    // read player.number
                    number = player.number;
                    // read player.littleStat
                    littleStat = player.littleStat;
                    // read player.isCaptain
                    isCaptainString = player.isCaptain;
                    // read player.showStat
                    playerShowStat = player.showStat;
                    // read player.teamName
                    playerTeamName = player.teamName;
                }
            // These bits only mirror which branch was chosen; nothing below reads bits above 0x3,
            // so views still update on every pass.
            if ((dirtyFlags & 0x3L) != 0) {
                if (playerHasSmallStat) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // Selected sets 0x8, 0x20, 0x80, 0x800, 0x8000, 0x80000 and 0x200000, one bit per
                // selection-driven target. Unselected sets the bit just below each one, e.g. 0x4
                // instead of 0x8.
                if (playerIsSelected) {
                        dirtyFlags |= 0x8L | 0x20L | 0x80L | 0x800L | 0x8000L | 0x80000L | 0x200000L;
                }
                else {
                        dirtyFlags |= 0x4L | 0x10L | 0x40L | 0x400L | 0x4000L | 0x40000L | 0x100000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // showStat true sets 0x20000 and false sets 0x10000; the stat frame's visibility
                // below comes from the same boolean.
                if (playerShowStat) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // read player.hasSmallStat ? View.VISIBLE : View.GONE
                playerHasSmallStatMboundView4VISIBLEMboundView4GONE = ((playerHasSmallStat) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read player.isSelected ? @color/primary_text : @color/text_black
                playerIsSelectedMboundView9AndroidColorRColorPrimary_textMboundView9AndroidColorRColorText_black = ((playerIsSelected) ? (getColorFromResource(mboundView9, R.color.primary_text)) : (getColorFromResource(mboundView9, R.color.text_black)));
                // read player.isSelected ? @color/primary_text : @color/text_black
                playerIsSelectedMboundView7AndroidColorRColorPrimary_textMboundView7AndroidColorRColorText_black = ((playerIsSelected) ? (getColorFromResource(mboundView7, R.color.primary_text)) : (getColorFromResource(mboundView7, R.color.text_black)));
                // read player.isSelected ? @color/primary_text : @color/text_black
                playerIsSelectedStatAndroidColorRColorPrimary_textStatAndroidColorRColorText_black = ((playerIsSelected) ? (getColorFromResource(stat, R.color.primary_text)) : (getColorFromResource(stat, R.color.text_black)));
                // read player.isSelected ? @color/primary_text : @color/text_black
                playerIsSelectedAverageAndroidColorRColorPrimary_textAverageAndroidColorRColorText_black = ((playerIsSelected) ? (getColorFromResource(average, R.color.primary_text)) : (getColorFromResource(average, R.color.text_black)));
                // read player.isSelected ? @color/primary_text : @color/text_black
                playerIsSelectedMboundView8AndroidColorRColorPrimary_textMboundView8AndroidColorRColorText_black = ((playerIsSelected) ? (getColorFromResource(mboundView8, R.color.primary_text)) : (getColorFromResource(mboundView8, R.color.text_black)));
                // read player.isSelected ? @color/primary_text : @color/text_black
                playerIsSelectedNameAndroidColorRColorPrimary_textNameAndroidColorRColorText_black = ((playerIsSelected) ? (getColorFromResource(name, R.color.primary_text)) : (getColorFromResource(name, R.color.text_black)));
                // read player.isSelected ? @color/team_primary : @color/text_white
                playerIsSelectedTeamPrimaryTextWhite = ((playerIsSelected) ? (R.color.team_primary) : (R.color.text_white));
                // read player.showStat ? View.VISIBLE : View.GONE
                playerShowStatLeadersStatFrameVISIBLELeadersStatFrameGONE = ((playerShowStat) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // isCaptain is a string; only a case-insensitive "true" shows the icon, and null or
            // any other text, e.g. "yes", hides it.
            if (isCaptainString != null) {
                // read player.isCaptain.equalsIgnoreCase("true")
                isCaptain = isCaptainString.equalsIgnoreCase("true");
            }
            // Runs after isCaptain is known, so a null or non-matching string lands on 0x1000 and
            // only a case-insensitive "true" lands on 0x2000.
            if ((dirtyFlags & 0x3L) != 0) {
                if (isCaptain) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

                // read player.isCaptain.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE
                playerIsCaptainCaptainVISIBLECaptainGONE = ((isCaptain) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // One check covers both a player change and a full invalidate; colours are resolved before
        // this so all seven targets switch together.
        if ((dirtyFlags & 0x3L) != 0) {
            // GONE rather than INVISIBLE, so a hidden small stat, captain icon or stat frame takes
            // no space in the row.
            this.mboundView4.setVisibility(playerHasSmallStatMboundView4VISIBLEMboundView4GONE);
            // Each colour was resolved through its own view's resources, so a change in selection
            // recolours all six text views in the same pass.
            this.mboundView7.setTextColor(playerIsSelectedMboundView7AndroidColorRColorPrimary_textMboundView7AndroidColorRColorText_black);
            this.mboundView8.setTextColor(playerIsSelectedMboundView8AndroidColorRColorPrimary_textMboundView8AndroidColorRColorText_black);
            this.mboundView9.setTextColor(playerIsSelectedMboundView9AndroidColorRColorPrimary_textMboundView9AndroidColorRColorText_black);
            this.name.setTextColor(playerIsSelectedNameAndroidColorRColorPrimary_textNameAndroidColorRColorText_black);
            this.stat.setTextColor(playerIsSelectedStatAndroidColorRColorPrimary_textStatAndroidColorRColorText_black);
            this.average.setTextColor(playerIsSelectedAverageAndroidColorRColorPrimary_textAverageAndroidColorRColorText_black);
            this.captain.setVisibility(playerIsCaptainCaptainVISIBLECaptainGONE);
            this.leadersStatFrame.setVisibility(playerShowStatLeadersStatFrameVISIBLELeadersStatFrameGONE);
            // Background takes a resource id, not a resolved colour: team_primary when selected,
            // text_white otherwise.
            this.mboundView0.setBackgroundResource(playerIsSelectedTeamPrimaryTextWhite);
        }
        // Same 0x3 test as above, so text is written after colours and visibilities in the same
        // pass. TextViewBindingAdapter.setText skips a view whose text is unchanged, and a null
        // field, as with no player, empties the view.
        if ((dirtyFlags & 0x3L) != 0) {
            // mboundView8 gets only a colour, never text, from this binding.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.average, littleStat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, number);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, playerTeamName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, playerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stat, bigStat);
            // Always true on any current device; content description is set on average only, not
            // on the other stat views.
            if (getBuildSdkInt() >= 4) {
                // With a null player this sets null, clearing any description left by the previous
                // player.
                average.setContentDescription(littleContentDescription);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): player
        flag 1 (0x2L): null
        flag 2 (0x4L): player.isSelected ? @color/primary_text : @color/text_black
        flag 3 (0x8L): player.isSelected ? @color/primary_text : @color/text_black
        flag 4 (0x10L): player.isSelected ? @color/primary_text : @color/text_black
        flag 5 (0x20L): player.isSelected ? @color/primary_text : @color/text_black
        flag 6 (0x40L): player.isSelected ? @color/primary_text : @color/text_black
        flag 7 (0x80L): player.isSelected ? @color/primary_text : @color/text_black
        flag 8 (0x100L): player.hasSmallStat ? View.VISIBLE : View.GONE
        flag 9 (0x200L): player.hasSmallStat ? View.VISIBLE : View.GONE
        flag 10 (0x400L): player.isSelected ? @color/primary_text : @color/text_black
        flag 11 (0x800L): player.isSelected ? @color/primary_text : @color/text_black
        flag 12 (0x1000L): player.isCaptain.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE
        flag 13 (0x2000L): player.isCaptain.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE
        flag 14 (0x4000L): player.isSelected ? @color/primary_text : @color/text_black
        flag 15 (0x8000L): player.isSelected ? @color/primary_text : @color/text_black
        flag 16 (0x10000L): player.showStat ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): player.showStat ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): player.isSelected ? @color/primary_text : @color/text_black
        flag 19 (0x80000L): player.isSelected ? @color/primary_text : @color/text_black
        flag 20 (0x100000L): player.isSelected ? @color/team_primary : @color/text_white
        flag 21 (0x200000L): player.isSelected ? @color/team_primary : @color/text_white
    flag mapping end*/
}
