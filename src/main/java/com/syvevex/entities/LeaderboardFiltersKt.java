/*
 * Reads leaderboard filter values from a string-to-string map in which each filter sits under a
 * fixed key. Each getter looks up one key and returns the empty string in place of null, so
 * callers never receive null. Each is...Set check returns true only when its key holds a non-empty
 * string, which is the same as asking whether the matching getter's result is non-empty. The
 * region pair joins two keys, preferring "region" and falling back to "fittest1". No state is
 * kept: every method only reads the map passed to it.
 */
package com.syvevex.entities;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static methods. Each takes the map as its first argument and rejects a null map
 * through the Kotlin intrinsic check before reading anything.
 */
public final class LeaderboardFiltersKt {
  public static final String getAffiliate(Map<String, String> filters) {
    // The string passed to checkNotNullParameter is only a label for the parameter; the key
    // actually looked up is the literal on the next line.
    Intrinsics.checkNotNullParameter(filters, "$this$affiliate");
    // Map.get yields null both when "affiliate" is absent and when it is mapped to null, and both
    // become "". An empty string stored under the key comes back unchanged, so a caller cannot
    // tell an absent entry from one set to empty.
    String str = filters.get("affiliate");
    if (str == null) {
      return "";
    }
    return str;
  }

  /**
   * Same lookup as getAffiliate, under the "age_groups" key; no is...Set check is declared for
   * this key.
   */
  public static final String getAge_groups(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$age_groups");
    String str = filters.get("age_groups");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getAthlete(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$athlete");
    String str = filters.get("athlete");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getCitizenship(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$citizenship");
    String str = filters.get("citizenship");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getCompetition(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$competition");
    String str = filters.get("competition");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getCountry(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$country");
    String str = filters.get("country");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getCountryChampion(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$countryChampion");
    // The key read is "country_champions", plural and with an underscore, not the method's name.
    // isCountryChampionSet reads the same key.
    String str = filters.get("country_champions");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getDivision(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$division");
    String str = filters.get("division");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getFittest(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$fittest");
    String str = filters.get("fittest");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getFittestIn(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$fittestIn");
    // The key read is "fittest1", not "fittestIn". isFittestInSet and getRealRegion both depend on
    // this same key.
    String str = filters.get("fittest1");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getGender_pairs(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$gender_pairs");
    String str = filters.get("gender_pairs");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getHashtag(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$hashtag");
    String str = filters.get("hashtag");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getOccupation(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$occupation");
    String str = filters.get("occupation");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getPage(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$page");
    // The page stays a string; nothing is parsed here, so a non-numeric value passes through
    // untouched.
    String str = filters.get("page");
    if (str == null) {
      return "";
    }
    return str;
  }

  /**
   * Example: {"region": "", "fittest1": "x"} gives "x", and {"region": "r", "fittest1": "x"} gives
   * "r". With neither key present the result is "", because getFittestIn maps null to "".
   */
  public static final String getRealRegion(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$realRegion");
    // Without an explicit region, the "fittest in" value stands in for it.
    if (getRegion(filters).length() == 0) {
      return getFittestIn(filters);
    }
    return getRegion(filters);
  }

  public static final String getRegion(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$region");
    String str = filters.get("region");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getSanctional(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$sanctional");
    String str = filters.get("sanctional");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getScaled(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$scaled");
    String str = filters.get("scaled");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getSort(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$sort");
    // The sort value is returned as stored, with no check against any set of allowed values.
    String str = filters.get("sort");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getState(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$state");
    String str = filters.get("state");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getView(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$view");
    String str = filters.get("view");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final String getYear(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$year");
    // The year comes back as text, for example "2020" stays the string "2020"; no conversion to a
    // number happens here.
    String str = filters.get("year");
    if (str == null) {
      return "";
    }
    return str;
  }

  public static final boolean isAffiliateSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isAffiliateSet");
    CharSequence value = filters.get("affiliate");
    // True only for a non-null string of length at least one. A value of only spaces still counts
    // as set, since nothing is trimmed.
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isAthleteSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isAthleteSet");
    CharSequence value = filters.get("athlete");
    // Written as the negated test, but it gives the same result as the other checks: false for an
    // absent, null or empty value, true otherwise.
    if (value == null || value.length() <= 0) {
      return false;
    }
    return true;
  }

  public static final boolean isCitizenshipSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isCitizenshipSet");
    // Goes through getCitizenship, which has already turned null into "", so the length test alone
    // covers absent, null and empty entries.
    if (getCitizenship(filters).length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isCompetitionSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isCompetitionSet");
    CharSequence value = filters.get("competition");
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isCountryChampionSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isCountryChampionSet");
    // Must read the same "country_champions" key as getCountryChampion, or this check and that
    // getter would disagree.
    CharSequence value = filters.get("country_champions");
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isCountrySet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isCountrySet");
    CharSequence value = filters.get("country");
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isFittestInSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isFittestInSet");
    // Reads "fittest1", the key getFittestIn reads, so this check is true exactly when
    // getFittestIn returns a non-empty string.
    CharSequence value = filters.get("fittest1");
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isFittestSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isFittestSet");
    CharSequence value = filters.get("fittest");
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isHashtagSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isHashtagSet");
    CharSequence value = filters.get("hashtag");
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isOccupationSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isOccupationSet");
    CharSequence value = filters.get("occupation");
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isPageSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isPageSet");
    CharSequence value = filters.get("page");
    // Only the length is tested, so a page of "0" counts as set.
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isRealRegionSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isRealRegionSet");
    // True exactly when getRealRegion returns a non-empty string. A non-empty region makes that
    // method return the region, otherwise a non-empty fittest1 is returned. Example: region ""
    // with fittest1 "x" gives true here and "x" from getRealRegion, while both empty gives false
    // here and "".
    if (isRegionSet(filters) || isFittestInSet(filters)) {
      return true;
    }
    return false;
  }

  public static final boolean isRegionSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isRegionSet");
    // isRealRegionSet relies on this check, so changing the key here also changes the region
    // fallback in both region methods.
    CharSequence value = filters.get("region");
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isSanctionalSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isSanctionalSet");
    CharSequence value = filters.get("sanctional");
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isSortSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isSortSet");
    CharSequence value = filters.get("sort");
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isViewSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isViewSet");
    CharSequence value = filters.get("view");
    // Same test as the other checks, applied to the "view" key read by getView.
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }

  public static final boolean isYearSet(Map<String, String> filters) {
    Intrinsics.checkNotNullParameter(filters, "$this$isYearSet");
    // Like most checks, this reads the map directly rather than through getYear. Both treat an
    // absent or null value as empty, so the outcome is the same either way.
    CharSequence value = filters.get("year");
    if (value != null && value.length() > 0) {
      return true;
    }
    return false;
  }
}
