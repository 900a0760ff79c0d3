// Platform stand-in.
package kd.bos.form.field;

public class MulBasedataEdit {
    private final String key;
    public MulBasedataEdit(String key) { this.key = key; }
    public String getKey() { return key; }
}
