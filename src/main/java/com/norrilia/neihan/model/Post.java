package com.norrilia.neihan.model;

import android.content.Context;

import cn.waps.AdInfo;

import com.norrilia.neihan.emoticon.NetdiskTokenHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Post implements Serializable {
	private int id;
	private String content;
	private User user;
	/**
	 * As the parsers fill them, pics holds Picture, colUsers and likeUsers hold User, and comments
	 * holds Comment; the lists are raw-typed.
	 */
	private List pics;
	private List colUsers;
	private List likeUsers;
	private List comments;

	/**
	 * Reads the post fields and at most one picture, but no author, collectors, likers or
	 * comments. The Post is created before any read and every setter runs after the reads, so a
	 * JSONException returns a Post with id 0 and null content, pubTime and pics rather than null.
	 */
	public static Post parseSimplePost(JSONObject jsonObject, Context activity) {
		Post post = null;
		try {
			post = new Post();
			List pics = new ArrayList();

			int id = jsonObject.getInt("tp_id");
			String content = jsonObject.getString("tp_content");
			String pubTime = jsonObject.getString("tp_pubTime");
			// The value is not kept, but getInt still throws when tp_userId is missing or not an
			// integer, and that ends parsing of this post.
			jsonObject.getInt("tp_userId");

			// 处理下图片
			if (!jsonObject.isNull("tp_pid")) {
				int pid = jsonObject.getInt("tp_pid");
				String path = jsonObject.getString("tp_path");
				Picture pic = new Picture();
				pic.setId(pid);
				pic.setPath(path);
				if(path.startsWith("http://")) {
					pic.setUrl(path);
				}else if(1 == NetdiskTokenHelper.getNetdiskType(activity)){
					// The [path] placeholder is replaced first and [acccess_token] second.
					// getNetdiskType and getToken are called again for every picture.
					pic.setUrl("https://d.pcs.baidu.com/rest/2.0/pcs/file?method=download&access_token=[acccess_token]&path=/apps/BabyStory/neihan/[path]".replace("[path]", path).replace("[acccess_token]", NetdiskTokenHelper.getToken(activity)));
				}else if(2 == NetdiskTokenHelper.getNetdiskType(activity)){
					pic.setUrl("https://api.nornevik.com/0/download/neihan/[path]?bearer_token=[acccess_token]".replace("[path]", path).replace("[acccess_token]", NetdiskTokenHelper.getToken(activity)));
				}
				pics.add(pic);
			}
			post.setContent(content);
			post.setId(id);
			post.setPubTime(pubTime);
			post.setPics(pics);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return post;
	}
	
	/**
	 * Builds one Comment per array element, each with its author User and an optional avatar.
	 * Floors come from the element index: with startFloor 10 the elements get 11, 12 and 13. An
	 * element that throws is skipped but still uses up its floor number, which leaves a gap.
	 */
	public static List parseComments(JSONArray jsonArray, int startFloor, Context activity) {
		final List<Comment> comments = new ArrayList();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				Comment comment = new Comment();
				// optJSONObject returns null for a non-object element. The NullPointerException
				// that follows is caught below along with JSONException, so only that element is
				// dropped.
				JSONObject object = jsonArray.optJSONObject(i);
				int floor = startFloor + i + 1;
				comment.floor = floor;
				int userId = object.getInt("userId");
				int commentId = object.getInt("c_id");
				String date = object.getString("c_date");
				int parentId = object.getInt("c_parentId");
				String content = object.getString("c_content");
				comment.setContent(content);
				comment.setDate(date);
				comment.setCommentId(commentId);
				comment.setParentId(parentId);
				
				// 解析用户部分
				String userName = object.getString("up_userName");
				String regDate = object.getString("up_regDate");
				String nickName = object.getString("up_nickName");
				User user = new User();
				user.setId(userId);
				user.setNickName(nickName);
				user.setUserName(userName);
				user.setRegDate(regDate);

				// An empty-string up_pid becomes picture id 0, yet unlike parseDetailPost a
				// Picture is still attached. up_path is then required, and a missing one drops the
				// whole comment.
				if (!object.isNull("up_pid")) {
					int pid = 0;
					if("".equals(object.getString("up_pid"))) {
						pid = 0;
					}else {
						pid = object.getInt("up_pid");
					}
					String path = object.getString("up_path");
					Picture pic = new Picture();
					pic.setId(pid);
					pic.setPath(path);
					if(path.startsWith("http://")) {
						pic.setUrl(path);
					}else if(1 == NetdiskTokenHelper.getNetdiskType(activity)){
						pic.setUrl("https://d.pcs.baidu.com/rest/2.0/pcs/file?method=download&access_token=[acccess_token]&path=/apps/BabyStory/neihan/[path]".replace("[path]", path).replace("[acccess_token]", NetdiskTokenHelper.getToken(activity)));
					}else if(2 == NetdiskTokenHelper.getNetdiskType(activity)){
						pic.setUrl("https://api.nornevik.com/0/download/neihan/[path]?bearer_token=[acccess_token]".replace("[path]", path).replace("[acccess_token]", NetdiskTokenHelper.getToken(activity)));
					}
					user.setPic(pic);
				}
				comment.setUser(user);
				comments.add(comment);
				
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return comments;
	}
	
	/**
	 * Reads only userID and the optional photo, so the returned Users have no name, nickname or
	 * registration date. If photo is set but photoId is missing or not an integer, that element
	 * throws and is left out of the list.
	 */
	public static List parseUsers (JSONArray jsonArray, Context activity) {
		final List<User> users = new ArrayList();
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject object = jsonArray.optJSONObject(i);
				// 解析用户部分
				User user = new User();
				
				int userId = object.getInt("userID");
				user.setId(userId);

				// isNull covers a missing key or a JSON null. The equals check on the raw value
				// then skips a photo given as an empty string.
				if (!object.isNull("photo") && !"".equals(object.get("photo"))) {
					Picture pic = new Picture();
					String path = object.getString("photo");
					pic.setId(object.getInt("photoId"));
					pic.setPath(path);
					if(path.startsWith("http://")) {
						pic.setUrl(path);
					}else if(1 == NetdiskTokenHelper.getNetdiskType(activity)){
						pic.setUrl("https://d.pcs.baidu.com/rest/2.0/pcs/file?method=download&access_token=[acccess_token]&path=/apps/BabyStory/neihan/[path]".replace("[path]", path).replace("[acccess_token]", NetdiskTokenHelper.getToken(activity)));
					}else if(2 == NetdiskTokenHelper.getNetdiskType(activity)){
						pic.setUrl("https://api.nornevik.com/0/download/neihan/[path]?bearer_token=[acccess_token]".replace("[path]", path).replace("[acccess_token]", NetdiskTokenHelper.getToken(activity)));
					}
					user.setPic(pic);
				}
				
				users.add(user);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return users;
	}

	/**
	 * Chooses a parser by category: "main" uses parseDetailPost and "weishen" uses
	 * parseSimplePost. Any other code returns an empty list whatever the array holds, and a null
	 * categoryCode throws NullPointerException. A non-object element reaches the parser as null,
	 * and that parser's JSONException handler does not catch the resulting NullPointerException,
	 * so it leaves this method.
	 */
	public static List parsePosts(JSONArray jsonArray, String categoryCode, Context activity) {
		// Prints the whole raw array to standard output on each call.
		System.out.println(jsonArray.toString());
		final List<Post> posts = new ArrayList();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject object = jsonArray.optJSONObject(i);
			if(categoryCode.equals("main")) {
				Post post = Post.parseDetailPost(object, activity);
				// Both parsers return a non-null Post even on a JSONException, so for these two
				// codes the list has one entry per array element.
				posts.add(post);
			}else if (categoryCode.equals("weishen")) {
				Post post = Post.parseSimplePost(object, activity);
				posts.add(post);
			}
		}
		return posts;
	}
	
	/**
	 * Full parse, in this order: post fields, at most one picture, the author with an optional
	 * avatar, then collectors, likers and comments from col_user, like_user and comment_user, with
	 * comment floors starting at 1. Those three arrays are read after the setters run. A missing
	 * array therefore leaves content, author and pictures set, but that list and every list after
	 * it stay null.
	 */
	public static Post parseDetailPost(JSONObject jsonObject, Context activity) {
		Post post = null;
		try {
			post = new Post();
			User user =  new User();
			List pics = new ArrayList();

			int id = jsonObject.getInt("tp_id");
			String content = jsonObject.getString("tp_content");
			String pubTime = jsonObject.getString("tp_pubTime");
			int userId = jsonObject.getInt("tp_userId");

			// 处理下图片
			if (!jsonObject.isNull("tp_pid")) {
				int pid = jsonObject.getInt("tp_pid");
				String path = jsonObject.getString("tp_path");
				Picture pic = new Picture();
				pic.setId(pid);
				pic.setPath(path);
				if(path.startsWith("http://")) {
					pic.setUrl(path);
				}else if(1 == NetdiskTokenHelper.getNetdiskType(activity)){
					pic.setUrl("https://d.pcs.baidu.com/rest/2.0/pcs/file?method=download&access_token=[acccess_token]&path=/apps/BabyStory/neihan/[path]".replace("[path]", path).replace("[acccess_token]", NetdiskTokenHelper.getToken(activity)));
				}else if(2 == NetdiskTokenHelper.getNetdiskType(activity)){
					pic.setUrl("https://api.nornevik.com/0/download/neihan/[path]?bearer_token=[acccess_token]".replace("[path]", path).replace("[acccess_token]", NetdiskTokenHelper.getToken(activity)));
				}
				pics.add(pic);
			}
			
			// 解析用户部分
			String userName = jsonObject.getString("up_userName");
			String regDate = jsonObject.getString("up_regDate");
			String nickName = jsonObject.getString("up_nickName");
			int upid = 0;
			// A null or empty up_pid cannot become an int, so 0 marks no avatar.
			if(jsonObject.isNull("up_pid") || "".equals(jsonObject.getString("up_pid"))) {//返回为空值，无法转化int型
				upid = 0;
			}else {
				upid = jsonObject.getInt("up_pid");
			}
			
			// up_path is required even when there is no avatar. A missing key throws before any
			// setter has run, so the result is a blank Post.
			String upath = jsonObject.getString("up_path");
			
			user.setId(userId);
			user.setNickName(nickName);
			user.setUserName(userName);
			user.setRegDate(regDate);
			// An up_pid of 0 or less, including the null or empty case above, means no avatar, and
			// the user's pic stays null.
			if (upid>0) {
				Picture pic = new Picture();
				pic.setId(upid);
				pic.setPath(upath);
				if(upath.startsWith("http://")) {
					pic.setUrl(upath);
				}else if(1 == NetdiskTokenHelper.getNetdiskType(activity)){
					pic.setUrl("https://d.pcs.baidu.com/rest/2.0/pcs/file?method=download&access_token=[acccess_token]&path=/apps/BabyStory/neihan/[path]".replace("[path]", upath).replace("[acccess_token]", NetdiskTokenHelper.getToken(activity)));
				}else if(2 == NetdiskTokenHelper.getNetdiskType(activity)){
					pic.setUrl("https://api.nornevik.com/0/download/neihan/[path]?bearer_token=[acccess_token]".replace("[path]", upath).replace("[acccess_token]", NetdiskTokenHelper.getToken(activity)));
				}
				user.setPic(pic);
			}
			
			post.setContent(content);
			post.setId(id);
			post.setPubTime(pubTime);
			post.setPics(pics);
			post.setUser(user);
			
			post.setColUsers(parseUsers(jsonObject.getJSONArray("col_user"), activity));
			post.setLikeUsers(parseUsers(jsonObject.getJSONArray("like_user"), activity));
			
			post.setComments(parseComments(jsonObject.getJSONArray("comment_user"), 0, activity));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return post;
	}

	private String pubTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * No parser here fills this field; it is set only through setAd.
	 */
	private AdInfo ad;
	
	
	public void setAd(AdInfo ad) {
		this.ad = ad;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setPics(List pics) {
		this.pics = pics;
	}

	public String getContent() {
		return content;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public void setComments(List comments) {
		this.comments = comments;
	}

	public User getUser() {
		return user;
	}

	public void setColUsers(List colUsers) {
		this.colUsers = colUsers;
	}

	public List getPics() {
		return pics;
	}

	public void setLikeUsers(List likeUsers) {
		this.likeUsers = likeUsers;
	}

	public List getComments() {
		return comments;
	}

	public List getColUsers() {
		return colUsers;
	}

	public List getLikeUsers() {
		return likeUsers;
	}

	public AdInfo getAd() {
		return ad;
	}

	@Override
	public String toString() {
		return "Tiezi [id=" + id + ", content=" + content + "]";
	}

}
