/*
 * Holds card entry fields as strings, each null until set.
 */
package app.payment.model;

public final class CardDetails {

    public String pan;

    public String month;

    public String cvv2;

    public String year;

    public String pin2;

}
