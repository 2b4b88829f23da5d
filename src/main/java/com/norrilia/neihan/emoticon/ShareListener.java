/*
 * Turns each share outcome into a short confirm crouton on the given activity. A failure also
 * shows its error code and prints the code and message to standard output.
 */
package com.norrilia.neihan.emoticon;

import android.app.Activity;

import com.baidu.frontia.api.FrontiaSocialShareListener;

class ShareListener implements FrontiaSocialShareListener {
    private final Activity activity;

    ShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        CroutonHelper.showConfirm(activity, "分享成功");
    }

    @Override
    public void onFailure(int errCode, String errMsg) {
    	CroutonHelper.showConfirm(activity, "分享失败 "+errCode);
    	System.out.println("分享失败 "+errCode+"  "+errMsg);
    }

    @Override
    public void onCancel() {
        CroutonHelper.showConfirm(activity, "取消分享");
    }
}
