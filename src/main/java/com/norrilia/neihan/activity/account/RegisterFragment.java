/*
 * Shows the registration form and submits account, password and nickname to the server. A click on
 * the register button checks the three fields in order and flags the first empty one. If all are
 * filled, it posts a JSON body with userName, userPwd and nickName, and RegisterCallback uses the
 * stored activity to report the result or close the screen. A click on the login link is passed to
 * the host activity's FragmentClickListener, which onAttach sets.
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
 * 注册界面Fragment
 */
public class RegisterFragment extends Fragment implements View.OnClickListener,
		FragmentClickListener {

	// 注册按钮，跳转到登陆页面链接
	private Button registerButton;
	private TextView loginLink;
	// 输入框：账号、密码和昵称
	private EditText usernameEdit, passwordEdit, nicknameEdit;
	/**
	 * Assigned in onCreateView and used by RegisterCallback; it is null until the view exists.
	 */
	Activity activity;
	// 账号，密码，昵称
	private String userName, userPwd, nickName;
	private FragmentClickListener listener;

	@Override
	public void OnFragmentClick(View v) {

	}

	@Override
	public void onAttach(Activity activity) {
		try {
			// Attaching to an activity that does not implement FragmentClickListener throws
			// ClassCastException, so the login-link click has a receiver.
			listener = (FragmentClickListener) activity;
		} catch (Exception e) {
			throw new ClassCastException(activity.toString()
					+ "must implement mbtnListener");
		}
		super.onAttach(activity);
	}

	/**
	 * 按钮点击监听
	 * 
	 * @param view
	 *            点击的控件
	 */
	@Override
	public void onClick(View view) {

		if (view == registerButton) {
			userName = usernameEdit.getText().toString();
			userPwd = passwordEdit.getText().toString();
			nickName = nicknameEdit.getText().toString();
			// Only an exactly empty string fails a check; for example, a nickname of a single
			// space is accepted.
			if ("".equals(userName)) {
				usernameEdit.setError("请输入账号");
			} else if ("".equals(userPwd)) {
				passwordEdit.setError("请输入密码");
			} else if ("".equals(nickName)) {
				nicknameEdit.setError("请输入");
			} else {

				try {
					register();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if (view == loginLink) {
			listener.OnFragmentClick(view);
		}
	}

	/**
	 * 初始化Fragment界面
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_reg, container,
				false);
		// The account, password and button views use the same ids as on the login screen, so these
		// lookups depend on fragment_reg defining those ids.
		usernameEdit = (EditText) rootView.findViewById(R.id.et_login_uname);
		passwordEdit = (EditText) rootView.findViewById(R.id.et_login_upass);
		nicknameEdit = (EditText) rootView.findViewById(R.id.et_nickname);
		registerButton = (Button) rootView.findViewById(R.id.btn_login);
		loginLink = (TextView) rootView.findViewById(R.id.tv_go_login);
		registerButton.setOnClickListener(this);
		
		loginLink.setOnClickListener(this);

		activity = getActivity();
		return rootView;
	}

	/**
	 * 注册 访问服务器数据
	 * 
	 * @throws JSONException
	 */
	private void register() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userName", userName);
		jsonObject.put("userPwd", userPwd);
		jsonObject.put("nickName", nickName);
		// If building this body throws JSONException, onClick catches it and no request is sent.
		HttpRequest
				.create(activity, "请稍后", HttpMode.Crouton)
				.request("https://service.example/getData!userRegister",
						jsonObject.toString(), JSONObject.class,
						new RegisterCallback(RegisterFragment.this));
	}

}
