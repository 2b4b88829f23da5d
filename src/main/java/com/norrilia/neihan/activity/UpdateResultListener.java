/*
 * Reacts to an update check's result for MainActivityReside. Statuses 0 and 2 open the update
 * dialog with the returned info, 1 and 3 show short toasts, and any other status does nothing.
 */
package com.norrilia.neihan.activity;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResultListener implements UmengUpdateListener {
	final MainActivityReside activity;
	UpdateResultListener(MainActivityReside activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		switch (updateStatus) {
		case 0:
			UmengUpdateAgent.showUpdateDialog(activity.context,
					updateInfo);
			break;
		case 1:
			Toast.makeText(activity.context,
					"已经是最新版", Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:
			UmengUpdateAgent.showUpdateDialog(activity.context,
					updateInfo);
			break;
		case 3:
			Toast.makeText(activity.context,
					"更新失败请重试", Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}
}
