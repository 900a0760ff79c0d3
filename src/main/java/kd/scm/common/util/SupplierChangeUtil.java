/*
 * Returns the ids of the rows left in an attachment field once every row whose uid matches the
 * attachment in a before-remove event is dropped, so the caller can write the shortened set back.
 */
package kd.scm.common.util;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.form.control.events.BeforeAttachmentRemoveEvent;

/**
 * 供应商变更工具类
 */
public class SupplierChangeUtil {

    /**
     * 附件删除时取附件字段剩余的附件
     *
     * @param attachmentfield             附件字段
     * @param beforeAttachmentRemoveEvent 附件删除前事件
     *
     * @return 除被删附件外的附件ID
     */
    public static Object[] listeneRemoveAttachEdit(DynamicObjectCollection attachmentfield, BeforeAttachmentRemoveEvent beforeAttachmentRemoveEvent) {
        // The uid comes from the attachment map carried by the event, and it must be present,
        // since a missing uid makes toString throw a NullPointerException.
        String removeUid = beforeAttachmentRemoveEvent.getAttachemnt().get("uid").toString();
        // Rows whose uid is null stay in the result, because equals against a non-null uid gives
        // false. The ids come back in field order, so for uids u1, u2 and u3 with ids 1, 2 and 3,
        // removing u2 gives [1, 3].
        return attachmentfield.stream().filter(x -> !removeUid.equals(x.getString("fbasedataid.uid"))).map(x -> x.get("fbasedataid.id")).toArray();
    }
}
