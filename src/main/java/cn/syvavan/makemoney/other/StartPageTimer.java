/*
 * Counts down on the splash screen, showing the remaining seconds on a skip button and handing off
 * to the main screen when time runs out.
 */
package cn.syvavan.makemoney.other;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import cn.syvavan.makemoney.ui.activity.SplashActivity;

public class StartPageTimer extends CountDownTimer {
	private Button skipBtn;
	private Activity context;

	/**
	 * @param context
	 *            倒计时的类
	 * @param skipBtn
	 *            显示时间的控件
	 * @param millisInFuture
	 *            总时间
	 * @param countDownInterval
	 *            间隔多长时间走一次
	 */
	public StartPageTimer(Activity context, Button skipBtn, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.skipBtn = skipBtn;
		this.context = context;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 2999 ms left shows 2.
		skipBtn.setText("跳过 " + millisUntilFinished / 1000);
	}

	@Override
	public void onFinish() {
		// The host activity must be a SplashActivity, or the cast on the next line throws.
		skipBtn.setVisibility(View.GONE);
		((SplashActivity)context).goMain();

	}
}
