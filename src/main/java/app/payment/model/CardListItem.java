package app.payment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * cards starts empty. check is a boxed Boolean, so it starts null, not false.
 */
public final class CardListItem {
    public String logoUrl;
    public String urlProfileImg;
    public String infoRecord;
    public String description;
    public int id;
    public String caption;
    public Boolean check;
    public List<String> label;
    public ArrayList<CardRecord> cards = new ArrayList<>();

}
