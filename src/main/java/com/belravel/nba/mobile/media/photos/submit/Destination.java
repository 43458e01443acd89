/*
 * Reads one destination node into public fields in a single constructor, taking Type from an
 * attribute and Id from either an attribute or a child.
 */
package com.belravel.nba.mobile.media.photos.submit;

import com.belravel.common.android.xml.Node;

import java.io.Serializable;

/**
 * Where a fan photo is sent: a {@code <Destination Id= Type="EMAIL|UPLOAD">} with Title,
 * Description, Titlebar, ShowInputFields (name, e-mail and comment fields), DisclaimerEnabled and
 * Disclaimer (the consent shown before sending), and for EMAIL the EmailAddress, EmailSubject and
 * EmailBody. UPLOAD destinations receive the photo by HTTP POST under their id.
 */
public class Destination implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum Type {
        EMAIL, UPLOAD
    }

    public String id;
    public Type type;
    public String title;
    public String description;
    public String titlebar;
    public boolean showInputFields;
    public boolean disclaimer_enabled;
    public String disclaimer;
    public String email_address;
    public String email_subject;
    public String email_body;

    public Destination(Node node) {
        // The Id attribute wins over an Id child, and only the child value is trimmed.
        id = node.hasAttributeWithName("Id") ? node.getAttributeWithName("Id") : node.getTextForChild("Id").trim();
        // Only "EMAIL", in any case, gives EMAIL. A missing Type, or any other value such as
        // "upload" or "ftp", gives UPLOAD.
        type = "EMAIL".equalsIgnoreCase(node.getAttributeWithName("Type")) ? Type.EMAIL : Type.UPLOAD;
        title = node.getTextForChild("Title");
        description = node.getTextForChild("Description");
        titlebar = node.getTextForChild("Titlebar");
        showInputFields = node.getBooleanChildWithName("ShowInputFields");
        disclaimer_enabled = node.getBooleanChildWithName("DisclaimerEnabled");
        disclaimer = node.getTextForChild("Disclaimer");
        // The address is trimmed, while subject and body keep their whitespace as written.
        email_address = node.getTextForChild("EmailAddress").trim();
        email_subject = node.getTextForChild("EmailSubject");
        email_body = node.getTextForChild("EmailBody");
    }
}
