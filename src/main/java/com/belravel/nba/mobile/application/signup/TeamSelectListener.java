/*
 * Callback that reports a chosen team's name, tricode and id.
 */
package com.belravel.nba.mobile.application.signup;

public interface TeamSelectListener {
    public void onTeamSelected(String teamName, String tricode, String teamId);
}
