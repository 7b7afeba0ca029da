package app.ui;

/**
 * Start-up work that HomeActivity runs once its drawer is built. It has no task beyond what
 * HomeActivity and MainActivity already do at start, so it runs none.
 */
public class StartupTasks implements Runnable {

    @Override
    public void run() {
    }
}
