/*
 * Shows the login form and sends the entered account and password to the server. A click on the
 * login button reads both fields and marks the first empty one with an error. If both are filled,
 * it posts a JSON body with userName and userPwd, and LoginCallback handles the reply through the
 * activity stored here. A click on the register link is passed to the host activity's
 * FragmentClickListener, which onAttach requires.
 */
package com.norrilia.neihan.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norrilia.neihan.R;
import com.norrilia.neihan.emoticon.net.HttpMode;
import com.norrilia.neihan.emoticon.net.HttpRequest;
import com.norrilia.neihan.listener.FragmentClickListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面Fragment
 */
public class LoginFragment extends Fragment implements View.OnClickListener,
		FragmentClickListener {

	// 登陆按钮,跳转到注册界面链接
	private Button loginButton;
	private TextView registerLink;
	// 输入框：账号、密码
	private EditText usernameEdit, passwordEdit;
	private String username, password;
	/**
	 * Set in onCreateView and read by LoginCallback, so it is package-visible; it stays null until
	 * the view has been created.
	 */
	Activity activity;
	private FragmentClickListener listener;

	@Override
	public void OnFragmentClick(View v) {

	}

	@Override
	public void onAttach(Activity activity) {
		try {
			// The host activity must implement FragmentClickListener; any other activity makes
			// this cast fail, and attaching then throws ClassCastException.
			listener = (FragmentClickListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement mbtnListener");
		}
		super.onAttach(activity);
	}

	/**
	 * 按钮点击事件
	 * 
	 * @param view
	 *            点击的控件
	 */
	@Override
	public void onClick(View view) {

		if (view == loginButton) {
			username = usernameEdit.getText().toString();
			password = passwordEdit.getText().toString();
			// Only the exact empty string is rejected, so input of only spaces passes. The checks
			// run in order, so each click flags at most one field.
			if ("".equals(username)) {
				usernameEdit.setError("请输入账号");
			} else if ("".equals(password)) {
				passwordEdit.setError("请输入密码");
			} else {
				try {
					login();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (view == registerLink) {
			listener.OnFragmentClick(view);
		}

	}

	/**
	 * 初始化Fragment界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_login, container,
				false);
		usernameEdit = (EditText) rootView.findViewById(R.id.et_login_uname);
		passwordEdit = (EditText) rootView.findViewById(R.id.et_login_upass);
		loginButton = (Button) rootView.findViewById(R.id.btn_login);
		registerLink = (TextView) rootView.findViewById(R.id.tv_goto_reg);
		loginButton.setOnClickListener(this);
		registerLink.setOnClickListener(this);

		activity = getActivity();
		return rootView;
	}

	private void login() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userName", username);
		jsonObject.put("userPwd", password);
		// The request shows a progress message in Crouton mode, sends the JSON text as its body
		// and expects a JSONObject back.
		HttpRequest
				.create(activity, "正在登陆", HttpMode.Crouton)
				.request("https://service.example/getData!userLogin",
						jsonObject.toString(), JSONObject.class,
						new LoginCallback(LoginFragment.this));
	}

}
