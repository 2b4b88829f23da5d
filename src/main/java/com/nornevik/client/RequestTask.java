/*
 * Runs one prepared HTTP request off the UI thread and reports the outcome through a Callback.
 * doInBackground hands off to doRequest, which executes the request on a fresh client. It then
 * either returns the body as a string or, in download mode, streams the body to filePath while
 * publishing byte counts. Failures set the shared error field and return "error", and
 * onPostExecute then routes to onError or onSuccess. As with any AsyncTask, a task can be executed
 * only once.
 */
package com.nornevik.client;

import android.os.AsyncTask;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class RequestTask extends AsyncTask<String, Long, String> {

	/**
	 * Set on the background thread by a failure path and read in handleResult; stays null when the
	 * request succeeds.
	 */
	private ApiException error;
	/**
	 * Read only by writeEntityToFile, so it matters only in mode 13.
	 */
	private String filePath;
	private HttpRequestBase request;
	private Callback callback;
	private int mode;
	
	public RequestTask(String filePath, HttpRequestBase request, Callback callback, int mode) {
		this.filePath = filePath;
		this.request = request;
		this.callback = callback;
		this.mode = mode;
	}
	
	/**
	 * Returns "ok" once the whole body is copied, or "error" with error set; an entity with no
	 * content stream still creates an empty file and returns "ok".
	 */
	private String writeEntityToFile(HttpEntity entity) {
		String result = "";
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			is = entity.getContent();
			fos = new FileOutputStream(filePath);
			byte[] buffer = new byte[10240];
			long totalBytes = 0;
			// Next byte total that must be passed before progress is published; it rises one step
			// per publish, so with 4096-byte reads the totals 4096 and 12288 are published and
			// 8192 is not.
			long notifyBytes = 0;
			int step = 10240;
			if (is != null) {
				int actualBytes;
				while ((actualBytes = is.read(buffer)) != -1) {
					fos.write(buffer, 0, actualBytes);
					totalBytes += actualBytes;
					// The final total is published only if it crosses the threshold, so a
					// 15000-byte body read in the same 4096-byte chunks last reports 12288.
					if (totalBytes > notifyBytes) {
						notifyBytes += step;
						publishProgress(new Long[] { totalBytes });
					}
				}
			}
			result = "ok";
		} catch (IllegalStateException e) {
			error = new ApiException(e);
			result = "error";
		} catch (IOException e) {
			error = new ApiException(e);
			result = "error";
		} finally {
			// Closing the response stream also hands the connection back.
			try {
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			} catch (IOException e) {
				// the result above already stands
			}
		}
		return result;
	}
	
	/**
	 * Each call builds a new client and connection manager; doRequest makes one per request and
	 * shuts it down when the request ends.
	 */
	public static DefaultHttpClient newHttpClient() {
		HttpParams params = createParams();
		
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        registry.register(new Scheme("https", new TlsSocketFactory(), 443));
	    
        ThreadSafeClientConnManager ccm = new ThreadSafeClientConnManager(params, registry);
        return new DefaultHttpClient(ccm, params);
	}
	
	/**
	 * Shared by the client and its connection manager; TlsSocketFactory reads the two timeouts
	 * below when it connects.
	 */
	private static HttpParams createParams() {
		HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setStaleCheckingEnabled(params, false);
        // Both limits are in milliseconds: 10 s to connect and 10 s of silence while reading.
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        HttpConnectionParams.setSoTimeout(params, 10000);
        HttpConnectionParams.setSocketBufferSize(params, 8192);
        // Allows up to 30 pooled connections in total and 30 per route.
        params.setParameter("http.conn-manager.max-total", 30);
        params.setParameter("http.conn-manager.max-per-route", new ConnPerRouteBean(30));
        params.setParameter("http.protocol.expect-continue", false);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		return params;
	}
	
	/**
	 * The varargs passed to execute are not read; request, mode and filePath come from the
	 * constructor.
	 */
	protected String doRequest(String... params) {
		String result;
		HttpClient client = RequestTask.newHttpClient();
		try {
			// Network and protocol failures from here on are caught below and reported as "error";
			// the connection manager is shut down in finally on every path.
			HttpResponse response = client.execute(request);
			int statusCode = response.getStatusLine().getStatusCode();
			// Any status other than 200, including other 2xx codes, counts as an error, and the
			// body is not read; shutting the manager down below closes its connection.
			if (statusCode != HttpStatus.SC_OK) {
				error = new ApiException(statusCode);
				result = "error";
			} else {
				HttpEntity entity = response.getEntity();
				// The body is handled inside the try, so reading finishes before the finally block
				// shuts the connection manager down.
				switch(mode) {
				case 13: // download: write the body to filePath
					result = writeEntityToFile(entity);
					break;
				case 12: // upload
				case 7: // delete
				default:
					result = EntityUtils.toString(entity);
					break;
				}
			}
		} catch (ClientProtocolException e) {
			error = new ApiException(e);
			result = "error";
		} catch (IOException e) {
			error = new ApiException(e);
			result = "error";
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/**
	 * Runs on the UI thread after doRequest returns; a null result is handled like "error", and
	 * onSuccess gets the body text, or "ok" after a download.
	 */
	protected void handleResult(String result) {
		super.onPostExecute(result);
		Log.e("test", result + "...");
		if (result ==null || result.equals("error"))
			callback.onError(error, mode);
		else
			callback.onSuccess(result, mode);
	}
	
	/**
	 * Forwards only the first value, which is the single byte total that writeEntityToFile
	 * publishes each time.
	 */
	protected void handleProgress(Long... progress) {
		super.onProgressUpdate(progress);
		callback.onProgress(progress[0]);
	}
	
	/**
	 * The three overrides below only delegate, so the work lives in doRequest, handleResult and
	 * handleProgress.
	 */
	@Override
	protected String doInBackground(String... params) {
		return doRequest(params);
	}
	
	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	
	@Override
	protected void onProgressUpdate(Long... progress) {
		handleProgress(progress);
	}
}
