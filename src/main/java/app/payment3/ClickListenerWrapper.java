package app.payment3;

import android.view.View;

import widget.my.MyCheckBox;

/**
 * Toggles its check box on each click.
 */
public class ClickListenerWrapper implements View.OnClickListener {
    public final MyCheckBox checkBox;

    public ClickListenerWrapper(MyCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        checkBox.setChecked(!checkBox.checked);
    }
}
