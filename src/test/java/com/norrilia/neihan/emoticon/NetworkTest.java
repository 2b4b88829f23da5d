/*
 * Checks three things against the local test server from TestEnv: the netdisk token helper, the
 * JSON client RemoteApi and the step queue RequestQueue. The token tests compare what
 * NetdiskTokenHelper stores with the token sets the backend issued. RemoteApi calls run through
 * onHttpThread. The queue test records each callback into a list and compares the whole order at
 * the end.
 */
package com.norrilia.neihan.emoticon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norrilia.neihan.TestEnv;
import com.norrilia.neihan.application.App;
import com.norrilia.neihan.emoticon.net.NetRequest;
import com.norrilia.neihan.emoticon.net.NetResponse;
import com.norrilia.neihan.emoticon.net.RequestQueue;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.net.http.HTTPException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest extends TestEnv {

	@Test
	public void requestAccessTokenSavesEachNetdisksOwnToken() throws Exception {
		// Netdisk type 1 gives the Baidu token and type 2 the NorneVik one. The test waits until
		// both stored tokens are non-empty before checking them against the backend.
		NetdiskTokenHelper.requestAccessToken(App.instance, 1);
		NetdiskTokenHelper.requestAccessToken(App.instance, 2);
		waitFor(() -> !NetdiskTokenHelper.getBaiduToken(App.instance).isEmpty()
				&& !NetdiskTokenHelper.getNorneVikToken(App.instance).isEmpty());
		assertTrue(server.backend.baiduTokens.contains(NetdiskTokenHelper.getBaiduToken(App.instance)));
		assertTrue(server.backend.nornevikTokens.contains(NetdiskTokenHelper.getNorneVikToken(App.instance)));
		// getToken follows the type set last: after 2 it returns the NorneVik token, after 1 the
		// Baidu one.
		NetdiskTokenHelper.setNetdiskType(App.instance, 2);
		assertEquals(NetdiskTokenHelper.getNorneVikToken(App.instance), NetdiskTokenHelper.getToken(App.instance));
		NetdiskTokenHelper.setNetdiskType(App.instance, 1);
		assertEquals(NetdiskTokenHelper.getBaiduToken(App.instance), NetdiskTokenHelper.getToken(App.instance));
	}

	@Test
	public void refreshTokensRefreshesOnlyTheOtherNetdisk() throws Exception {
		fetchTokens(1);
		final String baidu = NetdiskTokenHelper.getBaiduToken(App.instance);
		final String nornevik = NetdiskTokenHelper.getNorneVikToken(App.instance);
		// Passing type 1 must renew only the NorneVik token. The test waits for that token to
		// change, then checks that the Baidu token is unchanged and that the new token is one the
		// backend issued.
		NetdiskTokenHelper.refreshTokens(App.instance, 1);
		waitFor(() -> !nornevik.equals(NetdiskTokenHelper.getNorneVikToken(App.instance)));
		assertEquals(baidu, NetdiskTokenHelper.getBaiduToken(App.instance));
		assertTrue(server.backend.nornevikTokens.contains(NetdiskTokenHelper.getNorneVikToken(App.instance)));
	}

	@Test
	public void remoteApiDecodesQuotedRepliesAndThrowsOnHttpErrors() throws Exception {
		// The query's "or" and "and" travel as full-width letters; the reply is quoted and URL-encoded.
		JSONObject user = onHttpThread(() -> RemoteApi.postAs(App.instance, "https://service.example/getData!userRegister",
				"{\"userName\":\"orlando\",\"userPwd\":\"a+b%c\",\"nickName\":\"Sand 沙\"}", JSONObject.class));
		assertEquals("orlando", user.getString("userName"));
		assertEquals("Sand 沙", user.getString("nickName"));
		// The password a+b%c holds characters that URL encoding must escape; registering and then
		// logging in with it must give back the same user id.
		JSONObject again = onHttpThread(() -> RemoteApi.postAs(App.instance, "https://service.example/getData!userLogin",
				"{\"userName\":\"orlando\",\"userPwd\":\"a+b%c\"}", JSONObject.class));
		assertEquals(user.getInt("id"), again.getInt("id"));
		try {
			// A GET to this address is expected to get a 500 reply, which fetchAs must raise as an
			// HTTPException carrying that code.
			onHttpThread(() -> RemoteApi.fetchAs(App.instance, "http://api.example/getData!userLogin", JSONObject.class));
			fail("a 500 reply must throw");
		} catch (HTTPException e) {
			assertEquals(500, e.getResponseCode());
		}
	}

	@Test
	public void requestQueueRunsInOrderAndSkipsStepsAfterAFailure() throws Exception {
		final List<String> events = new ArrayList<String>();
		// Each step's runTask gets the previous step's response: null for the first step, and the
		// first step's result array for the second. When the second step throws, its handleError
		// gets the exception. The third step's runTask is then not run and its onFailure is called
		// instead, giving exactly four events in this order.
		new RequestQueue(App.instance).add(new NetRequest("first", true) {
			@Override
			public NetResponse runTask(NetResponse pre) {
				events.add("first got " + pre);
				return new NetResponse(new Object[] { "one" });
			}
		}).add(new NetRequest("second", true) {
			@Override
			public NetResponse runTask(NetResponse pre) {
				events.add("second got " + pre.getResults()[0]);
				throw new IllegalStateException("boom");
			}

			@Override
			public void handleError(Exception e) {
				events.add("second failed " + e.getMessage());
			}
		}).add(new NetRequest("third", false) {
			@Override
			public NetResponse runTask(NetResponse pre) {
				events.add("third ran");
				return null;
			}

			@Override
			public void onFailure() {
				events.add("third skipped");
			}
		}).start();
		waitFor(() -> events.size() == 4);
		assertEquals("[first got null, second got one, second failed boom, third skipped]", events.toString());
	}
}
