package com.nornevik.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.norrilia.neihan.TestEnv;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploaderTest extends TestEnv {
	/** Records what a request ended with. */
	static class Result implements Callback {
		volatile String success;
		volatile ApiException error;

		@Override
		public void onProgress(long progress) {
		}

		@Override
		public void onSuccess(String result, int operation) {
			success = result;
		}

		@Override
		public void onError(ApiException e, int operation) {
			error = e;
		}

		boolean done() {
			return success != null || error != null;
		}
	}

	private Result download(File target, String token) throws Exception {
		Result result = new Result();
		new RequestTask(target.getPath(), RequestFactory.newGet("https://api.nornevik.com/0/download/neihan/t.txt",
				Collections.singletonMap("bearer_token", token), null), result, 13).execute();
		waitFor(result::done);
		return result;
	}

	@Test
	public void uploadedFileDownloadsAndIsDeleted() throws Exception {
		fetchTokens(2);
		UploadParams params = UploadParams.getInstance();
		params.setToken(NetdiskTokenHelper.getNorneVikToken(App.instance));
		File local = File.createTempFile("upload", ".txt");
		Files.write(local.toPath(), "内涵 file".getBytes("UTF-8"));
		Result upload = new Result();
		Uploader.getInstance().upload(local.getPath(), "/neihan/t.txt", params, upload);
		waitFor(upload::done);
		assertEquals(null, upload.error);

		File copy = File.createTempFile("download", ".txt");
		assertEquals("ok", download(copy, params.getToken()).success);
		assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(copy.toPath()));

		Result delete = new Result();
		Uploader.getInstance().delete(params, "neihan/t.txt", delete);
		waitFor(delete::done);
		assertEquals(null, delete.error);
		assertFalse(server.nornevikFiles.containsKey("neihan/t.txt"));
		// Gone now: a 404 reaches onError.
		assertEquals("error", download(copy, params.getToken()).success == null ? "error" : "ok");
	}

	@Test
	public void refusedTokenReachesOnError() throws Exception {
		UploadParams params = UploadParams.getInstance();
		params.setToken("not-issued");
		File local = File.createTempFile("upload", ".txt");
		Result upload = new Result();
		Uploader.getInstance().upload(local.getPath(), "/neihan/x.txt", params, upload);
		waitFor(upload::done);
		assertEquals(null, upload.success);
		assertFalse(server.nornevikFiles.containsKey("neihan/x.txt"));
	}
}
