package app.payment.listener;

import app.payment.model.DataField;

/**
 * Reports an updated card, or onUpdateFailure with an error code.
 */
public interface CardUpdateCallback {

    void onCardUpdated(DataField dataField, String message, int status);

    void onUpdateFailure(int errorCode);

}
