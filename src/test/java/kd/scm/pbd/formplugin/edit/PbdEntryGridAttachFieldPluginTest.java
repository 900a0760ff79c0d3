/*
 * Tests PbdEntryGridAttachFieldPlugin on an in-memory form built by AttachFormExample. open(row,
 * ids) builds an attachment field with ids 1..n and uids u1..un, saves supplier 100 whose only
 * entry row holds attachments 1 and 2, sets the custom params to point at that row, and seeds
 * SuccessAttIds from the field. load then attaches the plugin, and remove fires one before-remove
 * event and reports the outcome as one string. The asserts pin down which removals are cancelled
 * as temporary, and what then happens to the field ids, the isChanged page-cache entry and the
 * SuccessAttIds view state.
 */
package kd.scm.pbd.formplugin.edit;

import org.junit.Test;

import kd.bos.entity.property.AttachmentProp;
import kd.bos.form.FormView;

import static example.AttachFormExample.*;
import static org.junit.Assert.*;

public class PbdEntryGridAttachFieldPluginTest {

    /**
     * The message a cancelled removal must carry: the attachment is only removed for now, and
     * deleting it for good needs a change bill that has taken effect.
     */
    private static final String MSG = "该附件已临时删除，若要永久删除，请生成变更单并且变更生效。";

    /**
     * SuccessAttIds as open seeds it for ids 1, 2 and 3, with each uid mapped to its id in field
     * order.
     */
    private static final String ALL = "{\"u1\":1,\"u2\":2,\"u3\":3}";

    /**
     * The expected outcome when the plugin leaves a removal alone: the event is not cancelled,
     * there is no message, the field is unchanged, no isChanged entry exists and SuccessAttIds is
     * as seeded.
     */
    private static final String UNTOUCHED = ": cancelled=false, msg=null, ids=[1, 2, 3], isChanged=null, SuccessAttIds=" + ALL;

    @Test
    public void registerListenerSkipsAttachmentWithoutControl() {
        FormView view = open(0, 1, 2, 3);
        // This attachment property has no control in the view, so looking it up gives null.
        // Removing the saved u1 must still be cancelled, so registration has to get past this
        // property and still reach the real control.
        view.getModel().getDataEntity().getDynamicObjectType().getProperties().add(new AttachmentProp("nocontrol"));
        assertTrue(remove(load(view), "u1").startsWith("u1: cancelled=true"));
    }

    @Test
    public void propertyChangedMarksPageChanged() {
        FormView view = load(open(0, 1, 2, 3));
        // The DataModel stub keeps only the rows whose id is in the array, here id 1, and then
        // calls propertyChanged on each plugin added through setView.
        view.getModel().setValue(PbdEntryGridAttachFieldPlugin.ATTACHKEY, new Object[]{1L});
        assertEquals("true", view.getPageCache().get("isChanged"));
    }

    @Test
    public void removingUnsavedAttachmentGoesAhead() {
        // u3 is in the field but not in the saved entry row, which holds only ids 1 and 2, so the
        // removal passes through untouched.
        assertEquals("u3" + UNTOUCHED, remove(load(open(0, 1, 2, 3)), "u3"));
    }

    @Test
    public void removingSavedAttachmentIsTemporary() {
        // u1 is in the saved row, so the event is cancelled, yet id 1 still leaves both the field
        // and SuccessAttIds, and isChanged becomes true.
        assertEquals("u1: cancelled=true, msg=" + MSG + ", ids=[2, 3], isChanged=true, SuccessAttIds={\"u2\":2,\"u3\":3}", remove(load(open(0, 1, 2, 3)), "u1"));
    }

    @Test
    public void removalBranches() {
        // Row index 1 does not exist in the saved supplier, whose entry has only row 0, so the
        // saved u1 is removed normally.
        assertEquals("u1" + UNTOUCHED, remove(load(open(1, 1, 2, 3)), "u1"));
        FormView view = load(open(0, 1, 2, 3));
        // Without billPkId the saved bill cannot be found, so this removal also goes ahead.
        view.getFormShowParameter().getCustomParams().remove("billPkId");
        assertEquals("u1" + UNTOUCHED, remove(view, "u1"));
        // An empty field is not cancelled, and its seeded SuccessAttIds is an empty map.
        assertEquals("u1: cancelled=false, msg=null, ids=[], isChanged=null, SuccessAttIds={}", remove(load(open(0)), "u1"));
        // u9 is in neither the field nor the saved row, yet the removal is cancelled and isChanged
        // is set, while the ids and SuccessAttIds stay as they were.
        assertEquals("u9: cancelled=true, msg=" + MSG + ", ids=[1, 2, 3], isChanged=true, SuccessAttIds=" + ALL, remove(load(open(0, 1, 2, 3)), "u9"));
    }
}
