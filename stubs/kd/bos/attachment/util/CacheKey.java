// Platform stand-in.
package kd.bos.attachment.util;

public class CacheKey {
    public final Object[] values;
    public CacheKey(Object... values) { this.values = values; }
}
