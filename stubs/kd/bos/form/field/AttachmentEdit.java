// Platform stand-in.
package kd.bos.form.field;

import java.util.*;

import kd.bos.form.control.events.*;

public class AttachmentEdit extends MulBasedataEdit {
    private final List<BeforeAttachmentRemoveListener> listeners = new ArrayList<>();
    public AttachmentEdit(String key) { super(key); }
    public void addBeforeRemoveListener(BeforeAttachmentRemoveListener listener) { listeners.add(listener); }
    public BeforeAttachmentRemoveEvent remove(Map<String, Object> attachment) {
        BeforeAttachmentRemoveEvent e = new BeforeAttachmentRemoveEvent(this, attachment);
        listeners.forEach(l -> l.beforeAttachmentRemove(e));
        return e;
    }
}
