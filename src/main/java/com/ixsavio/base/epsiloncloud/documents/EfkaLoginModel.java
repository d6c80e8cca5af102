package com.ixsavio.base.epsiloncloud.documents;

/**
 * Represents an EFKA login model.
 */
public class EfkaLoginModel {
    /**
     * Plain holder; nothing here checks, trims or masks these values.
     */
    public String Username;
    public String Password;
    public String AMKA;
}
