/*
 * Holds one parsed comment: its id, author, text, date string, parent comment id and display floor
 * number. Post.parseComments fills it, and it is serializable together with its User and Picture.
 */
package com.norrilia.neihan.model;

import java.io.Serializable;

public class Comment implements Serializable {
	private int commentId;
	private User user;
	private String content;
	private String date;
	private int parentId;
	/**
	 * Post.parseComments writes this field directly as startFloor + index + 1, so the first
	 * element of a list parsed from 0 gets floor 1.
	 */
	public int floor;
	
	public String getContent() {
		return content;
	}
	public int getCommentId() {
		return commentId;
	}
	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}
	public void setUser(User user) {
		this.user = user;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getDate() {
		return date;
	}
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public User getUser() {
		return user;
	}
}
