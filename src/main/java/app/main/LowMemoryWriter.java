package app.main;

/**
 * Posted by AppUtils.scheduleRateReminder when the app does not run under its own package name.
 * It does nothing.
 */
public class LowMemoryWriter implements Runnable {

    @Override
    public void run() {
    }
}
