package app.payment.model;

/**
 * value is an untyped Object. keyId is a short, which limits it to 16-bit values.
 */
public final class DataField {

    public short keyId;

    public Object value;

    public String key;

    public String text;

}
