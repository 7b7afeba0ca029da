/*
 * Holds a token and a payment info string; the setters assign the public fields directly.
 */
package app.payment.model;

public final class ContactInfo {

    public String token;
    public String payInfo;

    public final void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public final void setToken(String token) {
        this.token = token;
    }

}
