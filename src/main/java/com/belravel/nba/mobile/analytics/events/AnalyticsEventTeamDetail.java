/*
 * Immutable event holding a team name, taken from the constructor's single argument.
 */
package com.belravel.nba.mobile.analytics.events;

public class AnalyticsEventTeamDetail {

   public final String teamName;

   public AnalyticsEventTeamDetail(String id) {
      super();
      teamName = id;
   }
}
