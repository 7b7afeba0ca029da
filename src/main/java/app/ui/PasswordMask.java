/*
 * Masks password input by showing every character as '*' while keeping the source text's length.
 * Ranges taken with subSequence return the real characters.
 */
package app.ui;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

public class PasswordMask extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        // Returns a new wrapper on each call, which reads the source text through its stored
        // reference.
        return new MaskedText(source);
    }

    public class MaskedText implements CharSequence {
        public CharSequence text;

        public MaskedText(CharSequence source) {
            text = source;
        }

        @Override
        public int length() {
            // The length matches the source, so the cursor and selection positions still line up.
            return text.length();
        }

        @Override
        public char charAt(int index) {
            return '*';
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // return non-password transformed text
            return text.subSequence(start, end);
        }
    }
}
