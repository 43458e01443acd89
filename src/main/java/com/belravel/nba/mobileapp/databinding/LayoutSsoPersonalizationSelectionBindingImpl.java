/*
 * Keeps five views of a ConstraintLayout screen in step with a single Slide variable. setSlide
 * stores the slide, marks a dirty bit and requests a rebind. executeBindings later takes and
 * clears the dirty bits under the object's lock, copies the slide's titles into four text views
 * and turns its hide-skip flag into the skip button's visibility. mDirtyFlags is the state shared
 * by these steps, guarded by synchronized blocks. invalidateAll forces a full rebind, which the
 * constructor triggers once the views are mapped.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

public class LayoutSsoPersonalizationSelectionBindingImpl extends LayoutSsoPersonalizationSelectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions are mapped by id into fixed slots 5 to 7 of the
        // bindings array; slots 1 to 4 and the root at slot 0 are filled by mapBindings without
        // this table, which is why the array has 8 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.selection_back_button, 6);
        sViewsWithIds.put(R.id.selection_recycler_view, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LayoutSsoPersonalizationSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root once and returns the 8-slot array that the private
        // constructor unpacks; the casts there assume each slot holds the listed widget type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LayoutSsoPersonalizationSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the four views that receive values have their tags reset to null once
        // mapped; setRootTag then marks the root as belonging to this binding.
        this.mboundView0.setTag(null);
        this.selectionContinue.setTag(null);
        this.selectionSkipButton.setTag(null);
        this.selectionTitle.setTag(null);
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // Called last so the first executeBindings pass pushes the initial slide state, which is
        // null unless setSlide has run, into all the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits with 0x2, the catch-all
                // bit that the 0x3 mask in executeBindings treats the same as a slide change.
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
        // Only id 7 is handled, the same id setSlide passes to notifyPropertyChanged; any other id
        // returns false, telling the caller that the variable does not belong to this layout.
        if (7 == variableId) {
            setSlide((com.belravel.nba.mobile.accounts.data.Slide) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSlide(@Nullable com.belravel.nba.mobile.accounts.data.Slide Slide) {
        this.mSlide = Slide;
        synchronized(this) {
            // OR-ing bit 0x1 under the lock merges with bits already pending; for example, with
            // 0x2 from the constructor still pending, the flags become 0x3 and one rebind covers
            // both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observable fields are tracked, matching the 0 passed to super,
        // so changes made inside an existing Slide are not seen until setSlide is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a concurrent setSlide starts a fresh dirty set
        // for the next pass instead of having its bit wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String slideTitle = null;
        java.lang.String slideContinueTitle = null;
        int slideIsHideSkipGoneViewVISIBLEViewGONE = 0;
        java.lang.String slideSkipTitle = null;
        boolean slideIsHideSkip = false;
        java.lang.String slidePageTitle = null;
        com.belravel.nba.mobile.accounts.data.Slide slide = mSlide;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null slide leaves every text null and isHideSkip false, so all four texts are
                // cleared through the setText adapter and the skip button stays visible.
                if (slide != null) {
                    // read slide.title
                    slideTitle = slide.getTitle();
                    // read slide.skipTitle
                    slideSkipTitle = slide.getSkipTitle();
                    // read slide.continueTitle
                    slideContinueTitle = slide.getContinueTitle();
                    // read slide.isHideSkip
                    slideIsHideSkip = slide.isHideSkip();
                    // read slide.pageTitle
                    slidePageTitle = slide.getPageTitle();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(slideIsHideSkip) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read slide.isHideSkip ? View.GONE : View.VISIBLE
                slideIsHideSkipGoneViewVISIBLEViewGONE = ((slideIsHideSkip) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectionContinue, slideContinueTitle);
            this.selectionSkipButton.setVisibility(slideIsHideSkipGoneViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectionSkipButton, slideSkipTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectionTitle, slidePageTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toolbarTitle, slideTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): slide
        flag 1 (0x2L): null
        flag 2 (0x4L): slide.isHideSkip() ? View.GONE : View.VISIBLE
        flag 3 (0x8L): slide.isHideSkip() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
