/*
 * Tests of PublishActivity. They cover sending a text-only post and a post with a picture uploaded
 * to the netdisk, refusing short text, fetching a missing token, keeping and clearing a draft, and
 * inserting emoticons as text codes. Results are checked on server.backend.posts, on the netdisk
 * file maps of the test server, and by reading the latest feed back through RemoteApi.
 */
package com.norrilia.neihan.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.style.ImageSpan;
import android.widget.GridView;

import com.norrilia.neihan.R;
import com.norrilia.neihan.TestEnv;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.emoticon.RemoteApi;
import com.norrilia.neihan.model.Picture;
import com.norrilia.neihan.model.Post;

import it.sephiroth.android.library.widget.HListView;

import java.net.URL;
import java.util.List;

import localserver.Backend;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PublishTest extends TestEnv {
	/**
	 * The text is 23 characters long, above the 20-character minimum that the short-text test
	 * hits.
	 */
	static final String TEXT = "今天在地铁上看到一个人一边看手机一边笑出了声音";

	static PublishActivity open() throws Exception {
		PublishActivity screen = Robolectric.buildActivity(PublishActivity.class).setup().get();
		waitFor(() -> true);
		return screen;
	}

	/**
	 * Returns the last post in the map's iteration order, which these tests treat as the newest,
	 * or null if there are no posts.
	 */
	Backend.Post newest() {
		Backend.Post last = null;
		for (Backend.Post p : server.backend.posts.values()) {
			last = p;
		}
		return last;
	}

	@Test
	public void publishesTextOnlyAndLaterNoticesStillShow() throws Exception {
		fetchTokens(1);
		signIn("bob");
		ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class).setup();
		final PublishActivity screen = controller.get();
		screen.contentEdit.setText(TEXT);
		screen.findViewById(R.id.btn_p_send).performClick();
		waitFor(() -> screen.isFinishing());
		// There are 12 starting posts plus the one just sent, giving 13. The empty path shows that
		// no picture was attached.
		assertEquals(13, server.backend.posts.size());
		assertEquals(TEXT, newest().content);
		assertEquals(2, newest().userId);
		assertEquals("", newest().path);

		// The closed screen's queued "发布成功" does not hold back the next screen's notice.
		controller.pause().stop().destroy();
		LoginActivity login = LoginTest.open();
		LoginTest.type(login, R.id.et_login_uname, "bob");
		LoginTest.type(login, R.id.et_login_upass, "nope");
		login.findViewById(R.id.btn_login).performClick();
		waitForText(login, "登陆失败");
	}

	@Test
	public void publishesAPictureDownloadableFromTheChosenNetdisk() throws Exception {
		// Netdisk type 2 is chosen, so the picture URL read back from the feed must point at that
		// netdisk.
		fetchTokens(2);
		signIn("bob");
		ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class).setup();
		final PublishActivity screen = controller.get();
		screen.contentEdit.setText(TEXT);
		// The screen is stopped while the picker shows, and its text comes back once, not doubled.
		screen.onListItemSelected("本地图片", 0);
		controller.pause().stop();
		pickInPicker(screen, "seed1.png");
		controller.start().resume();
		assertTrue(screen.imageFile.exists());
		// The text typed before the picker is restored once, not appended twice.
		assertEquals(TEXT, screen.contentEdit.getText().toString());
		screen.findViewById(R.id.btn_p_send).performClick();
		waitFor(() -> screen.isFinishing());
		String path = newest().path;
		// The stored path is "downloadpic1" followed by the picked file's name.
		assertEquals("downloadpic1" + screen.imageFile.getName(), path);
		assertTrue(server.pcsFiles.containsKey("/apps/BabyStory/neihan/" + path));

		// The latest feed lists it, with a picture URL on the chosen netdisk (NorneVik) that serves it.
		JSONArray feed = onHttpThread(() -> RemoteApi.postAs(App.instance, "http://api.example/getData!getNewTiezi",
				"{\"page\":1,\"countPerPage\":10}", JSONArray.class));
		List posts = Post.parsePosts(feed, "main", App.instance);
		String url = ((Picture) ((Post) posts.get(0)).getPics().get(0)).getUrl();
		assertTrue(url, url.startsWith("https://api.nornevik.com/0/download/neihan/" + path));
		// The bytes served at the feed's URL must equal the file the server holds.
		assertArrayEquals(server.nornevikFiles.get("neihan/" + path), new URL(url).openStream().readAllBytes());
	}

	@Test
	public void shortTextIsRefusedAndMissingTokenIsFetchedFirst() throws Exception {
		signIn("bob");
		final PublishActivity screen = open();
		screen.contentEdit.setText("太短了");
		screen.findViewById(R.id.btn_p_send).performClick();
		// A three-character text is refused before anything is sent.
		waitForText(screen, "内容至少20字");

		screen.contentEdit.setText(TEXT);
		screen.findViewById(R.id.btn_p_send).performClick();
		// With no token stored, sending is refused with a notice while a token is fetched. The
		// backend stays at 12 posts and the screen stays open.
		waitForText(screen, "正在获取Token请稍后再试");
		waitFor(() -> !NetdiskTokenHelper.getBaiduToken(App.instance).isEmpty());
		assertEquals(12, server.backend.posts.size());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void draftSurvivesLeavingAndReopening() throws Exception {
		signIn("bob");
		ActivityController<PublishActivity> first = Robolectric.buildActivity(PublishActivity.class).setup();
		first.get().contentEdit.setText("草稿 /-1<:AB 还没写完");
		// The draft, emoticon code included, is saved when the screen is destroyed and restored by
		// the next one.
		first.pause().stop().destroy();
		PublishActivity again = open();
		assertEquals("草稿 /-1<:AB 还没写完", again.contentEdit.getText().toString());
		// Clearing asks first.
		again.findViewById(R.id.tv_p_clear).performClick();
		waitFor(() -> true);
		// Clearing asks first. The negative button leaves the text, and the positive one empties
		// it.
		tapDialogButton("否");
		assertEquals("草稿 /-1<:AB 还没写完", again.contentEdit.getText().toString());
		again.findViewById(R.id.tv_p_clear).performClick();
		waitFor(() -> true);
		tapDialogButton("是");
		assertEquals("", again.contentEdit.getText().toString());
	}

	@Test
	public void tappedEmoticonLandsInTheTextAsItsCode() throws Exception {
		signIn("bob");
		PublishActivity screen = open();
		screen.findViewById(R.id.ib_p_selemo).performClick();
		HListView packs = (HListView) screen.findViewById(R.id.hlv_emo_group);
		// The second pack, then its first emoticon.
		((android.view.ViewGroup) packs.getChildAt(0)).getChildAt(1).performClick();
		GridView grid = (GridView) screen.findViewById(R.id.gv_emo);
		grid.performItemClick(null, 0, 0);
		assertEquals("/-2<:AA", screen.contentEdit.getText().toString());
		// The tapped emoticon goes in as its 7-character code, with one ImageSpan covering
		// positions 0 to 7.
		assertEquals(1, screen.contentEdit.getText().getSpans(0, 7, ImageSpan.class).length);
	}
}
