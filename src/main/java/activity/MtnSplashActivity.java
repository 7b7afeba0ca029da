package activity;

import android.app.Activity;
import android.os.Bundle;

import app.action.SplashBaseActivity;
import app.action.SplashInfoActivity;

public class MtnSplashActivity extends SplashInfoActivity {

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so it replaces any listener assigned there. SplashProgressTask
		// finishes this activity through it.
		listener = new SplashListener(this);
	}

	public static class SplashListener implements SplashBaseActivity.SplashCallback {
		public final Activity activity;

		public SplashListener(Activity activity) {
			this.activity = activity;
		}
	}
}
