package com.norrilia.neihan.model;

import android.content.Context;

import com.norrilia.neihan.emoticon.NetdiskTokenHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {

	private int id;
	private String userName;
	private String nickName;
	private String regDate;
	private Picture pic;
	private String socialId;
	private String type;
	private String introduction;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPic(Picture pic) {
		this.pic = pic;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getRegDate() {
		return regDate;
	}

	public void setRegDate(String regDate) {
		this.regDate = regDate;
	}

	public Picture getPic() {
		return pic;
	}

	public void setSocialId(String socialId) {
		this.socialId = socialId;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Two Users with the same id are equal even when their names or pictures differ, so
	 * List.contains or indexOf finds a User by id alone.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		} else if (o instanceof User) {
			return this.getId() == ((User) o).getId();
		} else {
			return false;
		}
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	@Override
	public String toString() {
		return "User [id=" + id + ", userName=" + userName + ", nickName="
				+ nickName + ", regDate=" + regDate + ", pic=" + pic + "]";
	}

	/**
	 * Returns null when id, userName, nickName, regDate, type, introduction or socialId is
	 * missing, because the User is created only after all of those reads. An error while reading
	 * the avatar instead returns the User without a pic.
	 */
	public static User parseUser(JSONObject jsonObject, Context activity) {
		User user = null;
		try {
			int id = 0;
			id = jsonObject.getInt("id");
			String userName = jsonObject.getString("userName");
			String nickName = jsonObject.getString("nickName");
			String regDate = jsonObject.getString("regDate");
			String type = jsonObject.getString("type");
			String introduction = jsonObject.getString("introduction");
			// The empty then-branch leaves a non-empty type unchanged; only an empty string
			// reaches the else branch and becomes "LOCAL".
			if(type != null && !"".equals(type)) {}else{
				type = "LOCAL";
			}
			String socialId = jsonObject.getString("socialId");
			
			user = new User();
			user.setId(id);
			user.setNickName(nickName);
			user.setRegDate(regDate);
			user.setUserName(userName);
			user.setType(type);
			user.setIntroduction(introduction);
			user.setSocialId(socialId);
			// 处理下图片
			if (!jsonObject.isNull("pid") && !"".equals(jsonObject.get("pid"))) {
				int pid = jsonObject.getInt("pid");
				String path = jsonObject.getString("path");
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
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return user;

	}
}
