/*
 * Holds a single string value, which stays null until assigned.
 */
package app.payment.model;

public final class TextValue {

    public String value;

}
