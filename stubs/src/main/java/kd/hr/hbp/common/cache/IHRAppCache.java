// Stand-in for the HR base platform's IHRAppCache, not the real one.
package kd.hr.hbp.common.cache;

public interface IHRAppCache {

    <T> T get(String key);

    void put(String key, Object value);

    void remove(String key);
}
