// Example start, playing the platform's part.
package example;

import com.alibaba.fastjson.JSON;

import java.util.*;

import kd.bos.attachment.util.CacheKey;
import kd.bos.dataentity.entity.*;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.property.AttachmentProp;
import kd.bos.form.*;
import kd.bos.form.control.events.BeforeAttachmentRemoveEvent;
import kd.bos.form.field.AttachmentEdit;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scm.pbd.formplugin.edit.PbdEntryGridAttachFieldPlugin;

import static kd.scm.pbd.formplugin.edit.PbdEntryGridAttachFieldPlugin.ATTACHKEY;

public class AttachFormExample {

    private static MulBasedataDynamicObjectCollection attachments(long... ids) {
        MulBasedataDynamicObjectCollection rows = new MulBasedataDynamicObjectCollection();
        for (long id : ids) {
            rows.add(new DynamicObject().set("fbasedataid", new DynamicObject().set("id", id).set("uid", "u" + id)));
        }
        return rows;
    }

    public static FormView open(int row, long... ids) {
        MulBasedataDynamicObjectCollection field = attachments(ids);
        DynamicObjectCollection entries = new DynamicObjectCollection();
        entries.add(new DynamicObject().set(ATTACHKEY, attachments(1, 2)));
        BusinessDataServiceHelper.save("srm_supplier", new DynamicObject().set("id", 100L).set("entry_aptitude", entries));
        DynamicObject data = new DynamicObject().set(ATTACHKEY, field);
        data.getDynamicObjectType().getProperties().add(new AttachmentProp(ATTACHKEY));
        FormView view = new FormView(new DataModel(data));
        view.addControl(new AttachmentEdit(ATTACHKEY));
        Map<String, Object> params = view.getFormShowParameter().getCustomParams();
        params.put("entityNum", "srm_supplier");
        params.put("billPkId", 100L);
        params.put("controlkey", ATTACHKEY);
        params.put("parent", "entry_aptitude");
        params.put("r", row);
        Map<String, Object> successAttIds = new LinkedHashMap<>();
        field.forEach(x -> successAttIds.put(x.getString("fbasedataid.uid"), x.get("fbasedataid.id")));
        view.getService(IClientViewProxy.class).postBack(successAttIdsKey(view), JSON.toJSONString(successAttIds));
        return view;
    }

    public static FormView load(FormView view) {
        PbdEntryGridAttachFieldPlugin plugin = new PbdEntryGridAttachFieldPlugin();
        plugin.setView(view);
        plugin.registerListener(new EventObject(view));
        return view;
    }

    public static String remove(FormView view, String uid) {
        BeforeAttachmentRemoveEvent e = ((AttachmentEdit) view.getControl(ATTACHKEY)).remove(Collections.singletonMap("uid", (Object) uid));
        Object[] ids = view.getModel().getDataEntity().getDynamicObjectCollection(ATTACHKEY).stream().map(x -> x.get("fbasedataid.id")).toArray();
        return uid + ": cancelled=" + e.isCancel() + ", msg=" + e.getMsg() + ", ids=" + Arrays.toString(ids) + ", isChanged=" + view.getPageCache().get("isChanged")
                + ", SuccessAttIds=" + view.getService(IClientViewProxy.class).getViewState(successAttIdsKey(view));
    }

    private static String successAttIdsKey(FormView view) {
        return SerializationUtils.toJsonString(new CacheKey(-1, -1, ATTACHKEY, view.getPageId(), "SuccessAttIds"));
    }

    public static void main(String[] args) {
        FormView view = load(open(0, 1, 2, 3));
        for (String uid : args) {
            System.out.println(remove(view, uid));
        }
    }
}
