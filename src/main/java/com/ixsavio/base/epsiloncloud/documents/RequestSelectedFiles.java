package com.ixsavio.base.epsiloncloud.documents;

/**
 * A selected document, identified by its type and fiscal year.
 */
public class RequestSelectedFiles {

    /**
     * Public and unchecked; DocumentType and FiscalYear default to 0.
     */
    public String Identifier;
    public int DocumentType;
    public int FiscalYear;

}
