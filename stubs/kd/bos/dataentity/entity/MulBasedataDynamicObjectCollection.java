// Platform stand-in.
package kd.bos.dataentity.entity;

public class MulBasedataDynamicObjectCollection extends DynamicObjectCollection {
}
