/*
 * Groups CardRecord entries under title, subtitle, badge and footer text; the card list starts
 * empty.
 */
package app.payment.model;

import java.util.ArrayList;

public final class CardGroup {

    public String title;

    public String subtitle;

    public String badge;

    public String footer;

    public ArrayList<CardRecord> cards = new ArrayList<>();

}
