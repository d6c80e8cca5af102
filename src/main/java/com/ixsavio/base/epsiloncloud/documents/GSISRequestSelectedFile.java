package com.ixsavio.base.epsiloncloud.documents;

/**
 * GSIS credentials together with the selected files and their container.
 */
public class GSISRequestSelectedFile {
    public String ContainerId;
    public LoginModel Credentials;
    public RequestSelectedFiles[] Files;
    /**
     * Plain int with no check against any set of values; it defaults to 0.
     */
    public int TaxPayer;
}
