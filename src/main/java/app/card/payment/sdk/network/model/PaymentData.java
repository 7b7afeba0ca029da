package app.card.payment.sdk.network.model;

/**
 * Inputs of a dynamic-password request: whether a saved card is used, that card's number or token,
 * the session token and the amount.
 */
public final class PaymentData {
    public boolean cardSelected;
    public String cardNumber;
    public String token;
    public String amount;

    public PaymentData(boolean cardSelected, String cardNumber, String token, String amount) {
        this.cardSelected = cardSelected;
        this.cardNumber = cardNumber;
        this.token = token;
        this.amount = amount;
    }
}
