/*
 * Hands out app-wall ads in turn from a list cached on App.instance, and splices them into a list
 * of posts as Post entries that carry an ad.
 */
package com.norrilia.neihan.emoticon;

import android.content.Context;

import cn.waps.AdInfo;
import cn.waps.AppConnect;

import com.norrilia.neihan.application.App;
import com.norrilia.neihan.model.Post;

import java.util.List;

/**
 * 广告位轮播显示控制器，不断轮流显示所有广告
 *
 */
public class AdRotator {

	public static AdInfo nextAdInfo(Context context) {
		AdInfo adInfo = null;
		if (App.instance.items != null && App.instance.items.size() > 0) {
			adInfo = (AdInfo) App.instance.items.get(App.instance.count);
			// count wraps to 0 after the last item, so with three ads successive calls return
			// items 0, 1, 2, 0.
			App.instance.count++;
			if (App.instance.count >= App.instance.items.size()) {
				App.instance.count = 0;
			}
		} else if (RemoteApi.isNetworkConnected()) {// 之前获取为空，有网络时请求应用墙
			App.instance.items = AppConnect.getInstance(context).getAdInfoList();
		}

		return adInfo;
	}
	public static List insertAdsIntoList(List mItems, Context context) {

		for (int i = 1; i < mItems.size(); i++) {
			// Indexes 5, 10, 15 and so on get an ad, and each insert grows the list, so later
			// multiples of five also count the inserted entries.
			if (i % 5 == 0) {
				AdInfo nextAdInfo = AdRotator.nextAdInfo(context);
				if (nextAdInfo != null) {
					Post ad = new Post();
					ad.setAd(nextAdInfo);
					mItems.add(i, ad);
				}
			}
		}

		return mItems;
	}
}
