package com.nornevik.client;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.InputStreamEntity;

/**
 * Starts upload and delete requests as background RequestTasks; results arrive through the
 * Callback.
 */
public class Uploader {

	private static Uploader instance;

	private Uploader() {}

	public static Uploader getInstance() {
		if (instance == null)
			instance = new Uploader();
		return instance;
	}

	public void upload(String localFilePath, String remoteFilePath, UploadParams params, Callback callback) {
		try {
			// remoteFilePath needs its own leading "/"; characters a URI path can't hold, such as a
			// space, are percent-encoded.
			String url = new URI("https", "api-upload.nornevik.com", "/0/upload" + remoteFilePath, null).toASCIIString();
			HttpPost request = RequestFactory.newPost(url, null, params);
			InputStream in = new FileInputStream(localFilePath);
			// The length is whatever available() reports when the file is opened. The stream is
			// left open for the task to read.
			request.setEntity(new InputStreamEntity(in, in.available()));
			// callback wrapper class to do post callback processing on the ui thread.
			RequestTask task = new RequestTask(remoteFilePath, request, callback, 12); // upload mode
			task.execute();
		} catch (IOException | URISyntaxException e) {
			// An IOException from opening the file escapes unchanged, although upload declares no
			// checked exceptions.
			throw Uploader.<RuntimeException>sneakyThrow(e);
		}
	}
	
	public void delete(UploadParams params, String remotePath, Callback callback) {
		Map<String, String> qparams = new HashMap<String, String>();
		qparams.put("path", remotePath);
		HttpGet request = RequestFactory.newGet("https://api.nornevik.com/0/delete", qparams, params);

		// Mode 7 marks a delete. No file path is given because the response comes back as text.
		RequestTask task = new RequestTask(null, request, callback, 7); // delete mode
		task.execute();
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast is unchecked and erased, so the original exception is thrown as-is.
		throw (T) thrown;
	}
	
}
