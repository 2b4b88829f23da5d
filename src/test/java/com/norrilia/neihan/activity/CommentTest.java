/*
 * Tests the comment screen against the local backend. Each test opens CommentActivity for a post
 * id passed through its intent extra, then uses waitFor to run the UI until the comment list
 * reaches an expected size. Tests change server.backend directly, before opening the screen or
 * before a refresh or send, so the screen's next request sees the change. Rows are built straight
 * from screen.adapter to check what each row shows.
 */
package com.norrilia.neihan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilia.neihan.R;
import com.norrilia.neihan.TestEnv;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.TimeUtils;
import com.norrilia.neihan.model.Post;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentTest extends TestEnv {

	/**
	 * Sets only the id on the Post handed to the screen.
	 */
	static CommentActivity open(int postId) {
		Post post = new Post();
		post.setId(postId);
		Intent intent = new Intent(App.instance, CommentActivity.class).putExtra("CommentActivity", post);
		return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
	}

	void addComments(int postId, int count) throws Exception {
		for (int i = 0; i < count; i++) {
			// Calls the backend handler directly rather than over HTTP, so adding comments needs
			// no signed-in user.
			server.backend.handle("submitComment", new JSONObject().put("tieId", postId).put("userId", 1)
					.put("content", "第" + i + "条").put("parentId", 0));
		}
	}

	@Test
	public void listsCommentsAndRefreshes() throws Exception {
		final CommentActivity screen = open(1);
		waitFor(() -> screen.comments.size() == 2);
		// Builds row 1 from the adapter with no convertView, so the check doesn't depend on the
		// ListView having laid out its children.
		View row = screen.adapter.getView(1, null, (ListView) screen.findViewById(R.id.lv_comments));
		assertEquals("2楼", ((TextView) row.findViewById(R.id.tv_c_floor)).getText().toString());
		assertEquals("卡罗", ((TextView) row.findViewById(R.id.tv_c_name)).getText().toString());
		assertEquals("猫：我只是在等外卖", ((TextView) row.findViewById(R.id.tv_c_content)).getText().toString());
		addComments(1, 1);
		// Refreshing reloads the list, so the comment added after opening appears as the third.
		screen.onRefresh();
		waitFor(() -> screen.comments.size() == 3);
	}

	@Test
	public void commentTimesShowTheTimeSincePosting() throws Exception {
		// One posted a day less a minute ago, one with no time.
		server.backend.comments.get(0).date = TimeUtils.FULL_TIME_FORMAT.format(new Date(System.currentTimeMillis() - 86340000L));
		// An empty date string must give an empty label rather than an error.
		server.backend.comments.get(1).date = "";
		final CommentActivity screen = open(1);
		waitFor(() -> screen.comments.size() == 2);
		ListView list = (ListView) screen.findViewById(R.id.lv_comments);
		// The first comment is 86,340,000 ms old, which is 23 h 59 min, so the label shows both
		// parts.
		assertEquals("23小时59分钟", ((TextView) screen.adapter.getView(0, null, list).findViewById(R.id.tv_c_date)).getText().toString());
		assertEquals("", ((TextView) screen.adapter.getView(1, null, list).findViewById(R.id.tv_c_date)).getText().toString());
	}

	@Test
	public void noCommentsShowsNodataAndUnknownPostShowsDataWrong() throws Exception {
		final CommentActivity empty = open(2);
		// Post 2 starts with no comments and shows the nodata drawable, while post 999 is unknown
		// and shows data_wrong.
		waitFor(() -> empty.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.nodata, shadowOf(empty.emptyView.getDrawable()).getCreatedFromResId());
		final CommentActivity unknown = open(999);
		waitFor(() -> unknown.emptyView.getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.data_wrong, shadowOf(unknown.emptyView.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void loadMoreAppendsPagesOfTwentyToTheEnd() throws Exception {
		addComments(2, 25);
		final CommentActivity screen = open(2);
		// The 25 comments arrive as a page of 20 followed by a page of 5. The 21st comment has
		// floor 21, so appended rows continue the numbering of the first page.
		waitFor(() -> screen.comments.size() == 20);
		assertEquals(View.VISIBLE, screen.loadMoreView.getVisibility());
		screen.loadMoreButton.performClick();
		waitFor(() -> screen.comments.size() == 25);
		assertEquals(21, screen.comments.get(20).floor);
		// A third click finds nothing more: the end text appears, the button hides, and page stays
		// at 1 because the empty page did not advance it.
		screen.loadMoreButton.performClick();
		waitForText(screen, "已经没有了...");
		assertEquals(View.GONE, screen.loadMoreButton.getVisibility());
		assertEquals(1, screen.page);
	}

	@Test
	public void submitsACommentAndAReply() throws Exception {
		// Sending needs a signed-in user, and signIn stores one the same way login does.
		signIn("bob");
		final CommentActivity screen = open(6);
		waitFor(() -> screen.comments.size() == 1);
		screen.commentInput.setText("说得对");
		screen.sendButton.performClick();
		waitFor(() -> screen.comments.size() == 2);
		assertEquals("说得对", screen.comments.get(1).getContent());

		// Tapping row 0 makes the next send a reply, and the replyView then shows that comment's
		// floor.
		screen.onItemClick(null, null, 0, 0);
		assertTrue(screen.replyView.getText().toString().contains("1楼"));
		screen.commentInput.setText("回复一下");
		screen.sendButton.performClick();
		waitFor(() -> screen.comments.size() == 3);
		assertEquals(3, server.backend.comments.get(server.backend.comments.size() - 1).parentId);
		// After the reply is sent, the reply target is cleared and replyView hides.
		assertEquals(View.GONE, screen.replyView.getVisibility());
	}

	@Test
	public void failedOrSignedOutSubmit() throws Exception {
		// Signed out, sending starts LoginActivity instead of a request.
		final CommentActivity signedOut = open(6);
		signedOut.commentInput.setText("说得对");
		signedOut.sendButton.performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(signedOut).getNextStartedActivity().getComponent().getClassName());

		signIn("bob");
		final CommentActivity screen = open(6);
		waitFor(() -> screen.comments.size() == 1);
		// Removing post 6 from the backend makes the submit fail. The failure text then shows, the
		// send button is enabled again, and the typed text is kept for a retry.
		server.backend.posts.remove(6);
		screen.commentInput.setText("说得对");
		screen.sendButton.performClick();
		waitForText(screen, "评论失败");
		assertTrue(screen.sendButton.isEnabled());
		assertEquals("说得对", screen.commentInput.getText().toString());
	}
}
