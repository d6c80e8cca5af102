/*
 * Holds entries keyed by their short key and stamps each entry with the table's capacity when it
 * is put. Two tables are equal when they share capacity and size and every entry whose key
 * SlotKeys does not ignore matches.
 */
package app.collections;

import java.util.HashMap;
import java.util.Map;

class SlotTable {
    private final Map<Short, JsonUtils> entries = new HashMap<>();
    private final int capacity;
    private static final int[] INDEXES = {0, 1, 2, 3, 4};
    private int counter = 0;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (obj instanceof SlotTable) {
            SlotTable other = (SlotTable) obj;
            // A different capacity or entry count ends the comparison before any entry is looked
            // at.
            if (other.getCapacity() != capacity || other.size() != size()) {
                return false;
            }
            for (JsonUtils entry : other.getValues()) {
                // Entries with ignored keys are not compared.
                if (!SlotKeys.isIgnored(entry.getKey())) {
                    // Each of the other table's entries must equal this table's entry under the
                    // same key; a key missing here yields null and fails the match.
                    if (!entry.equals(entries.get(entry.getKey())))
                        return false;
                }
            }
            return true;
        }
        return false;
    }

    SlotTable(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Overwrites the entry's capacity, then replaces any entry with the same key and returns the
     * replaced entry or null.
     */
    protected JsonUtils put(JsonUtils entry) {
        entry.setCapacity(capacity);
        return entries.put(entry.getKey(), entry);
    }

    protected static int[] getIndexes() {
        return INDEXES;
    }

    protected JsonUtils[] getValues() {
        return entries.values().toArray(new JsonUtils[entries.size()]);
    }

    protected int getCapacity() {
        return capacity;
    }

    protected JsonUtils get(short index) {
        return entries.get(index);
    }

    protected int size() {
        return entries.size();
    }
}
