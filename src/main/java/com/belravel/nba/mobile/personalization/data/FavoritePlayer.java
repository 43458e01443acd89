package com.belravel.nba.mobile.personalization.data;

import java.io.Serializable;

/**
 * A player the user can pick as a favourite (from the sort-roster feed's {@code <Stats Id ExternalId
 * FirstName LastName NameRank>}). A player id of "-1" marks a letter header in the picker list.
 */
public class FavoritePlayer implements Serializable {

    public final String playerID;
    public final String externalID;
    public final String firstName;
    public final String lastName;
    public final String nameRank;

    public FavoritePlayer(String playerID, String externalID, String firstName, String lastName, String nameRank) {
        this.playerID = playerID;
        this.externalID = externalID;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nameRank = nameRank;
    }
}
