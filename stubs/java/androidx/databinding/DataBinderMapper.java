// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime, not served): only the members this app calls.
package androidx.databinding;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * Maps a module's layouts to its generated binding classes. Each data-binding module generates one.
 */
public abstract class DataBinderMapper {

  /** The binding for a layout whose root is view, or null when the layout is not this module's. */
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId);

  /** The binding for a merge layout inflated as several views, or null. */
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
      View[] view, int layoutId);

  /** The layout id for a root tag such as "layout/stat_text_0", or 0 when unknown. */
  public abstract int getLayoutId(String tag);

  /** The variable name for a BR id, or null when unknown. */
  public abstract String convertBrIdToString(int id);

  /** The mappers of the modules this one depends on; none by default. */
  @NonNull
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
