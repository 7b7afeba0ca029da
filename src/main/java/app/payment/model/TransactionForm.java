package app.payment.model;

import java.util.ArrayList;
import java.util.HashMap;

public final class TransactionForm {

    public String requestUid;

    public String tryAgain;

    public String okButton;

    public String businessId;

    public HashMap<String, Boolean> PLEASE_TRY_AGAIN;

    public HashMap<String, Integer> hintLimits;

    public HashMap<String, Integer> bankLogos;

    public ArrayList<CardRecord> retailerCards = new ArrayList<>();

    public ArrayList<ReceiptItem> results = new ArrayList<>();

    /**
     * Creates all three maps here, so a new form never has null maps. The two lists are created
     * where they are declared, so every collection starts empty.
     */
    public TransactionForm() {
        PLEASE_TRY_AGAIN = new HashMap<>();
        hintLimits = new HashMap<>();
        bankLogos = new HashMap<>();
    }

}
