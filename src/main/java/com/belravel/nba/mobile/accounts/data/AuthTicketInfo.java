/*
 * Reads a successful sign-in answer's fields from the given node, which must be non-null because
 * it is dereferenced at once.
 */
package com.belravel.nba.mobile.accounts.data;

import com.belravel.common.android.xml.Node;

/**
 * The ticket a successful sign-in gives: {@code <AuthResponse><AccessTicket/><YinzId/>
 * <FirstName/><LastName/><Email/><Anonymous/></AuthResponse>}.
 */
public class AuthTicketInfo {

    public final String accessTicket;
    public final String yinzId;
    public final String firstName;
    public final String lastName;
    public final String email;
    public final boolean anonymous;

    public AuthTicketInfo(Node node) {
        accessTicket = node.getTextForChild("AccessTicket");
        yinzId = node.getTextForChild("YinzId");
        firstName = node.getTextForChild("FirstName");
        lastName = node.getTextForChild("LastName");
        email = node.getTextForChild("Email");
        // Read as a boolean child element, which distinguishes an anonymous sign-in from a named
        // one.
        anonymous = node.getBooleanChildWithName("Anonymous");
    }
}
