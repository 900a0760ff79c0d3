// Platform stand-in.
package kd.bos.dataentity.resource;

public class ResManager {
    /**
     * Returns the given text unchanged and ignores the resource id, project and args, unlike the
     * platform, which looks the text up by resource id.
     */
    public static String loadKDString(String text, String resId, String project, Object... args) { return text; }
}
