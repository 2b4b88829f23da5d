// Replacement for the app's backend (the getData! endpoints): keeps users, tokens, posts,
// comments, likes, collects and reviews in memory and answers from them.
package localserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Backend {
	public static class User {
		public int id;
		public String userName, pwd, nickName, regDate, type = "LOCAL", introduction = "", socialId = "";
		public int pid;
		public String path = "";
	}

	public static class Post {
		public int id, userId, pid;
		public String content, pubTime, path = "";
		public final Set<Integer> likes = new LinkedHashSet<Integer>();
		public final Set<Integer> cols = new LinkedHashSet<Integer>();
		public final Map<Integer, String> reviews = new LinkedHashMap<Integer, String>();
	}

	public static class Comment {
		public int id, tieId, userId, parentId;
		public String content, date;
	}

	public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	public final Map<Integer, Post> posts = new LinkedHashMap<Integer, Post>();
	public final List<Comment> comments = new ArrayList<Comment>();
	/** Tokens issued for netdisk 1 (Baidu PCS) and 2 (NorneVik). */
	public final Set<String> baiduTokens = new LinkedHashSet<String>();
	public final Set<String> nornevikTokens = new LinkedHashSet<String>();
	private int nextPicture = 100;
	private int nextToken = 1;

	/** Loads the starting users, posts and comments. */
	Backend(JSONObject seed) throws JSONException {
		JSONArray seedUsers = seed.getJSONArray("users");
		for (int i = 0; i < seedUsers.length(); i++) {
			JSONObject u = seedUsers.getJSONObject(i);
			User user = addUser(u.getString("userName"), u.getString("pwd"), u.getString("nickName"));
			user.regDate = u.getString("regDate");
			user.introduction = u.getString("introduction");
			setPicture(user, u.getString("path"));
		}
		JSONArray seedPosts = seed.getJSONArray("posts");
		for (int i = 0; i < seedPosts.length(); i++) {
			JSONObject p = seedPosts.getJSONObject(i);
			Post post = addPost(p.getInt("userId"), p.getString("content"), p.getString("path"));
			post.pubTime = p.getString("pubTime");
			for (int j = 0; j < p.getJSONArray("likes").length(); j++) {
				post.likes.add(p.getJSONArray("likes").getInt(j));
			}
			for (int j = 0; j < p.getJSONArray("cols").length(); j++) {
				post.cols.add(p.getJSONArray("cols").getInt(j));
			}
		}
		JSONArray seedComments = seed.getJSONArray("comments");
		for (int i = 0; i < seedComments.length(); i++) {
			JSONObject c = seedComments.getJSONObject(i);
			addComment(c.getInt("tieId"), c.getInt("userId"), c.getString("content"), c.getInt("parentId"))
					.date = c.getString("date");
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private User addUser(String userName, String pwd, String nickName) {
		User user = new User();
		user.id = users.size() + 1;
		user.userName = userName;
		user.pwd = pwd;
		user.nickName = nickName;
		user.regDate = now();
		users.put(user.id, user);
		return user;
	}

	private void setPicture(User user, String path) {
		user.path = path;
		user.pid = path.length() == 0 ? 0 : nextPicture++;
	}

	private Post addPost(int userId, String content, String path) {
		Post post = new Post();
		post.id = posts.size() + 1;
		post.userId = userId;
		post.content = content;
		post.pubTime = now();
		post.path = path;
		post.pid = path.length() == 0 ? 0 : nextPicture++;
		posts.put(post.id, post);
		return post;
	}

	private Comment addComment(int tieId, int userId, String content, int parentId) {
		Comment comment = new Comment();
		comment.id = comments.size() + 1;
		comment.tieId = tieId;
		comment.userId = userId;
		comment.content = content;
		comment.parentId = parentId;
		comment.date = now();
		comments.add(comment);
		return comment;
	}

	/** Answers one getData! call; the result is a JSONObject or a JSONArray. */
	public synchronized Object handle(String name, JSONObject q) throws JSONException {
		switch (name) {
		case "getAccessToken":
			return token(baiduTokens, "bd-");
		case "getkanBoxToken":
			return token(nornevikTokens, "nv-");
		case "userLogin":
			for (User u : users.values()) {
				if (u.userName.equals(q.getString("userName")) && u.pwd.equals(q.getString("userPwd"))) {
					return userJson(u);
				}
			}
			return error("用户名或密码错误");
		case "userRegister":
			for (User u : users.values()) {
				if (u.userName.equals(q.getString("userName"))) {
					return error("用户名已存在");
				}
			}
			return userJson(addUser(q.getString("userName"), q.getString("userPwd"), q.getString("nickName")));
		case "thirdPartyLogin":
			return thirdPartyLogin(q);
		case "doLikeOrCol":
		case "unDoLikeOrCol":
			return likeOrCollect(q, name.equals("doLikeOrCol"));
		case "getRecommendTiezi":
		case "getNewTiezi":
			return feed(q, name.equals("getRecommendTiezi"));
		case "getComments":
			return comments(q);
		case "submitComment":
			return submitComment(q);
		case "publishTiezi":
			if (!users.containsKey(q.getInt("userId")) || q.getString("content").length() == 0) {
				return error("发布失败");
			}
			return new JSONObject().put("tp_id",
					addPost(q.getInt("userId"), q.getString("content"), q.optString("pic", "")).id);
		case "userUpdatePicture": {
			User user = users.get(q.getInt("userId"));
			if (user == null) {
				return error("用户不存在");
			}
			setPicture(user, q.getString("pic"));
			return userJson(user);
		}
		case "userUpdateInfo": {
			User user = users.get(q.getInt("id"));
			if (user == null) {
				return error("用户不存在");
			}
			user.nickName = q.getString("nickName");
			user.introduction = q.getString("intro");
			return new JSONObject().put("result", "ok");
		}
		case "getUserInfo":
			return userInfo(q);
		case "getWeiShenTiezi":
			return reviewQueue(q);
		case "passOrUnpass":
			return review(q);
		default:
			return error("未知接口 " + name);
		}
	}

	static JSONObject error(String message) throws JSONException {
		return new JSONObject().put("errMsg", message);
	}

	private JSONObject token(Set<String> tokens, String prefix) throws JSONException {
		String token = prefix + (nextToken++) + "-" + System.nanoTime();
		tokens.add(token);
		return new JSONObject().put("access_token", token).put("expires_in", 2592000);
	}

	private JSONObject thirdPartyLogin(JSONObject q) throws JSONException {
		String type = q.getString("type");
		String uid = q.getString("uid");
		for (User u : users.values()) {
			if (u.type.equals(type) && u.socialId.equals(uid)) {
				return userJson(u);
			}
		}
		User user = addUser(type + "_" + uid, "", q.getString("nickName"));
		user.type = type;
		user.socialId = uid;
		setPicture(user, q.getString("avatar"));
		return userJson(user);
	}

	private JSONObject likeOrCollect(JSONObject q, boolean add) throws JSONException {
		Post post = posts.get(q.getInt("tieId"));
		int userId = q.getInt("userId");
		String action = q.getString("action");
		if (post == null || !users.containsKey(userId) || !(action.equals("like") || action.equals("col"))) {
			return error("操作失败");
		}
		Set<Integer> set = action.equals("like") ? post.likes : post.cols;
		if (add) {
			set.add(userId);
		} else {
			set.remove(userId);
		}
		return new JSONObject().put("result", "ok");
	}

	/** Pages (from 1) of posts, newest first, or most liked first for the recommended feed. */
	private JSONArray feed(JSONObject q, boolean byLikes) throws JSONException {
		List<Post> list = new ArrayList<Post>(posts.values());
		java.util.Collections.reverse(list);
		if (byLikes) {
			list.sort((a, b) -> b.likes.size() - a.likes.size());
		}
		int size = q.getInt("countPerPage");
		int from = (q.getInt("page") - 1) * size;
		JSONArray array = new JSONArray();
		for (int i = Math.max(0, from); i < Math.min(list.size(), from + size); i++) {
			array.put(detailJson(list.get(i)));
		}
		return array;
	}

	/** Pages (from 0) of a post's comments, oldest first. */
	private Object comments(JSONObject q) throws JSONException {
		if (!posts.containsKey(q.getInt("tieId"))) {
			return error("帖子不存在");
		}
		List<Comment> list = commentsOf(q.getInt("tieId"));
		int size = q.getInt("countPerPage");
		int from = q.getInt("page") * size;
		JSONArray array = new JSONArray();
		for (int i = Math.max(0, from); i < Math.min(list.size(), from + size); i++) {
			array.put(commentJson(list.get(i)));
		}
		return array;
	}

	private List<Comment> commentsOf(int tieId) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : comments) {
			if (c.tieId == tieId) {
				list.add(c);
			}
		}
		return list;
	}

	private JSONObject submitComment(JSONObject q) throws JSONException {
		int tieId = q.getInt("tieId");
		int parentId = q.getInt("parentId");
		boolean parentOk = parentId == 0
				|| (parentId <= comments.size() && comments.get(parentId - 1).tieId == tieId);
		if (!posts.containsKey(tieId) || !users.containsKey(q.getInt("userId")) || !parentOk
				|| q.getString("content").trim().length() == 0) {
			return error("评论失败");
		}
		return new JSONObject().put("c_id", addComment(tieId, q.getInt("userId"), q.getString("content"), parentId).id);
	}

	private Object userInfo(JSONObject q) throws JSONException {
		User user = users.get(q.getInt("userId"));
		if (user == null) {
			return error("用户不存在");
		}
		int inpass = 0, pass = 0, unpass = 0, like = 0, col = 0;
		for (Post p : posts.values()) {
			if (p.userId == user.id) {
				int passes = java.util.Collections.frequency(p.reviews.values(), "pass");
				if (p.reviews.isEmpty()) {
					inpass++;
				} else if (passes * 2 >= p.reviews.size()) {
					pass++;
				} else {
					unpass++;
				}
			}
			like += p.likes.contains(user.id) ? 1 : 0;
			col += p.cols.contains(user.id) ? 1 : 0;
		}
		return userJson(user).put("inpass_count", inpass).put("pass_count", pass).put("unpass_count", unpass)
				.put("like_count", like).put("col_count", col);
	}

	/** The oldest posts this user has not reviewed yet, not their own. */
	private JSONArray reviewQueue(JSONObject q) throws JSONException {
		int userId = q.getInt("userId");
		JSONArray array = new JSONArray();
		for (Post p : posts.values()) {
			if (array.length() < q.getInt("countPerPage") && p.userId != userId && !p.reviews.containsKey(userId)) {
				array.put(simpleJson(p));
			}
		}
		return array;
	}

	private JSONObject review(JSONObject q) throws JSONException {
		Post post = posts.get(q.getInt("tieId"));
		String action = q.getString("action");
		if (post == null || !users.containsKey(q.getInt("userId"))
				|| !(action.equals("pass") || action.equals("unpass"))) {
			return error("审帖失败");
		}
		post.reviews.put(q.getInt("userId"), action);
		return new JSONObject().put("result", "ok");
	}

	JSONObject userJson(User u) throws JSONException {
		return new JSONObject().put("id", u.id).put("userName", u.userName).put("nickName", u.nickName)
				.put("regDate", u.regDate).put("type", u.type).put("introduction", u.introduction)
				.put("socialId", u.socialId).put("pid", u.pid == 0 ? "" : (Object) u.pid).put("path", u.path);
	}

	private JSONObject simpleJson(Post p) throws JSONException {
		return new JSONObject().put("tp_id", p.id).put("tp_content", p.content).put("tp_pubTime", p.pubTime)
				.put("tp_userId", p.userId).put("tp_pid", p.pid == 0 ? JSONObject.NULL : (Object) p.pid)
				.put("tp_path", p.path);
	}

	private JSONObject detailJson(Post p) throws JSONException {
		User author = users.get(p.userId);
		JSONObject json = simpleJson(p).put("up_userName", author.userName).put("up_regDate", author.regDate)
				.put("up_nickName", author.nickName).put("up_pid", author.pid == 0 ? "" : (Object) author.pid)
				.put("up_path", author.path).put("col_user", usersJson(p.cols))
				.put("like_user", usersJson(p.likes));
		// The row shows up to three commenters' avatars.
		List<Comment> list = commentsOf(p.id);
		JSONArray latest = new JSONArray();
		for (int i = Math.max(0, list.size() - 3); i < list.size(); i++) {
			latest.put(commentJson(list.get(i)));
		}
		return json.put("comment_user", latest);
	}

	private JSONArray usersJson(Set<Integer> ids) throws JSONException {
		JSONArray array = new JSONArray();
		for (int id : ids) {
			User u = users.get(id);
			array.put(new JSONObject().put("userID", u.id).put("photo", u.path).put("photoId", u.pid));
		}
		return array;
	}

	private JSONObject commentJson(Comment c) throws JSONException {
		User u = users.get(c.userId);
		return new JSONObject().put("userId", c.userId).put("c_id", c.id).put("c_date", c.date)
				.put("c_parentId", c.parentId).put("c_content", c.content).put("up_userName", u.userName)
				.put("up_regDate", u.regDate).put("up_nickName", u.nickName)
				.put("up_pid", u.pid == 0 ? JSONObject.NULL : (Object) u.pid).put("up_path", u.path);
	}
}
