/*
 * Holds a header, a footer, a count and a list of key-value items.
 */
package app.payment.model;

import java.util.ArrayList;

public final class MenuSection {

    public String header;

    public String footer;

    public int count;

    public ArrayList<KeyValue> items = new ArrayList<>();

}
