// Stand-in for the AndroidX data-binding runtime (androidx.databinding:databinding-runtime, not served): only the members this app's generated bindings call.
package androidx.databinding;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base of the generated data bindings. A binding maps its layout's views once (mapBindings), then
 * variable setters mark it dirty and requestRebind schedules executeBindings on the main thread.
 */
public abstract class ViewDataBinding implements ViewBinding {
  private static final String BINDING_TAG_PREFIX = "binding_";

  /**
   * The binding of each bound root. The real runtime keeps it in the root's R.id.dataBinding tag,
   * a resource of the runtime's AAR that this app does not have. Weak both ways, so neither the
   * view nor the binding is kept alive by this table.
   */
  private static final Map<View, WeakReference<ViewDataBinding>> sRootBindings =
      new WeakHashMap<>();

  protected final DataBindingComponent mBindingComponent;
  private final View mRoot;
  private final Handler mUIThreadHandler = new Handler(Looper.getMainLooper());
  /** A rebind is posted and has not run yet. */
  private boolean mPendingRebind;
  private boolean mIsExecutingPendingBindings;

  private final Runnable mRebindRunnable = new Runnable() {
    @Override
    public void run() {
      synchronized (ViewDataBinding.this) {
        mPendingRebind = false;
      }
      // Runs the pass straight away, even while the root is detached. From API 19 the AndroidX
      // runtime instead waits for the root to be attached to a window.
      executePendingBindings();
    }
  };

  /**
   * localFieldCount is the number of observable fields the binding watches; every binding in this
   * app passes 0 (no observables), so no field listeners are kept.
   */
  protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
    mBindingComponent = checkAndCastToBindingComponent(bindingComponent);
    mRoot = root;
  }

  /** Sets the variable with the given BR id; false when the layout has no such variable. */
  public abstract boolean setVariable(int variableId, @Nullable Object value);

  /** Marks every expression dirty and schedules a rebind. */
  public abstract void invalidateAll();

  /** True while some variable or expression changed and has not been bound to the views yet. */
  public abstract boolean hasPendingBindings();

  /** Pushes the dirty expressions into the views; called through executePendingBindings. */
  protected abstract void executeBindings();

  /** Called when a watched observable field changes; true when a rebind is needed. */
  protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

  /**
   * Tells property-change listeners of this binding that the bindable property fieldId changed.
   * Nothing in this app registers such listeners (no binding is itself a bound variable), so
   * there is no one to tell; the views are updated by the requestRebind that follows each call.
   */
  public void notifyPropertyChanged(int fieldId) {
  }

  /**
   * Runs executeBindings now if anything is pending. Called from a binding pass already running,
   * it schedules another pass instead.
   */
  public void executePendingBindings() {
    // Always binds this binding itself. In the AndroidX runtime, a binding included in another
    // hands the call to its containing binding.
    if (mIsExecutingPendingBindings) {
      requestRebind();
      return;
    }
    if (!hasPendingBindings()) {
      return;
    }
    mIsExecutingPendingBindings = true;
    try {
      executeBindings();
    } finally {
      mIsExecutingPendingBindings = false;
    }
  }

  /** Schedules one binding pass on the main thread; further requests before it runs are merged. */
  protected void requestRebind() {
    synchronized (this) {
      if (mPendingRebind) {
        return;
      }
      mPendingRebind = true;
    }
    // Always a Handler post. The AndroidX runtime hands the request to a containing binding, skips
    // it while its lifecycle owner is below STARTED, and from API 16 waits for a Choreographer
    // frame.
    mUIThreadHandler.post(mRebindRunnable);
  }

  @NonNull
  @Override
  public View getRoot() {
    return mRoot;
  }

  /** Records this binding as the binding of its root view, so bind(view) finds it again. */
  protected void setRootTag(View view) {
    synchronized (sRootBindings) {
      sRootBindings.put(view, new WeakReference<>(this));
    }
  }

  /** The binding made for this root view, or null. */
  static ViewDataBinding getBinding(View view) {
    if (view == null) {
      return null;
    }
    synchronized (sRootBindings) {
      WeakReference<ViewDataBinding> ref = sRootBindings.get(view);
      return ref == null ? null : ref.get();
    }
  }

  protected static int getBuildSdkInt() {
    return Build.VERSION.SDK_INT;
  }

  /** The color resourceId in the theme of view's context. */
  protected static int getColorFromResource(View view, int resourceId) {
    // Always Context.getColor, which exists only from API 23; the AndroidX runtime falls back to
    // Resources.getColor on older versions.
    return view.getContext().getColor(resourceId);
  }

  /** A null Integer reads as 0, as a binding expression does. */
  protected static int safeUnbox(Integer boxed) {
    return boxed == null ? 0 : boxed;
  }

  protected static <T extends ViewDataBinding> T inflateInternal(@NonNull LayoutInflater inflater,
      int layoutId, @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object bindingComponent) {
    return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent,
        checkAndCastToBindingComponent(bindingComponent));
  }

  protected static ViewDataBinding bind(Object bindingComponent, View view, int layoutId) {
    return DataBindingUtil.bind(checkAndCastToBindingComponent(bindingComponent), view, layoutId);
  }

  private static DataBindingComponent checkAndCastToBindingComponent(Object bindingComponent) {
    if (bindingComponent == null) {
      return null;
    }
    if (!(bindingComponent instanceof DataBindingComponent)) {
      throw new IllegalArgumentException("The provided bindingComponent parameter must be an"
          + " instance of DataBindingComponent.");
    }
    return (DataBindingComponent) bindingComponent;
  }

  /**
   * Walks the layout from root and returns the views by binding index: the root tagged
   * "layout/NAME_N" goes to index N, a view tagged "binding_N" to index N, any other view to the
   * index viewsWithIds gives its id. Included data-binding layouts listed in includes are bound
   * through their own binding, which takes their slot.
   */
  protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
      int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
    Object[] bindings = new Object[numBindings];
    mapBindings(bindingComponent, root, bindings, includes, viewsWithIds, true);
    return bindings;
  }

  private static void mapBindings(DataBindingComponent bindingComponent, View view,
      Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds, boolean isRoot) {
    if (getBinding(view) != null) {
      // Already bound by another binding: its views are not this layout's.
      return;
    }
    Object objTag = view.getTag();
    String tag = (objTag instanceof String) ? (String) objTag : null;
    boolean isBound = false;
    int indexInIncludes = -1;
    if (isRoot && tag != null && tag.startsWith("layout")) {
      int underscoreIndex = tag.lastIndexOf('_');
      if (underscoreIndex > 0 && isNumeric(tag, underscoreIndex + 1)) {
        int index = Integer.parseInt(tag.substring(underscoreIndex + 1));
        if (bindings[index] == null) {
          bindings[index] = view;
        }
        indexInIncludes = includes == null ? -1 : index;
        isBound = true;
      }
    } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)
        && isNumeric(tag, BINDING_TAG_PREFIX.length())) {
      int index = Integer.parseInt(tag.substring(BINDING_TAG_PREFIX.length()));
      if (bindings[index] == null) {
        bindings[index] = view;
      }
      indexInIncludes = includes == null ? -1 : index;
      isBound = true;
    }
    if (!isBound) {
      int id = view.getId();
      if (id > 0 && viewsWithIds != null) {
        int index = viewsWithIds.get(id, -1);
        if (index >= 0 && bindings[index] == null) {
          bindings[index] = view;
        }
      }
    }
    if (view instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) view;
      int count = viewGroup.getChildCount();
      int minInclude = 0;
      for (int i = 0; i < count; i++) {
        View child = viewGroup.getChildAt(i);
        boolean isInclude = false;
        if (indexInIncludes >= 0 && child.getTag() instanceof String) {
          String childTag = (String) child.getTag();
          if (childTag.startsWith("layout/") && childTag.endsWith("_0")) {
            int includeIndex = findIncludeIndex(childTag, minInclude, includes, indexInIncludes);
            if (includeIndex >= 0) {
              isInclude = true;
              minInclude = includeIndex + 1;
              int index = includes.indexes[indexInIncludes][includeIndex];
              int layoutId = includes.layoutIds[indexInIncludes][includeIndex];
              // Binds this one child only. The AndroidX runtime also gathers the sibling views
              // that follow an included merge layout and binds them together as one array.
              bindings[index] = DataBindingUtil.bind(bindingComponent, child, layoutId);
            }
          }
        }
        if (!isInclude) {
          mapBindings(bindingComponent, child, bindings, includes, viewsWithIds, false);
        }
      }
    }
  }

  /** The position in includes of the layout whose root tag is "layout/NAME_0", or -1. */
  private static int findIncludeIndex(String tag, int minInclude, IncludedLayouts included,
      int includedIndex) {
    String layoutName = tag.substring(tag.indexOf('/') + 1, tag.length() - 2);
    String[] layouts = included.layouts[includedIndex];
    for (int i = minInclude; i < layouts.length; i++) {
      if (layoutName.equals(layouts[i])) {
        return i;
      }
    }
    return -1;
  }

  private static boolean isNumeric(String s, int start) {
    if (start >= s.length()) {
      return false;
    }
    for (int i = start; i < s.length(); i++) {
      if (!Character.isDigit(s.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * The data-binding layouts included by a layout: for the bound view at each index, the names,
   * binding slots and layout ids of the layouts included directly under it.
   */
  protected static class IncludedLayouts {
    public final String[][] layouts;
    public final int[][] indexes;
    public final int[][] layoutIds;

    public IncludedLayouts(int bindingCount) {
      layouts = new String[bindingCount][];
      indexes = new int[bindingCount][];
      layoutIds = new int[bindingCount][];
    }

    public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
      this.layouts[index] = layouts;
      this.indexes[index] = indexes;
      this.layoutIds[index] = layoutIds;
    }
  }
}
