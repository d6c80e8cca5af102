/*
 * Immutable integer width and height with value equality and a matching hash code, so it works as
 * a map key. toString prints forms like 640x480.
 */
package app.account;

/**
 * Integer size
 */
public final class IntSize {
    private final int width;
    private final int height;

    public IntSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (this == obj) return true;

        if (obj instanceof IntSize) {
            IntSize size = (IntSize)obj;
            return (this.width == size.width) && (this.height == size.height);
        } else {
            return false;
        }
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        int w = width;
        int h = height;
        // Swapping the 16-bit halves of width before the XOR keeps 3x5 (196613) and 5x3 (327683)
        // from sharing a hash code.
        int hash = (w >>> 16) | (w << 16); // swap halfs
        return h ^ hash;
    }

    @Override
    public String toString() {
        return (width + "x" + height);
    }
}
