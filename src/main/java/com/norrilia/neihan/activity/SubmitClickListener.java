/*
 * Validates the edit dialog before submitting. The nickname is checked first, so at most one field
 * error is shown per click, and the dialog stays open until EditUserInfoCallback closes it.
 */
package com.norrilia.neihan.activity;

import android.text.TextUtils;
import android.view.View;

class SubmitClickListener implements View.OnClickListener{

	final EditUserInfoDialog dialog;
	
	SubmitClickListener(EditUserInfoDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(dialog.nicknameEdit.getText().toString())) {
			dialog.nicknameEdit.setError("请输入");
		} else if (TextUtils.isEmpty(dialog.introEdit.getText().toString())) {
			dialog.introEdit.setError("请输入");
		} else {
			dialog.submitChanges();
		}
	}
}
