/*
 * Turns the four fragment layouts of this package into their binding objects. A layout resource id
 * is first mapped to a local number from 1 to 4 through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag
 * is then checked against the string expected for that layout before the binding is built.
 * getLayoutId goes the other way, from tag string to resource id. Both tables are filled in static
 * initializers when the class loads.
 */
package com.syvevex.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syvevex.games.android.R;
import com.syvevex.home.databinding.FragmentDashboardBindingImpl;
import com.syvevex.home.databinding.FragmentLeaderboardBindingImpl;
import com.syvevex.home.databinding.FragmentProfileBindingImpl;
import com.syvevex.home.databinding.FragmentWorkoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A resource id not in the table gives 0 and skips the switch, so the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every layout listed in the table needs a tag, since the switch below chooses by comparing
      // it.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // For example, R.layout.fragment_leaderboard maps to 2, so case 2 builds the binding only if
      // the tag equals "layout/fragment_leaderboard_0". Any other tag throws
      // IllegalArgumentException, and the message includes the tag that was received.
      switch(localizedLayoutId) {
        case 1: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/fragment_leaderboard_0".equals(tag)) {
            return new FragmentLeaderboardBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_leaderboard is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/fragment_workout_0".equals(tag)) {
            return new FragmentWorkoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_workout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is missing from the table, because every case either returns
    // or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/fragment_profile_0" gives R.layout.fragment_profile, while an unknown
    // tag or null gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These are the same nine mappers the filter mapper lists, in the same order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syvevex.api.DataBinderMapperImpl());
    result.add(new com.syvevex.base.DataBinderMapperImpl());
    result.add(new com.syvevex.di.DataBinderMapperImpl());
    result.add(new com.syvevex.entities.DataBinderMapperImpl());
    result.add(new com.syvevex.qualifiers.DataBinderMapperImpl());
    result.add(new com.syvevex.repositories.DataBinderMapperImpl());
    result.add(new com.prolificinteractive.patrons.DataBinderMapperImpl());
    result.add(new com.prolificinteractive.patrons.conceal.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Unlike the single-view overload, this one has no switch; only the first view's tag is
    // checked, and the result is null whenever no exception is thrown.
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
      sKeys.put(0, "_all");
    }
  }

  /**
   * Keys are layout resource ids and values are the case numbers used in getDataBinder. Numbering
   * starts at 1 because get returns 0 for a missing key, and 0 means "not this module's layout".
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_leaderboard, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_workout, 4);
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      // Each tag string here must equal the string that the matching case in getDataBinder
      // compares against, or a lookup by tag and the binding check would disagree.
      sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_leaderboard_0", R.layout.fragment_leaderboard);
      sKeys.put("layout/fragment_profile_0", R.layout.fragment_profile);
      sKeys.put("layout/fragment_workout_0", R.layout.fragment_workout);
    }
  }
}
