/*
 * Binds a TeamListData.Player to a row of three views: the ImageView gets a logo built from the
 * player's id, and the TextView gets the name. setPlayer stores the player and raises bit 0x1,
 * while invalidateAll raises bit 0x2. Both then call requestRebind, so executeBindings later takes
 * and clears the bits under the object lock and pushes the values to the views. mDirtyFlags is the
 * only state shared between the setters and that binding pass.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belravel.nba.mobileapp.R;

/**
 * Team header binding: the logo for the tri-code held in the header row's id, and the team name.
 */
public class BasicPlayerHeaderViewBindingImpl extends BasicPlayerHeaderViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, because no view is looked up by id alone; every bound view is reached through its
     * binding slot.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public BasicPlayerHeaderViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns three slots: 0 is the root LinearLayout, 1 the ImageView and 2 the
        // TextView, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private BasicPlayerHeaderViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which is why onFieldChange never has anything to handle.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root view so the static bind helpers can find it again.
        setRootTag(root);
        // Schedules the first pass; with no player set yet, that pass hands null to both adapters.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x2 alone already makes executeBindings
                // redo every view, so a pending 0x1 adds nothing.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit means a pass is still owed, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 4 is the same id that setPlayer reports through notifyPropertyChanged. Any other id
        // returns false so the caller knows this layout lacks that variable, and a non-Player
        // value here fails the cast.
        if (4 == variableId) {
            setPlayer((com.belravel.nba.mobile.gamestats.teams.TeamListData.Player) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayer(@Nullable com.belravel.nba.mobile.gamestats.teams.TeamListData.Player Player) {
        // The field is written before the bit is raised, so a pass that sees 0x1 also sees the new
        // player.
        this.mPlayer = Player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property listeners that the player changed; the views themselves are updated later
        // by the scheduled pass, not here.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits in one locked step. A setter running during the pass raises a
        // fresh bit and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.belravel.nba.mobile.gamestats.teams.TeamListData.Player player = mPlayer;
        java.lang.String playerTriCode = null;
        java.lang.CharSequence playerName = null;

        // Mask 0x3 covers both bits, e.g. 0x1 after setPlayer or 0x2 after invalidateAll; with
        // neither raised, the views are left as they are.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null player leaves both values null, and the adapters below are still called with
            // those nulls.
            if (player != null) {
                // a header row keeps the team tri-code in its id
                playerTriCode = player.getId() == null ? null : player.getId().toString();
                playerName = player.getName();
            }
            // The logo comes from the tri-code string, which is null when either the player or its
            // id is null.
            com.belravel.nba.mobile.util.CustomBindingAdapter.loadLogoForTriCode(this.mboundView1, playerTriCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, playerName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): player
        flag 1 (0x2L): null
    flag mapping end*/
}
