/*
 * Inserts a separator into an EditText after each full segment of segmentLength characters, up to
 * maxSegments segments. Reverts the text to lastText when any segment grows too long. applyMask()
 * does all the work, and the key listener it installs sets backspacePressed so that the next call
 * after a delete only records the text without adding a separator.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import app.util.StringUtil;

/**
 * A simple String input formatter
 */
public class SeparatedInputFormatter {
    /**
     * Each formatter keeps its own backspace flag and last text.
     */
    public int backspacePressed;
    public String lastText;
    public EditText editText;
    public int maxSegments;
    public String separator;
    public int segmentLength;

    public void applyMask() {
        boolean segmentsFit = true;
        // split treats separator as a regular expression, so characters such as "." or "|" would
        // need escaping.
        String[] segments = editText.getText().toString().split(separator);
        for (int j = 0; j < segments.length; j++) {
            if (segments[j].length() > segmentLength) {
                segmentsFit = false;
            }
        }
        if (segmentsFit) {
            this.editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    if (keyCode == KeyEvent.KEYCODE_DEL) {
                        backspacePressed = 1;
                    }
                    return false;
                }
            });
            if (backspacePressed != 0) {
                lastText = "" + editText.getText();
                backspacePressed = 0;
                return;
            }
            boolean segmentFull;
            // The text is full when its length plus one is a multiple of segmentLength + 1. With
            // segmentLength 4, lengths 4 ("1234") and 9 ("1234-5678") qualify.
            if ((editText.getText().length() + 1) % (segmentLength + 1) == 0) {
                segmentFull = true;
            } else {
                segmentFull = false;
            }
            if (segmentFull) {
                String text = "" + editText.getText();
                int segmentCount = text.split(separator).length;
                // With maxSegments 3, "1234-5678-9012" splits into three pieces, so no separator
                // is added after the last segment.
                if (segmentCount <= maxSegments - 1) {
                    editText.setText(StringUtil.builderOf(text).append(separator).toString());
                    editText.setSelection(text.length() + 1);
                }
            }
            lastText = "" + editText.getText();
            return;
        }
        editText.setText(lastText);
    }
}
