/*
 * Keeps the netdisk choice and tokens in PrefsStore: the chosen netdisk type (1 or 2, or -1 while
 * unset), one token per type, and the user object. Token refreshes go through a RequestQueue whose
 * requests save their results back through saveTokenByType, so getToken reads whatever the last
 * completed request stored. It also opens the device app store page for this package.
 */
package com.norrilia.neihan.emoticon;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.net.RequestQueue;
import com.norrilia.neihan.model.User;

public class NetdiskTokenHelper {
	static final String TAG = NetdiskTokenHelper.class.getSimpleName();

	public static void openMarket(Activity context) {
		String appPackageName = context.getPackageName();
		String strURI = "market://details?id=" + appPackageName;
		final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
		marketIntent.setData(Uri.parse(strURI));
		// If no app handles market URIs, the exception is swallowed and nothing happens.
		try {
			context.startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
			// no app store on this device
		}
	}

	public static void setNetdiskType(Context context, int netdiskType) {
		PrefsStore.putValue(context, "netdisk_type", Integer.valueOf(netdiskType));
	}

	public static int getNetdiskType(Context context) {
		// Returns -1 when no type has been stored yet.
		return (Integer) PrefsStore.getValue(context, "netdisk_type", -1);
	}

	/** Chooses the Baidu netdisk while none is chosen yet; returns the chosen netdisk. */
	public static int chooseDefaultNetdisk(Context context) {
		if (getNetdiskType(context) == -1) {
			setNetdiskType(context, 1);
		}
		return getNetdiskType(context);
	}

	public static void saveTokenByType(Context context, int netdiskType, String token) {
		// Types other than 1 and 2 are ignored, and nothing is saved for them.
		if (netdiskType == 2) {
			saveNorneVikToken(context, token);
		} else if (netdiskType == 1) {
			saveBaiduToken(context, token);
		}
	}

	/**
	 * 用户数据保存到应用上下文
	 * 
	 * @param context
	 * @param user
	 */
	public static void saveUser(Context context, User user) {
		if (user != null) {
			// Updates the in-memory copy and the stored copy together; a null user changes
			// neither.
			App.instance.user = user;
			PrefsStore.putValue(context, "user", user);
		}
	}

	public static void saveBaiduToken(Context context, String token) {
		PrefsStore.putValue(context, "bdat", token);
	}

	public static String getBaiduToken(Context context) {
		return (String) PrefsStore.getValue(context, "bdat", "");
	}

	public static String getNorneVikToken(Context context) {
		return (String) PrefsStore.getValue(context, "kbat", "");
	}

	public static void saveNorneVikToken(Context context, String token) {
		PrefsStore.putValue(context, "kbat", token);
	}

	public static String getToken(Context context) {
		String token = null;
		// Returns null when no type is chosen or the type is neither 1 nor 2; a chosen type with
		// no saved token returns the default passed to PrefsStore.
		if (NetdiskTokenHelper.getNetdiskType(context) == 2) {
			token = getNorneVikToken(context);
		} else if (NetdiskTokenHelper.getNetdiskType(context) == 1) {
			token = NetdiskTokenHelper.getBaiduToken(context);
		}
		return token;
	}

	public static void requestAccessToken(final Context context, int netdiskType) {
		String url = "https://api.example/getData!getAccessToken";
		// Both types use BaiduTokenRequest, which maps the getkanBoxToken URL back to type 2 when
		// it saves the token.
		if (netdiskType == 2) {
			url = "https://api.example/getData!getkanBoxToken";
		}
		new RequestQueue(context).add(new BaiduTokenRequest("getBDToken", true, context, url)).start();
	}

	public static void refreshTokens(Context context, int createType) {
        RequestQueue requestQueue = new RequestQueue(context);
        // A createType of 1 refreshes only the type-2 token, 2 refreshes only the type-1 token,
        // and any other value refreshes both.
        if (createType != 1) {
            //刷新百度Token
            requestQueue.add(new BaiduAccessTokenRequest("getBDToken", true, context));
        }
        if (createType != 2) {
            //刷新酷盘Token
            requestQueue.add(new NorneVikTokenRequest("getKBToken", true, context));
        }
        requestQueue.start();
	}

}
