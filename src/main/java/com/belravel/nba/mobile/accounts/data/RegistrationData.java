/*
 * Mutable, serializable holder of the sign-up form fields. Nothing is checked here, so every value
 * is null until set and any string is accepted.
 */
package com.belravel.nba.mobile.accounts.data;

import java.io.Serializable;

/**
 * A BelraVel account's email and password, with the names given when registering.
 */
public class RegistrationData implements Serializable {

    private String email;
    private String password;
    private String first;
    private String last;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }
}
