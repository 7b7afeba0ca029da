package app.payment.model;

/**
 * payload is an untyped Object. status is a short, which limits it to 16-bit values.
 */
public final class DataField {

    public short status;

    public Object payload;

    public String data;

    public String message;

}
