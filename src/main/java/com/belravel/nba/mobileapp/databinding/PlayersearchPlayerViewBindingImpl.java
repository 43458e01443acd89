/*
 * Implements the player-row binding by pushing a LeaderPlayer's fields into the row's views.
 * setPlayerSearch and invalidateAll set a bit in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the object's lock, reads the player, derives text
 * colours, background and visibilities from its isSelected, hasSmallStat and isCaptain fields, and
 * writes them to the views. The constructor maps the inflated tree into a 13-slot array, fills the
 * base-class fields and the private mboundView fields from it, and invalidates so the first pass
 * writes every view.
 */
package com.belravel.nba.mobileapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.belravel.nba.mobileapp.R;

public class PlayersearchPlayerViewBindingImpl extends PlayersearchPlayerViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Fixes headshot, leaders_stat_frame and main_stats at slots 10, 11 and 12 of the bindings
        // array; slots 0 to 9 hold the views that receive values in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.headshot, 10);
        sViewsWithIds.put(R.id.leaders_stat_frame, 11);
        sViewsWithIds.put(R.id.main_stats, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Only its visibility is driven, by hasSmallStat.
     */
    @NonNull
    private final android.view.View mboundView3;
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Receives only a text colour; its text is never set here.
     */
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public PlayersearchPlayerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 13 slots because indices 0 to 12 are used: 0 to 9 for bound views and 10 to 12
        // for the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PlayersearchPlayerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local observable fields; slots 2, 5, 10, 11, 12, 4 and 1 fill average, captain,
        // headshot, leadersStatFrame, mainStats, name and stat, in that order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tag of each view that gets values here; headshot, leadersStatFrame and
        // mainStats keep theirs.
        this.average.setTag(null);
        this.captain.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.name.setTag(null);
        this.stat.setTag(null);
        // Stores this binding on the root view via the base class.
        setRootTag(root);
        // Sets the 0x2 bit and requests a rebind, so the first executeBindings runs its full
        // update before any player is set and shows the null-player defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: a pending 0x1 bit is replaced by 0x2, which still
                // passes the 0x3 mask in executeBindings, so no update is skipped.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after each setPlayerSearch or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 5 is accepted; any other ID returns false without changing state, and a
        // non-LeaderPlayer object for ID 5 throws ClassCastException at the cast.
        if (5 == variableId) {
            setPlayerSearch((com.belravel.nba.mobile.application.playersearch.LeaderPlayer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayerSearch(@Nullable com.belravel.nba.mobile.application.playersearch.LeaderPlayer PlayerSearch) {
        // The field is written before the flag is raised, so the rebind that follows reads the new
        // player; the property-change call reuses the same ID 5.
        this.mPlayerSearch = PlayerSearch;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        // Views are not touched here; they change when the scheduled rebind runs executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observable fields, so a field change never triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags together under the lock, so a setPlayerSearch arriving
        // during this pass raises a fresh bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one player even if mPlayerSearch is
        // replaced meanwhile.
        com.belravel.nba.mobile.application.playersearch.LeaderPlayer playerSearch = mPlayerSearch;
        java.lang.String littleStat = null;
        boolean playerSearchIsSelected = false;
        java.lang.String playerSearchTeamName = null;
        java.lang.String playerSearchIsCaptain = null;
        java.lang.String littleContentDescription = null;
        java.lang.String playerSearchNumber = null;
        java.lang.String playerSearchBigStat = null;
        java.lang.String playerSearchPosition = null;
        java.lang.String nameStr = null;
        boolean playerSearchHasSmallStat = false;
        boolean playerSearchIsCaptainTrue = false;
        int averageTextColor = 0;
        int statTextColor = 0;
        int backgroundResource = 0;
        int nameTextColor = 0;
        int numberTextColor = 0;
        int mboundView7TextColor = 0;
        int positionTextColor = 0;
        int teamNameTextColor = 0;
        int smallStatVisibility = 0;
        int captainVisibility = 0;

        // Mask 0x3 covers both the setPlayerSearch bit 0x1 and the invalidateAll bit 0x2.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null player every local keeps its default (not selected, no small stat,
                // not captain, texts null), so the row gets text_black colours on a text_white
                // background with the small-stat view and captain icon gone.
                if (playerSearch != null) {
                    // read playerSearch.littleStat
                    littleStat = playerSearch.littleStat;
                    // read playerSearch.isSelected
                    playerSearchIsSelected = playerSearch.isSelected;
                    // read playerSearch.teamName
                    playerSearchTeamName = playerSearch.teamName;
                    // read playerSearch.isCaptain
                    playerSearchIsCaptain = playerSearch.isCaptain;
                    // read playerSearch.littleContentDescription
                    littleContentDescription = playerSearch.littleContentDescription;
                    // read playerSearch.number
                    playerSearchNumber = playerSearch.number;
                    // read playerSearch.bigStat
                    playerSearchBigStat = playerSearch.bigStat;
                    // read playerSearch.position
                    playerSearchPosition = playerSearch.position;
                    // read playerSearch.name
                    nameStr = playerSearch.name;
                    // read playerSearch.hasSmallStat
                    playerSearchHasSmallStat = playerSearch.hasSmallStat;
                }
            // Records the chosen selected-state branch as bits in the local copy only; mDirtyFlags
            // is unaffected, and the view writes below test just the 0x3 mask.
            if((dirtyFlags & 0x3L) != 0) {
                if(playerSearchIsSelected) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                        dirtyFlags |= 0x100000L;
                }
            }

            // Same pattern for hasSmallStat: 0x2000 when shown, 0x1000 when hidden, kept only in
            // the local copy.
            if((dirtyFlags & 0x3L) != 0) {
                if(playerSearchHasSmallStat) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }

            // read playerSearch.isSelected ? @color/primary_text : @color/text_black
            averageTextColor = ((playerSearchIsSelected) ? (getColorFromResource(average, R.color.primary_text)) : (getColorFromResource(average, R.color.text_black)));
            // read playerSearch.isSelected ? @color/primary_text : @color/text_black
            statTextColor = ((playerSearchIsSelected) ? (getColorFromResource(stat, R.color.primary_text)) : (getColorFromResource(stat, R.color.text_black)));
            // read playerSearch.isSelected ? @color/team_primary : @color/text_white
            backgroundResource = ((playerSearchIsSelected) ? (R.color.team_primary) : (R.color.text_white));
            // read playerSearch.isSelected ? @color/primary_text : @color/text_black
            nameTextColor = ((playerSearchIsSelected) ? (getColorFromResource(name, R.color.primary_text)) : (getColorFromResource(name, R.color.text_black)));
            // read playerSearch.isSelected ? @color/primary_text : @color/text_black
            numberTextColor = ((playerSearchIsSelected) ? (getColorFromResource(mboundView6, R.color.primary_text)) : (getColorFromResource(mboundView6, R.color.text_black)));
            // read playerSearch.isSelected ? @color/primary_text : @color/text_black
            mboundView7TextColor = ((playerSearchIsSelected) ? (getColorFromResource(mboundView7, R.color.primary_text)) : (getColorFromResource(mboundView7, R.color.text_black)));
            // read playerSearch.isSelected ? @color/primary_text : @color/text_black
            positionTextColor = ((playerSearchIsSelected) ? (getColorFromResource(mboundView8, R.color.primary_text)) : (getColorFromResource(mboundView8, R.color.text_black)));
            // read playerSearch.isSelected ? @color/primary_text : @color/text_black
            teamNameTextColor = ((playerSearchIsSelected) ? (getColorFromResource(mboundView9, R.color.primary_text)) : (getColorFromResource(mboundView9, R.color.text_black)));
            // read playerSearch.hasSmallStat ? View.VISIBLE : View.GONE
            smallStatVisibility = ((playerSearchHasSmallStat) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // isCaptain is a String, so "true", "TRUE" and "True" show the captain icon, while
            // null, "yes" or "1" leave it GONE.
            if (playerSearchIsCaptain != null) {
                // read playerSearch.isCaptain.equalsIgnoreCase("true")
                playerSearchIsCaptainTrue = playerSearchIsCaptain.equalsIgnoreCase("true");
            }
            // Captain state adds 0x200 or 0x100 to the local copy only; the visibility itself
            // comes from the line below.
            if((dirtyFlags & 0x3L) != 0) {
                if(playerSearchIsCaptainTrue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // read playerSearch.isCaptain.equalsIgnoreCase("true") ? View.VISIBLE : View.GONE
            captainVisibility = ((playerSearchIsCaptainTrue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Writes every view on each pass that reaches here: selected rows get primary_text colours
        // on team_primary, unselected rows get text_black on text_white, and littleStat goes to
        // average.
        if ((dirtyFlags & 0x3L) != 0) {
            this.average.setTextColor(averageTextColor);
            TextViewBindingAdapter.setText(this.average, littleStat);
            this.captain.setVisibility(captainVisibility);
            this.mboundView0.setBackgroundResource(backgroundResource);
            this.mboundView3.setVisibility(smallStatVisibility);
            TextViewBindingAdapter.setText(this.mboundView6, playerSearchNumber);
            this.mboundView6.setTextColor(numberTextColor);
            this.mboundView7.setTextColor(mboundView7TextColor);
            TextViewBindingAdapter.setText(this.mboundView8, playerSearchPosition);
            this.mboundView8.setTextColor(positionTextColor);
            TextViewBindingAdapter.setText(this.mboundView9, playerSearchTeamName);
            this.mboundView9.setTextColor(teamNameTextColor);
            TextViewBindingAdapter.setText(this.name, nameStr);
            this.name.setTextColor(nameTextColor);
            this.stat.setTextColor(statTextColor);
            TextViewBindingAdapter.setText(this.stat, playerSearchBigStat);
            // The content description is applied to average only when getBuildSdkInt() reports at
            // least 4.
            if (getBuildSdkInt() >= 4) {
                this.average.setContentDescription(littleContentDescription);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
