package activity;

import android.os.Bundle;

import app.action.SplashBaseActivity;
import app.action.SplashInfoActivity;

public class MtnSplashActivity extends SplashInfoActivity {

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate, so it replaces any listener assigned there; it overrides no
		// callbacks.
		listener = new SplashBaseActivity.SplashCallback() {};
	}
}
