// Stand-in for the HR base platform's HRAppCache, not the real one: held in memory.
package kd.hr.hbp.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HRAppCache {

    private static final Map<String, IHRAppCache> CACHES = new ConcurrentHashMap<>();

    public static IHRAppCache get(String name) {
        return CACHES.computeIfAbsent(name, key -> new IHRAppCache() {
            private final Map<String, Object> entries = new ConcurrentHashMap<>();

            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(String entryKey) {
                return (T) entries.get(entryKey);
            }

            @Override
            public void put(String entryKey, Object value) {
                entries.put(entryKey, value);
            }

            @Override
            public void remove(String entryKey) {
                entries.remove(entryKey);
            }
        });
    }
}
