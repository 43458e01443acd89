/*
 * Implements the player card binding by locating every view of the layout once, tracking changes
 * in a dirty-flag word, and copying the PlayerCard fields into the text views when executeBindings
 * runs. The same pass shows or hides the rank row. setPlayer and invalidateAll only mark flags and
 * request a rebind; the views change later, when executeBindings reads and clears the flags under
 * the object's lock. Each pass rewrites every bound view from the current card, so a null card
 * writes null text everywhere and hides the rank row.
 */
package com.belravel.nba.mobileapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

public class AflPlayerCardBindingImpl extends AflPlayerCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings receives null for them.
        sIncludes = null;
        // Maps eleven view ids to slots 10 through 20 of the array built by mapBindings; the
        // constructor reads the views back from those same slots, so a slot number here and its
        // cast there must change together.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player_card_image, 10);
        sViewsWithIds.put(R.id.weight, 11);
        sViewsWithIds.put(R.id.draft, 12);
        sViewsWithIds.put(R.id.player_card_stat_bar_title, 13);
        sViewsWithIds.put(R.id.player_card_bar_stat_one, 14);
        sViewsWithIds.put(R.id.player_card_bar_stat_two, 15);
        sViewsWithIds.put(R.id.player_card_bar_stat_three, 16);
        sViewsWithIds.put(R.id.player_card_stat_arc_title, 17);
        sViewsWithIds.put(R.id.player_card_stat_arc, 18);
        sViewsWithIds.put(R.id.player_card_stat_one_arc_label, 19);
        sViewsWithIds.put(R.id.player_card_bio_button, 20);
    }
    /**
     * Holds the located views in slots 0 to 9 that have no public field: the card root, the rank
     * row layout and the text views filled in executeBindings.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public AflPlayerCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks mapBindings for 21 slots, one more than the highest index, 20, used in the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private AflPlayerCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, matching onFieldChange, which ignores every change; slots 7 and 4
        // hold the draft and weight value views, and the other slots come from the id table.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (com.belravel.nba.mobile.gamestats.views.SingleBarStatView) bindings[14]
            , (com.belravel.nba.mobile.gamestats.views.SingleBarStatView) bindings[16]
            , (com.belravel.nba.mobile.gamestats.views.SingleBarStatView) bindings[15]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.ImageView) bindings[10]
            , (com.belravel.common.android.ui.PercentArcView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[13]
            , (com.belravel.common.android.ui.fonts.FontTextView) bindings[19]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag of each located view, then tags the root and calls invalidateAll so the
        // first pass fills every view.
        this.draftValue.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.weightValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of ORing them: bit 0x2 alone is enough, because
                // executeBindings updates every view whenever bit 0x1 or 0x2 is set.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag word counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 4 is accepted, and the object is cast to PlayerCard, so another type under that
        // id throws ClassCastException; any other id returns false and changes nothing.
        if (4 == variableId) {
            setPlayer((com.belravel.nba.mobile.statistics.player.data.PlayerCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayer(@Nullable com.belravel.nba.mobile.statistics.player.data.PlayerCard Player) {
        // ORing 0x1 keeps any 0x2 left by invalidateAll, so both reasons for a rebind stay set
        // until executeBindings clears them.
        this.mPlayer = Player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with the same id 4 that setVariable matches, then requests a rebind;
        // the pass reads mPlayer when it runs, so it sees the latest card.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setPlayer that arrives during the
            // pass sets fresh flags and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mPlayer once so every view in this pass comes from the same card.
        com.belravel.nba.mobile.statistics.player.data.PlayerCard player = mPlayer;
        java.lang.String playerPlayerRank = null;
        java.lang.String correctData = null;
        java.lang.String playerWeight = null;
        java.lang.String stringMDraft = null;
        java.lang.String playerName = null;
        int playerPlayerRankRankVisability = 0;
        java.lang.String playerHeight = null;
        java.lang.String playerBirth = null;
        java.lang.Integer playerPlayerRankInt = null;
        java.lang.String playerNumber = null;

        // The mask 0x3 covers the player bit and the invalidate bit; with neither set, nothing
        // below runs.
        if ((dirtyFlags & 0x3L) != 0) {

                if (player != null) {
                    // read player.playerRank
                    playerPlayerRank = player.playerRank;
                    // read player.draft
                    stringMDraft = player.draft;
                    // read player.height
                    playerHeight = player.height;
                    // read player.name
                    playerName = player.name;
                    // read player.birth
                    playerBirth = player.birth;
                    // read player.number
                    playerNumber = player.number;
                    // read player.weight
                    playerWeight = player.weight;
                    // read player.age
                    correctData = player.age;
                }


                // read Integer.valueOf(player.playerRank)
                try {
                    // A leading sign is accepted, so "+7" parses to 7 and shows the row.
                    playerPlayerRankInt = java.lang.Integer.valueOf(playerPlayerRank);
                } catch (java.lang.NumberFormatException e) {
                    playerPlayerRankInt = null;
                }
                // A null or non-numeric playerRank, which includes the null-player case, leaves
                // the int null and hides the row; a value like "12" shows the row
                // and "0" or "-3" hides it.
                boolean playerPlayerRankRankVisabilityPlayerPlayerRankIntInt0Int8 = false;

                // read (Integer.valueOf(player.playerRank)) > (0)
                playerPlayerRankRankVisabilityPlayerPlayerRankIntInt0Int8 = (androidx.databinding.ViewDataBinding.safeUnbox(playerPlayerRankInt)) > (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(playerPlayerRankRankVisabilityPlayerPlayerRankIntInt0Int8) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read ((player.playerRank) > (0)) ? (View.VISIBLE) : (View.GONE)
                playerPlayerRankRankVisability = ((playerPlayerRankRankVisabilityPlayerPlayerRankIntInt0Int8) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Writes all nine bound views together; mboundView9 gets the raw rank string, so "+7"
        // displays as typed while the row's visibility comes from the parsed value.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.draftValue, stringMDraft);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, playerNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, playerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, playerHeight);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, correctData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, playerBirth);
            // GONE removes the rank row from the layout entirely, so neighbouring views close up
            // its space, unlike INVISIBLE.
            this.mboundView8.setVisibility(playerPlayerRankRankVisability);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, playerPlayerRank);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weightValue, playerWeight);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): player
        flag 1 (0x2L): null
        flag 2 (0x4L): (player.playerRank) > (0) ? View.VISIBLE : View.GONE
        flag 3 (0x8L): (player.playerRank) > (0) ? View.VISIBLE : View.GONE
    flag mapping end*/
}
