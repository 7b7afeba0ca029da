/*
 * Restyles the shared splash screen. The base class builds the views and posts the progress task
 * first. This class then sets the listener that finishes the splash, a longer step delay, grey
 * styling, the launcher logo and the texts. It may then swap the slogan based on the operator
 * index.
 */
package app.action;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import activity.MtnSplashActivity;

import app.util.operator.OperatorUtils;

import core.GBase;

import ir.rayacoder.apps.baste_3g_irancell.R;

public class SplashInfoActivity extends SplashBaseActivity
{

	public int mode;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// SplashProgressTask finishes the splash through this listener.
		listener = new MtnSplashActivity.SplashListener(this);
		
		// Passed to OperatorUtils.getOperatorIndex below. Only results 0 and 1 replace the app-name slogan.
		mode=4;
		
		// Each progress step waits delayMillis / 100, so 1800 gives 18 ms per step and about 1.8 s
		// to reach 100 without taps. The value is read when the posted task first runs, after
		// onCreate returns.
		delayMillis = 1800;

		splashLayout.setBackgroundColor(Color.parseColor("#e9e9e9"));

		// apply style:
		int deActiveColor = Color.parseColor("#707070");
		sloganText.setTextColor(deActiveColor);		
		versionText.setTextColor(deActiveColor);
		bottomText.setTextColor(deActiveColor);

		logoImage.setImageResource(R.mipmap.ic_launcher);
		logoImage.setVisibility(View.VISIBLE);

		showSlogan(getString(R.string.app_name_persian));
		
		// Padding goes through dpToPx so the 8 dp top gap scales with screen density.
		sloganText.setPadding(GBase.dpToPx(0), GBase.dpToPx(8), GBase.dpToPx(0), GBase.dpToPx(0));
		
		versionText.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);

		bottomText.setText("payment.example");
		bottomText.setVisibility(View.VISIBLE);

		switch (OperatorUtils.getOperatorIndex(mode))
		{
			case 0:
				showSlogan("پرداخت آسان با یک اشاره");
				break;

			case 1:
				showSlogan("نت شارژ\nخرید آسان بسته اینترنت و شارژ");
				break;
		}

	}
}
