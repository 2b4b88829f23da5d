package com.norrilia.neihan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.norrilia.neihan.TestEnv;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;
import com.norrilia.neihan.model.Post;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends TestEnv {

	@Test
	public void launchReachesHomeFeedWithServerPosts() throws Exception {
		final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		waitFor(() -> logo.isFinishing());
		assertTrue(NetdiskTokenHelper.getBaiduToken(logo).startsWith("bd-"));
		final MainActivityReside home = next(logo, MainActivityReside.class);
		waitFor(() -> home.items.size() > 0);
		assertEquals(View.VISIBLE, home.loadMoreButton.getVisibility());
		// The recommended feed puts the most liked post first.
		assertTrue(((Post) home.items.get(0)).getContent().startsWith("导航说前方五百米右转"));
		assertTrue(texts(home.getWindow().getDecorView()).contains("加载更多"));
		// The update check answers "no update".
		assertEquals("已经是最新版", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void welcomeOpensTheLatestFeed() throws Exception {
		final WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> welcome.isFinishing());
		next(welcome, MainActivity.class);
	}

	@Test
	public void serverDownOffersForcedEntryOnTheTip() throws Exception {
		server.stop();
		server = null;
		final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		waitFor(() -> logo.tipText.isEnabled());
		assertTrue(logo.loadFailed);
		assertTrue(logo.tipText.getText().toString().contains("点我强行进入"));
		assertFalse(logo.isFinishing());
		logo.tipText.performClick();
		next(logo, MainActivityReside.class);
		assertTrue(logo.isFinishing());
	}
}
