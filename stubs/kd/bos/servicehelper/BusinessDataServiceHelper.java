// Platform stand-in.
package kd.bos.servicehelper;

import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;

public class BusinessDataServiceHelper {
    private static final Map<String, DynamicObject> SAVED = new HashMap<>();
    /**
     * Bills are kept only in a static in-memory map keyed by entity number and id, so loadSingle
     * returns null for anything not saved here.
     */
    public static void save(String entityNumber, DynamicObject bill) { SAVED.put(entityNumber + "/" + bill.get("id"), bill); }
    public static DynamicObject loadSingle(Object pk, String entityNumber) { return SAVED.get(entityNumber + "/" + pk); }
}
