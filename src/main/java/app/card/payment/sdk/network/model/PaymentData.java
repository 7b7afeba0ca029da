package app.card.payment.sdk.network.model;

/**
 * Inputs of a dynamic-password request: whether a saved card is used, that card's number or token,
 * the session token and the amount.
 */
public final class PaymentData {
    public boolean source;
    public String destination;
    public String token;
    public String amount;

    public PaymentData(boolean source, String destination, String token, String amount) {
        this.source = source;
        this.destination = destination;
        this.token = token;
        this.amount = amount;
    }
}
