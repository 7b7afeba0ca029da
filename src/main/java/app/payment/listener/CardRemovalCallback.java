/*
 * Receives a removed card's DataField, message and status; onStart gets one int.
 */
package app.payment.listener;

import app.payment.model.DataField;

public interface CardRemovalCallback {

    void onCardRemoved(DataField dataField, String message, int status);

    void onStart(int errorCode);

}
