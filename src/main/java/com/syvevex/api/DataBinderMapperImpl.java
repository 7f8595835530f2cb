/*
 * Serves as a data-binding mapper that owns no layouts of its own. Its tables are empty apart from
 * the shared "_all" binding id, so both binder lookups return null and getLayoutId returns 0.
 * collectDependencies hands the framework five further mappers to search. The tag-flag, id and
 * layout tables are static, so every instance shares them.
 */
package com.syvevex.api;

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
     /**
      * Empty, so get returns 0 for any layout id and the tag checks below never run.
      */
     public static final SparseIntArray viewTagFlags = new SparseIntArray(0);
     public static class BrIdMap {
         public static final SparseArray<String> brIds = new SparseArray<>(1);
         static {
             // Id 0 is the catch-all name; any other id is absent and converts to null.
             brIds.put(0, "_all");
         }
     }
     public static class LayoutIdMap {
         public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
     }
     @Override
     public List<DataBinderMapper> collectDependencies() {
         // The list holds the five mappers in the order they are added here.
         ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
         result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
         result.add(new com.syvevex.entities.DataBinderMapperImpl());
         result.add(new com.syvevex.qualifiers.DataBinderMapperImpl());
         result.add(new com.prolificinteractive.patrons.DataBinderMapperImpl());
         result.add(new com.prolificinteractive.patrons.conceal.DataBinderMapperImpl());
         return result;
     }
     @Override
     public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
         if (true) {
             // With no flagged layouts this test is false for every id, so the method falls
             // through to null.
             if (viewTagFlags.get(layoutId) > 0) {
                 final Object tag = view.getTag();
                 if(tag == null) {
                     throw new RuntimeException("view must have a tag");
                 }
             }
         }
         return null;
     }
     @Override
     public String convertBrIdToString(int localizedId) {
         return BrIdMap.brIds.get(localizedId);
     }
     @Override
     public int getLayoutId(String tag) {
         // Null and unknown tags both yield 0, and with an empty table every tag does.
         if (tag == null) {
             return 0;
         }
         final Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
         return tmpVal == null ? 0 : tmpVal;
     }
     @Override
     public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
             int layoutId) {
         if (true) {
             // Only the first view's tag is checked, and only when the array is non-empty.
             if (views != null && views.length != 0) {
                 if (viewTagFlags.get(layoutId) > 0) {
                     final Object tag = views[0].getTag();
                     if(tag == null) {
                         throw new RuntimeException("view must have a tag");
                     }
                 }
             }
         }
         return null;
     }
}
