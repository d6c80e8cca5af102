/*
 * Talks to a blob storage REST endpoint through the OkHttp client shared by CloudContainer. The
 * constructor splits the container's SAS URL into this blob's address and its query, and each
 * operation rebuilds the signed URL, sends one request and turns any unsuccessful reply into an
 * IOException. metadata is shared state: downloadAttributes replaces it with what the service
 * returns, and uploadFromFile sends whatever it holds at that moment.
 */
package storage;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A block blob under a container's SAS URL: HEAD (exists, downloadAttributes), PUT
 * (uploadFromFile, with the metadata as x-ms-meta-* headers), GET (download) and DELETE.
 */
public class CloudBlob {
    private final URI uri;
    private final String query;
    /**
     * Keys are stored without the x-ms-meta- prefix; keys read back from the service are
     * lowercased.
     */
    private HashMap<String, String> metadata = new HashMap<>();
    /**
     * Stays -1 until downloadAttributes reads a Content-Length header.
     */
    private long length = -1;

    CloudBlob(URI containerUri, String name) {
        try {
            // Trailing slashes are removed first, so a container path "/docs/" and a name
            // "a/b.pdf" give "/docs/a/b.pdf" instead of a double slash.
            String path = containerUri.getPath().replaceAll("/+$", "") + "/" + name;
            // Query and fragment are null here; the SAS query is kept apart and appended to each
            // request.
            this.uri = new URI(containerUri.getScheme(), containerUri.getAuthority(), path, null, null);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        // The raw form keeps the query's percent-encoding exactly as it was received.
        this.query = containerUri.getRawQuery();
    }

    /** The blob's address without the SAS query. */
    public URI getUri() {
        return uri;
    }

    public HashMap<String, String> getMetadata() {
        return metadata;
    }

    public void setMetadata(HashMap<String, String> metadata) {
        this.metadata = metadata;
    }

    public long getLength() {
        return length;
    }

    private Request.Builder request() {
        // A null query, from a container URL without one, yields the bare address.
        String url = uri.toASCIIString() + (query != null ? "?" + query : "");
        return new Request.Builder().url(url).header("x-ms-version", "2019-12-12");
    }

    private Response execute(Request request) throws IOException {
        return CloudContainer.CLIENT.newCall(request).execute();
    }

    public boolean exists() throws IOException {
        try (Response response = execute(request().head().build())) {
            // 404 means the blob is absent; any other unsuccessful status still throws through
            // check.
            if (response.code() == 404) {
                return false;
            }
            check(response);
            return true;
        }
    }

    /** Reads the blob's length and metadata. */
    public void downloadAttributes() throws IOException {
        try (Response response = execute(request().head().build())) {
            check(response);
            String contentLength = response.header("Content-Length");
            // A missing header sets length back to -1.
            length = contentLength != null ? Long.parseLong(contentLength) : -1;
            HashMap<String, String> read = new HashMap<>();
            for (String name : response.headers().names()) {
                // Names are matched case-insensitively, and the prefix is stripped, e.g.
                // "x-ms-meta-Owner: a" becomes owner mapped to a.
                if (name.toLowerCase().startsWith("x-ms-meta-")) {
                    read.put(name.substring("x-ms-meta-".length()).toLowerCase(), response.header(name));
                }
            }
            // The whole map is replaced, so keys that were set locally and not returned by the
            // service are dropped.
            metadata = read;
        }
    }

    public void uploadFromFile(String path) throws IOException {
        Request.Builder builder = request().header("x-ms-blob-type", "BlockBlob");
        for (Map.Entry<String, String> entry : metadata.entrySet()) {
            builder.header("x-ms-meta-" + entry.getKey(), entry.getValue());
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
        try (Response response = execute(builder.put(body).build())) {
            check(response);
        }
    }

    public void download(OutputStream outputStream) throws IOException {
        try (Response response = execute(request().get().build())) {
            check(response);
            // The whole body is read into memory as one byte array before it is written.
            outputStream.write(response.body().bytes());
            outputStream.flush();
        }
    }

    public void delete() throws IOException {
        try (Response response = execute(request().delete().build())) {
            check(response);
        }
    }

    private void check(Response response) throws IOException {
        if (!response.isSuccessful()) {
            // The message carries the status and the address without the SAS query, since uri
            // holds no query.
            throw new IOException(String.format("Blob storage returned %d for %s", response.code(), uri));
        }
    }
}
