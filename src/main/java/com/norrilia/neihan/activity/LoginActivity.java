package com.norrilia.neihan.activity;

import android.view.View;

import com.norrilia.neihan.R;
import com.norrilia.neihan.activity.account.LoginFragment;
import com.norrilia.neihan.activity.account.RegisterFragment;
import com.norrilia.neihan.activity.base.BaseSwipeBackActivity;
import com.norrilia.neihan.emoticon.net.HttpMode;
import com.norrilia.neihan.emoticon.net.HttpRequest;
import com.norrilia.neihan.listener.FragmentClickListener;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.tencent.tauth.Tencent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in: the own-account form (or the register form), QQ and Weibo.
 */
public class LoginActivity extends BaseSwipeBackActivity implements FragmentClickListener,
		View.OnClickListener {
	static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	static final String WEIBO_APP_KEY = "YOUR_SINA_WEIBO_APP_ID";
	static Tencent tencent;
	Oauth2AccessToken accessToken;
	UsersAPI usersApi;
	RequestListener userInfoListener = new WeiboUserInfoListener(this);
	private View qqButton;
	private View weiboButton;

	@Override
	public void initView() {
		actionBar.setTitle("登录");
		setContentView(R.layout.activity_login);
		qqButton = findViewById(R.id.btn_qq_login);
		weiboButton = findViewById(R.id.btn_weibo_login);
		qqButton.setOnClickListener(this);
		weiboButton.setOnClickListener(this);
		tencent = Tencent.createInstance(QQ_APP_ID, appContext);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_login, new LoginFragment()).commit();
	}

	/** The forms' links swap the sign-in and register forms. */
	@Override
	public void OnFragmentClick(View view) {
		if (view.getId() == R.id.tv_goto_reg) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_login, new RegisterFragment()).commit();
		} else if (view.getId() == R.id.tv_go_login) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fl_login, new LoginFragment()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == qqButton) {
			tencent.login(this, "all", new QqAuthListener(this));
		} else if (v == weiboButton) {
			new WeiboAuth(this, WEIBO_APP_KEY, "http://api.example/app.html", "all")
					.anthorize(new WeiboLoginListener(this));
		}
	}

	/** QQ authorized: ask for the QQ profile. */
	void onQqLoginComplete() {
		tencent.getUserInfo(new QqUserInfoListener(this));
	}

	/** Signs in (or up, on first sight) with a QQ or Weibo identity. */
	void thirdPartyLogin(String uid, String type, String nickName, String avatar) {
		JSONObject json = new JSONObject();
		try {
			json.put("uid", uid);
			json.put("type", type);
			json.put("nickName", nickName);
			json.put("avatar", avatar);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpRequest.create(this, "正在登陆", HttpMode.Dialog).request(
				"https://service.example/getData!thirdPartyLogin", json.toString(), JSONObject.class,
				new LoginCallback(this));
	}
}
