/*
 * Concrete team-screen binding. It maps the layout's views into slots of an array and passes most
 * of them to the abstract parent. It keeps the ScrollView root and the logo ImageView for itself.
 * All state lives in mDirtyFlags: bit 0x1 means the team changed and bit 0x2 means refresh
 * everything. setTeam and invalidateAll set bits and request a rebind. executeBindings later takes
 * and clears the bits, then copies team fields into the views. Flag reads and writes happen inside
 * synchronized(this), so a setter on one thread and a bind on another do not lose bits.
 */
package com.belravel.nba.mobileapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

@SuppressWarnings("unchecked")
public class AflTeamActivityBindingImpl extends AflTeamActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts.
        sIncludes = null;
        // Lists the views that have an id but no binding expression, each mapped to its slot in
        // the bindings array. Slots 7 to 11 follow the bound views in slots 0 to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.last_10_text, 7);
        sViewsWithIds.put(R.id.last_ten_frame, 8);
        sViewsWithIds.put(R.id.average_stats_frame, 9);
        sViewsWithIds.put(R.id.ladder_button, 10);
        sViewsWithIds.put(R.id.stats_graph_frame, 11);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;

    public AflTeamActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array: slots 0 to 6 for views with expressions and 7 to
        // 11 for those listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AflTeamActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: draws comes from slot 6, teamName from 2, wins
        // from 4, ladderPosition from 3. Any layout change must keep these indexes and the slot
        // table in step.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find bound views, so these views end up with
        // null tags.
        this.draws.setTag(null);
        this.ladderPosition.setTag(null);
        this.losses.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.teamName.setTag(null);
        this.wins.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view even before a team
        // is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2. executeBindings tests the mask 0x3, so this
                // bit alone makes it refresh every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the variable id used for team, the same one passed to notifyPropertyChanged. Any
        // other id returns false, telling the caller the variable does not belong to this layout.
        if (12 == variableId) {
            setTeam((com.belravel.nba.mobile.team.AflTeamData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTeam(@Nullable com.belravel.nba.mobile.team.AflTeamData Team) {
        this.mTeam = Team;
        synchronized(this) {
            // ORing keeps a 0x2 refresh that is already pending.
            mDirtyFlags |= 0x1L;
        }
        // Announces property 12 to listeners and only schedules executeBindings; the views are not
        // updated inside this call.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so there is never a field
        // change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means any change made during this pass sets
        // fresh bits and triggers another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String teamDraw = null;
        java.lang.String stringFormatLadderLadderPosition = null;
        com.belravel.nba.mobile.team.AflTeamData team = mTeam;
        java.lang.String teamTriCode = null;
        java.lang.String teamLadderPosition = null;
        java.lang.String teamWon = null;
        java.lang.String teamFullName = null;
        java.lang.String teamLost = null;

        // Work is done for either a new team (0x1) or a full refresh (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null team every string stays null. The text views are then cleared and
                // the logo adapter receives a null tri code. The ladder line still shows "Ladder:
                // null", because string concatenation renders null as that word.
                if (team != null) {
                    // read team.triCode
                    teamTriCode = team.triCode;
                    // read team.lost
                    teamLost = team.lost;
                    // read team.draw
                    teamDraw = team.draw;
                    // read team.won
                    teamWon = team.won;
                    // read team.ladderPosition
                    teamLadderPosition = team.ladderPosition;
                    // read team.fullName
                    teamFullName = team.fullName;
                }


                // read ("Ladder: ") + (team.ladderPosition)
                stringFormatLadderLadderPosition = "Ladder: " + teamLadderPosition;
        }
        // Same mask as above, so the views are written exactly when the values were recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.draws, teamDraw);
            // A ladderPosition of "3" appears as "Ladder: 3".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ladderPosition, stringFormatLadderLadderPosition);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.losses, teamLost);
            // The logo goes through the app's CustomBindingAdapter with the tri code instead of a
            // text setter.
            com.belravel.nba.mobile.util.CustomBindingAdapter.loadLogoForTriCode(this.mboundView1, teamTriCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.teamName, teamFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.wins, teamWon);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2 before
     * any bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): team
        flag 1 (0x2L): null
    flag mapping end*/
}
