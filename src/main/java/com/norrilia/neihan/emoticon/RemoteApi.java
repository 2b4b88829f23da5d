package com.norrilia.neihan.emoticon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norrilia.neihan.application.App;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.droidparts.net.http.HTTPException;
import org.droidparts.net.http.HTTPResponse;
import org.droidparts.net.http.RESTClient2;
import org.droidparts.net.http.worker.HttpClientWorker;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络访问api
 */
public class RemoteApi {
	
	private static final String className = RemoteApi.class.getName();
	
	private static HttpClientWorker httpWorker = null;

	/**
	 * GET请求 返回InputStream
	 * @param context 上下文
	 * @param url 地址
	 * @throws HTTPException
	 */
	private static InputStream getStream(Context context, String url)
			throws HTTPException {
		// Any status other than 200 becomes an HTTPException carrying that status, so callers only
		// ever receive a stream from a 200 response.
		HTTPResponse res = createClient(context).getInputStream(url);
        if (res.code != 200) {
            throw new HTTPException(res.code, "错误");
        }
		return res.inputStream;
	}
	
	/**
	 * Supports InputStream, String, JSONObject and JSONArray; any other class throws
	 * IllegalArgumentException, but only after the GET has already been sent.
	 */
	static public Object fetchAs(Context context, String url, Class<?> clazz) throws UnsupportedEncodingException, HTTPException, JSONException {
		Object ret = null;
		if (clazz.equals(InputStream.class)) {
			ret = getStream(context, url);
		} else {
			// Unlike the InputStream branch, this body goes through getString, which unquotes and
			// URL-decodes a quoted reply before any JSON parsing.
			String msg = getString(context, url);
			if (clazz.equals(String.class)) {
				ret = msg;
			} else if (clazz.equals(JSONObject.class)) {
				ret = new JSONObject(msg);
			} else if (clazz.equals(JSONArray.class)) {
				ret = new JSONArray(msg);
			} else {
				throw new IllegalArgumentException(
						className + "不支持的 clazz 参数");
			}
		}
		return ret;
	}
	
	/**
	 * POST请求 按clazz返回结果
	 * @param context 上下文
	 * @param url 地址
	 * @param param  参数
	 */
	@SuppressWarnings("unchecked")
	static public <T> T postAs(Context context, String url, String param, Class<T> clazz) throws UnsupportedEncodingException, HTTPException, JSONException {
		Object ret = null;
		String msg = "";
		// A null param is sent as an empty query, because escapeSqlKeywords would throw on null.
		if(param == null){
			msg = postString(context, url,"");
		} else {
			msg = postString(context, url,param);
		}
			// Same type dispatch as fetchAs, but there is no InputStream case here, so asking for
			// a stream throws after the POST has been made.
			if (clazz.equals(String.class)) {
				ret = msg;
			} else if (clazz.equals(JSONObject.class)) {
				ret = new JSONObject(msg);
			} else if (clazz.equals(JSONArray.class)) {
				ret = new JSONArray(msg);
			} else {
				throw new IllegalArgumentException(
						className + "不支持的 clazz 参数");
			}
		return (T) ret;
	}
	
	
	
	
	/**
	 * POST请求 返回String
	 * @param context 上下文
	 * @param url 地址
	 * @param param  参数
	 */
	private static String postString(Context context, String url,String param) throws UnsupportedEncodingException,
			HTTPException {
		// Rewriting happens before the query is put into the form, so the server receives the
		// full-width forms rather than the keywords.
		param=escapeSqlKeywords(param);
		
		final Map<String, String> params = new HashMap<String, String>();
		// The whole payload travels as a single form field named "query".
		params.put("query", param);
		HTTPResponse res = createClient(context).post(url, params);
        if (res.code != 200) {
            throw new HTTPException(res.code, "错误");
        }
		String str = res.body;
		// A body wrapped in double quotes has one character cut from each end. Unlike getString,
		// every body is URL-decoded here, quoted or not, so a literal '+' or '%' in plain JSON is
		// changed.
		if(str.startsWith("\"")){
			str = str.substring(1, str.length()-1);
		}
		return UrlUtil.decode(str);
	}
	
	/**
	 * Matching is case-sensitive and not limited to whole words, so "order" becomes "ｏｒder" and
	 * "AND" is left alone. Replacements run in array order.
	 */
	public static String escapeSqlKeywords(String query) {  
		  String[] keywords = { "and", "exec", "insert", "select", "delete", "update", "*", "%", 
		  "chr",       "mid", "master", "truncate", "char", "declare", ";", "or" }; 
		  String[] replacements = { "ａｎｄ", "ｅｘｅｃ", "ｉｎｓｅｒｔ", "ｓｅｌｅｃｔ", 
				  "ｄｅｌｅｔｅ", "ｕｐｄａｔｅ", "＊", "％", "ｃｈｒ", "ｍｉｄ", 
				  "ｍａｓｔｅｒ", "ｔｒｕｎｃａｔｅ", "ｃｈａｒ", "ｄｅｃｌａｒｅ", "；", "ｏｒ" }; 
		  for (int i = 0; i < keywords.length; i++) {  
		   query = query.replace(keywords[i], replacements[i]);  
		  } 
		  return query; 
	}
	
	/**
	 * 创建一个请求器
	 * @param context 上下文
	 * @return RESTClient2
	 */
	private static RESTClient2 createClient(Context context) {
		return new RESTClient2(context, getWorker());
	}
	
	/**
	 * 返回一个HttpClientWorker，HttpClientWorker是httpClient接口的适配器
	 */
	private static synchronized HttpClientWorker getWorker() {
        // One worker is created lazily and shared by every client; callers on several threads
        // take turns here.
        if (httpWorker == null) {
        	httpWorker = new HttpClientWorker(null);
        }
        // The timeouts are set again on every call. Connect is 5000 ms and read is 10000 ms, which
        // means a stalled request fails after at most about 15 s.
        HttpClient httpClient = httpWorker.getHttpClient();
        //网络连接超时设置，连接超时和通讯超时
        httpClient.getParams().setIntParameter(
                HttpConnectionParams.CONNECTION_TIMEOUT, 5000);//设置连接超时
        httpClient.getParams().setIntParameter(
                HttpConnectionParams.SO_TIMEOUT, 10000);//设置通讯超时
        return httpWorker;
    }
	
	/**是否有已连接的网络*/
    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] infos = cm.getAllNetworkInfo();
        if (infos != null) {
            for (int i=0; i<infos.length; i++) {
                // Returns true on the first network in the CONNECTED state. CONNECTING does not
                // count here, unlike in getNetworkType.
                if (infos[i].getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
    
    /**获取当前的连接方式（wifi/3g）*/
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) App.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo.State mobileinfo = null;
    	if(cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null){
    		mobileinfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
    	}
    	// Either lookup may be null on a device without that network type.
    	NetworkInfo.State wifiinfo = null;
    	if(cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null){
    		wifiinfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
    	}
        // Mobile is checked first, so "mobile" is returned whenever it is connected or connecting,
        // even if wifi is up too.
        if (mobileinfo!=null&&(mobileinfo == NetworkInfo.State.CONNECTED || mobileinfo == NetworkInfo.State.CONNECTING)) {
            return "mobile";
        } else if ( wifiinfo == NetworkInfo.State.CONNECTED || wifiinfo == NetworkInfo.State.CONNECTING) {
            return "wifi";
        }else {
        	return "unknow";
        }
    }

	
	/**
	 * GET请求 返回String，带引号的结果去掉引号并解码
	 * @param context 上下文
	 * @param url 地址
	 * @throws UnsupportedEncodingException
	 * @throws HTTPException
	 */
	private static String getString(Context context, String url)
			throws UnsupportedEncodingException, HTTPException {
		// Only a quoted body is URL-decoded; an unquoted body is returned exactly as received.
		HTTPResponse res = RemoteApi.createClient(context).get(url);
        if (res.code != 200) {
            throw new HTTPException(res.code, "错误");
        }
		String str = res.body;
		
		if(str.startsWith("\"")){
			str = UrlUtil.decode(str.substring(1, str.length()-1));
		}
	    return str;
	}
	
}
