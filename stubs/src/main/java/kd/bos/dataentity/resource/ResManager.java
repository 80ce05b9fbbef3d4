// Stand-in for the host platform's ResManager, not the real one: the text is returned as it is.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project) {
        return text;
    }
}
