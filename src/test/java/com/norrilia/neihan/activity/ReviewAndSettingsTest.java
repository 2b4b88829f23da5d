/*
 * Tests of the post review screen and the netdisk setting. The review tests pass or reject posts
 * in order and check the verdicts stored in the backend's reviews maps. They also walk pictures
 * through the page-loaded callback and check that the "loadimage" thread ends when the screen is
 * destroyed. The settings tests pick a netdisk from the popup menu and check the saved type, token
 * and icon, including a failed switch that keeps the earlier choice.
 */
package com.norrilia.neihan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupMenu;

import com.norrilia.neihan.R;
import com.norrilia.neihan.TestEnv;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.view.ImageWebView;

import localserver.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ReviewAndSettingsTest extends TestEnv {

	@Test
	public void reviewsTwoPostsInARow() throws Exception {
		// Text-only posts: the page's picture viewer runs script that Robolectric does not.
		for (Backend.Post p : server.backend.posts.values()) {
			// Clearing both path and pid makes every post text-only.
			p.path = "";
			p.pid = 0;
		}
		fetchTokens(1);
		signIn("carol");
		final ShenTieActivity screen = Robolectric.buildActivity(ShenTieActivity.class).setup().get();
		waitFor(() -> screen.currentTie != null);
		// Review starts at post 1, and the pass and unpass buttons are visible.
		assertEquals(1, screen.currentTie.getId());
		assertEquals(View.VISIBLE, screen.actionLayout.getVisibility());
		screen.findViewById(R.id.dtb_pass).performClick();
		waitFor(() -> screen.currentTie.getId() == 2);
		screen.findViewById(R.id.dtb_unpass).performClick();
		// After post 2 the queue moves to 4, not 3. Each verdict is stored under key 3 in that
		// post's reviews map.
		waitFor(() -> screen.currentTie.getId() == 4);
		assertEquals("pass", server.backend.posts.get(1).reviews.get(3));
		assertEquals("unpass", server.backend.posts.get(2).reviews.get(3));
	}

	/** The picture page reports that it has loaded. */
	static void pageLoaded(ShenTieActivity screen) {
		// A progress of 100 stands in for the page reporting that it finished loading.
		shadowOf(screen.imageWebView).getWebChromeClient().onProgressChanged(screen.imageWebView, 100);
	}

	static boolean watcherRunning() {
		// The watcher is found by its thread name among all live threads.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("loadimage"));
	}

	@Test
	public void eachPictureGetsItsParametersUntilLoadedAndTheWatcherEndsWithTheScreen() throws Exception {
		fetchTokens(1);
		signIn("bob");
		ActivityController<ShenTieActivity> controller = Robolectric.buildActivity(ShenTieActivity.class).setup();
		final ShenTieActivity screen = controller.get();
		// Posts 1 and 3 both have pictures.
		waitFor(() -> screen.imageWebView != null);
		final ImageWebView first = screen.imageWebView;
		pageLoaded(screen);
		// Loading of the first picture is marked finished before moving on to post 3.
		screen.loadImageFinished();
		screen.findViewById(R.id.dtb_pass).performClick();
		waitFor(() -> screen.currentTie.getId() == 3 && screen.imageWebView != first);
		// Loading about:blank resets the last loaded URL, so the next wait passes only once a
		// fresh javascript:init is sent for the new picture.
		screen.imageWebView.loadUrl("about:blank");
		pageLoaded(screen);
		waitFor(() -> shadowOf(screen.imageWebView).getLastLoadedUrl().startsWith("javascript:init"));
		controller.pause().stop().destroy();
		// Destroying the screen must end the "loadimage" thread.
		waitFor(() -> !watcherRunning());
	}

	@Test
	public void emptyQueueOffersPublishing() throws Exception {
		signIn("carol");
		for (Backend.Post p : server.backend.posts.values()) {
			// Every post already has a verdict under key 3, so the review queue is empty.
			p.reviews.put(3, "pass");
		}
		final ShenTieActivity screen = Robolectric.buildActivity(ShenTieActivity.class).setup().get();
		waitFor(() -> screen.noTieLayout.getVisibility() == View.VISIBLE);
		// The empty-queue layout offers a publish button that opens PublishActivity.
		screen.findViewById(R.id.btn_publish).performClick();
		assertEquals(PublishActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	static SetingActivity chooseNetdisk(int itemId) throws Exception {
		final SetingActivity screen = Robolectric.buildActivity(SetingActivity.class).setup().get();
		screen.findViewById(R.id.rl_chg_netdisk).performClick();
		PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
		// The click on the menu item is delivered directly through onMenuItemClick, and the test
		// then waits until the loading bar hides.
		screen.onMenuItemClick(menu.getMenu().findItem(itemId));
		waitFor(() -> screen.loadingBar.getVisibility() == View.GONE);
		return screen;
	}

	@Test
	public void switchingNetdiskSavesItsTokenAndIcon() throws Exception {
		SetingActivity screen = chooseNetdisk(R.id.action_netdisk_nornevik);
		// Type 2 stores a token the server issued for that netdisk and shows the matching icon.
		assertEquals(2, NetdiskTokenHelper.getNetdiskType(App.instance));
		assertTrue(server.backend.nornevikTokens.contains(NetdiskTokenHelper.getToken(App.instance)));
		assertEquals(R.drawable.icon_aliyun, shadowOf(screen.netdiskIcon.getDrawable()).getCreatedFromResId());

		screen = chooseNetdisk(R.id.action_netdisk_baidu);
		// Switching back to type 1 stores a token from the other list and swaps the icon again.
		assertEquals(1, NetdiskTokenHelper.getNetdiskType(App.instance));
		assertTrue(server.backend.baiduTokens.contains(NetdiskTokenHelper.getToken(App.instance)));
		assertEquals(R.drawable.icon_baiduyun, shadowOf(screen.netdiskIcon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void failedSwitchKeepsTheOldChoice() throws Exception {
		// The type is set to 1 and the server stopped, so the switch to the other netdisk cannot
		// get a token.
		NetdiskTokenHelper.setNetdiskType(App.instance, 1);
		server.stop();
		server = null;
		SetingActivity screen = chooseNetdisk(R.id.action_netdisk_nornevik);
		waitForText(screen, "切换失败，请重试");
		// After the failure, the type stays 1 and the icon stays visible.
		assertEquals(1, NetdiskTokenHelper.getNetdiskType(App.instance));
		assertEquals(View.VISIBLE, screen.netdiskIcon.getVisibility());
	}
}
