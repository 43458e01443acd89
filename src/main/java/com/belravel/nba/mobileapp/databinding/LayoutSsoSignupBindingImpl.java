/*
 * Builds the sign-up binding from an inflated view tree: mapBindings fills a 22-slot array, and
 * the entries are handed to the parent constructor in its parameter order. The layout declares no
 * variables and observes no fields, so setVariable, onFieldChange and executeBindings do no view
 * work. The dirty-flag field only records whether a rebind is still pending. invalidateAll sets
 * the flag, and executeBindings clears it.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belravel.nba.mobileapp.R;

public class LayoutSsoSignupBindingImpl extends LayoutSsoSignupBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view's resource id to its slot in the array that mapBindings fills.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 21 are assigned here. Slot 0 is left for the root LinearLayout, which is why
        // the array has 22 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_image_url, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.signup_title, 3);
        sViewsWithIds.put(R.id.signup_first_name_group, 4);
        sViewsWithIds.put(R.id.signup_first_name_label, 5);
        sViewsWithIds.put(R.id.signup_first_name, 6);
        sViewsWithIds.put(R.id.signup_last_name_group, 7);
        sViewsWithIds.put(R.id.signup_last_name_label, 8);
        sViewsWithIds.put(R.id.signup_last_name, 9);
        sViewsWithIds.put(R.id.signup_email_group, 10);
        sViewsWithIds.put(R.id.signup_email_label, 11);
        sViewsWithIds.put(R.id.signup_email, 12);
        sViewsWithIds.put(R.id.signup_password_group, 13);
        sViewsWithIds.put(R.id.signup_password_label, 14);
        sViewsWithIds.put(R.id.signup_show_password, 15);
        sViewsWithIds.put(R.id.signup_password, 16);
        sViewsWithIds.put(R.id.signup_confirm_password_group, 17);
        sViewsWithIds.put(R.id.signup_confirm_password_label, 18);
        sViewsWithIds.put(R.id.signup_confirm_password, 19);
        sViewsWithIds.put(R.id.signup_detail_copy, 20);
        sViewsWithIds.put(R.id.signup_create_account_button, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LayoutSsoSignupBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 must be larger than the highest slot index used, which is 21.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private LayoutSsoSignupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing in the layout is observed. Each bindings index
        // matches sViewsWithIds, for example bindings[19] is signup_confirm_password, which
        // becomes the first view argument.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.EditText) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.EditText) bindings[16]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.view.View) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root LinearLayout's tag before setRootTag records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x1 is the only flag this layout has, and it stands for a full
                // invalidation.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction or invalidateAll until executeBindings resets the flags
            // to zero.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only clears the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
