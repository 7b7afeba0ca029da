package widget.my;

import static org.junit.Assert.assertEquals;

import android.view.View;

import app.ui.SeparatedInputFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ui.SeparatorTextListener;

@RunWith(RobolectricTestRunner.class)
public class MyEditTextTest {
    /**
     * The card number box as the payment invoice wires it: typed digits reach the formatter
     * through the box's textWatcher, the clear button follows the text, and an edit removes the
     * error line.
     */
    @Test
    public void typedCardNumberIsGroupedAndClearAndErrorFollowTheText() {
        MyEditText box = new MyEditText(RuntimeEnvironment.getApplication());
        box.setClearable(true);
        SeparatedInputFormatter formatter = new SeparatedInputFormatter();
        formatter.editText = box.editText;
        formatter.segmentLength = 4;
        formatter.maxSegments = 4;
        formatter.separator = "-";
        box.textWatcher = new SeparatorTextListener(formatter);

        for (char c : "6037991234567890".toCharArray())
            box.editText.append(String.valueOf(c));
        assertEquals("6037-9912-3456-7890", box.getText());
        assertEquals(View.VISIBLE, box.clearButton.getVisibility());

        box.showError();
        assertEquals(View.VISIBLE, box.errorView.getVisibility());
        box.clearButton.performClick();
        assertEquals("", box.getText());
        assertEquals(View.GONE, box.errorView.getVisibility());
        assertEquals(View.GONE, box.clearButton.getVisibility());
    }
}
