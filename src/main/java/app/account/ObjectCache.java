/*
 * Process-wide cache that stores each value under the hash code of its string key in a
 * SparseArray; getOrCompute returns a cached value, or computes, stores and returns a new one.
 * Keys with equal hash codes share one slot, so a lookup can return a value stored under another
 * key.
 */
package app.account;

import android.util.SparseArray;

import java.util.concurrent.Callable;

public class ObjectCache<T> {
    private static ObjectCache instance;
    private SparseArray<T> cache = new SparseArray<>();

    private ObjectCache() {
        cache = new SparseArray<>();
    }

    public static ObjectCache getInstance() {
        if (instance == null) instance = new ObjectCache();
        return instance;
    }

    /**
     * If valueFunc is null, returns null or throws, nothing is stored and the method returns null;
     * the exception is printed, not rethrown.
     */
    public T getOrCompute(String key, Callable<T> valueFunc) {
        if (getByHash(key.hashCode()) == null && valueFunc != null){
            try {
                T val = valueFunc.call();
                if (val != null){
                    this.put(key, val);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return getByHash(key.hashCode());
    }

    private T getByHash(int key) {
        return this.cache.get(key);
    }

    private void putByHash(int key, T value) {
        this.cache.append(key, value);
    }

    public void clear() {
        this.cache.clear();
    }

    public void remove(String key) {
        this.cache.delete(key.hashCode());
    }

    public void put(String key, T value) {
        putByHash(key.hashCode(), value);
    }

}
