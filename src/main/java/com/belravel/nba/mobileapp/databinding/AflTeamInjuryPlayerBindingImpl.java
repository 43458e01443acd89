/*
 * Shows one injured player in a row by copying the bound Player's image URL, name, number, injury
 * and return text into an image view and four text views. setPlayer, or setVariable with id 4,
 * stores the player, sets dirty bit 0x1 and schedules a rebind. executeBindings then reads the
 * player once and pushes all five values. invalidateAll uses bit 0x2 to force the same pass, and
 * the flags are guarded by this object's lock.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belravel.nba.mobileapp.R;

/**
 * Injured-player row: headshot, name, number, injury and expected return of the bound Player.
 */
public class AflTeamInjuryPlayerBindingImpl extends AflTeamInjuryPlayerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // divider_bar is collected by its id into slot 6 of the seven slots mapBindings returns;
        // slots 0 to 5 are the views the constructor casts and binds.
        sViewsWithIds.put(R.id.divider_bar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public AflTeamInjuryPlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AflTeamInjuryPlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6, the divider view, goes to the superclass constructor; the row keeps no
        // observable local fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit. executeBindings tests 0x3, so this bit triggers a
                // rebind just as a player change would.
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
        // 4 is the same id that setPlayer passes to notifyPropertyChanged; any other id is refused
        // with false.
        if (4 == variableId) {
            setPlayer((com.belravel.nba.mobile.injury.AflInjuryData.Player) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPlayer(@Nullable com.belravel.nba.mobile.injury.AflInjuryData.Player Player) {
        // The reference is stored before the flag is set, so the scheduled pass reads the new
        // player.
        this.mPlayer = Player;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners registered for property 4 that the player changed; requestRebind then
        // queues executeBindings.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared inside the lock, a setPlayer arriving after this point
            // raises the flag again and triggers a further pass.
            mDirtyFlags = 0;
        }
        com.belravel.nba.mobile.injury.AflInjuryData.Player player = mPlayer;
        java.lang.String playerImageUrl = null;
        java.lang.String playerName = null;
        java.lang.String playerNumber = null;
        java.lang.String playerInjury = null;
        java.lang.String playerReturn = null;

        // Example: after setPlayer alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so the views
        // update; with flags at 0 nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null player the five locals stay null, and every adapter is still called with
            // null values.
            if (player != null) {
                // read player.ImageUrl
                playerImageUrl = player.ImageUrl;
                playerName = player.Name;
                playerNumber = player.Number;
                playerInjury = player.Injury;
                playerReturn = player.Return;
            }
            com.belravel.nba.mobile.util.CustomBindingAdapter.loadImage(this.mboundView1, playerImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, playerName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, playerNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, playerInjury);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, playerReturn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): player
        flag 1 (0x2L): null
    flag mapping end*/
}
