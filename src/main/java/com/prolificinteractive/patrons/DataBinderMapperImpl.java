/*
 * Provides the data-binding lookup tables for a module with no bound layouts: the layout-name
 * table is empty and the only binding-resource name is "_all" at id 0. Every layout lookup
 * therefore gives 0 or null. The framework is pointed to the base-adapters mapper as the one
 * dependency, which it can consult for ids this mapper does not know.
 */
package com.prolificinteractive.patrons;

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
     * Has no entries, so get(layoutId) returns 0 for every id and the "> 0" tag checks below are
     * never entered.
     */
    public static final SparseIntArray emptyIntMap = new SparseIntArray(0);

    public static class LayoutIds {
        /**
         * Empty, so getLayoutId resolves every tag to 0.
         */
        public static final HashMap<String, Integer> idsByName = new HashMap<String, Integer>(0);
    }

    public static class BrIds {
        public static final SparseArray<String> names = new SparseArray<String>(1);

        static {
            names.put(0, "_all");
        }

    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 1 matches the single mapper added on the next line.
        ArrayList<DataBinderMapper> bindingMappers = new ArrayList<>(1);
        bindingMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return bindingMappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // Because emptyIntMap is empty, this is false for any layoutId and the method returns null
        // without reading the view's tag.
        if (emptyIntMap.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // Returns before views[0] is read, so a null or empty array gives null instead of
        // throwing.
        if (views == null || views.length == 0) {
            return null;
        }
        if (emptyIntMap.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag yields 0, the same value an unknown tag gets from the map lookup below.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.idsByName.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 gives "_all"; any other id is absent from the SparseArray and gives null.
        String localVal = BrIds.names.get(localId);
        return localVal;
    }

}
