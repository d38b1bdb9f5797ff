/*
 * A mutable event holder. The no-argument constructor leaves type at 0 and data at null. Both can
 * be changed later through the public setters, and handle does nothing in this class.
 */
package unnamed;

/** Event posted through EventCenter: a type code (also read as getCode()) and optional data. */
public class MessageEvent {
    private int type;
    private Object data;

    public MessageEvent() {
    }

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCode() {
        return type;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void handle() {
    }
}
