/*
 * Holds the three map keys that CustomLeaderboardFiltersKt reads for the bearer, page and per-page
 * values.
 */
package com.syvevex.entities;

public final class ClbFilters {

  public static final ClbFilters INSTANCE = new ClbFilters();

  public static final String BEARER = "bearer";
  public static final String CLB_PAGE = "page";
  public static final String PER_PAGE = "per_page";
}
