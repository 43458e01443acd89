// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime, not served): only the members this app calls.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Inflates and binds data-binding layouts through the app's mapper (androidx.databinding
 * .DataBinderMapperImpl, which merges the app module's mapper and its dependencies).
 */
public class DataBindingUtil {
  private static final DataBinderMapper sMapper = new DataBinderMapperImpl();
  /** Nothing in the app sets a default component, so bindings get a null one. */
  private static DataBindingComponent sDefaultComponent = null;

  private DataBindingUtil() {
  }

  /**
   * Inflates layoutId and returns its binding, or null when layoutId is not a data-binding layout.
   * With attachToParent the binding is made from the views that inflating added to parent.
   */
  @Nullable
  public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
      int layoutId, @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
  }

  @Nullable
  public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater,
      int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable DataBindingComponent bindingComponent) {
    boolean useChildren = parent != null && attachToParent;
    int startChildren = useChildren ? parent.getChildCount() : 0;
    View view = inflater.inflate(layoutId, parent, attachToParent);
    if (useChildren) {
      return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
    }
    return bind(bindingComponent, view, layoutId);
  }

  /**
   * Returns the binding already made for root, or makes one from the layout named by root's tag
   * ("layout/NAME_0"). Throws when root is not the root of a data-binding layout.
   */
  @Nullable
  public static <T extends ViewDataBinding> T bind(@NonNull View root) {
    @SuppressWarnings("unchecked")
    T binding = (T) ViewDataBinding.getBinding(root);
    if (binding != null) {
      return binding;
    }
    Object tagObj = root.getTag();
    if (!(tagObj instanceof String)) {
      throw new IllegalArgumentException("View is not a binding layout");
    }
    String tag = (String) tagObj;
    int layoutId = sMapper.getLayoutId(tag);
    if (layoutId == 0) {
      throw new IllegalArgumentException("View is not a binding layout. Tag: " + tag);
    }
    return bind(sDefaultComponent, root, layoutId);
  }

  /**
   * Sets the activity's content to layoutId and returns the binding of the views added to the
   * content frame.
   */
  public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity,
      int layoutId) {
    activity.setContentView(layoutId);
    View decorView = activity.getWindow().getDecorView();
    ViewGroup contentView = decorView.findViewById(android.R.id.content);
    return bindToAddedViews(sDefaultComponent, contentView, 0, layoutId);
  }

  @Nullable
  public static DataBindingComponent getDefaultComponent() {
    // Always null, because this stub has no setDefaultComponent. The AndroidX DataBindingUtil lets
    // the app set the default component used by bind and inflate.
    return sDefaultComponent;
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root,
      int layoutId) {
    return (T) sMapper.getDataBinder(bindingComponent, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots,
      int layoutId) {
    return (T) sMapper.getDataBinder(bindingComponent, roots, layoutId);
  }

  /** One added view is the layout root; several mean a merge layout. */
  private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component,
      ViewGroup parent, int startChildren, int layoutId) {
    int endChildren = parent.getChildCount();
    int childrenAdded = endChildren - startChildren;
    if (childrenAdded == 1) {
      return bind(component, parent.getChildAt(endChildren - 1), layoutId);
    }
    View[] children = new View[childrenAdded];
    for (int i = 0; i < childrenAdded; i++) {
      children[i] = parent.getChildAt(i + startChildren);
    }
    return bind(component, children, layoutId);
  }
}
