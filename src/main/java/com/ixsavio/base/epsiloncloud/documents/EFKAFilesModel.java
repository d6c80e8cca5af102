package com.ixsavio.base.epsiloncloud.documents;

/**
 * EFKA credentials together with the selected files and their container.
 */
public class EFKAFilesModel {
    /**
     * Public and unchecked; any field may be null and Files may be empty.
     */
    public String ContainerId;
    public EfkaLoginModel Credentials;
    public RequestSelectedFiles[] Files;
}
