// Stand-in for the mapper of the AndroidX data-binding adapters library (androidx.databinding:databinding-adapters, not served): only what this app uses.
package androidx.databinding.library.baseAdapters;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The adapters library has no layouts; its only binding variable id is 0, "_all".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseArray<String> sBrKeys = new SparseArray<>(1);

  static {
    sBrKeys.put(0, "_all");
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return sBrKeys.get(id);
  }
}
