// Stand-in for the AndroidX data-binding adapters (androidx.databinding:databinding-adapters, not served): only the members this app calls.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/**
 * The android:text adapter that generated bindings call.
 */
public class TextViewBindingAdapter {

  /**
   * Sets the text unless it is unchanged (same characters, or null over empty text), so a rebind
   * does not reset the cursor or re-layout a view that shows the same text.
   */
  public static void setText(TextView view, CharSequence text) {
    CharSequence oldText = view.getText();
    if (text == oldText || (text == null && oldText.length() == 0)) {
      return;
    }
    if (text instanceof Spanned) {
      if (text.equals(oldText)) {
        return;
      }
    } else if (!haveContentsChanged(text, oldText)) {
      return;
    }
    view.setText(text);
  }

  private static boolean haveContentsChanged(CharSequence str1, CharSequence str2) {
    if ((str1 == null) != (str2 == null)) {
      return true;
    } else if (str1 == null) {
      return false;
    }
    int length = str1.length();
    if (length != str2.length()) {
      return true;
    }
    for (int i = 0; i < length; i++) {
      if (str1.charAt(i) != str2.charAt(i)) {
        return true;
      }
    }
    return false;
  }
}
