// Platform stand-in.
package kd.bos.form;

import java.util.*;

public class IClientViewProxy {
    private final Map<String, Object> viewState = new HashMap<>();
    public Object getViewState(String key) { return viewState.get(key); }
    public void postBack(String key, Object value) { viewState.put(key, value); }
}
