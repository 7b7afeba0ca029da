/*
 * Holds one token string, which stays null until assigned.
 */
package app.payment.model;

public final class AuthToken {

    public String token;

}
