/*
 * Drives UserCenterActivity under Robolectric against the local test server from TestEnv. Each
 * test signs in, opens the screen for a user, and acts on it through menu items, dialogs, list
 * choices or activity results. It then checks the activity's views together with the server's
 * backend records, the two netdisk file maps and the stored preferences. Alice is user id 1 and
 * bob is user id 2, which is why the backend's users map is read with those keys.
 */
package com.norrilia.neihan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norrilia.neihan.R;
import com.norrilia.neihan.TestEnv;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.PrefsStore;
import com.norrilia.neihan.model.User;
import com.norrilia.neihan.view.UCenterButton;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest extends TestEnv {

	/**
	 * Passes the user under the extra key "UserCenterActivity" and runs the activity through
	 * setup(), so it is created, started and resumed. It hands the screen back only after waitFor
	 * sees the loading flag false, so callers read views already filled from the server.
	 */
	static UserCenterActivity open(User user) throws Exception {
		Intent intent = new Intent(App.instance, UserCenterActivity.class).putExtra("UserCenterActivity", user);
		final UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();
		waitFor(() -> !screen.loading);
		return screen;
	}

	/**
	 * Each UCenterButton row shows its count in the child view uc_right_txt; this reads that text,
	 * so counts are compared as strings.
	 */
	static String right(UCenterButton item) {
		return ((TextView) item.findViewById(R.id.uc_right_txt)).getText().toString();
	}

	@Test
	public void anotherUsersPageShowsTheirCountsAndProfile() throws Exception {
		// Signed in as bob but viewing alice (id 1), so the page belongs to someone else and
		// isOwnPage must be false.
		signIn("bob");
		User alice = new User();
		alice.setId(1);
		// Adds two reviews to the backend's posts, a "pass" on post 1 and an "unpass" on post 4;
		// the pass and unpass rows are then expected to show 1 each.
		server.backend.posts.get(1).reviews.put(2, "pass");
		server.backend.posts.get(4).reviews.put(3, "unpass");
		UserCenterActivity screen = open(alice);
		assertEquals("爱丽丝", screen.nameText.getText().toString());
		assertEquals("喜欢搞笑漫画", screen.introText.getText().toString());
		assertEquals("2", right(screen.inpassItem));
		assertEquals("1", right(screen.passItem));
		assertEquals("1", right(screen.unpassItem));
		assertEquals("3", right(screen.likeItem));
		assertEquals("2", right(screen.colItem));
		assertFalse(screen.isOwnPage());
		// A row made in code takes a count too.
		UCenterButton made = new UCenterButton(screen);
		made.setRightText("5");
		assertEquals("5", right(made));
	}

	@Test
	public void editingSavesOnServerAndLocally() throws Exception {
		User bob = signIn("bob");
		final UserCenterActivity screen = open(bob);
		// Menu item id 1 is expected to open the edit dialog, which is then taken as the latest
		// dialog.
		screen.onOptionsItemSelected(new RoboMenuItem(1));
		waitFor(() -> true);
		Dialog edit = ShadowDialog.getLatestDialog();
		EditText nickname = (EditText) edit.findViewById(R.id.et_u_nickname);
		EditText intro = (EditText) edit.findViewById(R.id.et_u_intro);
		// An empty introduction must be refused: the field gets the error 请输入, and user 2's
		// introduction on the server keeps its old value.
		intro.setText("");
		tapDialogButton("确定");
		assertEquals("请输入", intro.getError().toString());
		assertEquals("段子手", server.backend.users.get(2).introduction);

		nickname.setText("新鲍勃");
		intro.setText("新简介");
		tapDialogButton("确定");
		// The name view is the signal that the save finished. Only after it changes does the test
		// check that the dialog closed and that both the server record and the user stored under
		// the preferences key "user" hold the new values.
		waitFor(() -> "新鲍勃".equals(screen.nameText.getText().toString()));
		assertFalse(edit.isShowing());
		assertEquals("新简介", server.backend.users.get(2).introduction);
		assertEquals("新鲍勃", ((User) PrefsStore.getValue(App.instance, "user", User.class)).getNickName());
	}

	@Test
	public void refusedEditKeepsTheDialogOpen() throws Exception {
		User bob = signIn("bob");
		final UserCenterActivity screen = open(bob);
		screen.onOptionsItemSelected(new RoboMenuItem(1));
		waitFor(() -> true);
		Dialog edit = ShadowDialog.getLatestDialog();
		// Removing bob's record makes the submit fail on the server side; the dialog must then
		// stay open while 提交失败，请重试 is shown.
		server.backend.users.remove(2);
		tapDialogButton("确定");
		waitForText(screen, "提交失败，请重试");
		assertTrue(edit.isShowing());
	}

	/** Picks a picture for a new avatar in the picker screen. */
	static void pickAvatar(UserCenterActivity screen) throws Exception {
		screen.onListItemSelected("本地图片", 0);
		pickInPicker(screen, "seed2.png");
	}

	@Test
	public void newAvatarIsStoredOnBothNetdisksAndReplacesTheOld() throws Exception {
		fetchTokens(1);
		final User alice = signIn("alice");
		final UserCenterActivity screen = open(alice);
		// A pick backed out of changes nothing.
		screen.onListItemSelected("本地图片", 0);
		pickInPicker(screen, null);
		assertNull(ShadowDialog.getLatestDialog());
		pickAvatar(screen);
		final String name = screen.avatarFile.getName();
		// The upload counts as done once the current user's picture path ends with avatarFile's
		// name. The server then stores it as userhead/<name>, with PCS holding it under
		// /apps/BabyStory/neihan/userhead/ and nornevik under neihan/userhead/.
		waitFor(() -> screen.currentUser.getPic() != null && screen.currentUser.getPic().getPath().endsWith(name));
		assertEquals("userhead/" + name, server.backend.users.get(1).path);
		assertTrue(server.pcsFiles.containsKey("/apps/BabyStory/neihan/userhead/" + name));
		assertTrue(server.nornevikFiles.containsKey("neihan/userhead/" + name));
		// The old avatar.png must leave both netdisks. The test waits for it to leave the nornevik
		// map before checking the PCS map, and then checks the app-wide user and the hidden
		// progress bar.
		waitFor(() -> !server.nornevikFiles.containsKey("neihan/avatar.png"));
		assertFalse(server.pcsFiles.containsKey("/apps/BabyStory/neihan/avatar.png"));
		assertEquals("userhead/" + name, App.instance.user.getPic().getPath());
		assertEquals(View.GONE, screen.uploadProgress.getVisibility());
	}

	@Test
	public void photoTakenWithTheCameraBecomesTheAvatar() throws Exception {
		fetchTokens(1);
		User alice = signIn("alice");
		final UserCenterActivity screen = open(alice);
		screen.onListItemSelected("立即拍照", 1);
		ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
		// The test plays the camera: it copies a seed image to the EXTRA_OUTPUT file the activity
		// asked for, then returns RESULT_OK with no data intent, so the activity has to read the
		// photo from that file.
		Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(Paths.get("stubs/resources/localserver/files/seed2.png"), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
		final String name = screen.avatarFile.getName();
		waitFor(() -> ("userhead/" + name).equals(server.backend.users.get(1).path));
		assertTrue(server.nornevikFiles.containsKey("neihan/userhead/" + name));
	}

	@Test
	public void failedPcsUploadShowsUploadFailedAndKeepsTheOldAvatar() throws Exception {
		fetchTokens(1);
		User alice = signIn("alice");
		final UserCenterActivity screen = open(alice);
		// Clearing the backend's Baidu tokens makes the PCS upload be refused. The activity must
		// then show 上传失败, hide the progress bar, keep alice's server path at avatar.png and leave
		// no file under userhead.
		server.backend.baiduTokens.clear();
		pickAvatar(screen);
		waitForText(screen, "上传失败");
		assertEquals(View.GONE, screen.uploadProgress.getVisibility());
		assertEquals("avatar.png", server.backend.users.get(1).path);
		assertFalse(server.pcsFiles.containsKey("/apps/BabyStory/neihan/userhead/" + screen.avatarFile.getName()));
	}
}
