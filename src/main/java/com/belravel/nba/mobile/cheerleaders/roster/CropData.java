/*
 * The class holds only its serialVersionUID, so a serialized instance carries no crop values.
 */
package com.belravel.nba.mobile.cheerleaders.roster;

import java.io.Serializable;

/**
 * How the cheerleader screens would crop a thumbnail: the screens keep a field of this type but
 * set no crop, so thumbnails are shown whole.
 */
public class CropData implements Serializable {

    private static final long serialVersionUID = 1L;
}
