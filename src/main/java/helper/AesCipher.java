package helper;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC with the caller's fixed IV and key, so one text always gives the same ciphertext
 * (saved card numbers are compared encrypted). Callers hex-encode encrypt()'s bytes with
 * HEX_DIGITS; decrypt() takes that hex text back.
 */
public class AesCipher {

    public static char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public String ivText;
    public String keyText;
    public IvParameterSpec ivSpec;
    public SecretKeySpec keySpec;

    public byte[] encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(text.getBytes("UTF-8"));
    }

    public byte[] decrypt(String hex) throws Exception {
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        return cipher.doFinal(data);
    }
}
