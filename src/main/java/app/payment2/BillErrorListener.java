package app.payment2;

import app.card.ui.CardToCardDialog;
import app.payment.listener.NoopCallback;

public final class BillErrorListener implements f.a.b.p_2.a_2 {
    public NoopCallback listener;


    public BillErrorListener(CardApiClient cardApiClient, NoopCallback noopCallback) {
        listener = noopCallback;
    }

    @Override
    public final void a(f.a.b.t requestError) {
        int errorType = -1;
        if (requestError instanceof f.a.b.s) {
            errorType = 2;
        } else if (requestError instanceof f.a.b.k_2) {
            errorType = 1000;
        } else if (requestError instanceof f.a.b.r_2) {
            errorType = 1001;
        } else if (requestError instanceof f.a.b.i_2) {
            errorType = 1002;
        }
        ((CardToCardDialog) listener).removeDestinationCard(errorType, -1);
    }
}
