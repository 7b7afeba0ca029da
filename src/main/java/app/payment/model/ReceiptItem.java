package app.payment.model;

/**
 * Plain holder. All fields are Strings, so amount and time stay unparsed.
 */
public final class ReceiptItem {

    public String type;

    public String amount;

    public String description;

    public String time;

}
