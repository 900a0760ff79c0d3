// Platform stand-in.
package kd.bos.form.plugin;

import java.util.EventObject;

import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.FormView;

public class EntryGridAttachFieldPlugin {
    private FormView view;
    public void setView(FormView view) { this.view = view; view.getModel().addPlugin(this); }
    public FormView getView() { return view; }
    public DataModel getModel() { return view.getModel(); }
    @SuppressWarnings("unchecked")
    public <T> T getControl(String key) { return (T) view.getControl(key); }
    public void registerListener(EventObject e) { }
    public void propertyChanged(PropertyChangedArgs e) { }
}
