/*
 * Integer ids for bindable variable names, compared against by setVariable implementations; for
 * example point is 6. In data binding, _all (0) is the id used to signal that every property
 * changed.
 */
package com.belravel.nba.mobileapp;

public class BR {
  public static final int _all = 0;

  public static final int customTab = 1;

  public static final int item = 2;

  public static final int page = 3;

  public static final int player = 4;

  public static final int playerSearch = 5;

  public static final int point = 6;

  public static final int slide = 7;

  public static final int stat = 8;

  public static final int statSection = 9;

  public static final int style = 10;

  public static final int tab = 11;

  public static final int team = 12;
}
