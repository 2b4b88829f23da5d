/*
 * Robolectric tests of the post feed screens, run against the local test server that the shared
 * TestEnv base exposes as server. They cover refresh and paging, row recycling, likes and collects
 * sent to the server, empty and failed loads, row buttons that open other screens, the picture
 * detail, the exit dialog and the first-run guide. Each test builds an activity and acts on its
 * views. It then polls with waitFor until the background replies reach the activity's items list,
 * and checks both the views and server.backend.
 */
package com.norrilia.neihan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import com.norrilia.neihan.R;
import com.norrilia.neihan.TestEnv;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.PrefsStore;
import com.norrilia.neihan.model.Post;
import com.norrilia.neihan.model.User;
import com.norrilia.neihan.view.DrawableTextButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends TestEnv {

	/** The home screen as launch leaves it: netdisk tokens fetched, feed loaded. */
	static MainActivityReside openHome() throws Exception {
		fetchTokens(1);
		final MainActivityReside home = Robolectric.buildActivity(MainActivityReside.class).setup().get();
		// setup() returns before the feed reply arrives, so the helper polls until items fills.
		// Callers are only promised a non-empty list, not a set count.
		waitFor(() -> home.items.size() > 0);
		return home;
	}

	/** The row the adapter makes for a position, as the list shows it. */
	static View row(PostFeedActivity feed, int position) {
		ListView list = (ListView) feed.findViewById(R.id.lv_posts);
		// A null convertView makes the adapter inflate a new row on every call, so two calls for
		// one position give two separate views. The ListView is passed only as the parent.
		return feed.adapter.getView(position, null, list);
	}

	/**
	 * Ads share the items list with posts, and an ad entry is a Post whose getAd() is non-null, so
	 * those entries are skipped. A missing id throws instead of returning -1, so the test fails at
	 * the lookup rather than at a later wrong index.
	 */
	static int indexOf(PostFeedActivity feed, int postId) {
		for (int i = 0; i < feed.items.size(); i++) {
			if (((Post) feed.items.get(i)).getAd() == null && ((Post) feed.items.get(i)).getId() == postId) {
				return i;
			}
		}
		throw new AssertionError("post " + postId + " not listed");
	}

	@Test
	public void refreshPutsAdsInEveryFifthPlaceAndLoadMoreAppendsToTheEnd() throws Exception {
		final MainActivityReside home = openHome();
		// The first page holds 10 posts. A refresh adds two ads at positions 5 and 10, so 10 posts
		// plus 2 ads gives 12.
		assertEquals(10, home.items.size());
		home.onRefresh();
		waitFor(() -> home.items.size() == 12);
		assertEquals("天天漫画", ((Post) home.items.get(5)).getAd().getAdName());
		assertEquals("笑话大全", ((Post) home.items.get(10)).getAd().getAdName());

		// Load-more appends after the existing 12 entries, giving 14, and moves the page counter
		// to 2. page is a static field, so it is read from the class, not the instance.
		home.loadMoreButton.performClick();
		waitFor(() -> home.items.size() == 14);
		assertEquals(2, MainActivityReside.page);
		// The second click finds nothing more. The footer hides and page stays at 2, so an empty
		// page does not advance the counter.
		home.loadMoreButton.performClick();
		waitForText(home, "已经没有了...");
		assertEquals(View.GONE, home.loadMoreButton.getVisibility());
		assertEquals(2, MainActivityReside.page);
	}

	@Test
	public void recycledRowShowsOnlyItsOwnPost() throws Exception {
		final MainActivityReside home = openHome();
		home.onRefresh();
		waitFor(() -> home.items.size() == 12);
		ListView list = (ListView) home.findViewById(R.id.lv_posts);
		// 爱丽丝's post 1 has an avatar and a picture; 鲍勃's post 2 has neither.
		View row = home.adapter.getView(indexOf(home, 1), null, list);
		// The row inflated for post 1 is passed back as convertView for post 2. Binding must clear
		// the avatar load and hide the picture left over from post 1.
		home.adapter.getView(indexOf(home, 2), row, list);
		// ImageLoader returns null when no load is pending for the ImageView, so this proves the
		// old avatar request was dropped.
		assertNull(ImageLoader.getInstance().getLoadingUriForView((ImageView) row.findViewById(R.id.iv_head)));
		assertEquals(View.GONE, row.findViewById(R.id.riv_pic).getVisibility());
		// The ad in place 5 shows its picture in the same row.
		home.adapter.getView(5, row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.riv_pic).getVisibility());
		// More comments than the row's three avatar slots.
		Post post = (Post) home.items.get(indexOf(home, 1));
		// The copy is taken first so the list is not read while it grows. Doubling the comments
		// pushes the count past three, and the third avatar slot must then be visible.
		post.getComments().addAll(new ArrayList(post.getComments()));
		home.adapter.getView(indexOf(home, 1), row, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.riv_cHead3).getVisibility());
	}

	@Test
	public void authorWithNoAvatarIdKeepsTheRestOfThePost() throws Exception {
		// up_pid and up_path are JSONObject.NULL, so the author has no avatar id while every other
		// field is present.
		JSONObject json = new JSONObject().put("tp_id", 9).put("tp_content", "无头像").put("tp_pubTime", "2026-12-01 08:00:00")
				.put("tp_userId", 2).put("tp_pid", JSONObject.NULL).put("up_userName", "bob").put("up_regDate", "2026-01-01")
				.put("up_nickName", "鲍勃").put("up_pid", JSONObject.NULL).put("up_path", JSONObject.NULL)
				.put("col_user", new JSONArray()).put("like_user", new JSONArray().put(new JSONObject().put("userID", 1)))
				.put("comment_user", new JSONArray());
		Post post = Post.parseDetailPost(json, App.instance);
		assertEquals("鲍勃", post.getUser().getNickName());
		// The missing avatar leaves getPic() null but does not stop parsing. The single like_user
		// entry still yields one like.
		assertNull(post.getUser().getPic());
		assertEquals(1, post.getLikeUsers().size());
	}

	@Test
	public void failedRefreshWithNothingLoadedShowsDataWrong() throws Exception {
		// The server is stopped before the activity is built, so the first load fails while items
		// is still empty. That case selects data_wrong rather than nodata.
		server.stop();
		server = null;
		final MainActivityReside home = Robolectric.buildActivity(MainActivityReside.class).setup().get();
		waitFor(() -> home.emptyImage.getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.data_wrong, shadowOf(home.emptyImage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void emptyFeedShowsNodata() throws Exception {
		// With the backend's posts cleared, the request succeeds but returns no posts. This case
		// selects nodata rather than data_wrong.
		server.backend.posts.clear();
		final MainActivityReside home = Robolectric.buildActivity(MainActivityReside.class).setup().get();
		waitFor(() -> home.emptyImage.getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.nodata, shadowOf(home.emptyImage.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void likeAndCollectAsSignedInUserAreRecordedAndUndone() throws Exception {
		User bob = signIn("bob");
		final MainActivityReside home = openHome();
		final int index = indexOf(home, 12);
		DrawableTextButton like = (DrawableTextButton) row(home, index).findViewById(R.id.dcb_like);
		// Post 12 starts with one like. The count reads "2" right after the click, before the
		// server answers, so the button updates first and the request follows.
		assertEquals("1", like.getText());
		like.performClick();
		assertEquals("2", like.getText());
		// contains() compares the signed-in User with the one stored in likeUsers. The check then
		// confirms that the backend recorded bob's id.
		waitFor(() -> ((Post) home.items.get(index)).getLikeUsers().contains(bob));
		assertTrue(server.backend.posts.get(12).likes.contains(bob.getId()));

		DrawableTextButton collect = (DrawableTextButton) row(home, index).findViewById(R.id.dcb_clo);
		collect.performClick();
		waitFor(() -> ((Post) home.items.get(index)).getColUsers().contains(bob));
		assertTrue(server.backend.posts.get(12).cols.contains(bob.getId()));
		// A second click on collect undoes the first on both the row and the backend, leaving the
		// count at "0".
		collect.performClick();
		waitFor(() -> !((Post) home.items.get(index)).getColUsers().contains(bob));
		assertFalse(server.backend.posts.get(12).cols.contains(bob.getId()));
		assertEquals("0", collect.getText());
	}

	@Test
	public void rowsShowTheLikesOfWhoeverSignsInFromThem() throws Exception {
		fetchTokens(1);
		// The controller is kept, unlike in openHome, because the test must stop and restart the
		// screen around the sign-in.
		ActivityController<MainActivityReside> controller = Robolectric.buildActivity(MainActivityReside.class).setup();
		final MainActivityReside home = controller.get();
		waitFor(() -> home.items.size() > 0);
		final ListView list = (ListView) home.findViewById(R.id.lv_posts);
		// Signed out, the most liked post's row is unliked; its like opens the sign-in screen.
		list.setSelection(0);
		// setSelection takes effect only after layout, so the test waits until child 0 really is
		// position 0 before reading its button.
		waitFor(() -> list.getChildCount() > 0 && list.getFirstVisiblePosition() == 0);
		DrawableTextButton like = (DrawableTextButton) list.getChildAt(0).findViewById(R.id.dcb_like);
		assertFalse(like.isChecked());
		like.performClick();
		// The home screen is paused and stopped as it would be behind the sign-in screen. Starting
		// and resuming it afterwards is what makes the rows show the new user's likes.
		controller.pause().stop();
		final LoginActivity login = next(home, LoginActivity.class);
		LoginTest.type(login, R.id.et_login_uname, "bob");
		LoginTest.type(login, R.id.et_login_upass, "123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> login.isFinishing());
		controller.start().resume();
		// bob has liked it.
		waitFor(() -> ((DrawableTextButton) list.getChildAt(0).findViewById(R.id.dcb_like)).isChecked());
	}

	@Test
	public void refusedOrFailedLikePutsButtonAndCountBack() throws Exception {
		signIn("bob");
		MainActivityReside home = openHome();
		// Removing post 12 on the server makes the like request fail. The button must go back to
		// unchecked with its count at "1".
		server.backend.posts.remove(12);
		DrawableTextButton like = (DrawableTextButton) row(home, indexOf(home, 12)).findViewById(R.id.dcb_like);
		like.performClick();
		waitForText(home, "赞失败");
		assertEquals("1", like.getText());
		assertFalse(like.isChecked());

		server.stop();
		server = null;
		// bob has collected post 6: the un-collect fails and is put back.
		DrawableTextButton collect = (DrawableTextButton) row(home, indexOf(home, 6)).findViewById(R.id.dcb_clo);
		collect.performClick();
		// The count drops from 2 to 1 at once. With the server gone the request fails, and the
		// button returns to checked with "2".
		assertEquals("1", collect.getText());
		waitFor(() -> collect.isChecked());
		assertEquals("2", collect.getText());
	}

	@Test
	public void rowButtonsOpenTheirScreens() throws Exception {
		MainActivityReside home = openHome();
		View row = row(home, indexOf(home, 1));
		// Signed out, a like opens the sign-in screen and sends nothing.
		row.findViewById(R.id.dcb_like).performClick();
		// getNextStartedActivity takes intents off the queue in order, so each later call sees the
		// screen started by the following click.
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		row.findViewById(R.id.llComent).performClick();
		Intent comments = shadowOf(home).getNextStartedActivity();
		// The comment screen gets the Post as a serializable extra under the key
		// "CommentActivity". The author screen gets the User under "UserCenterActivity".
		assertEquals(1, ((Post) comments.getSerializableExtra("CommentActivity")).getId());
		row.findViewById(R.id.iv_head).performClick();
		Intent author = shadowOf(home).getNextStartedActivity();
		assertEquals("爱丽丝", ((User) author.getSerializableExtra("UserCenterActivity")).getNickName());
		row.findViewById(R.id.riv_pic).performClick();
		assertEquals(TDetailActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		row.findViewById(R.id.dcb_share).performClick();
		waitForText(home, "分享成功");
	}

	@Test
	public void detailShowsTheTextAndThePicture() throws Exception {
		MainActivityReside home = openHome();
		row(home, indexOf(home, 1)).findViewById(R.id.riv_pic).performClick();
		final TDetailActivity detail = next(home, TDetailActivity.class);
		assertTrue(texts(detail.contentView).startsWith("今天上班路上看到一只猫"));
		// The web view is created after the activity starts, so the test waits for it before
		// reading what it loaded.
		waitFor(() -> detail.imageWebView != null);
		// The picture is handed to the page as a javascript:init call rather than loaded as a
		// plain image URL.
		assertTrue(shadowOf(detail.imageWebView).getLastLoadedUrl().startsWith("javascript:init('url="));
		// A single tap on the detail hides the action bar.
		detail.singleTap();
		assertFalse(detail.actionBar.isShowing());
	}

	@Test
	public void adRowDownloadsTheAd() throws Exception {
		final MainActivityReside home = openHome();
		home.onRefresh();
		waitFor(() -> home.items.size() == 12);
		row(home, 5).findViewById(R.id.dbtn_download).performClick();
		// The ad download is seen only through the "AppConnect" log tag. ad-1 is the id of the ad
		// at position 5.
		assertTrue(ShadowLog.getLogsForTag("AppConnect").toString().contains("download ad ad-1"));
	}

	@Test
	public void pictureFailingAgainOnRetryReloadsTheFeed() throws Exception {
		// Pointing post 1 at a file the server lacks makes its picture load fail, which shows the
		// reload button.
		server.backend.posts.get(1).path = "missing.png";
		final MainActivityReside home = openHome();
		View row = row(home, indexOf(home, 1));
		final View reload = row.findViewById(R.id.iv_reload);
		waitFor(() -> reload.getVisibility() == View.VISIBLE);
		// Items are cleared before the retry, so a non-empty list afterwards can only come from
		// the feed being loaded again.
		home.items.clear();
		reload.performClick();
		// The second failure asks the screen to load the feed again.
		waitFor(() -> home.items.size() > 0);
	}

	@Test
	public void exitDialogConfirmFinishesAndCancelKeepsTheScreen() throws Exception {
		MainActivityReside home = openHome();
		home.onBackPressed();
		// A condition that is already true makes waitFor a pause here, giving the dialog opened by
		// onBackPressed time to appear.
		waitFor(() -> true);
		assertNotNull(viewWithText(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下载(3M)"));
		// Cancel closes the dialog and keeps the screen. Only confirm finishes it.
		tapDialogButton("取消");
		assertFalse(home.isFinishing());
		home.onBackPressed();
		waitFor(() -> true);
		tapDialogButton("确定");
		assertTrue(home.isFinishing());
	}

	@Test
	public void latestFeedShowsTheGuideOnlyOnItsFirstOpening() throws Exception {
		final MainActivity latest = Robolectric.buildActivity(MainActivity.class).setup().get();
		// On the first opening of the latest feed, the guide screen is the first activity it
		// starts.
		Intent guide = shadowOf(latest).getNextStartedActivity();
		assertEquals(com.norrilia.neihan.activity.guide.MainActivity.class.getName(), guide.getComponent().getClassName());
		com.norrilia.neihan.activity.guide.MainActivity guideScreen = Robolectric
				.buildActivity(com.norrilia.neihan.activity.guide.MainActivity.class, guide).setup().get();
		guideScreen.findViewById(R.id.btn_know).performClick();
		// The default TRUE is overridden only if a value was stored, so FALSE proves the guide
		// button saved the flag.
		assertEquals(Boolean.FALSE, PrefsStore.getValue(App.instance, "mainActivityFirst", Boolean.TRUE));
		waitFor(() -> latest.items.size() == 10);
		// Newest first.
		assertEquals(12, ((Post) latest.items.get(0)).getId());

		// With the flag now stored, a second opening starts no guide, so the queue of started
		// activities is empty.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
		again.onBackPressed();
		waitFor(() -> true);
		tapDialogButton("确定");
		assertTrue(again.isFinishing());
	}
}
