package com.ixsavio.base.epsiloncloud.documents;

/**
 * EFKA credentials together with the requested fiscal years.
 */
public class EFKARequestDataStructure {
    public EfkaLoginModel Credentials;
    /**
     * Plain int years; this class imposes no range, order or uniqueness.
     */
    public int[] FiscalYears;
}
