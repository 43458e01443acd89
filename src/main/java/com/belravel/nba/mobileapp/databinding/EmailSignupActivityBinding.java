/*
 * Wraps the email_signup_activity layout, a FrameLayout holding name and email fields, a submit
 * button, a team list and an included layout bound as its own SignupLogoTeamnameBinding. inflate
 * creates the view tree and hands it to bind. bind resolves each child by ID in order and either
 * returns a fully populated binding or throws naming the first ID not found.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belravel.nba.mobileapp.R;

public final class EmailSignupActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText email;

  /**
   * Holds a nested binding for the included layout rather than the View found under
   * R.id.firstfieldLayout, so that layout's own child views are reached through it.
   */
  @NonNull
  public final SignupLogoTeamnameBinding firstfieldLayout;

  @NonNull
  public final EditText name;

  @NonNull
  public final Button submit;

  @NonNull
  public final RecyclerView teamsRecyclerView;

  private EmailSignupActivityBinding(@NonNull FrameLayout rootView, @NonNull EditText email,
      @NonNull SignupLogoTeamnameBinding firstfieldLayout, @NonNull EditText name,
      @NonNull Button submit, @NonNull RecyclerView teamsRecyclerView) {
    this.rootView = rootView;
    this.email = email;
    this.firstfieldLayout = firstfieldLayout;
    this.name = name;
    this.submit = submit;
    this.teamsRecyclerView = teamsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailSignupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root itself when asked, so bind gets the
   * FrameLayout root; attachToParent true needs a non-null parent.
   */
  @NonNull
  public static EmailSignupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.email_signup_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailSignupActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.firstfieldLayout;
      // Looked up as a plain View because its only use is as the argument to
      // SignupLogoTeamnameBinding.bind.
      View firstfieldLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstfieldLayout == null) {
        break missingId;
      }
      // The nested bind runs before the name, submit and teams lookups, so any exception it throws
      // surfaces before any of those IDs are checked.
      SignupLogoTeamnameBinding binding_firstfieldLayout = SignupLogoTeamnameBinding.bind(firstfieldLayout);

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.teams_recyclerView;
      RecyclerView teamsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (teamsRecyclerView == null) {
        break missingId;
      }

      return new EmailSignupActivityBinding((FrameLayout) rootView, email,
          binding_firstfieldLayout, name, submit, teamsRecyclerView);
    }
    // id still holds the ID that failed; for example, a missing submit button leaves id at
    // R.id.submit, whose resource name goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
