package app.payment.model;

/**
 * Plain holder of a saved destination card. All fields are Strings.
 */
public final class ReceiptItem {

    public String cardToken;

    public String ownerName;

    public String formattedCardNo;

    public String cardNum;

}
