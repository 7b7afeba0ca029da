/*
 * Holds one saved card's number, token, display form, expiry and owner text; getPan returns the
 * cardNum field as is.
 */
package app.payment.model;

public final class CardRecord {

    public String cardNum;

    public String cardToken;

    public String formattedCardNo;

    public String expireYear;

    public String expireMonth;

    public String ownerName;

    public String ownerTitle;
    
    public final String getPan() {
        return cardNum;
    }

}
