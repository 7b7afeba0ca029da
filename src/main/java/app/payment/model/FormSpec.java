package app.payment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * cards starts empty. The other fields start null, including the boxed Boolean force4Factor.
 */
public final class FormSpec {

    public String shopName;
    public String methodName;
    public String utilityTypeId;
    public String rsaPublicKey;
    public Boolean force4Factor;
    public List<String> fourFactorBins;
    public String url;
    public String amount;
    public ArrayList<CardRecord> cards = new ArrayList<>();

}
