/*
 * Ties the card_event_h2 layout to a binding object. The public constructor walks the inflated
 * tree once through mapBindings, and the private constructor hands the views it found to
 * CardEventH2Binding. After that, the dirty-flag methods only set, report and clear a single
 * pending bit. Construction ends by setting that bit and asking for a rebind, and executeBindings
 * clears it again without writing to any view.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belravel.nba.mobileapp.R;

/**
 * Binding for card_event_h2: maps the root and the views with ids, binds no expressions.
 */
public class CardEventH2BindingImpl extends CardEventH2Binding {

    /**
     * Stays null because the layout includes no other layouts, and mapBindings receives it as
     * null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 belongs to the root, so the
        // ids start at 1.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_event_image, 1);
        sViewsWithIds.put(R.id.card_event_image_gradient, 2);
        sViewsWithIds.put(R.id.card_event_title, 3);
        sViewsWithIds.put(R.id.card_event_date, 4);
        sViewsWithIds.put(R.id.card_event_ticket_button, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public CardEventH2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is the highest slot (5, card_event_ticket_button) plus one, so every mapped
        // view has room in the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CardEventH2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is tracked. Views go in by slot, not by put
        // order: bindings[4] (card_event_date) comes first and bindings[3] (card_event_title)
        // comes last. Each cast throws ClassCastException if the layout has another view type at
        // that id.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag mapBindings read from the root; setRootTag then links the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags still holds all ones from its initializer here; invalidateAll narrows it to
        // 0x1 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Written under the same lock that hasPendingBindings and executeBindings take, so
                // a 64-bit flag is never seen half-written.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // After construction this reads 0x1 and returns true; once executeBindings has run it
        // reads 0 and returns false.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id, so a caller can tell that no variable was accepted.
        boolean variableSet = true;
        // This layout has no variables.
        variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing happen in one locked step, so an invalidateAll from another thread
        // lands either before the copy or as a fresh pending bit after it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished: this layout binds no expressions.
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
