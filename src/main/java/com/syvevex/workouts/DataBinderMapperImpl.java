/*
 * Supplies the data-binding lookup tables for this module, which binds no layouts of its own: the
 * layout table is empty and only binding-resource id 0 ("_all") has a name. Its main job is
 * collectDependencies. That method lists the base-adapters mapper and the mappers of the other
 * modules this one builds on, so the framework can ask each of them for layouts and names it does
 * not resolve here. The lookup methods return 0 or null for every input.
 */
package com.syvevex.workouts;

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
     * Empty table: get(layoutId) is 0 for every id, so neither getDataBinder overload ever checks
     * a tag or throws.
     */
    public static final SparseIntArray emptyIntMap = new SparseIntArray(0);

    public static class LayoutIds {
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
        // Capacity 9 equals the nine mappers added below. Adding a module means adding its mapper
        // here and, ideally, raising this number.
        ArrayList<DataBinderMapper> bindingMappers = new ArrayList<>(9);
        bindingMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        bindingMappers.add(new com.syvevex.api.DataBinderMapperImpl());
        bindingMappers.add(new com.syvevex.base.DataBinderMapperImpl());
        bindingMappers.add(new com.syvevex.di.DataBinderMapperImpl());
        bindingMappers.add(new com.syvevex.entities.DataBinderMapperImpl());
        bindingMappers.add(new com.syvevex.qualifiers.DataBinderMapperImpl());
        bindingMappers.add(new com.syvevex.repositories.DataBinderMapperImpl());
        bindingMappers.add(new com.prolificinteractive.patrons.DataBinderMapperImpl());
        bindingMappers.add(new com.prolificinteractive.patrons.conceal.DataBinderMapperImpl());
        return bindingMappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // Always false with the empty map, so this overload returns null for any layoutId.
        if (emptyIntMap.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        // A null or zero-length array returns null before views[0] is touched.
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
        // Null and unknown tags both map to 0, so a caller cannot tell them apart.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIds.idsByName.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only id 0 is registered; every other id returns null.
        String localVal = BrIds.names.get(localId);
        return localVal;
    }

}
