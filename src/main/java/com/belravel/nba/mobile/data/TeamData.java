/*
 * A plain holder with public fields and no constructor logic; whatever creates it sets each value
 * directly.
 */
package com.belravel.nba.mobile.data;

import java.io.Serializable;

/**
 * A team as the push settings know it: its id, the prefix of its push tags, its tricode and its
 * full name.
 */
public class TeamData implements Serializable {

    public String id;
    public String pushPrefix;
    public String triCode;
    public String fullName;
}
