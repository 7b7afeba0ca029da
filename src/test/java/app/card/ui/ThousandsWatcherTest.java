package app.card.ui;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThousandsWatcherTest {
    @Test
    public void typedAmountIsGroupedByThousands() {
        EditText amount = new EditText(RuntimeEnvironment.getApplication());
        amount.addTextChangedListener(new ThousandsWatcher(amount));
        amount.setText("1234567");
        assertEquals("1,234,567", amount.getText().toString());
        assertEquals(9, amount.getSelectionEnd());
        amount.setText("1,234,5678");
        assertEquals("12,345,678", amount.getText().toString());
    }
}
