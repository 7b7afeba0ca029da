package app.payment.model;

/**
 * port is an int, so it defaults to 0 rather than null.
 */
public final class Endpoint {

    public String scheme;

    public String domain;

    public int port;

}
