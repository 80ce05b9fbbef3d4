// Stand-in for the host platform's DBRoute, not the real one: every route leads to the one H2 database.
package kd.bos.db;

public class DBRoute {

    private final String routeKey;

    public DBRoute(String routeKey) {
        this.routeKey = routeKey;
    }
}
