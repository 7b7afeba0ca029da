package app.payment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * cards starts empty. The other fields start null, including the boxed Boolean required.
 */
public final class FormSpec {

    public String type;
    public String code;
    public String hint;
    public String title;
    public Boolean required;
    public List<String> options;
    public String message;
    public String value;
    public ArrayList<CardRecord> cards = new ArrayList<>();

}
