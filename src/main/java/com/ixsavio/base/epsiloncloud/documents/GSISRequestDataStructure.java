package com.ixsavio.base.epsiloncloud.documents;

/**
 * GSIS credentials together with the tax payer kind and the requested fiscal years.
 */
public class GSISRequestDataStructure {

    /**
     * Named values for TaxPayer. The field itself is a plain int and accepts any number.
     */
    public static final int Individual = 0;

    public static final int Company = 1;

    public LoginModel Credentials;
    public int TaxPayer;
    public int[] FiscalYears;

}
