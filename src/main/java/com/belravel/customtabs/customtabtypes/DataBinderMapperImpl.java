/*
 * Answers data-binding lookups for a module that has no binding layouts of its own. It resolves
 * binding-variable ids to names and leaves every layout lookup to other mappers.
 */
package com.belravel.customtabs.customtabtypes;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Data-binding mapper of the customtabs module, as the data-binding compiler generates it for a
 * module with no binding layouts of its own: layout lookups miss, so the app's mapper answers
 * them, and binding-variable ids resolve through this module's BR.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Null tells the data-binding runtime that this mapper has no binding for the layout, so the
    // other mappers are asked.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 means no layout here has this tag.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get gives null for an id that is not in the table.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Registers the library's base-adapters mapper so that its lookups are consulted too.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 13 matches the number of ids put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.customTab, "customTab");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.page, "page");
      sKeys.put(BR.player, "player");
      sKeys.put(BR.playerSearch, "playerSearch");
      sKeys.put(BR.point, "point");
      sKeys.put(BR.slide, "slide");
      sKeys.put(BR.stat, "stat");
      sKeys.put(BR.statSection, "statSection");
      sKeys.put(BR.style, "style");
      sKeys.put(BR.team, "team");
      sKeys.put(BR.tab, "tab");
    }
  }
}
