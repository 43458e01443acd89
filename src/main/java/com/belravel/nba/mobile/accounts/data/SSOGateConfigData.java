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

    public SSOGateConfigData(Node node) {
        mSettingsMode = "DYNAMIC".equalsIgnoreCase(node.getAttributeWithName("settingsMode")) ? SettingsMode.DYNAMIC : SettingsMode.STATIC;
    }

    public SettingsMode getSettingsMode() {
        return mSettingsMode;
    }
}
