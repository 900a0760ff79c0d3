// Platform stand-in.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.IDataEntityProperty;

public class AttachmentProp implements IDataEntityProperty {
    private final String name;
    public AttachmentProp(String name) { this.name = name; }
    public String getName() { return name; }
}
