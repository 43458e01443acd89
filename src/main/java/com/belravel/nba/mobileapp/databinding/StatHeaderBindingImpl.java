/*
 * Connects the stat_header views to a BoxScoreStat. setStat and invalidateAll set a bit in
 * mDirtyFlags and request a rebind, and executeBindings later copies stat.home and stat.away into
 * the two TextViews. mDirtyFlags is the state these paths share, and it is read and written only
 * under the instance lock. The constructor resolves the three views from the inflated root and
 * then invalidates everything, so the first rebind fills both texts.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class StatHeaderBindingImpl extends StatHeaderBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  @NonNull
  private final android.widget.TextView mboundView1;

  @NonNull
  private final android.widget.TextView mboundView2;

  // bit 0x1: stat changed, bit 0x2: full invalidation
  private long mDirtyFlags = -1L;

  public StatHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings gathers 3 views into the array the private constructor unpacks: index 0 is the
    // root, 1 and 2 are the TextViews.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private StatHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag the layout used to mark this view for binding.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    // Registers this binding on the root so it can be found again from that view.
    setRootTag(root);
    // Sets the full-invalidation bit so the first executeBindings writes both texts even if
    // setStat is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because 0x2 already forces everything the 0x1 bit would.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the initial -1, means a rebind is still owed.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any id other than 8 returns false so the caller knows this layout has no such variable; a
    // non-BoxScoreStat value for id 8 fails the cast.
    boolean variableSet = true;
    // 8 is the generated id of the "stat" variable
    if (8 == variableId) {
      setStat((com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setStat(@Nullable com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat Stat) {
    this.mStat = Stat;
    synchronized(this) {
      // ORs so a pending full-invalidation bit is kept.
      mDirtyFlags |= 0x1L;
    }
    // Listeners hear of the change now; the views update only when executeBindings runs.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked (local field count 0), so nothing here ever triggers a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshotting and clearing under the lock means a setStat arriving during the view updates
      // sets a fresh bit for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String stringAway = null;
    java.lang.String stringHome = null;
    com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat stat = mStat;

    // True for either bit: after setStat the flags are 0x1 and 0x1 & 0x3 = 1; after invalidateAll
    // they are 0x2 and 0x2 & 0x3 = 2.
    if ((dirtyFlags & 0x3L) != 0) {



                // With a null stat both strings stay null, and both TextViews are given null text.
                if (stat != null) {
                    // read stat.away
                    stringAway = stat.away;
                    // read stat.home
                    stringHome = stat.home;
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

            // The first TextView shows the home value and the second shows the away value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringHome);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringAway);
    }
  }
}
