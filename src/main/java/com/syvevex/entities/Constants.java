/*
 * Worldwide region as int id 0 with its name; Filters.WORLDWIDE_REGION is the string "0".
 */
package com.syvevex.entities;

public final class Constants {

  public static final Constants INSTANCE = new Constants();

  public static final int REGION_ID_WORLDWIDE = 0;
  public static final String REGION_NAME_WORLDWIDE = "Worldwide";
}
