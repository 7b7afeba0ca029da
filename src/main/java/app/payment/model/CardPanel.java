package app.payment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * cards starts empty. force4Factor is a boxed Boolean, so it starts null, not false.
 */
public final class CardPanel {

    public String methodName;

    public String publicTransKey;

    public String paymentUrl;

    public String eShopName;

    public Boolean force4Factor;

    public List<String> fourFactorBins;

    public int amount;

    public ArrayList<CardRecord> cards = new ArrayList<>();

}
