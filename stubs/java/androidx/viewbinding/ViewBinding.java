// Stand-in for the AndroidX view-binding runtime (androidx.viewbinding:viewbinding, not served): only the members this app calls.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * A binding class generated for a layout: it holds the layout's views with ids and its root.
 */
public interface ViewBinding {
  /** The outermost view of the bound layout. */
  @NonNull
  View getRoot();
}
