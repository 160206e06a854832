package cn.syvavan.makemoney.other;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import cn.syvavan.makemoney.ui.activity.SplashActivity;

public class StartPageTimer extends CountDownTimer {
	private Button btn_code;
	private Activity context;

	/**
	 * @param context
	 *            倒计时的类
	 * @param btn_code
	 *            显示时间的控件
	 * @param millisInFuture
	 *            总时间
	 * @param countDownInterval
	 *            间隔多长时间走一次
	 */
	public StartPageTimer(Activity context, Button btn_code, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.btn_code = btn_code;
		this.context = context;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates the remaining time, so 2999 ms shows "跳过 2" and the last tick
		// before finishing can show 0.
		btn_code.setText("跳过 " + millisUntilFinished / 1000);
	}

	@Override
	public void onFinish() {
		// The context must be a SplashActivity, otherwise the cast throws ClassCastException. The
		// button is hidden before moving on, so it cannot be tapped during the switch.
		btn_code.setVisibility(View.GONE);
		((SplashActivity)context).gotMain();

	}
}
