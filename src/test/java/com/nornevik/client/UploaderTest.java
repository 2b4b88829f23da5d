/*
 * Tests the upload client against the local server that TestEnv starts around each test. The tests
 * upload a local file, download it back with RequestTask and delete it, and they check errors for
 * a certificate that names other hosts and for an unissued token. Each test hands a Result
 * callback to the asynchronous call, then waitFor polls done() while running the UI looper. This
 * means the assertions read the fields only after a callback has fired.
 */
package com.nornevik.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norrilia.neihan.TestEnv;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.NetdiskTokenHelper;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;

import javax.net.ssl.SSLException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UploaderTest extends TestEnv {
	/** Records what a request ended with. */
	static class Result implements Callback {
		/**
		 * These fields are volatile so that a value written by a callback on another thread is
		 * seen by the test thread polling done().
		 */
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

		/**
		 * Returns true once either final callback has fired; progress reports alone never end the
		 * wait.
		 */
		boolean done() {
			return success != null || error != null;
		}
	}

	private Result download(File target, String url, String token) throws Exception {
		Result result = new Result();
		// Writes the download to the target file's path and sends the token under the key
		// bearer_token.
		new RequestTask(target.getPath(), RequestFactory.newGet(url,
				Collections.singletonMap("bearer_token", token), null), result, 13).execute();
		waitFor(result::done);
		return result;
	}

	private Result download(File target, String token) throws Exception {
		return download(target, "https://api.nornevik.com/0/download/neihan/t.txt", token);
	}

	/** Whether this process still holds the file open. */
	private static boolean heldOpen(File file) throws Exception {
		// Lists this process's open descriptors under /proc/self/fd, which exists only on Linux.
		// It compares each link target with the file's real path, so a temp directory reached
		// through a symlink still matches.
		try (DirectoryStream<Path> fds = Files.newDirectoryStream(Paths.get("/proc/self/fd"))) {
			for (Path fd : fds) {
				try {
					if (Files.readSymbolicLink(fd).equals(file.toPath().toRealPath())) {
						return true;
					}
				} catch (IOException closedMeanwhile) {
					// not open any more
				}
			}
		}
		return false;
	}

	@Test
	public void uploadedFileDownloadsAndIsDeleted() throws Exception {
		// Stores both tokens and selects netdisk type 2 before the upload token is read from
		// storage.
		fetchTokens(2);
		UploadParams params = UploadParams.getInstance();
		params.setToken(NetdiskTokenHelper.getNorneVikToken(App.instance));
		File local = File.createTempFile("upload", ".txt");
		Files.write(local.toPath(), "内涵 file".getBytes("UTF-8"));
		Result upload = new Result();
		// The remote path starts with a slash, while the server map key and the delete call use
		// neihan/t.txt without it.
		Uploader.getInstance().upload(local.getPath(), "/neihan/t.txt", params, upload);
		waitFor(upload::done);
		assertEquals(null, upload.error);

		File copy = File.createTempFile("download", ".txt");
		assertEquals("ok", download(copy, params.getToken()).success);
		assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(copy.toPath()));
		// Checks that the download closed its output file by the time it reported success.
		assertFalse(heldOpen(copy));

		Result delete = new Result();
		Uploader.getInstance().delete(params, "neihan/t.txt", delete);
		waitFor(delete::done);
		assertEquals(null, delete.error);
		// Reads the server's file map directly, so the deletion is confirmed on the server and not
		// only by the callback.
		assertFalse(server.nornevikFiles.containsKey("neihan/t.txt"));
		// Gone now: a 404 reaches onError.
		assertEquals("error", download(copy, params.getToken()).success == null ? "error" : "ok");
	}

	@Test
	public void remotePathWithASpaceIsStoredUnderThatName() throws Exception {
		fetchTokens(2);
		UploadParams params = UploadParams.getInstance();
		params.setToken(NetdiskTokenHelper.getNorneVikToken(App.instance));
		Result upload = new Result();
		// An empty temp file is enough here; what is checked is that the space in the remote name
		// survives into the stored key.
		Uploader.getInstance().upload(File.createTempFile("upload", ".txt").getPath(), "/neihan/my pic.txt", params, upload);
		waitFor(upload::done);
		assertEquals(null, upload.error);
		assertTrue(server.nornevikFiles.containsKey("neihan/my pic.txt"));
	}

	@Test
	public void certificateNotNamingTheHostIsRefused() throws Exception {
		// The server's certificate names the app's hosts, not localhost.
		Result result = download(File.createTempFile("download", ".png"), "https://localhost/files/seed1.png", "");
		// Expects no success and an ApiException caused by an SSLException; the message argument
		// prints the actual cause if the check fails.
		assertEquals(null, result.success);
		assertTrue(String.valueOf(result.error.getCause()), result.error.getCause() instanceof SSLException);
	}

	@Test
	public void refusedTokenReachesOnError() throws Exception {
		UploadParams params = UploadParams.getInstance();
		// Uses a token the server never issued, and fetchTokens is not called in this test.
		params.setToken("not-issued");
		File local = File.createTempFile("upload", ".txt");
		Result upload = new Result();
		Uploader.getInstance().upload(local.getPath(), "/neihan/x.txt", params, upload);
		waitFor(upload::done);
		// done() ended the wait without a success, so the refusal reached onError, and the server
		// must hold no file under that name.
		assertEquals(null, upload.success);
		assertFalse(server.nornevikFiles.containsKey("neihan/x.txt"));
	}
}
