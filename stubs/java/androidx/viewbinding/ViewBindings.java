// Stand-in for the AndroidX view-binding runtime (androidx.viewbinding:viewbinding, not served): only the members this app calls.
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

/**
 * Lookups used by the generated bind methods.
 */
public class ViewBindings {

  private ViewBindings() {
  }

  /**
   * Finds the first descendant of rootView (not rootView itself) with the given id, searching the
   * children in order and each child's subtree; null when no view under rootView has that id.
   */
  @Nullable
  public static <T extends View> T findChildViewById(View rootView, @IdRes int id) {
    if (!(rootView instanceof ViewGroup)) {
      return null;
    }
    ViewGroup rootViewGroup = (ViewGroup) rootView;
    int childCount = rootViewGroup.getChildCount();
    for (int i = 0; i < childCount; i++) {
      T view = rootViewGroup.getChildAt(i).findViewById(id);
      if (view != null) {
        return view;
      }
    }
    return null;
  }
}
