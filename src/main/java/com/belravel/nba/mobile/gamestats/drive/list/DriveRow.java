/*
 * Each constructor fixes the type and sets at most one payload: quarter only for QUARTER rows,
 * drive only for DRIVE rows, the other left null.
 */
package com.belravel.nba.mobile.gamestats.drive.list;

import com.belravel.nba.mobile.gamestats.drive.data.Drive;
import com.belravel.nba.mobile.gamestats.drive.data.Quarter;

/** One row of a drives list: a quarter's heading, a drive, or the "no drives" row. */
public class DriveRow {

    public enum Type {
        QUARTER, DRIVE, NO_DRIVES
    }

    public final Type type;
    public final Quarter quarter;
    public final Drive drive;

    /**
     * Meant for NO_DRIVES; DriveAdapter reads row.quarter.name for a QUARTER row and row.drive for
     * a DRIVE row, so those types need the other constructors.
     */
    public DriveRow(Type type) {
        this.type = type;
        this.quarter = null;
        this.drive = null;
    }

    public DriveRow(Quarter quarter) {
        this.type = Type.QUARTER;
        this.quarter = quarter;
        this.drive = null;
    }

    public DriveRow(Drive drive) {
        this.type = Type.DRIVE;
        this.quarter = null;
        this.drive = drive;
    }
}
