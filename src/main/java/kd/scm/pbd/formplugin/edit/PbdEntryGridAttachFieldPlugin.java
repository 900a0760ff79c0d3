/*
 * Turns removal of an attachment that already exists on the saved bill into a temporary removal:
 * the field value drops it, the client's map of uploaded uids forgets it, and the platform removal
 * is cancelled with a message. registerListener hooks this plugin onto the attachment controls, so
 * removals on them pass through beforeAttachmentRemove. That method maps the removed uid to an
 * attachment id in the current field, then compares it with the ids loaded from the saved bill row
 * named by the form's custom parameters. Attachments found in the field but missing from that
 * saved row are left to the normal removal.
 */
package kd.scm.pbd.formplugin.edit;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import kd.bos.attachment.util.CacheKey;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.MulBasedataDynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.property.AttachmentProp;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.events.BeforeAttachmentRemoveEvent;
import kd.bos.form.control.events.BeforeAttachmentRemoveListener;
import kd.bos.form.field.AttachmentEdit;
import kd.bos.form.field.MulBasedataEdit;
import kd.bos.form.plugin.EntryGridAttachFieldPlugin;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.util.CollectionUtils;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scm.common.util.SupplierChangeUtil;

/**
 * 资质分录附件删除插件
 */
public class PbdEntryGridAttachFieldPlugin extends EntryGridAttachFieldPlugin implements BeforeAttachmentRemoveListener {

    private Log log = LogFactory.getLog(this.getClass().getName());
    /**
     * 附件字段标识
     */
    public static final String ATTACHKEY = "attachmentfield";

    /**
     * Only properties of type AttachmentProp whose control exists on this form get the listener;
     * super is called first so the base plugin still registers its own listeners.
     */
    @Override
    public void registerListener(EventObject e) {
        super.registerListener(e);
        DataEntityPropertyCollection properties = this.getModel().getDataEntity().getDynamicObjectType().getProperties();
        for (IDataEntityProperty property : properties) {
            if (property instanceof AttachmentProp) {
                String propertyName = property.getName();
                AttachmentEdit attachment = this.getControl(propertyName);
                if (Objects.nonNull(attachment)) {
                    attachment.addBeforeRemoveListener(this);
                }
            }
        }
    }


    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        // Any property change sets this page-cache flag, whatever the field; nothing in this class
        // clears it.
        this.getView().getPageCache().put("isChanged", "true");
    }


    /**
     * 资质分录进行删除附件添加判断
     *
     * @param beforeAttachmentRemoveEvent 监听资质分录多基础资料字段删除附件事件
     */
    @Override
    public void beforeAttachmentRemove(BeforeAttachmentRemoveEvent beforeAttachmentRemoveEvent) {
        log.info("PbdEntryGridAttachFieldPlugin资质分录附件变更：start");
        // The event source is cast to MulBasedataEdit; its key names the field whose collection is
        // read here and written back below.
        String attpropertyName = ((MulBasedataEdit) beforeAttachmentRemoveEvent.getSource()).getKey();
        DynamicObjectCollection attachmentfield = this.getModel().getDataEntity().getDynamicObjectCollection(attpropertyName);
        Map<String, Object> attachment = beforeAttachmentRemoveEvent.getAttachemnt();
        Object uid = attachment.get("uid");
        // Null when no row of the field carries the removed uid.
        Long removeAttachMentId = getRemoveAttachMentId(uid, attpropertyName);
        List<Long> existAttachMentIds = getExistAttachMentIds();
        log.info("PbdEntryGridAttachFieldPlugin资质分录附件变更：removeAttachMentId" + removeAttachMentId + "@existAttachMentIds:" + existAttachMentIds);
        if (!CollectionUtils.isEmpty(attachmentfield)) {
            // An id present in the field but absent from the saved row was added in this session,
            // so returning without cancelling lets the normal removal go ahead. A null id skips
            // this exit and goes on to the temporary removal.
            if (Objects.nonNull(removeAttachMentId) && !existAttachMentIds.contains(removeAttachMentId)) {
                return;
            }
            log.info("PbdEntryGridAttachFieldPlugin资质分录附件变更：attachmentfield" + attachmentfield);
            Object[] fbasedataids = SupplierChangeUtil.listeneRemoveAttachEdit(attachmentfield, beforeAttachmentRemoveEvent);
            // The id array from SupplierChangeUtil becomes the new field value even when it is
            // null; only a non-null result goes on to the cache update and cancel.
            this.getModel().setValue(attpropertyName, fbasedataids);
            log.info("PbdEntryGridAttachFieldPlugin资质分录附件变更：fbasedataids" + fbasedataids);
            if (Objects.nonNull(fbasedataids)) {
                // The key, built from the field key and page id, addresses a JSON map in the
                // client view state keyed by uid. A blank state starts from an empty map, and
                // removing a uid that is not there leaves the map unchanged before it is posted
                // back.
                CacheKey key = new CacheKey(-1, -1, attpropertyName, this.getView().getPageId(), "SuccessAttIds");
                String cacheKey = SerializationUtils.toJsonString(key);
                IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);
                Map<Object, Object> successAttIdsMap = new HashMap<>();
                String successAttIdsMapJson = (String) proxy.getViewState(cacheKey);
                if (StringUtils.isNotBlank(successAttIdsMapJson)) {
                    successAttIdsMap = JSON.parseObject(successAttIdsMapJson, Map.class);
                }
                successAttIdsMap.remove(uid);
                proxy.postBack(cacheKey, JSON.toJSONString(successAttIdsMap));
                // Cancelling stops the platform from deleting the attachment; the message says the
                // deletion becomes permanent only after a change bill is generated and takes
                // effect.
                beforeAttachmentRemoveEvent.setCancel(true);
                beforeAttachmentRemoveEvent.setMsg(ResManager.loadKDString("该附件已临时删除，若要永久删除，请生成变更单并且变更生效。", "PbdEntryGridAttachFieldPlugin_01", "scm-srm-formplugin"));
            }
        }

    }


    /**
     * 通过UId获取要删除的附件ID
     *
     * @param removeUid          删除的UId
     * @param attpropertyName    附件字段标识
     *
     * @return 附件ID，未找到时为null
     */
    private Long getRemoveAttachMentId(Object removeUid, String attpropertyName) {
        // Scans each row and compares the uid of its fbasedataid with removeUid as strings; the
        // first match returns that row's fbasedataid.id. For example, removeUid "abc" matching the
        // second row returns the second row's id. Rows with no fbasedataid or an empty uid are
        // skipped.
        DynamicObjectCollection attachmentfield = this.getModel().getDataEntity().getDynamicObjectCollection(attpropertyName);
        for (DynamicObject dynamicObject : attachmentfield) {
            DynamicObject fbasedataid = dynamicObject.getDynamicObject("fbasedataid");
            if (Objects.nonNull(fbasedataid)) {
                String uid = fbasedataid.getString("uid");
                if (!kd.bos.orm.util.StringUtils.isEmpty(uid) && uid.equals(removeUid.toString())) {
                    return dynamicObject.getLong("fbasedataid.id");
                }
            }
        }
        return null;
    }


    /**
     * 通过单据加载出原始资料的附件
     *
     * @return 原始资料的附件ID列表
     */
    private List<Long> getExistAttachMentIds() {
        Map<String, Object> customParams = this.getView().getFormShowParameter().getCustomParams();
        Object entityNum = customParams.get("entityNum");
        Object billPkId = customParams.get("billPkId");
        Object controlkey = customParams.get("controlkey");
        Object parent = customParams.get("parent");
        Object rowParam = customParams.get("r");
        // The custom parameter r is the row index into the parent entry; it must be present and
        // numeric, or parsing throws.
        int row = Integer.parseInt(rowParam.toString());
        // Loading from the database gives the saved state of the bill, not unsaved edits made on
        // the calling form.
        DynamicObject dbEntity = BusinessDataServiceHelper.loadSingle(billPkId, entityNum.toString());
        DynamicObjectCollection dynamicObjectCollection = dbEntity == null ? new DynamicObjectCollection() : dbEntity.getDynamicObjectCollection(parent.toString());
        // A bill never saved, or a row index past the saved rows, yields an empty list. Every
        // attachment on that row is then treated as new.
        if (dynamicObjectCollection.size() > row) {
            DynamicObject dynamicObject = dynamicObjectCollection.get(row);
            // The controlkey column of that saved row is the attachment field; its fbasedataid ids
            // form the list, e.g. a row holding attachments 101 and 102 gives [101, 102].
            MulBasedataDynamicObjectCollection mulbaseDy = (MulBasedataDynamicObjectCollection) dynamicObject.getDynamicObjectCollection(controlkey.toString());
            return mulbaseDy.stream().map(x -> x.getLong("fbasedataid.id")).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }


}
