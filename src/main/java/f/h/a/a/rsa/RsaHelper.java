/*
 * Encrypts a string with an RSA public key given as a Base64 modulus and exponent, and pulls those
 * two values out of XML. Both methods catch any Exception, print it and return a fallback instead
 * of throwing.
 */
package f.h.a.a.rsa;

import android.util.Base64;

import java.io.StringReader;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.HashMap;

import javax.crypto.Cipher;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class RsaHelper {
    public static String encryptWithRsa(String pan, String modulusBase, String exponentBase) {
        try {
            byte[] exponentBytesOut = Base64.decode(exponentBase, Base64.DEFAULT);
            byte[] modulusBytesOut = Base64.decode(modulusBase, Base64.DEFAULT);
            // Signum 1 reads the bytes as an unsigned magnitude, so a leading byte of 0x80 or more
            // still gives a positive number.
            BigInteger modulus = new BigInteger(1, modulusBytesOut);
            BigInteger exponent = new BigInteger(1, exponentBytesOut);
            RSAPublicKeySpec spec = new RSAPublicKeySpec(modulus, exponent);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(spec);
            // PKCS#1 v1.5 padding limits the input to the key's byte length minus 11, e.g. 245
            // bytes for a 2048-bit key; longer input throws and ends in the empty return.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(pan.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static HashMap<String, String> ParseKeyXml(String xml) {
        HashMap<String, String> result = new HashMap<>();

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(xml));

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    // Names match case-sensitively and anywhere in the tree; a repeated element
                    // overwrites the earlier value, and a missing one leaves its key absent.
                    if (name.equals("Modulus"))
                        result.put("Modulus", parser.nextText());
                    if (name.equals("Exponent"))
                        result.put("Exponent", parser.nextText());
                }

                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
