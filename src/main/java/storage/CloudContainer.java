package storage;

import java.net.URI;

import okhttp3.OkHttpClient;

/**
 * A blob container reached through its SAS URL (scheme://host/container?sas). The first path
 * segment is the container; blobs live under it, and their URLs carry the same SAS query.
 */
public class CloudContainer {
    static final OkHttpClient CLIENT = new OkHttpClient();

    private final URI sasUri;

    public CloudContainer(URI sasUri) {
        this.sasUri = sasUri;
    }

    public CloudBlob getBlob(String name) {
        return new CloudBlob(sasUri, name);
    }

    public CloudDirectory getDirectory(String path) {
        return new CloudDirectory(this, path);
    }
}
