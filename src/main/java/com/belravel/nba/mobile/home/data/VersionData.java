/*
 * Reads the version-check flags and message from the Version child when there is one, otherwise
 * from the node itself.
 */
package com.belravel.nba.mobile.home.data;

import com.belravel.common.android.xml.Node;

import java.util.Objects;

/**
 * The app-version check (Version@UpdateAvailable, @UpdateRequired, @Message): the server compares
 * the version the app sends and says whether an update exists and whether it is required.
 */
public class VersionData {

    public final boolean updateAvailable;
    public final boolean updateRequired;
    public final String message;

    public VersionData(Node node) {
        Node version = node.hasChildWithName("Version") ? node.getChildWithName("Version") : node;
        updateRequired = version.getBooleanAttributeWithName("UpdateRequired");
        // A required update always counts as available: UpdateRequired true with UpdateAvailable
        // false still gives updateAvailable true.
        updateAvailable = updateRequired || version.getBooleanAttributeWithName("UpdateAvailable");
        // A missing Message becomes an empty string.
        message = Objects.toString(version.getAttributeWithName("Message"), "");
    }
}
