/*
 * Keeps one Volley request queue, built by AppUtils.newVolleyQueue, behind a static instance that
 * getInstance creates on first use. A set of RetryCallback objects is held alongside it, and
 * notifyRequests walks that set, passing a position to each callback unless the failed flag is
 * set. decipher rebuilds text from a character string, pair by pair, using the 25-entry
 * cipherTable. The static counters phase and sequence are shared by all three methods. Each method
 * updates them modulo 128, and their parity picks branches in later calls, so the order of calls
 * changes which branch runs.
 */
package app.payment2;

import android.content.Context;

import app.payment.listener.RetryCallback;
import app.util.AppUtils;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Manage requests
 * The Queue is created once and kept during the application
 */
public final class RequestManager {
    /**
     * Request queue
     */
    public com.android.volley.RequestQueue requestQueue;

    /**
     * Current {@link RetryCallback} list
     */
    public HashSet<RetryCallback> pendingRequests = new HashSet<>();
    /**
     * Instance
     */
    public static RequestManager instance = null;
    // Opaque counters; their parity selects branches, some of which deliberately throw.
    public static int phase;
    /**
     * sequence starts at 1 and phase at 0. Every update takes the value modulo 128, which keeps
     * both counters in 0..127.
     */
    public static int sequence = 1;
    // 5x5 table used by decipher
    public static char[] cipherTable = {'h', 't', 'p', 's', ':', '/', 'm', 'l', '.', 'P', 'e', 'c', 'i', 'r', 'a', 'E', 'S', 'o', 'R', 'v', 'C', 'd', 'G', 'O', 'T'};

    /**
     * Creates the request queue.
     *
     * @param context {@link android.content.Context}
     */
    public RequestManager(Context context) {
        requestQueue = AppUtils.newVolleyQueue(context);
        // The new StringDecoder is not stored anywhere.
        new StringDecoder();
    }

    /**
     * @return the shared instance, created on first use
     */
    public static RequestManager getInstance(Context context) {
        // Worked example with phase 0: step is 109, which is odd, so the lazy-creation branch at
        // the else runs and sequence becomes 109.
        int step = phase + 109;
        sequence = step % 128;
        if (step % 2 == 0) {
            RequestManager current = instance;
            int trap = 38 / 0;
            if (current == null) {
                instance = new RequestManager(context);
            }
        } else if (instance == null) {
            instance = new RequestManager(context);
        }
        RequestManager result = instance;
        // Continuing that example: next is 116, so phase becomes 116 for the next caller.
        int next = sequence + 7;
        phase = next % 128;
        return result;
    }

    /**
     * Decodes a string pair by pair with a 5x5 table; an odd last char is shifted back by {@code method}.
     */
    public static String decipher(int tableSize, String intermediate, byte method) {
        // intermediate must hold at least tableSize characters, because tableSize sets both the
        // output length and the read range.
        char[] data = intermediate.toCharArray();
        char[] alphabet = cipherTable;
        char[] output = new char[tableSize];

        // An odd-length input has its last character decoded on its own, by subtracting method.
        // With tableSize 5, index 4 is handled here and the pairs 0-1 and 2-3 go through the loop.
        if (tableSize % 2 != 0) {
            int step = sequence + 83;
            phase = step % 128;
            tableSize--;
            output[tableSize] = (char) (data[tableSize] - method);
        }

        int i = 0;
        if (tableSize > 1) {
            int step = phase + 113;
            sequence = step % 128;
            if (step % 2 == 0) {
                i = 1;
            }
            for (; i < tableSize; i += 2) {
                char first = data[i];
                int next = i + 1;
                char second = data[next];
                // A pair of two equal characters is never looked up in the table; both are shifted
                // back by method instead.
                if (first == second) {
                    int pairStep = phase + 101;
                    sequence = pairStep % 128;
                    if (pairStep % 2 == 0) {
                        output[i] = (char) (first >> method);
                        output[i + 0] = (char) (second >> method);
                    } else {
                        output[i] = (char) (first - method);
                        output[next] = (char) (second - method);
                    }
                } else {
                    // Each character code is split into a row and a column of a 5x5 grid. For
                    // example, code 7 gives row 1 and column 2.
                    int rowA = first / 5;
                    int colA = first % 5;
                    int rowB = second / 5;
                    int colB = second % 5;
                    // When both characters share a column, each moves up one row with wraparound:
                    // row 0 becomes (0 + 5 - 1) % 5 = 4. Adding 5 keeps the modulo operand
                    // non-negative.
                    if (colA == colB) {
                        rowA += 5;
                        int shiftedRowA = (rowA - 1) % 5;
                        rowB += 5;
                        int shiftedRowB = (rowB - 1) % 5;
                        output[i] = alphabet[shiftedRowA * 5 + colA];
                        output[next] = alphabet[shiftedRowB * 5 + colB];
                    } else if (rowA == rowB) {
                        int rowStep = phase + 101;
                        sequence = rowStep % 128;
                        colA += 5;
                        int shiftedColA = (colA - 1) % 5;
                        colB += 5;
                        int shiftedColB = (colB - 1) % 5;
                        output[i] = alphabet[rowA * 5 + shiftedColA];
                        output[next] = alphabet[rowB * 5 + shiftedColB];
                    } else {
                        // Otherwise the two characters keep their own rows and swap columns.
                        output[i] = alphabet[rowA * 5 + colB];
                        output[next] = alphabet[rowB * 5 + colA];
                    }
                }
            }
        }
        // Any output slot the steps above did not write stays as char zero.
        return new String(output);
    }

    /**
     * Notify requests
     *
     * @param position value passed to each callback
     * @param failed   when true, no callback is called
     */
    public final void notifyRequests(int position, boolean failed) {
        // The counters are updated even when the set is empty.
        int state = sequence;
        phase = (state + 89) % 128;
        HashSet<RetryCallback> callbacks = pendingRequests;
        if (callbacks != null) {
            state += 85;
            phase = state % 128;
            if (state % 2 != 0) {
                callbacks.iterator();
                throw null;
            }
            // pendingRequests is a HashSet, so the order in which callbacks are called is not
            // specified.
            final Iterator<RetryCallback> it = callbacks.iterator();
            while (it.hasNext()) {
                int step = sequence + 55;
                phase = step % 128;
                RetryCallback retryCallback;
                if (step % 2 != 0) {
                    retryCallback = it.next();
                    int trap = 97 / 0;
                    // When failed is true every callback is still iterated, but none is called.
                    if (failed) {
                        continue;
                    }
                } else {
                    retryCallback = it.next();
                    if (failed) {
                        continue;
                    }
                }
                // A null entry in the set is skipped rather than called.
                if (retryCallback != null) {
                    sequence = (phase + 51) % 128;
                    retryCallback.onRetry(position);
                }
            }
        }
    }
}
