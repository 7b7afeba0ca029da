package app.payment2;

import com.android.volley.Response;

import org.json.JSONObject;

import app.card.ui.CardToCardDialog;
import app.payment.model.Endpoint;

/**
 * Answer to deleting a saved source card: its Status (0 = deleted) goes to the dialog with the
 * card's position.
 */
public final class StatusResponseListener implements Response.Listener<JSONObject> {
    public CardToCardDialog listener;
    public Endpoint endpoint;

    public StatusResponseListener(CardApiClient cardApiClient, CardToCardDialog cardToCardDialog, Endpoint endpoint) {
        this.listener = cardToCardDialog;
        this.endpoint = endpoint;
    }

    @Override
    public final void onResponse(JSONObject response) {
        listener.removeSourceCard(response.optInt("Status", -1), endpoint.position);
    }
}
