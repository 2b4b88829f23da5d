/*
 * Queued request that fetches token JSON from a URL given by the caller and saves access_token
 * under the netdisk type implied by that URL; NetdiskTokenHelper.requestAccessToken builds it for
 * both types.
 */
package com.norrilia.neihan.emoticon;

import android.content.Context;

import com.norrilia.neihan.emoticon.net.NetRequest;
import com.norrilia.neihan.emoticon.net.NetResponse;

import java.io.UnsupportedEncodingException;

import org.droidparts.net.http.HTTPException;
import org.json.JSONException;
import org.json.JSONObject;

class BaiduTokenRequest extends NetRequest {
    private final Context context;
    private final String url;

    BaiduTokenRequest(String requestId, boolean highPriority, Context context, String url) {
        super(requestId, highPriority);
        this.context = context;
        this.url = url;
    }

    @Override
    public NetResponse runTask(NetResponse response) throws UnsupportedEncodingException, HTTPException, JSONException {
        JSONObject attr = (JSONObject) RemoteApi.fetchAs(context, url, JSONObject.class);
        if (attr.has("expires_in")) {
            try {
                //获取服务端返回的Token
                String access_token = attr.getString("access_token");
                Logger.logInfo(NetdiskTokenHelper.TAG, "Token received");
                // For the getkanBoxToken URL the token is saved as type 2, and for any other URL
                // as type 1, so the URL alone picks the slot. A reply without expires_in saves
                // nothing.
                NetdiskTokenHelper.saveTokenByType(context, url.endsWith("getkanBoxToken") ? 2 : 1, access_token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
