package app.action;

import activity.TransactionsActivity;

import android.view.View;

/**
 * Click listener that shows the transactions help through the static
 * TransactionsActivity.showHelp, passing the activity it was created with.
 */
public class TransactionsClickListener implements View.OnClickListener {
    public final TransactionsActivity activity;

    public TransactionsClickListener (TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TransactionsActivity.showHelp(activity);
    }
}
