package com.norrilia.neihan.activity;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.norrilia.neihan.R;
import com.norrilia.neihan.activity.base.BaseActivity;
import com.norrilia.neihan.emoticon.ActivityNavigator;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.net.HttpMode;
import com.norrilia.neihan.emoticon.net.HttpRequest;

import org.json.JSONObject;

/**
 * Launch screen: plays the logo animation while the chosen netdisk's token is fetched, then opens
 * the home screen once both are done.
 */
public class LogoActivity extends BaseActivity {
	View logoView;
	TextView tipText;
	boolean animationFinished;
	boolean dataReady;
	boolean loadFailed;
	private boolean entered;

	@Override
	public void initView() {
		setContentView(R.layout.activity_logo);
		logoView = findViewById(R.id.iv_logo);
		tipText = (TextView) findViewById(R.id.tv_tip);
		tipText.setEnabled(false);
		tipText.setOnClickListener(new LogoClickListener(this));
		Animation animation = new AlphaAnimation(0.1f, 1f);
		animation.setDuration(1000);
		animation.setAnimationListener(new LogoAnimationListener(this));
		logoView.startAnimation(animation);

		// Before any choice in the settings, pictures come from the Baidu netdisk.
		int netdiskType = NetdiskTokenHelper.chooseDefaultNetdisk(context);
		String url = netdiskType == 2 ? "https://api.example/getData!getkanBoxToken"
				: "https://api.example/getData!getAccessToken";
		HttpRequest.create(this, "", HttpMode.None).send(url, JSONObject.class, new LogoDataCallback(this));
		NetdiskTokenHelper.refreshTokens(appContext, netdiskType);
	}

	/** Opens the home screen once, when the animation and the data are both done. */
	void tryEnterMain() {
		if (animationFinished && dataReady && !entered) {
			entered = true;
			ActivityNavigator.startActivityWithSlide(this, MainActivityReside.class);
			finish();
		}
	}
}
