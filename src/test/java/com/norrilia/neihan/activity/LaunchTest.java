/*
 * Tests of the launch path. They check the logo screen fetching tokens before handing over to the
 * home feed, the update check answering with and without a newer version, and the welcome screen
 * opening the latest feed with picture URLs built from the stored netdisk token. They also cover
 * the logo screen offering forced entry when the server is unreachable. Screens are followed with
 * next, and picture rows are built with FeedTest.row.
 */
package com.norrilia.neihan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.norrilia.neihan.R;
import com.norrilia.neihan.TestEnv;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.model.Picture;
import com.norrilia.neihan.model.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends TestEnv {

	@Test
	public void launchReachesHomeFeedWithServerPosts() throws Exception {
		final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		waitFor(() -> logo.isFinishing());
		// The token saved by the logo screen carries the "bd-" prefix the test server issues, so
		// the check shows it came from that server.
		assertTrue(NetdiskTokenHelper.getBaiduToken(logo).startsWith("bd-"));
		// Tokens come over HTTPS only.
		assertFalse(server.cleartextPaths.toString(), server.cleartextPaths.toString().contains("Token"));
		final MainActivityReside home = next(logo, MainActivityReside.class);
		waitFor(() -> home.items.size() > 0);
		assertEquals(View.VISIBLE, home.loadMoreButton.getVisibility());
		// The recommended feed puts the most liked post first.
		assertTrue(((Post) home.items.get(0)).getContent().startsWith("导航说前方五百米右转"));
		// The footer shows once the list is scrolled to its end.
		ListView list = (ListView) home.findViewById(R.id.lv_posts);
		// The footer is only shown once the last row is selected.
		list.setSelection(list.getCount() - 1);
		waitForText(home, "加载更多");
		// The update check answers "no update".
		assertEquals("已经是最新版", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void olderInstallShowsTheUpdateDialog() throws Exception {
		// A versionCode of 0 ranks the install below the server's release, which makes the update
		// dialog appear.
		shadowOf(App.instance.getPackageManager()).getInternalMutablePackageInfo(App.instance.getPackageName()).versionCode = 0;
		Robolectric.buildActivity(MainActivityReside.class).setup();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		String shown = texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
		// The dialog must show both the new version number and its notes.
		assertTrue(shown, shown.contains("新版本 1.0") && shown.contains("首个版本"));
		tapDialogButton("关闭");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void welcomeOpensTheLatestFeedWithPicturesFromTheNetdisk() throws Exception {
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		assertEquals(View.VISIBLE, welcome.findViewById(R.id.tv_tip).getVisibility());
		waitFor(() -> welcome.isFinishing());
		final MainActivity feed = next(welcome, MainActivity.class);
		waitFor(() -> feed.items.size() > 0);
		int withPicture = 0;
		// The test walks forward to the first post with pictures, because not every post in the
		// latest feed has one.
		while (((Post) feed.items.get(withPicture)).getPics().isEmpty()) {
			withPicture++;
		}
		String url = ((Picture) ((Post) feed.items.get(withPicture)).getPics().get(0)).getUrl();
		// The URL is a netdisk download link carrying the token stored at launch.
		assertTrue(url, url.startsWith("https://d.pcs.baidu.com/rest/2.0/pcs/file?method=download&access_token=bd-"));
		final View row = FeedTest.row(feed, withPicture);
		// A hidden progress bar together with a hidden reload button means the image loaded rather
		// than failed.
		waitFor(() -> row.findViewById(R.id.pb_progress).getVisibility() == View.GONE);
		assertEquals(View.GONE, row.findViewById(R.id.iv_reload).getVisibility());
	}

	@Test
	public void serverDownOffersForcedEntryOnTheTip() throws Exception {
		server.stop();
		server = null;
		final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		// The tip becomes clickable only after loading fails, so the wait ends on the failure
		// itself.
		waitFor(() -> logo.tipText.isEnabled());
		assertTrue(logo.loadFailed);
		assertTrue(logo.tipText.getText().toString().contains("点我强行进入"));
		assertFalse(logo.isFinishing());
		// Tapping the tip opens the home feed and finishes the logo screen.
		logo.tipText.performClick();
		next(logo, MainActivityReside.class);
		assertTrue(logo.isFinishing());
	}
}
