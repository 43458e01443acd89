/*
 * Concrete binding for simple_stat_section: it captures a RelativeLayout root and four TextViews,
 * and shows the name and value of stat1 and stat2 of the bound SimpleStatSection. setStatSection
 * and invalidateAll only set bits in mDirtyFlags under a lock and request a rebind.
 * executeBindings later takes and clears those bits, reads the section once, and writes all four
 * texts. Bit 0x1 marks a new statSection and bit 0x2 marks a full invalidation; either one
 * triggers the same full write.
 */
package com.belravel.nba.mobileapp.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SimpleStatSectionBindingImpl extends SimpleStatSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by ID, so mapBindings fills all five slots from the layout's
        // binding tags.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.RelativeLayout boundView0;
    @NonNull
    private final android.widget.TextView boundView1;
    @NonNull
    private final android.widget.TextView boundView2;
    @NonNull
    private final android.widget.TextView boundView3;
    @NonNull
    private final android.widget.TextView boundView4;

    public SimpleStatSectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 5 entries: index 0 is the root and 1 to 4 are the text
        // views, in the order the constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SimpleStatSectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.boundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag that marked each view for mapBindings once the reference is held.
        this.boundView0.setTag(null);
        this.boundView1 = (android.widget.TextView) bindings[1];
        this.boundView1.setTag(null);
        this.boundView2 = (android.widget.TextView) bindings[2];
        this.boundView2.setTag(null);
        this.boundView3 = (android.widget.TextView) bindings[3];
        this.boundView3.setTag(null);
        this.boundView4 = (android.widget.TextView) bindings[4];
        this.boundView4.setTag(null);
        // Stores this binding on the root so later bind calls for the same view can find it.
        setRootTag(root);
        // Calling this in the constructor makes the first executeBindings fill all four texts even
        // before any section is set; they are written as null then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending 0x1 bit instead of adding to it. That is
                // harmless because executeBindings tests both bits with one mask and does the same
                // work for either.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock the setters use, so a flag set on another thread is seen.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 9 is the same ID that setStatSection passes to notifyPropertyChanged. Any other ID returns
     * false to show the variable is not part of this layout, and a value of the wrong type throws
     * a ClassCastException in the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id of the statSection variable
        if (9 == variableId) {
            setStatSection((com.belravel.nba.mobile.team.AflTeamData.SimpleStatSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStatSection(@Nullable com.belravel.nba.mobile.team.AflTeamData.SimpleStatSection StatSection) {
        this.mStatSection = StatSection;
        synchronized(this) {
            // OR keeps a pending 0x2 bit. For example, setting a section before the first bind
            // leaves flags at 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that the statSection value changed; requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is registered and there is nothing to
        // react to.
        boolean result = false;
        return result;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and clears them in one locked step, so a change made during the
            // writes below sets fresh bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so every text in this pass comes from the same section.
        com.belravel.nba.mobile.team.AflTeamData.SimpleStatSection statSection = mStatSection;
        java.lang.String statS2N = null;
        java.lang.String statS2V = null;
        java.lang.String statS1N = null;
        java.lang.String statS1V = null;
        com.belravel.nba.mobile.team.AflTeamData.Stat statSectionStat1 = null;
        com.belravel.nba.mobile.team.AflTeamData.Stat statSectionStat2 = null;

        // Mask 0x3 covers both bits; for example, flags 0x1 gives 0x1 & 0x3 = 1, so the values are
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null section, or a null stat1 or stat2, the matching strings stay null,
                // so missing data clears text instead of throwing.
                if (statSection != null) {
                    // read statSection.stat1
                    statSectionStat1 = statSection.stat1;
                    // read statSection.stat2
                    statSectionStat2 = statSection.stat2;
                }


                if (statSectionStat1 != null) {
                    // read statSection.stat1.name
                    statS1N = statSectionStat1.name;
                    // read statSection.stat1.value
                    statS1V = statSectionStat1.value;
                }
                if (statSectionStat2 != null) {
                    // read statSection.stat2.name
                    statS2N = statSectionStat2.name;
                    // read statSection.stat2.value
                    statS2V = statSectionStat2.value;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Views 1 and 2 show stat1's name and value, and views 3 and 4 show stat2's; this
            // order has to match the tag indices mapped in the constructor.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView1, statS1N);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView2, statS1V);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView3, statS2N);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.boundView4, statS2V);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statSection
        flag 1 (0x2L): null
    flag mapping end*/
}
