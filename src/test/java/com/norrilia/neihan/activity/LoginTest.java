/*
 * Tests of signing in and registering through LoginActivity: registration, a repeat sign-in,
 * restoring the user on app restart, input checks, a taken user name, and QQ and Weibo sign-in.
 * The open and type helpers are shared with other tests, which drive this screen the same way.
 */
package com.norrilia.neihan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.norrilia.neihan.R;
import com.norrilia.neihan.TestEnv;
import com.norrilia.neihan.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends TestEnv {

	static LoginActivity open() throws Exception {
		LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A condition that is already true makes waitFor a pause here, letting the screen finish
		// its start-up before fields are typed into.
		waitFor(() -> true);
		return screen;
	}

	static void type(LoginActivity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void registerThenSignInAgainAfterSigningOut() throws Exception {
		final LoginActivity screen = open();
		// The register link switches this same screen to registration, which adds a nickname field
		// and reuses btn_login to submit.
		screen.findViewById(R.id.tv_goto_reg).performClick();
		waitFor(() -> true);
		type(screen, R.id.et_login_uname, "dave");
		type(screen, R.id.et_login_upass, "pw1");
		type(screen, R.id.et_nickname, "大卫");
		screen.findViewById(R.id.btn_login).performClick();
		waitFor(() -> screen.isFinishing());
		assertEquals("大卫", App.instance.user.getNickName());
		// Registration signs the new user in and finishes with result code 1.
		assertEquals(1, shadowOf(screen).getResultCode());
		int id = App.instance.user.getId();

		// Clearing the field signs out in memory only. The stored sign-in stays and is what
		// onCreate restores.
		App.instance.user = null;
		final LoginActivity again = open();
		type(again, R.id.et_login_uname, "dave");
		type(again, R.id.et_login_upass, "pw1");
		again.findViewById(R.id.btn_login).performClick();
		waitFor(() -> again.isFinishing());
		assertEquals(id, App.instance.user.getId());
		// The signed-in user survives a restart of the app.
		App.instance.user = null;
		App.instance.onCreate();
		assertEquals(id, App.instance.user.getId());
	}

	@Test
	public void wrongPasswordAndEmptyFieldsDoNotSignIn() throws Exception {
		final LoginActivity screen = open();
		// An empty name is caught before anything is sent. A name with no password then flags the
		// password field instead.
		type(screen, R.id.et_login_uname, "");
		screen.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入账号", ((EditText) screen.findViewById(R.id.et_login_uname)).getError().toString());
		type(screen, R.id.et_login_uname, "bob");
		screen.findViewById(R.id.btn_login).performClick();
		assertEquals("请输入密码", ((EditText) screen.findViewById(R.id.et_login_upass)).getError().toString());
		type(screen, R.id.et_login_upass, "nope");
		screen.findViewById(R.id.btn_login).performClick();
		// A wrong password leaves the user signed out and keeps the screen open.
		waitForText(screen, "登陆失败");
		assertNull(App.instance.user);
		assertFalse(screen.isFinishing());
	}

	@Test
	public void takenUserNameShowsTheServersMessage() throws Exception {
		final LoginActivity screen = open();
		screen.findViewById(R.id.tv_goto_reg).performClick();
		waitFor(() -> true);
		type(screen, R.id.et_login_uname, "bob");
		type(screen, R.id.et_login_upass, "pw");
		type(screen, R.id.et_nickname, "又一个鲍勃");
		screen.findViewById(R.id.btn_login).performClick();
		waitForText(screen, "用户名已存在");
		// A rejected registration leaves the backend at its three starting users.
		assertEquals(3, server.backend.users.size());
	}

	@Test
	public void qqAndWeiboSignInWithTheirProfiles() throws Exception {
		final LoginActivity qq = open();
		qq.findViewById(R.id.btn_qq_login).performClick();
		waitFor(() -> qq.isFinishing());
		assertEquals("QQ小明", App.instance.user.getNickName());
		// QQ sign-in takes its nickname and avatar from the QQ profile.
		assertEquals("http://api.example/files/qq.png", App.instance.user.getPic().getUrl());

		final LoginActivity weibo = open();
		weibo.findViewById(R.id.btn_weibo_login).performClick();
		waitFor(() -> weibo.isFinishing());
		assertEquals("微博小红", App.instance.user.getNickName());
		// A second QQ sign-in finds the same user.
		final LoginActivity qqAgain = open();
		qqAgain.findViewById(R.id.btn_qq_login).performClick();
		waitFor(() -> qqAgain.isFinishing());
		// The QQ and Weibo sign-ins add one user each, making five. The second QQ sign-in finds
		// the existing user rather than adding another.
		assertEquals(5, server.backend.users.size());
		assertTrue(App.instance.user.getNickName().startsWith("QQ"));
	}
}
