/*
 * Binds a BoxScoreStat to the stat_text_header views, writing its name, home and away strings into
 * three TextViews. Setting the stat or invalidating sets a bit in mDirtyFlags and requests a
 * rebind. executeBindings consumes those bits under the instance lock and performs the writes.
 * Construction maps four views from the inflated root and calls invalidateAll, so the texts are
 * filled on the first rebind even before any stat is set.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class StatTextHeaderBindingImpl extends StatTextHeaderBinding {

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

  @NonNull
  private final android.widget.TextView mboundView3;

  // bit 0x1: stat changed, bit 0x2: full invalidation
  private long mDirtyFlags = -1L;

  public StatTextHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns 4 views: the root RelativeLayout at index 0 and the TextViews at 1, 2
    // and 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private StatTextHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
    );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    // Clears the marker tag the layout set on this view for binding.
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    // Stores this binding on the root so the view can lead back to it.
    setRootTag(root);
    // Starts with the full-invalidation bit, so the first pass writes every text.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A plain assignment is enough because 0x2 forces the same work as any pending 0x1 bit.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit, including the initial -1, counts as pending.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only id 8 is recognised; other ids return false without changes, and a non-BoxScoreStat
    // value for id 8 fails the cast.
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
      // OR so that a pending 0x2 full-invalidation bit survives.
      mDirtyFlags |= 0x1L;
    }
    // Property listeners learn of the new stat immediately; the text views follow when
    // executeBindings runs.
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (local field count 0), so this never requests a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing together under the lock keeps a setStat made during the updates for
      // the next pass instead of wiping its bit.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String stringAway = null;
    java.lang.String stringName = null;
    java.lang.String stringHome = null;
    com.belravel.nba.mobile.gamestats.boxscore.data.BoxScoreStat stat = mStat;

    // Either bit triggers the reads: 0x1 & 0x3 = 1 after setStat, 0x2 & 0x3 = 2 after
    // invalidateAll.
    if ((dirtyFlags & 0x3L) != 0) {



                // With a null stat all three strings stay null and every TextView gets null text.
                if (stat != null) {
                    // read stat.away
                    stringAway = stat.away;
                    // read stat.name
                    stringName = stat.name;
                    // read stat.home
                    stringHome = stat.home;
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {

            // Order on screen is name, home, away.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, stringName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringHome);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringAway);
    }
  }
}
