package app.ui;

import android.app.Dialog;

/**
 * A step that waits for the user's confirmation in dialog before it goes on with proceed().
 */
public abstract class ConfirmationFlow {
    public boolean confirmed;
    public Dialog dialog;

    public abstract void proceed();
}
