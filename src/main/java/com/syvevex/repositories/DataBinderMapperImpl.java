/*
 * Provides the data-binding mapper for the repositories package, which binds no layouts of its
 * own. collectDependencies returns the mappers of the base adapters, api, entities and qualifiers
 * packages plus two more, so binding lookups go to them. This class names only binding id 0, maps
 * no tags and returns null binders. Its lookup tables are static and filled once, when their
 * holder class loads.
 */
package com.syvevex.repositories;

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
  // Layout ids whose root view must carry a tag; this module has none.
  public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // There are six entries, kept in the order they are added, and every call creates fresh mapper
    // instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syvevex.api.DataBinderMapperImpl());
    result.add(new com.syvevex.entities.DataBinderMapperImpl());
    result.add(new com.syvevex.qualifiers.DataBinderMapperImpl());
    result.add(new com.prolificinteractive.patrons.DataBinderMapperImpl());
    result.add(new com.prolificinteractive.patrons.conceal.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    return BrLookup.brNames.get(id);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int tagRequired) {
    // A layout needs a tag only when the table maps its id to a positive value, because an absent
    // key reads as 0. The view is dereferenced only after that test passes.
    if (tagRequiredIds.get(tagRequired) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is read, and a tag the map lacks also returns 0 through
    // the null check below.
    if (tag == null) {
      return 0;
    }
    final Integer tmpVal = LayoutLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int tagRequired) {
    // A null or empty array returns null before views[0] is read, so no index error can arise.
    if (views == null || views.length == 0) {
      return null;
    }
    if (tagRequiredIds.get(tagRequired) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  public static class BrLookup {
    public static final SparseArray<String> brNames = new SparseArray<String>(1);
    static {
      brNames.put(0, "_all");
    }
  }

  public static class LayoutLookup {
    public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
