/*
 * Maps the fragment_error layout to its generated binding class and leaves every other layout to
 * the eight mappers returned by collectDependencies. A layout id is first turned into a local code
 * through viewTagFlags. The root view's tag is then checked against the expected tag string before
 * the binding is built.
 */
package com.syvevex.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvevex.base.databinding.FragmentErrorBindingImpl;
import com.syvevex.games.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
     /**
      * Local code for fragment_error. SparseIntArray returns 0 for unknown ids, so codes start at
      * 1.
      */
     private static final int LAYOUT_FRAGMENTERROR = 1;
     public static final SparseIntArray viewTagFlags = new SparseIntArray(1);
     static {
         viewTagFlags.put(R.layout.fragment_error, LAYOUT_FRAGMENTERROR);
     }
     public static class BrIdMap {
         public static final SparseArray<String> brIds = new SparseArray<>(1);
         static {
             brIds.put(0, "_all");
         }
     }
     public static class LayoutIdMap {
         public static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(1);
         static {
             // getLayoutId turns this tag into R.layout.fragment_error, while any other tag or
             // null gives 0.
             layoutIds.put("layout/fragment_error_0", R.layout.fragment_error);
         }
     }
     @Override
     public List<DataBinderMapper> collectDependencies() {
         ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
         result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
         result.add(new com.syvevex.api.DataBinderMapperImpl());
         result.add(new com.syvevex.di.DataBinderMapperImpl());
         result.add(new com.syvevex.entities.DataBinderMapperImpl());
         result.add(new com.syvevex.qualifiers.DataBinderMapperImpl());
         result.add(new com.syvevex.repositories.DataBinderMapperImpl());
         result.add(new com.prolificinteractive.patrons.DataBinderMapperImpl());
         result.add(new com.prolificinteractive.patrons.conceal.DataBinderMapperImpl());
         return result;
     }
     @Override
     public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
         if (true) {
             int localizedLayoutId = viewTagFlags.get(layoutId);
             // Layouts missing from the table skip all checks and yield null, leaving them to
             // other mappers.
             if (localizedLayoutId > 0) {
                 final Object tag = view.getTag();
                 if(tag == null) {
                     throw new RuntimeException("view must have a tag");
                 } else {
                     switch(localizedLayoutId) {
                         case  LAYOUT_FRAGMENTERROR: {
                             // A tagged view with any other tag is rejected rather than bound; for
                             // example, a tag of layout/fragment_error_1 raises
                             // IllegalArgumentException.
                             if ("layout/fragment_error_0".equals(tag)) {
                                 return new FragmentErrorBindingImpl(component, view);
                             }
                             throw new IllegalArgumentException("The tag for fragment_error is invalid. Received: " + tag);
                         }
                     }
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
             // Only the first view's tag is checked. Unlike the single-view method, a valid tag
             // still yields null, so this mapper builds no binding from a view array.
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
