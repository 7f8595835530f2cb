/*
 * Mapper for this package, which has no layouts of its own, since its layout tables are built
 * empty. Its role here is to list, in collectDependencies, the mappers of the other modules,
 * including the filter and home mappers, so that their layouts can also be resolved. As built
 * here, both getDataBinder overloads return null, getLayoutId returns 0, and convertBrIdToString
 * names only id 0.
 */
package com.syvevex.games.android;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // With an empty table, SparseIntArray.get yields its default of 0 here, so no tag check runs
    // and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A null result from the empty map becomes 0, so every tag maps to 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Any id other than 0 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 14 equals the count added below; this list takes in filter, home, search,
    // stats and workouts, which the filter and home mappers do not list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syvevex.api.DataBinderMapperImpl());
    result.add(new com.syvevex.base.DataBinderMapperImpl());
    result.add(new com.syvevex.di.DataBinderMapperImpl());
    result.add(new com.syvevex.entities.DataBinderMapperImpl());
    result.add(new com.syvevex.filter.DataBinderMapperImpl());
    result.add(new com.syvevex.home.DataBinderMapperImpl());
    result.add(new com.syvevex.qualifiers.DataBinderMapperImpl());
    result.add(new com.syvevex.repositories.DataBinderMapperImpl());
    result.add(new com.syvevex.search.DataBinderMapperImpl());
    result.add(new com.syvevex.stats.DataBinderMapperImpl());
    result.add(new com.syvevex.workouts.DataBinderMapperImpl());
    result.add(new com.prolificinteractive.patrons.DataBinderMapperImpl());
    result.add(new com.prolificinteractive.patrons.conceal.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Guarding a null or empty array prevents the views[0] access from failing.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // The single binding-id name is stored under 0.
      sKeys.put(0, "_all");
    }
  }

  /**
   * A capacity of 0 and no puts leave this table empty.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
