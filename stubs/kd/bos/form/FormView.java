// Platform stand-in.
package kd.bos.form;

import java.util.*;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.form.field.MulBasedataEdit;

public class FormView {
    private final DataModel model;
    private final String pageId = UUID.randomUUID().toString();
    private final Map<String, MulBasedataEdit> controls = new HashMap<>();
    private final Map<String, String> pageCache = new HashMap<>();
    private final Map<String, Object> customParams = new HashMap<>();
    private final IClientViewProxy proxy = new IClientViewProxy();
    public interface ShowParameter {
        Map<String, Object> getCustomParams();
    }
    public FormView(DataModel model) { this.model = model; }
    public DataModel getModel() { return model; }
    public String getPageId() { return pageId; }
    public void addControl(MulBasedataEdit control) { controls.put(control.getKey(), control); }
    public MulBasedataEdit getControl(String key) { return controls.get(key); }
    public Map<String, String> getPageCache() { return pageCache; }
    public ShowParameter getFormShowParameter() { return () -> customParams; }
    /**
     * Every requested type gets the same client proxy object, so asking for any other service
     * class fails the cast.
     */
    public <T> T getService(Class<T> type) { return type.cast(proxy); }
}
