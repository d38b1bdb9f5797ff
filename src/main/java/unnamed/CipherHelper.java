/*
 * Encrypts and decrypts text through StringCipher with one key per instance, built by the
 * constructor from the Base64 form of a fixed phrase's bytes, replacing the field's initial value.
 */
package unnamed;

import java.util.Random;

/**
 * 数据加/解密工具类
 */
public class CipherHelper {

  private static Random random = new Random();
  private String key = "YOUR_CIPHER_KEY";

  public CipherHelper() {
    key = Base64Helper.encodeToString("YOUR_CIPHER_KEY".getBytes(), 2);
  }

  public String encode(String clearData){
    return StringCipher.encrypt(key, clearData);
  }

  /**
   * Base64-encodes the raw bytes first so StringCipher.decrypt gets the same text form that decode
   * accepts.
   */
  public  String decodeBytes(byte[] data) {
    String base64Str = Base64Helper.encodeToString(data, 2);
    return StringCipher.decrypt(key, base64Str);
  }

  public  String decode(String cipherText) {
    return StringCipher.decrypt(key, cipherText);
  }
}
