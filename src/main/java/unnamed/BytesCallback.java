/*
 * Callback contract that receives an arbitrary object and exposes a byte array.
 */
package unnamed;

public interface BytesCallback {

    public void setData(Object obj);

    public byte[] getData();
}
