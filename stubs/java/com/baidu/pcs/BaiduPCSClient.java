// Replacement for the Baidu PCS client: stores, serves and deletes files through the PCS part of
// the local replacement server (stubs/java/localserver), written from this app's callers.
package com.baidu.pcs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class BaiduPCSClient {
	static final String FILE_API = "https://d.pcs.baidu.com/rest/2.0/pcs/file";
	private String accessToken;

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	/** Uploads the local file to the remote path; a refused token or any failure gives errorCode != 0. */
	public BaiduPCSActionInfo.PCSFileInfoResponse uploadFile(String localPath, String remotePath,
			BaiduPCSStatusListener listener) {
		BaiduPCSActionInfo.PCSFileInfoResponse response = new BaiduPCSActionInfo.PCSFileInfoResponse();
		try {
			File file = new File(localPath);
			HttpURLConnection connection = open("upload", remotePath);
			connection.setDoOutput(true);
			connection.setFixedLengthStreamingMode(file.length());
			long sent = 0;
			long lastReport = 0;
			byte[] buffer = new byte[8192];
			InputStream in = new FileInputStream(file);
			OutputStream out = connection.getOutputStream();
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
				sent += n;
				long now = System.currentTimeMillis();
				if (listener != null && (now - lastReport >= listener.progressInterval() || sent == file.length())) {
					lastReport = now;
					listener.onProgress(sent, file.length());
				}
			}
			in.close();
			out.close();
			read(connection, response.status);
		} catch (Exception e) {
			response.status.errorCode = -1;
		}
		return response;
	}

	public BaiduPCSActionInfo.PCSSimplefiedResponse deleteFile(String remotePath) {
		BaiduPCSActionInfo.PCSSimplefiedResponse status = new BaiduPCSActionInfo.PCSSimplefiedResponse();
		try {
			HttpURLConnection connection = open("delete", remotePath);
			connection.setDoOutput(true);
			connection.getOutputStream().close();
			read(connection, status);
		} catch (Exception e) {
			status.errorCode = -1;
		}
		return status;
	}

	private HttpURLConnection open(String method, String remotePath) throws Exception {
		URL url = new URL(FILE_API + "?method=" + method + "&access_token="
				+ URLEncoder.encode(String.valueOf(accessToken), "UTF-8") + "&path="
				+ URLEncoder.encode(remotePath, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setRequestMethod("POST");
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(30000);
		return connection;
	}

	/** Reads the JSON reply; a non-200 status sets the reply's error_code. */
	private static void read(HttpURLConnection connection, BaiduPCSActionInfo.PCSSimplefiedResponse status)
			throws Exception {
		int code = connection.getResponseCode();
		InputStream in = code == 200 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; in != null && (n = in.read(buffer)) != -1;) {
			body.write(buffer, 0, n);
		}
		if (code != 200) {
			status.errorCode = new JSONObject(body.size() == 0 ? "{}" : body.toString("UTF-8")).optInt("error_code", code);
		}
	}
}
