// Stand-in for the support library's LRU cache: entries are evicted least recently used first
// once the total of sizeOf over the entries exceeds the maximum size given. Thread-safe.
package android.support.v4.c;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class g<K, V> {
    private final LinkedHashMap<K, V> map = new LinkedHashMap<>(0, 0.75f, true);
    private final int maxSize;
    private int size;

    public g(final int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
    }

    public final synchronized V get(final K key) {
        if (key == null) {
            throw new NullPointerException("key == null");
        }
        return map.get(key);
    }

    public final synchronized V put(final K key, final V value) {
        if (key == null || value == null) {
            throw new NullPointerException("key == null || value == null");
        }
        size += sizeOf(key, value);
        final V previous = map.put(key, value);
        if (previous != null) {
            size -= sizeOf(key, previous);
        }
        final Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (size > maxSize && it.hasNext()) {
            final Map.Entry<K, V> eldest = it.next();
            size -= sizeOf(eldest.getKey(), eldest.getValue());
            it.remove();
        }
        return previous;
    }

    protected int sizeOf(final K key, final V value) {
        return 1;
    }
}
