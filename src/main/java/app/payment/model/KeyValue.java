/*
 * Pairs a string key with a string value, both null until set.
 */
package app.payment.model;

public final class KeyValue {

    public String key;

    public String value;

}
