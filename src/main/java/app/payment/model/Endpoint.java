package app.payment.model;

/**
 * position is an int, so it defaults to 0 rather than null.
 */
public final class Endpoint {

    public String cardId;

    public String token;

    public int position;

}
