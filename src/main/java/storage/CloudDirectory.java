package storage;

/** A virtual directory: a prefix of blob names inside a container. */
public class CloudDirectory {
    private final CloudContainer container;
    private final String prefix;

    CloudDirectory(CloudContainer container, String prefix) {
        this.container = container;
        this.prefix = prefix;
    }

    public CloudDirectory getSubdirectory(String name) {
        return new CloudDirectory(container, prefix + "/" + name);
    }

    public CloudBlob getBlob(String name) {
        return container.getBlob(prefix + "/" + name);
    }
}
