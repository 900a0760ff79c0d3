// Platform stand-in.
package kd.bos.dataentity.entity;

import java.util.*;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

public class DynamicObject {
    private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();
    private final Map<String, Object> values = new HashMap<>();
    public interface Type {
        DataEntityPropertyCollection getProperties();
    }
    public Type getDynamicObjectType() { return () -> properties; }
    public DynamicObject set(String name, Object value) { values.put(name, value); return this; }
    public Object get(String path) {
        int dot = path.indexOf('.');
        Object v = values.get(dot < 0 ? path : path.substring(0, dot));
        return dot < 0 || v == null ? v : ((DynamicObject) v).get(path.substring(dot + 1));
    }
    public String getString(String path) { return Objects.toString(get(path), null); }
    public long getLong(String path) { return ((Number) get(path)).longValue(); }
    public DynamicObject getDynamicObject(String path) { return (DynamicObject) get(path); }
    public DynamicObjectCollection getDynamicObjectCollection(String path) { return (DynamicObjectCollection) get(path); }
}
