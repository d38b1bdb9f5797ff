package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class StreamUtils {

    /**
     * 从 InputStream 中读取指定数量的字节到目标字节数组中，从 offset 位置开始写入。
     *
     * @param is 输入流
     * @param b 目标字节数组
     * @param offset 起始偏移量
     * @param len 要读取的字节数
     * @return 实际读取的字节数（可能少于请求值）
     * @throws IOException 读取异常
     * @throws IndexOutOfBoundsException 如果 len 为负数
     */
    public static int readBytes(
            InputStream is,
            byte[] b,
            int offset,
            int len) throws IOException {
        // 检查输入参数是否为 null
        Preconditions.checkNotNull(is);
        Preconditions.checkNotNull(b);

        // 检查 len 是否为负数
        if (len < 0) {
            throw new IndexOutOfBoundsException("len is negative");
        }

        int total = 0;
        // read may return fewer bytes than asked, so this loops until len bytes are read or the
        // stream ends. A result below len means end of stream; len 0 reads nothing and returns 0.
        while (total < len) {
            int result = is.read(b, offset + total, len - total); // 从 offset + total 开始写入
            if (result == -1) {
                break;
            }
            total += result;
        }
        return total;
    }

}
