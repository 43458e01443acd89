/*
 * Fills the game-flow score views from a Point. A bitmask of dirty flags records what changed:
 * setPoint sets bit 0x1 and invalidateAll sets bit 0x2. Both request a rebind, and executeBindings
 * later reads and clears the mask under a lock before copying the Point's strings into the views.
 * The constructor maps nine tagged views from the layout into an array, picks out the five public
 * ones plus four private ones, and schedules the first bind.
 */
package com.belravel.nba.mobileapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.BR;

public class AflGameFlowScoreViewBindingImpl extends AflGameFlowScoreViewBinding  {

    /**
     * No included layouts and no id-only views, so mapBindings finds all views by their layout
     * tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root and three views without public ids, kept privately because executeBindings writes
     * to them.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;

    public AflGameFlowScoreViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 9 tagged views into an array indexed by their layout tag number;
        // the constructor below reads those slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AflGameFlowScoreViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable fields, which is why onFieldChange has nothing to handle; slots 5,
        // 3, 1, 4 and 2 hold the five public views.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags removes the markers mapBindings used, leaving the tag free for other
        // uses.
        this.awayLogo.setTag(null);
        this.awayScore.setTag(null);
        this.gameFlowScoreCurrentLine.setTag(null);
        this.homeLogo.setTag(null);
        this.homeScore.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        // Marks the root so the binding can later be found from the view.
        setRootTag(root);
        // Schedules the first bind even when no Point is ever set, so the views start filled with
        // nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so any pending 0x1 is folded into a full rebind; 0x2
                // still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means executeBindings has work still queued.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the point variable is known; any other id returns false and changes nothing.
        if (BR.point == variableId) {
            setPoint((com.belravel.nba.mobile.gamestats.gameflow.data.Point) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPoint(@Nullable com.belravel.nba.mobile.gamestats.gameflow.data.Point Point) {
        // Stored before the flag is set, so the later bind sees this value.
        this.mPoint = Point;
        synchronized(this) {
            // Sets bit 0: 0x1 & 0x3 = 0x1, which is nonzero, so the next executeBindings rewrites
            // every view.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that point changed, before the views themselves
        // update.
        notifyPropertyChanged(BR.point);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The empty switch matches the 0 observable fields passed to the constructor, so no field
        // change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setPoint arriving during the bind sets a
        // fresh flag and gets its own rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pointAwayAflScore = null;
        java.lang.String pointAwayTeam = null;
        java.lang.String pointHomeTeam = null;
        java.lang.String pointImageUrl = null;
        // Read once into a local so every view in this pass uses the same Point.
        com.belravel.nba.mobile.gamestats.gameflow.data.Point point = mPoint;
        java.lang.String pointHomeAflScore = null;
        java.lang.String pointLine1 = null;
        java.lang.String pointTime = null;

        // Mask 0x3 covers both flags, so either a new point or a full invalidate triggers the
        // read.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null point every string stays null, so the views are cleared rather than
                // left showing the old point.
                if (point != null) {
                    // read point.homeAflScore
                    pointHomeAflScore = point.homeAflScore;
                    // read point.away_team
                    pointAwayTeam = point.away_team;
                    // read point.home_team
                    pointHomeTeam = point.home_team;
                    // read point.imageUrl
                    pointImageUrl = point.imageUrl;
                    // read point.time
                    pointTime = point.time;
                    // read point.awayAflScore
                    pointAwayAflScore = point.awayAflScore;
                    // read point.line1
                    pointLine1 = point.line1;
                }


        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Logos are loaded from the team code fields through the app's adapter; scores and
            // lines go through the standard TextView text setter.
            com.belravel.nba.mobile.util.CustomBindingAdapter.loadLogoForTriCode(this.awayLogo, pointAwayTeam);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.awayScore, pointAwayAflScore);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gameFlowScoreCurrentLine, pointTime);
            com.belravel.nba.mobile.util.CustomBindingAdapter.loadLogoForTriCode(this.homeLogo, pointHomeTeam);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.homeScore, pointHomeAflScore);
            com.belravel.nba.mobile.util.CustomBindingAdapter.loadImage(this.mboundView6, pointImageUrl);
            // pointTime is shown twice: in gameFlowScoreCurrentLine and in this private view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, pointTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, pointLine1);
        }
    }
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): point
        flag 1 (0x2L): null
    flag mapping end*/
}
