/*
 * Converts between authentication strategy names and enum constants in both directions. fromString
 * upper-cases its input before each comparison, accepts some alternate spellings, and returns NONE
 * for null or unmatched text. toString(AuthenticationType) produces the name for each constant,
 * and some of those names differ from the constant names. Neither method keeps any state, so both
 * can be called from anywhere.
 */
package com.belravel.nba.mobile.accounts.api;

/**
 * Authentication Strategies that can be used to acquire a YinzID access token
 *
 */
public enum AuthenticationType {
    BELRAVEL,
    FACEBOOK,
    TICKETMASTER,
    TICKETMASTER_ARCHTICS,
    AMEX,
    FIVE_HUNDRED_FRIENDS,
    GOOGLE,
    INSTAGRAM,
    TWITTER,
    LINKED_IN,
    VERITIX,
    ONESPORT,
    CLEENG,
    INVISION,
    VERITIX2,
    ANONYMOUS,
    JANRAIN,
    JANRAIN_REGISTER,
    SPORTSGROUND,
    MLSEFACEBOOK,
    GIGYA,
    NONE;

    /**
     * Matching ignores case because the input is upper-cased before each equals check, so
     * "facebook" gives FACEBOOK and "AmericanExpress" gives AMEX. The checks run in order, and the
     * first one that matches returns. A null argument returns NONE before any call on it can fail.
     */
    public static AuthenticationType fromString(String auth_type) {
        if(auth_type == null) {
            return NONE;
        }
        else if(auth_type.toUpperCase().equals("BELRAVEL")) {
            return BELRAVEL;
        }
        else if(auth_type.toUpperCase().equals("FACEBOOK")) {
            return FACEBOOK;
        }
        else if(auth_type.toUpperCase().equals("TICKETMASTER")) {
            return TICKETMASTER;
        }
        else if(auth_type.toUpperCase().equals("ONESPORT")) {
            return ONESPORT;
        }
        else if(auth_type.toUpperCase().equals("CLEENG")) {
            return CLEENG;
        }
        else if(auth_type.toUpperCase().equals("AMEX") || auth_type.toUpperCase().equals("AMERICANEXPRESS")) {
            return AMEX;
        }
        else if(auth_type.toUpperCase().equals("FIVE_HUNDRED_FRIENDS") || auth_type.toUpperCase().equals("FIVEHUNDREDFRIENDS") || auth_type.toUpperCase().equals("500_FRIENDS")) {
            return FIVE_HUNDRED_FRIENDS;
        }
        else if(auth_type.toUpperCase().equals("GOOGLE")) {
            return GOOGLE;
        }
        else if(auth_type.toUpperCase().equals("INSTAGRAM")) {
            return INSTAGRAM;
        }
        else if(auth_type.toUpperCase().equals("TWITTER")) {
            return TWITTER;
        }
        else if(auth_type.toUpperCase().equals("LINKEDIN")) {
            return LINKED_IN;
        }
        else if(auth_type.toUpperCase().equals("VERITIX")) {
            return VERITIX;
        }
        else if(auth_type.toUpperCase().equals("INVISION")) {
            return INVISION;
        }
        else if(auth_type.toUpperCase().equals("VERITIX2")) {
            return VERITIX2;
        }
        else if(auth_type.toUpperCase().equals("ANONYMOUS")) {
            return ANONYMOUS;
        }
        else if(auth_type.toUpperCase().equals("JANRAIN")) {
            return JANRAIN;
        }
        else if(auth_type.toUpperCase().equals("JANRAIN_REGISTER")) {
            return JANRAIN_REGISTER;
        }
        else if(auth_type.toUpperCase().equals("SPORTSGROUND")) {
            return SPORTSGROUND;
        }
        else if(auth_type.toUpperCase().equals("MLSEFACEBOOK")) {
            return MLSEFACEBOOK;
        }
        else if(auth_type.toUpperCase().equals("GIGYA")) {
            return GIGYA;
        }
        else if(auth_type.toUpperCase().equals("TICKETMASTER_ARCHTICS")) {
            return TICKETMASTER_ARCHTICS;
        }
        // Any text that matches no branch ends here, including an empty string and the literal
        // "NONE".
        return NONE;
    }

    /**
     * A switch on an enum throws NullPointerException for a null argument, so callers must pass a
     * constant. NONE has no case and reaches the "NONE" return after the switch.
     */
    public static String toString(AuthenticationType authType) {
        switch(authType) {
            case BELRAVEL:
                return "BELRAVEL";
            case FACEBOOK:
                return "FACEBOOK";
            case TICKETMASTER:
                return "TICKETMASTER";
            case ONESPORT:
                return "ONESPORT";
            case CLEENG:
                return "CLEENG";
            // The emitted names for FIVE_HUNDRED_FRIENDS and AMEX differ from their constant
            // names. fromString accepts both of these forms back.
            case FIVE_HUNDRED_FRIENDS:
                return "FIVEHUNDREDFRIENDS";
            case AMEX:
                return "AMERICANEXPRESS";
            case TWITTER:
                return "TWITTER";
            case GOOGLE:
                return "GOOGLE";
            case INSTAGRAM:
                return "INSTAGRAM";
            case LINKED_IN:
                return "LINKED_IN";
            case VERITIX:
                return "VERITIX";
            case INVISION:
                return "INVISION";
            case VERITIX2:
                return "VERITIX2";
            case ANONYMOUS:
                return "ANONYMOUS";
            case SPORTSGROUND:
                return "SPORTSGROUND";
            case JANRAIN:
                return "JANRAIN";
            case JANRAIN_REGISTER:
                return "JANRAIN_REGISTER";
            case MLSEFACEBOOK:
                return "MLSEFACEBOOK";
            case GIGYA:
                return "GIGYA";
            case TICKETMASTER_ARCHTICS:
                return "TICKETMASTER_ARCHTICS";
        }
        return "NONE";
    }
}
