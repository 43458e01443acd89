/*
 * Reads the gate element of the sign-on config once, in the constructor, into three final values
 * that the getters return unchanged: the settings mode and the two links used in DYNAMIC mode.
 */
package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * Gate settings of the sign-on config ({@code <Gate settingsMode="STATIC|DYNAMIC"/>}): in STATIC
 * mode the settings screen shows the fixed login/linked-accounts rows; in DYNAMIC mode it follows
 * the gate links.
 */
public class SSOGateConfigData implements Serializable {

    public enum SettingsMode {
        STATIC, DYNAMIC
    }

    private final SettingsMode mSettingsMode;
    private final String mSettingsLinkUrl;
    private final String mSettingsLoginUrl;

    public SSOGateConfigData(Node node) {
        // Only a case-insensitive match of DYNAMIC selects it: dynamic gives DYNAMIC, while a
        // missing attribute or any other text, such as DYNAMIC2, falls back to STATIC.
        mSettingsMode = "DYNAMIC".equalsIgnoreCase(node.getAttributeWithName("settingsMode")) ? SettingsMode.DYNAMIC : SettingsMode.STATIC;
        mSettingsLinkUrl = node.getAttributeWithName("settingsLinkUrl");
        mSettingsLoginUrl = node.getAttributeWithName("settingsLoginUrl");
    }

    public SettingsMode getSettingsMode() {
        return mSettingsMode;
    }

    /** The link the settings screen opens for linked accounts in DYNAMIC mode. */
    public String getSettingsLinkUrl() {
        return mSettingsLinkUrl;
    }

    /** The link the settings screen opens for login in DYNAMIC mode. */
    public String getSettingsLoginUrl() {
        return mSettingsLoginUrl;
    }
}
