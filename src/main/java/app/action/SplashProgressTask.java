package app.action;

import activity.MtnMainActivity;
import activity.MtnSplashActivity;

import android.content.Intent;
import android.os.Handler;

import core.GBase;

import java.util.ArrayList;
import java.util.List;

public class SplashProgressTask implements Runnable {

	public final SplashBaseActivity splashActivity;
	public final Handler handler;

	public SplashProgressTask(SplashBaseActivity splashActivity, Handler handler) {
		this.splashActivity = splashActivity;
		this.handler = handler;
	}

	@Override
	public void run() {
		// repeat this method again every 1/100 of the delay:
		handler.postDelayed(this, splashActivity.delayMillis / 100);

		// update progress bar
		splashActivity.progressBar.setProgress(splashActivity.progress);

		// if reach final progress value, then run next activity:
		if (splashActivity.progress >= 100) {
			// stop repeat
			handler.removeCallbacks(this);

			// close splash activity
			((MtnSplashActivity.SplashListener) splashActivity.listener).activity.finish();

			// run next activity:
			List<String> extras =new ArrayList<String>();

			// get selected destination class for next-level
			Intent intent = new Intent(GBase.currentActivity, MtnMainActivity.class);

			// apply all extras:
			for (int i = 0; i < extras.size(); i++)
			{
				// get extra values
				String extra = extras.get(i);
				String[] token0 = extra.split(":is:");

				// put extra for intent
				intent.putExtra(token0[0], token0[1]);
			}

			// start next activity:
			GBase.currentActivity.startActivity(intent);
		}

		// increase progress value
		splashActivity.progress++;
	}
}
