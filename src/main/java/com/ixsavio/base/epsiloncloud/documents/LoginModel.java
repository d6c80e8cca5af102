package com.ixsavio.base.epsiloncloud.documents;

/**
 * Represents a username and password pair.
 */
public class LoginModel {

    /**
     * Plain holder with no validation; both fields start null.
     */
    public String Username;
    public String Password;

}
