/*
 * Declares the binding for one onboarding slide, which has a single bindable variable, the page,
 * held in mPage. Callers set the page through setPage and read it back with getPage. The subclass
 * implements setPage to store the value and schedule a rebind. The static factories inflate the
 * slide layout or bind an existing view, and the short forms fill in the default component.
 */
package com.belravel.nba.mobileapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belravel.nba.mobileapp.R;

/**
 * Binding for fragment_onboarding_page, one onboarding slide: image, title and description of the bound page.
 */
public abstract class FragmentOnboardingPageBinding extends ViewDataBinding {
  @Bindable
  protected com.belravel.common.android.onboarding.OnboardingPage mPage;

  protected FragmentOnboardingPageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Abstract because the dirty flag that makes a new page appear lives in the subclass.
   */
  public abstract void setPage(@Nullable com.belravel.common.android.onboarding.OnboardingPage page);

  @Nullable
  public com.belravel.common.android.onboarding.OnboardingPage getPage() {
    // Returns whatever was last set, and null before the first setPage.
    return mPage;
  }

  @NonNull
  public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The deprecated overload is the only one that calls inflateInternal; the others reach it
    // through here.
    return ViewDataBinding.<FragmentOnboardingPageBinding>inflateInternal(inflater, R.layout.fragment_onboarding_page, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentOnboardingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentOnboardingPageBinding>inflateInternal(inflater, R.layout.fragment_onboarding_page, null, false, component);
  }

  public static FragmentOnboardingPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOnboardingPageBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds for views inflated from fragment_onboarding_page, whose layout id picks the
    // binding type.
    return (FragmentOnboardingPageBinding)bind(component, view, R.layout.fragment_onboarding_page);
  }
}
