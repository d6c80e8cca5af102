package app.collections;

/**
 * Pair of long values.
 */
public class LongPair {
    private final long first;
    private final long second;

    /**
     * Constructor.
     *
     * @param first  First value of pair.
     * @param second Second value of pair.
     */
    public LongPair(long first, long second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        if (this == o) return true;

        if (o instanceof LongPair) {
            LongPair other = (LongPair) o;
            // Order matters, so (1, 2) and (2, 1) are not equal.
            return this.first == other.first && this.second == other.second;
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = (int) (this.first ^ (this.first >>> 32));
        return 31 * result + (int) (this.second ^ (this.second >>> 32));
    }

    /**
     * Second value of pair.
     *
     * @return Long second value of pair.
     */
    public long getSecond() {
        return this.second;
    }

    /**
     * First value of pair.
     *
     * @return Long first value of pair.
     */
    public long getFirst() {
        return this.first;
    }

    /**
     * Transforms LongPair to string.
     *
     * @return String value for LongPair.
     */
    public String toString() {
        // First 3 and second 7 give "3/7".
        return this.first + "/" + this.second;
    }
}
