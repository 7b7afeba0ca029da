package app.main;

/**
 * Posted by AppUtils.scheduleRateReminder when the app does not run under its own package name:
 * it ends the app as if memory ran out.
 */
public class LowMemoryWriter implements Runnable {

    @Override
    public void run() {
        throw new OutOfMemoryError("low memory");
    }
}
