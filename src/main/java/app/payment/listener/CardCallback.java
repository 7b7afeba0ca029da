/*
 * Receives an added card's DataField, number and transaction type id, or an int on failure.
 */
package app.payment.listener;

import app.payment.model.DataField;

public interface CardCallback {

    void onCardAdded(DataField dataField, String cardNumber, int transactionTypeId);

    void onFailure(int depositId);

}
