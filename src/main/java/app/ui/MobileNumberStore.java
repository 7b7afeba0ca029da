/*
 * Keeps phone numbers in preferences in two ways. Single numbers are stored AES-encrypted under
 * "RC_DEMNO" plus an index, using an IV and key read from app resources through decode(). Recent
 * numbers are kept as a short list in one "|"-joined string. addRecentMobileNumber() reads that
 * list through getRecentMobileNumbers(), updates it and writes it back; padLeft() is a standalone
 * zero-padding helper.
 */
package app.ui;

import ir.rayacoder.apps.baste_3g_irancell.R;
import app.util.AppUtils;
import app.util.StringUtil;
import core.GBase;
import helper.AesCipher;

import java.util.ArrayList;
import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MobileNumberStore extends GBase {
    public static final int NONE = 0;
    // Read by the purchase screen and the card input, which do not use the value.
    public static int slotCount;

    /**
     * Returns null when nothing is decrypted, including when decrypt throws. The stored hex text
     * is passed to decrypt unchanged.
     */
    public static String loadDemoNumber(int index) {
        String number = null;
        String data = AppUtils.getStringPref("RC_DEMNO" + index, "");
        if (data != "") {
            String iv = decode(GBase.getContext().getResources().getString(R.string.mciv));
            String sk = decode(GBase.getContext().getResources().getString(R.string.mcsk));
            try {
                AesCipher cryption = new AesCipher();
                cryption.ivText = iv;
                cryption.ivSpec = new IvParameterSpec(iv.getBytes());
                cryption.keyText = sk;
                // Key bytes come from the decoded string in the default charset, and AES accepts
                // only 16, 24 or 32 byte keys, so the decoded key must have one of those lengths.
                cryption.keySpec = new SecretKeySpec(sk.getBytes(), "AES");
                number = new String(cryption.decrypt(data));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return number;
    }

    public static void saveDemoNumber(String number, int index) {
        String data = null;
        String sk = decode(GBase.getContext().getResources().getString(R.string.mcsk));
        String iv = decode(GBase.getContext().getResources().getString(R.string.mciv));
        final String prefKey = StringUtil.concatNumber("RC_DEMNO", index);
        AesCipher cryption = new AesCipher();
        try {
            cryption.ivText = iv;
            cryption.ivSpec = new IvParameterSpec(iv.getBytes());
            cryption.keyText = sk;
            cryption.keySpec = new SecretKeySpec(sk.getBytes(), "AES");
            byte[] bytes = cryption.encrypt(number);
            // hex-encode the encrypted bytes
            char[] chars = new char[(bytes.length * 2)];
            for (int j = 0; j < bytes.length; j++) {
                // Each byte becomes two characters, high nibble first. For 0x3C, (0x3C & 240) >>>
                // 4 is 3 and 0x3C & 15 is 12, and these index HEX_DIGITS.
                chars[j * 2] = AesCipher.HEX_DIGITS[(bytes[j] & 240) >>> 4];
                chars[(j * 2) + 1] = AesCipher.HEX_DIGITS[bytes[j] & 15];
            }
            data = new String(chars);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // If encryption throws, data is still null, and null is what gets saved under the key.
        AppUtils.saveStringPref(prefKey, data);
    }

    public static void addRecentMobileNumber(final String number) {
        try {
            final ArrayList<String> recentNumbers;
            recentNumbers = getRecentMobileNumbers();
            StringBuilder sb = new StringBuilder();
            if (recentNumbers == null) {
                // With no stored list, the number is saved alone without a trailing "|", while the
                // join below ends every entry with "|". getRecentMobileNumbers() accepts both
                // forms.
                sb = new StringBuilder(number);
            } else {
                recentNumbers.size();
                // A number already present is neither added again nor moved, so the order reflects
                // when each number was first added.
                final boolean numberWasNotStoredBefore = !recentNumbers.contains(number);
                if (numberWasNotStoredBefore) {
                    // The list holds at most four numbers, and adding a new one to a full list
                    // drops the oldest at index 0. For example, [a,b,c,d] plus e gives [b,c,d,e].
                    if (recentNumbers.size() >= 4) {
                        recentNumbers.remove(0);
                    }
                    recentNumbers.add(number);
                }
                for (int i = 0; i < recentNumbers.size(); i++) {
                    sb.append(recentNumbers.get(i));
                    sb.append("|");
                }
            }
            AppUtils.saveStringPref("RECENT_MOB_NUMBERS", sb.toString());
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Prefixes zeros until the result is zeroLimit characters long: padLeft(4, "7") gives "0007".
     * A num already that long or longer is returned unchanged.
     */
    public static String padLeft(final int zeroLimit, final String num) {
        final StringBuilder sb = new StringBuilder();
        int nLimit = zeroLimit - num.length();
        while (nLimit > 0) {
            sb.append('0');
            nLimit--;
        }
        sb.append(num);
        return sb.toString();
    }

    public static ArrayList<String> getRecentMobileNumbers() {
        ArrayList<String> numbers = null;
        String data = AppUtils.getStringPref("RECENT_MOB_NUMBERS", "");
        // Only one leading and one trailing "|" are removed, so "|111|222|" becomes "111|222" and
        // splits into two entries. Empty data leaves numbers null rather than an empty list.
        if (data.length() > 0 && data.substring(0, 1).equals("|")) {
            data = data.substring(1);
        }
        if (data.length() > 0 && data.substring(data.length() - 1).equals("|")) {
            data = data.substring(0, data.length() - 1);
        }
        if (data.length() > 0) {
            numbers = new ArrayList<>(Arrays.asList(data.split("\\|")));
        }
        return numbers;
    }
}
