/*
 * Background request that fetches token JSON from the fixed getAccessToken endpoint and stores its
 * access_token as the type-1 netdisk token. NetdiskTokenHelper.refreshTokens queues it, and
 * because the result goes to preferences, runTask always returns null.
 */
package com.norrilia.neihan.emoticon;

import android.content.Context;

import com.norrilia.neihan.emoticon.net.NetRequest;
import com.norrilia.neihan.emoticon.net.NetResponse;

import java.io.UnsupportedEncodingException;

import org.droidparts.net.http.HTTPException;
import org.json.JSONException;
import org.json.JSONObject;

class BaiduAccessTokenRequest extends NetRequest {
    private final Context context;

    BaiduAccessTokenRequest(String requestId, boolean highPriority, Context context) {
        super(requestId, highPriority);
        this.context = context;
    }

    @Override
    public NetResponse runTask(NetResponse response) throws UnsupportedEncodingException, HTTPException, JSONException {
        JSONObject attr = (JSONObject) RemoteApi.fetchAs(context, "https://api.example/getData!getAccessToken", JSONObject.class);
        // A reply without expires_in stores nothing. A reply that has expires_in but no
        // access_token throws a JSONException, which is caught below, so it also stores nothing.
        if (attr.has("expires_in")) {
            try {
                //获取服务端返回的Token
                String access_token = attr.getString("access_token");
                Logger.logInfo(NetdiskTokenHelper.TAG, "后台获取百度Token成功");
                NetdiskTokenHelper.saveTokenByType(context, 1, access_token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
