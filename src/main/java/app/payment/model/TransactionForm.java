/*
 * Holds a request id, three more strings, a business id, three string-keyed maps, and lists of
 * source CardRecords and destination ReceiptItems.
 */
package app.payment.model;

import java.util.ArrayList;
import java.util.HashMap;

public final class TransactionForm {

    public String requestUid;

    public String tryAgain;

    public String okButton;

    public String businessId;

    public HashMap<String, Boolean> validBins;

    public HashMap<String, Integer> bankTypeIds;

    public HashMap<String, Integer> bankSubIds;

    public ArrayList<CardRecord> sourceCards = new ArrayList<>();

    public ArrayList<ReceiptItem> destinationCards = new ArrayList<>();

    /**
     * Starts all three maps empty, so get returns null rather than throwing.
     */
    public TransactionForm() {
        validBins = new HashMap<>();
        bankTypeIds = new HashMap<>();
        bankSubIds = new HashMap<>();
    }

}
