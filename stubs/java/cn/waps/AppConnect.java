// Stand-in for the cn.waps ad SDK, not a rebuild: ads come from stubs/resources/standin/ads.json.
package cn.waps;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppConnect {
	private static AppConnect instance;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public List getAdInfoList() {
		List<AdInfo> ads = new ArrayList<AdInfo>();
		try {
			InputStream in = AppConnect.class.getResourceAsStream("/standin/ads.json");
			JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			for (int i = 0; i < array.length(); i++) {
				JSONObject ad = array.getJSONObject(i);
				ads.add(new AdInfo(ad.getString("id"), ad.getString("name"), ad.getString("text"),
						ad.getString("description"), ad.getInt("size"), ad.getString("color"),
						ad.getString("image")));
			}
		} catch (Exception e) {
			Log.e("AppConnect", "no ads", e);
		}
		return ads;
	}

	public void downloadAd(Context context, String adId) {
		Log.i("AppConnect", "download ad " + adId);
	}
}
