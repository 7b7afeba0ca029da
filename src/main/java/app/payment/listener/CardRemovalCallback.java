package app.payment.listener;

import app.payment.model.DataField;

/**
 * onCardRemoved carries the removed card; onStart receives a single int flag.
 */
public interface CardRemovalCallback {

    void onCardRemoved(DataField dataField, String cardNumber, int transactionTypeId);

    void onStart(int cardFoundLayoutVisibo);

}
