package app.payment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * cards starts empty. force4Factor is a boxed Boolean, so it starts null, not false.
 */
public final class CardListItem {
    public String methodName;
    public String rsaPublicKey;
    public String paymentUrl;
    public String amount;
    public int operatorTypeId;
    public String shopName;
    public Boolean force4Factor;
    public List<String> fourFactorBins;
    public ArrayList<CardRecord> cards = new ArrayList<>();

}
