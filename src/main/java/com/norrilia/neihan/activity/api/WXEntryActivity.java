/*
 * Share callback activity that leaves all intent handling to its Frontia share base class.
 */
package com.norrilia.neihan.activity.api;

import com.baidu.frontia.activity.share.FrontiaWeixinShareActivity;

/**
 * 微信分享回调Api
 */
public class WXEntryActivity extends FrontiaWeixinShareActivity {

  @Override
  protected boolean handleIntent() {
    return super.handleIntent();
  }
}
