package app.action;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.resources.LayoutRes;
import app.resources.ViewIds;
import app.util.AppUtils;

import core.GBase;

import widget.my.MyTextView;

/**
 * Base splash screen. SplashProgressTask moves progress from 0 up to 100, and subclasses restyle
 * the views after calling this onCreate.
 */
public class SplashBaseActivity extends Activity {

	public SplashCallback listener;
	public Handler handler;
    public int progress;
    public int delayMillis = 1700;

    public LinearLayout splashLayout;
	public ImageView logoImage;
	public MyTextView versionText;
	public MyTextView sloganText;
	public MyTextView bottomText;
	public ProgressBar progressBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// call base class method:
		super.onCreate(savedInstanceState);

		// set content view:
		setContentView(LayoutRes.activity_splash_base);

		Log.i("RC:", "بسم الله الرحمن الرحیم");

		// Must be set before the first progress step, which starts the next screen from
		// GBase.currentActivity.
		GBase.currentActivity = this;

		// get views handlers:
		splashLayout = findViewById(ViewIds.llSplash);
		logoImage = findViewById(ViewIds.imgLogo);
		ImageView logoType = findViewById(ViewIds.imgLogoType);
		sloganText = findViewById(ViewIds.txtAppSlogan);
		versionText = findViewById(ViewIds.txtVersion);
		bottomText = findViewById(ViewIds.txtBottomText);
		progressBar = findViewById(ViewIds.pbSplash);

		// tapping the splash speeds up the progress
		splashLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each tap skips 35 steps. Progress may pass 100, and the task treats that as
				// complete.
				progress += 35;
			}
		});

		// set views values:
		versionText.setText("نسخه " + AppUtils.getPackageInfo2().versionName);

		// initialize progress bar:
		progress = 0;

		// advance the progress bar until it is complete
		handler = new Handler();
		// Posted rather than run directly, so the first step comes after a subclass onCreate has
		// set delayMillis.
		handler.post(new SplashProgressTask(this, handler));
	}

	@Override
	public void onDestroy() {
		// A splash left before 100 stops its progress task, so it starts no screen.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	public void showSlogan(String text) {
		sloganText.setText("" + text);
		sloganText.setVisibility(View.VISIBLE);
	}

	public interface SplashCallback {
	}

}
