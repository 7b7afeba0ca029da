package app.payment.model;

/**
 * getPan returns cardNum itself; no separate pan field is stored.
 */
public final class CardRecord {

    public String cardNum;

    public String expireDate;

    public String cvv2;

    public String expireYear;

    public String expireMonth;
    
    public final String getPan() {
        return cardNum;
    }

}
