/*
 * Holds a single token string, which stays null until assigned.
 */
package app.payment.model;

public final class ResultCode {

    public String token;

}
