/*
 * Wires LoyaltyCodeEntryActivity's views and handlers. It fills the value and background fields,
 * sends each after-text change of the code field to onTextChanged, and sends submit button clicks
 * to submit. unbind undoes every step, and a binding can be unbound only once.
 */
package com.belravel.nba.mobile.rewards;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.afl.aflw.android.R;

public class LoyaltyCodeEntryActivity_ViewBinding implements Unbinder {
  private LoyaltyCodeEntryActivity target;

  private View valueView;

  private TextWatcher valueTextWatcher;

  private View submitView;

  public LoyaltyCodeEntryActivity_ViewBinding(LoyaltyCodeEntryActivity target) {
    // Uses the window's decor view as the root of the search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public LoyaltyCodeEntryActivity_ViewBinding(final LoyaltyCodeEntryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method in its message, when the id is not in
    // the layout.
    view = Utils.findRequiredView(source, R.id.loyalty_code_entry_value, "field 'value' and method 'onTextChanged'");
    target.value = Utils.castView(view, R.id.loyalty_code_entry_value, "field 'value'", EditText.class);
    valueView = view;
    // Only afterTextChanged is forwarded; the other two callbacks do nothing.
    valueTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "onTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(valueTextWatcher);
    target.background = Utils.findRequiredViewAsType(source, R.id.loyalty_code_entry_bg, "field 'background'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.loyalty_code_entry_submit_btn, "method 'submit'");
    submitView = view;
    // DebouncingOnClickListener ignores clicks that come in quick succession, so rapid taps do not
    // call submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    LoyaltyCodeEntryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of working on views that were
    // already released.
    this.target = null;

    // Fields are nulled and listeners removed so the views no longer call into or point at the
    // activity.
    target.value = null;
    target.background = null;

    ((TextView) valueView).removeTextChangedListener(valueTextWatcher);
    valueTextWatcher = null;
    valueView = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
