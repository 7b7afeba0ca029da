/*
 * Receives a TransactionForm together with an int request id.
 */
package app.payment.listener;

import app.payment.model.TransactionForm;

public interface FormActionCallback {

    void onFormAction(TransactionForm transactionForm, int requestId);

}
