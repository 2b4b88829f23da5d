/*
 * Dialog for editing the nickname and introduction: build creates the two fields and pre-fills
 * them from activity.currentUser, SubmitClickListener checks them, submitChanges posts them, and
 * EditUserInfoCallback applies the result.
 */
package com.norrilia.neihan.activity;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.norrilia.neihan.R;
import com.norrilia.neihan.emoticon.net.HttpMode;
import com.norrilia.neihan.emoticon.net.HttpRequest;

import eu.inmite.android.lib.dialogs.BaseDialogFragment.Builder;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
class EditUserInfoDialog extends SimpleDialogFragment {
	
	final UserCenterActivity activity;
	
	EditUserInfoDialog(UserCenterActivity activity) {
		this.activity = activity;
	}

	/**
	 * These are assigned in build, so submitChanges and the click listeners need the dialog to
	 * have been built first.
	 */
	EditText nicknameEdit;
	EditText introEdit;

	final void submitChanges() {
		JSONObject json = new JSONObject();
		try {
			json.put("id", activity.currentUser.getId());
			json.put("intro", introEdit.getText().toString());
			json.put("nickName", nicknameEdit.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The dialog is not closed here; EditUserInfoCallback dismisses it only after a success.
		HttpRequest.create(activity.hostActivity, "", HttpMode.Dialog).request(
				"http://backend.example/getData!userUpdateInfo", json.toString(),
				JSONObject.class, new EditUserInfoCallback(this));
	}

	@Override
	public Builder build(Builder builder) {
		View content = LayoutInflater.from(getActivity()).inflate(
				R.layout.dialog_edit_user, null);
		nicknameEdit = (EditText) content.findViewById(R.id.et_u_nickname);
		introEdit = (EditText) content.findViewById(R.id.et_u_intro);
		// "".endsWith(s) is true only for an empty s, so only a non-null, non-empty nickname is
		// pre-filled; the same check guards the introduction.
		if (activity.currentUser.getNickName() != null
				&& !"".endsWith(activity.currentUser.getNickName())) {
			nicknameEdit.setText(activity.currentUser.getNickName());
		}
		if (activity.currentUser.getIntroduction() != null
				&& !"".endsWith(activity.currentUser.getIntroduction())) {
			introEdit.setText(activity.currentUser.getIntroduction());
		}
		builder.setTitle("修改信息");
		builder.setView(content);
		builder.setPositiveButton("确定", new SubmitClickListener(this));
		builder.setNegativeButton("取消", new CancelClickListener(this));
		return builder;
	}
}
