/*
 * Reads custom leaderboard filter values from a string map keyed by the ClbFilters constants. Each
 * isXSet method returns true only for a non-null, non-empty value. Each getter returns the value,
 * or "" when the key is absent, so a missing key and an empty value read the same through the
 * getters.
 */
package com.syvevex.entities;

import java.util.Map;

public final class CustomLeaderboardFiltersKt {
  /**
   * The receiver map must not be null; calling get on a null map throws NullPointerException.
   */
  public static final boolean isBearerSet(Map<String, String> receiver) {
    String it = receiver.get(ClbFilters.BEARER);
    return it != null && it.length() > 0;
  }

  public static final String getBearer(Map<String, String> receiver) {
    // An empty stored value comes back as "", the same as an absent key, so check isBearerSet to
    // tell a real value from a missing one.
    String bearer = receiver.get(ClbFilters.BEARER);
    if (bearer == null) {
      bearer = "";
    }
    return bearer;
  }

  public static final boolean isClbPageSet(Map<String, String> receiver) {
    String it = receiver.get(ClbFilters.CLB_PAGE);
    return it != null && it.length() > 0;
  }

  public static final String getClbPage(Map<String, String> receiver) {
    String clbPage = receiver.get(ClbFilters.CLB_PAGE);
    if (clbPage == null) {
      clbPage = "";
    }
    return clbPage;
  }

  public static final boolean isPerPageSet(Map<String, String> receiver) {
    String it = receiver.get(ClbFilters.PER_PAGE);
    return it != null && it.length() > 0;
  }

  public static final String getPerPage(Map<String, String> receiver) {
    String perPage = receiver.get(ClbFilters.PER_PAGE);
    if (perPage == null) {
      perPage = "";
    }
    return perPage;
  }
}
