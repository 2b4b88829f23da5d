// Stand-in for the Umeng update SDK, not a rebuild: the check always answers "no update".
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
