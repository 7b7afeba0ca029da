package app.card.data.model;

import app.payment.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

/**
 * End of a card-to-card transfer: type 0 is a success; items are the receipt rows.
 */
public final class PaymentResult {
    public String title;
    public String subTitle;
    public int type;
    public List<KeyValue> items = new ArrayList<>();
}
