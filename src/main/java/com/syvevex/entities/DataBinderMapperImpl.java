/*
 * Maps layout ids to data-binding classes for the entities module. With no layouts or tags
 * registered, both getDataBinder overloads return null, getLayoutId returns 0, and only binding id
 * 0 has a name. Its single dependency is the base adapters mapper from the data binding library.
 */
package com.syvevex.entities;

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
  public static final SparseIntArray bindingsRequiringTag = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With an empty bindingsRequiringTag, get returns 0, so this never throws; the empty switch
    // always leads to null.
    if (bindingsRequiringTag.get(layoutId) > 0) { if (view.getTag() == null) { throw new RuntimeException("view must have a tag"); } }
    switch (layoutId) {
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // The length check guards view[0]; a null or empty array returns null at once.
    if(view == null || view.length == 0) { return null; }if (bindingsRequiringTag.get(layoutId) > 0) { if (view[0].getTag() == null) { throw new RuntimeException("view must have a tag"); } }
    switch (layoutId) {
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, because layoutIds holds no entries.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = BrIdNames.brIdNames.get(localId);
    return tmpVal;
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  public static class LayoutIdMap {
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }
  public static class BrIdNames {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(1);
    static {
      brIdNames.put(0, "_all");
    }
  }
}
