/*
 * Labeled implementation that holds one string value, which is empty when built with no argument.
 */
package unnamed;

public class ValueHolder implements Labeled {
    private String value;

    public ValueHolder(String value) {
        this.value = value;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    public ValueHolder() {
        this.value = "";
    }
}
