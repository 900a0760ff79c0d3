// Platform stand-in.
package kd.bos.entity.datamodel;

import java.util.*;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.plugin.EntryGridAttachFieldPlugin;

public class DataModel {
    private final DynamicObject dataEntity;
    private final List<EntryGridAttachFieldPlugin> plugins = new ArrayList<>();
    public DataModel(DynamicObject dataEntity) { this.dataEntity = dataEntity; }
    public DynamicObject getDataEntity() { return dataEntity; }
    public void addPlugin(EntryGridAttachFieldPlugin plugin) { plugins.add(plugin); }
    public void setValue(String key, Object[] ids) {
        dataEntity.getDynamicObjectCollection(key).removeIf(row -> !Arrays.asList(ids).contains(row.get("fbasedataid.id")));
        plugins.forEach(p -> p.propertyChanged(new PropertyChangedArgs()));
    }
}
