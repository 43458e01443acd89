/*
 * An immutable value holder for one pickable player, whose sort key is computed once in the
 * constructor from the two names.
 */
package com.belravel.nba.mobile.personalization.data;

import java.io.Serializable;
import java.util.Locale;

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
    /** The key the picker list is sorted by: last name then first name, case-blind; null without a last name. */
    public final String sortField;

    public FavoritePlayer(String playerID, String externalID, String firstName, String lastName, String nameRank) {
        this.playerID = playerID;
        this.externalID = externalID;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nameRank = nameRank;
        // Locale.US keeps lower-casing independent of the device language. For example, last name
        // "Smith" with no first name gives "smith " with a trailing space.
        this.sortField = lastName == null ? null
                : (lastName + " " + (firstName == null ? "" : firstName)).toLowerCase(Locale.US);
    }
}
