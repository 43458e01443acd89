/*
 * Turns an OnboardingPage into the slide's image and two text views. setPage stores the page, sets
 * dirty bit 0 and asks for a rebind. executeBindings then takes and clears the flags under the
 * lock and, if bit 0 or bit 1 is set, copies the page's imageUrl, title and description into the
 * views. invalidateAll sets bit 1, so the first pass after construction runs even before any page
 * is set. The dirty word is the only state shared between the setter, the binding pass and
 * hasPendingBindings.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belravel.nba.mobileapp.R;

/**
 * Onboarding slide binding: loads the page image and shows its title and description.
 */
public class FragmentOnboardingPageBindingImpl extends FragmentOnboardingPageBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is needed; the image and both text views reach slots 1 to 3 through the
        // layout's bound expressions.
        sViewsWithIds = null;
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

    public FragmentOnboardingPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: root, image, title text and description text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentOnboardingPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Runs the first pass with whatever mPage holds, which is null unless setPage ran first.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, which the 0x3 mask in executeBindings treats the same as a
                // page change.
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
        // 3 is the id setPage also passes to notifyPropertyChanged; any other id returns false. A
        // value that is not an OnboardingPage throws ClassCastException.
        if (3 == variableId) {
            setPage((com.belravel.common.android.onboarding.OnboardingPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPage(@Nullable com.belravel.common.android.onboarding.OnboardingPage Page) {
        // The page is stored before the flag is raised, so the pass that follows always reads this
        // page.
        this.mPage = Page;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of the bindable page property, after the flag is set, that it changed.
        notifyPropertyChanged(3);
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
            mDirtyFlags = 0;
        }
        // The page is read once after the flags are cleared; a setPage that races with this pass
        // raises bit 0 again and causes another pass.
        com.belravel.common.android.onboarding.OnboardingPage page = mPage;
        java.lang.String pageImageUrl = null;
        java.lang.String pageTitle = null;
        java.lang.String pageDescription = null;

        // Example: after setPage alone, the flags are 0x1, and 0x1 & 0x3 is nonzero. After
        // invalidateAll, 0x2 & 0x3 is nonzero too. Either way all three views are rewritten
        // together.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null page leaves all three values null, so loadImage receives a null URL and both
            // text views get null text.
            if (page != null) {
                pageImageUrl = page.imageUrl;
                pageTitle = page.title;
                pageDescription = page.description;
            }
            com.belravel.nba.mobile.util.CustomBindingAdapter.loadImage(this.mboundView1, pageImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, pageTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, pageDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): page
        flag 1 (0x2L): null
    flag mapping end*/
}
