package app.payment.listener;

import app.payment.model.DataField;

/**
 * Reports an updated card, or onUpdateFailure with a request code.
 */
public interface CardUpdateCallback {

    void onCardUpdated(DataField dataField, String portId, int inviteCode);

    void onUpdateFailure(int rqCode);

}
