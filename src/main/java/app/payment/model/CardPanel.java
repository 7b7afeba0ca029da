package app.payment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * cards starts empty. check is a boxed Boolean, so it starts null, not false.
 */
public final class CardPanel {

    public String rowAmount;

    public String jsonData;

    public String finishMsg;

    public String startMsg;

    public Boolean check;

    public List<String> label;

    public int id;

    public ArrayList<CardRecord> cards = new ArrayList<>();

}
