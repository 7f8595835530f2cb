/*
 * Maps layout ids to data-binding classes for this module. No layouts are registered here, so both
 * getDataBinder overloads can only run the tag check and return null. getLayoutId gives 0 for any
 * tag, and the binding-id table knows only id 0. collectDependencies supplies seven mappers for
 * other modules and libraries.
 */
package com.syvevex.di;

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
    // bindingsRequiringTag is empty, so get returns its default 0 and the tag check never throws;
    // the switch has no cases, so control always reaches return null.
    if (bindingsRequiringTag.get(layoutId) > 0) { if (view.getTag() == null) { throw new RuntimeException("view must have a tag"); } }
    switch (layoutId) {
    }
    return null;
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before view[0] is read, which would otherwise throw.
    if(view == null || view.length == 0) { return null; }if (bindingsRequiringTag.get(layoutId) > 0) { if (view[0].getTag() == null) { throw new RuntimeException("view must have a tag"); } }
    switch (layoutId) {
    }
    return null;
  }
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // layoutIds is empty, so every non-null tag also ends at 0.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for every id except 0.
    String tmpVal = BrIdNames.brIdNames.get(localId);
    return tmpVal;
  }
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 7 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syvevex.api.DataBinderMapperImpl());
    result.add(new com.syvevex.entities.DataBinderMapperImpl());
    result.add(new com.syvevex.qualifiers.DataBinderMapperImpl());
    result.add(new com.syvevex.repositories.DataBinderMapperImpl());
    result.add(new com.prolificinteractive.patrons.DataBinderMapperImpl());
    result.add(new com.prolificinteractive.patrons.conceal.DataBinderMapperImpl());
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
