package com.norrilia.neihan.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norrilia.neihan.R;
import com.norrilia.neihan.activity.base.BaseSwipeBackActivity;
import com.norrilia.neihan.adapter.CommentAdapter;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.ActivityNavigator;
import com.norrilia.neihan.emoticon.net.AsyncCallback;
import com.norrilia.neihan.emoticon.net.HttpMode;
import com.norrilia.neihan.emoticon.net.HttpRequest;
import com.norrilia.neihan.model.Comment;
import com.norrilia.neihan.model.Post;
import com.norrilia.neihan.view.EmoEditText;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.actionbarpulltorefresh.library.PullToRefreshLayout;

/**
 * A post's comments, 20 to a page, and the box to add one; tapping a comment makes the next one a
 * reply to it.
 */
public class CommentActivity extends BaseSwipeBackActivity implements View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
	static final int PAGE_SIZE = 20;
	Post post;
	PullToRefreshLayout refreshLayout;
	ImageView emptyView;
	final List<Comment> comments = new ArrayList<Comment>();
	int page;
	int commentOffset;
	CommentAdapter adapter;
	View loadMoreView;
	Button loadMoreButton;
	ProgressBar loadingProgress;
	EmoEditText commentInput;
	Button sendButton;
	TextView replyView;
	Comment replyTo;
	private ListView listView;

	@Override
	public void initView() {
		actionBar.setTitle("评论");
		setContentView(R.layout.activity_comment);
		post = (Post) ActivityNavigator.getSerializableFromIntent(getIntent(), getClass());
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
		emptyView = (ImageView) findViewById(R.id.iv_empty);
		listView = (ListView) findViewById(R.id.lv_comments);
		commentInput = (EmoEditText) findViewById(R.id.et_comment);
		sendButton = (Button) findViewById(R.id.btn_send_comment);
		replyView = (TextView) findViewById(R.id.tv_reply);
		loadMoreView = getLayoutInflater().inflate(R.layout.load_more_footer, listView, false);
		loadMoreButton = (Button) loadMoreView.findViewById(R.id.btn_load_more);
		loadingProgress = (ProgressBar) loadMoreView.findViewById(R.id.pb_load_more);
		listView.addFooterView(loadMoreView);
		loadMoreView.setVisibility(View.GONE);
		adapter = new CommentAdapter(comments, this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		refreshLayout.setOnRefreshListener(this);
		loadMoreButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		loadComments(HttpMode.Dialog, "正在加载");
	}

	/** Loads the first page of comments again. */
	void loadComments(HttpMode mode, String message) {
		requestPage(0, mode, message, new CommentListCallback(this));
	}

	private void requestPage(int pageIndex, HttpMode mode, String message, AsyncCallback callback) {
		JSONObject query = new JSONObject();
		try {
			query.put("tieId", post.getId());
			query.put("page", pageIndex);
			query.put("countPerPage", PAGE_SIZE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpRequest.create(this, message, mode).request("http://api.example/getData!getComments",
				query.toString(), JSONArray.class, callback);
	}

	@Override
	public void onRefresh() {
		loadComments(HttpMode.None, "");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < comments.size()) {
			replyTo = comments.get(position);
			replyView.setText("回复 " + replyTo.floor + "楼 " + replyTo.getUser().getNickName());
			replyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == loadMoreButton) {
			page++;
			loadMoreButton.setEnabled(false);
			loadingProgress.setVisibility(View.VISIBLE);
			requestPage(page, HttpMode.None, "", new CommentLoadMoreListener(this));
		} else if (v == sendButton) {
			sendComment();
		}
	}

	/** Sends the comment as the signed-in user, a reply while replyView shows. */
	private void sendComment() {
		if (App.instance.user == null) {
			ActivityNavigator.startActivityWithSlide(this, LoginActivity.class);
			return;
		}
		String content = commentInput.getText().toString();
		if (content.trim().length() == 0) {
			commentInput.setError("请输入");
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("tieId", post.getId());
			json.put("userId", App.instance.user.getId());
			json.put("content", content);
			json.put("parentId", replyView.getVisibility() == View.VISIBLE ? replyTo.getCommentId() : 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		commentInput.setEnabled(false);
		sendButton.setEnabled(false);
		HttpRequest.create(this, "", HttpMode.None).request("http://api.example/getData!submitComment",
				json.toString(), JSONObject.class, new CommentSubmitListener(this));
	}
}
