/*
 * Binds the onboarding_text_layout layout, whose root is a LinearLayout, to six typed child views.
 * Callers either inflate through one of the inflate overloads or pass an existing tree to bind.
 * bind resolves each child by id in a fixed order, throws naming the first one missing, and
 * otherwise hands all six to the private constructor. Two actions are typed AppCompatButton and
 * one FontButton, so each view in the layout must be of a class compatible with its field. If it
 * is not, the typed assignment in bind throws ClassCastException.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.common.android.ui.fonts.FontButton;
import com.belravel.nba.mobileapp.R;

public final class OnboardingTextLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton cancelAction;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView instructions;

    @NonNull
    public final AppCompatButton positiveAction;

    @NonNull
    public final FontButton termsAction;

    @NonNull
    public final TextView title;

    /**
     * Stores the references without checks; bind guarantees that all six are non-null before
     * calling this.
     */
    private OnboardingTextLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton cancelAction,
                                        @NonNull TextView description, @NonNull TextView instructions,
                                        @NonNull AppCompatButton positiveAction, @NonNull FontButton termsAction,
                                        @NonNull TextView title) {
        this.rootView = rootView;
        this.cancelAction = cancelAction;
        this.description = description;
        this.instructions = instructions;
        this.positiveAction = positiveAction;
        this.termsAction = termsAction;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the caller must add getRoot() to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OnboardingTextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // attachToRoot stays false so that the returned view is this layout's root; parent is used
        // only to generate layout params.
        View root = inflater.inflate(R.layout.onboarding_text_layout, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order decides which id is reported when several are missing. With both description
     * and title absent, the break happens at description, so only description is named and title
     * is never searched.
     */
    @NonNull
    public static OnboardingTextLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.cancel_action;
            AppCompatButton cancelAction = ViewBindings.findChildViewById(rootView, id);
            if (cancelAction == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.instructions;
            TextView instructions = ViewBindings.findChildViewById(rootView, id);
            if (instructions == null) {
                break missingId;
            }

            id = R.id.positive_action;
            AppCompatButton positiveAction = ViewBindings.findChildViewById(rootView, id);
            if (positiveAction == null) {
                break missingId;
            }

            id = R.id.terms_action;
            FontButton termsAction = ViewBindings.findChildViewById(rootView, id);
            if (termsAction == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after every child was found. A root of another type
            // therefore fails with ClassCastException, not with a missing-view message.
            return new OnboardingTextLayoutBinding((LinearLayout) rootView, cancelAction, description, instructions,
                    positiveAction, termsAction, title);
        }
        // Reached only through a break, with id still holding the failed lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
