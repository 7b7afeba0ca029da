/*
 * Encrypts and decrypts strings with AES, using an IV and key read from string resources. Both are
 * decoded through GBase.decode when the object is constructed. Each call builds a fresh AesCipher
 * from those two strings. On any exception the method prints the stack trace and returns null.
 */
package app.ui;

import core.GBase;

import app.resources.StringRes;

import helper.AesCipher;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Decryptor {

    public String iv = GBase.decode(GBase.getContext().getResources().getString(StringRes.mciv));
    public String key = GBase.decode(GBase.getContext().getResources().getString(StringRes.mcsk));

    public final String decrypt(String inputString) {
        AesCipher aesEncryption;
        String encodeString = null;
        aesEncryption = new AesCipher();
        try {
            aesEncryption.ivText = iv;
            // The IV and key bytes come from the platform default charset.
            aesEncryption.ivSpec = new IvParameterSpec(iv.getBytes());
            aesEncryption.keyText = key;
            aesEncryption.keySpec = new SecretKeySpec(key.getBytes(), "AES");

            // Builds the result with the platform default charset.
            encodeString = new String(aesEncryption.decrypt(inputString));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  encodeString;
    }

    public final String encryptToHex(String inputString) {
        AesCipher aesEncryption;
        String encodeString = null;
        aesEncryption = new AesCipher();
        try {
            aesEncryption.ivText = iv;
            aesEncryption.ivSpec = new IvParameterSpec(iv.getBytes());
            aesEncryption.keyText = key;
            aesEncryption.keySpec = new SecretKeySpec(key.getBytes(), "AES");

            byte[] encrypted = aesEncryption.encrypt(inputString);
            char[] hexChars = new char[encrypted.length * 2];
            for (int i = 0; i < encrypted.length; i++) {
                int pos = i * 2;
                char[] digits = AesCipher.HEX_DIGITS;
                // Each byte becomes two characters, high nibble first. The masks stop sign
                // extension, so byte -1 gives index 15 for both characters.
                hexChars[pos] = digits[(encrypted[i] & 0xf0) >>> 4];
                hexChars[pos + 1] = digits[encrypted[i] & 0xf];
            }
            encodeString = new String(hexChars);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  encodeString;
    }

}
