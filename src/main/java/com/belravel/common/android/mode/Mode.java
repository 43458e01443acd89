/*
 * Holds one app mode: id, display name, default and reset-on-select flags, and app-server, cards
 * and title-bar logo URLs, all changeable through setters. Modes are built from a parsed XML Mode
 * node or from explicit values, and are Serializable so they can be passed or stored whole.
 * ModeManager tells modes apart by id, since equals is not overridden.
 */
package com.belravel.common.android.mode;

import android.text.TextUtils;
import android.util.Log;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

public class Mode implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized Modes readable across compatible class changes.
     */
    private static final long serialVersionUID = -7839906739008542723L;

    private String id;
    private String name;
    private boolean isDefault;
    private boolean resetOnSelect;
    private String appserverBaseUrl;
    private String cardsBaseUrl;
    private String titlebarLogoUrl;


    /**
     * Id, Name and IsDefault are attributes; ResetOnSelect is a boolean child; the three URLs are
     * child text, with TitlebarLogo filling titlebarLogoUrl.
     */
    public Mode(Node modeNode) {
        this.id = modeNode.getAttributeWithName("Id");
        this.name = modeNode.getAttributeWithName("Name");
        this.isDefault = modeNode.getBooleanAttributeWithName("IsDefault");
        this.resetOnSelect = modeNode.getBooleanChildWithName("ResetOnSelect");
        this.appserverBaseUrl = modeNode.getTextForChild("AppServerBaseUrl");
        this.cardsBaseUrl = modeNode.getTextForChild("CardsBaseUrl");
        this.titlebarLogoUrl = modeNode.getTextForChild("TitlebarLogo");

    }


    /**
     * Argument order puts the three URLs before the two flags.
     */
    public Mode(String id, String name, String appserverBaseUrl, String cardsBaseUrl, String titlebarLogoUrl,
                boolean isDefault, boolean resetOnSelect) {

        this.id = id;
        this.name = name;
        this.appserverBaseUrl = appserverBaseUrl;
        this.cardsBaseUrl = cardsBaseUrl;
        this.titlebarLogoUrl = titlebarLogoUrl;
        this.isDefault = isDefault;
        this.resetOnSelect = resetOnSelect;

    }


    public String getId() {
        return id;
    }


    /**
     * Returns the Mode name, or an empty string if it has none.
     *
     * @return
     */
    @Override
    public String toString() {
        // TextUtils.isEmpty treats null and "" alike, so toString never returns null.
        if (!TextUtils.isEmpty(this.name)) {
            return this.name;
        }

        return "";
    }


    public void setId(String id) {
        this.id = id;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getAppserverBaseUrl() {


        // Each call logs the URL at error level.
        Log.e("Mode", "Returning app server base url" + appserverBaseUrl);


        return appserverBaseUrl;
    }


    public void setAppserverBaseUrl(String appserverBaseUrl) {
        this.appserverBaseUrl = appserverBaseUrl;
    }


    public String getCardsBaseUrl() {

        Log.e("Mode", "Returning cards base url" + cardsBaseUrl);

        return cardsBaseUrl;
    }


    public void setCardsBaseUrl(String cardsBaseUrl) {
        this.cardsBaseUrl = cardsBaseUrl;
    }


    public boolean isDefault() {
        return isDefault;
    }


    /**
     * The flag only marks a mode for ModeManager's default selection; setting it does not change
     * the current mode.
     */
    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }


    public boolean isResetOnSelect() {
        return resetOnSelect;
    }


    public void setResetOnSelect(boolean resetOnSelect) {
        this.resetOnSelect = resetOnSelect;
    }


    public String getTitlebarLogoUrl() {
        return titlebarLogoUrl;
    }


    public void setTitlebarLogoUrl(String titlebarLogoUrl) {
        this.titlebarLogoUrl = titlebarLogoUrl;
    }

}
