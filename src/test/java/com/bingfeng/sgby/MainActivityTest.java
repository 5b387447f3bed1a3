/*
 * Checks the activity, the User bridge and the plugin together as the page meets them. Each test
 * starts from a freshly launched MainActivity and works only through PageBridge.call or the
 * activity itself, reading results from bridge answers, the log, the WebView's shadow and dialogs.
 */
package com.bingfeng.sgby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

import org.cocos2dx.external.User;
import org.cocos2dx.plugin.PluginUser;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends PageTest {

	@Test
	public void startLoadsTheAppUrlAndHandsTheActivityToTheApplicationsPlugin() {
		assertEquals("http://localhost:8080/index.html", shadowOf(activity.getWebView()).getLastLoadedUrl());
		// The plugin the application built before launch is the one User.instance() gives, and it
		// now holds this activity as its context.
		assertTrue(applicationPlugin instanceof PluginUser);
		assertSame(applicationPlugin, User.instance());
		assertSame(activity, applicationPlugin.getContext());
	}

	@Test
	public void initThenLoginStoresTheSessionFromTheSdk() throws Exception {
		// appurl is not in INIT, yet init stores it next to the two fields it was sent.
		assertEquals("ok", call("User", "init", INIT));
		HashMap<String, String> sdkInfo = User.instance().getSDKInfo();
		assertEquals("1234", sdkInfo.get("gameId"));
		assertEquals("http://localhost:8080/pay", sdkInfo.get("payurl"));
		assertEquals("http://localhost:8080/index.html", sdkInfo.get("appurl"));

		assertEquals("ok", call("User", "login", ""));
		assertEquals("1", call("User", "isLogined", ""));
		String token = call("User", "getToken", "");
		// The token is a fresh random value on each login, so the test finds it in the plugin's
		// log and does not compare a fixed value.
		assertTrue(ShadowLog.getLogsForTag("PluginUser").stream().anyMatch(item -> item.msg.equals("PluginUser login success:" + token)));
		assertEquals("", call("User", "getUin", ""));
	}

	@Test
	public void loginBeforeInitIsHeldUntilInitSucceeds() throws Exception {
		// A login before init leaves isLogined at "0"; the successful init then completes it
		// without another call.
		call("User", "login", "");
		assertEquals("0", call("User", "isLogined", ""));
		call("User", "init", INIT);
		assertEquals("1", call("User", "isLogined", ""));
	}

	@Test
	public void bridgeHandsWhatTheMethodThrowsToThePage() throws Exception {
		try {
			// gameId must be a whole number, and init's NumberFormatException reaches the caller
			// unwrapped.
			call("User", "init", "{\"gameId\":\"abc\"}");
			fail();
		} catch (NumberFormatException expected) {
		}
	}

	@Test
	public void logoutClearsTheToken() throws Exception {
		call("User", "init", INIT);
		call("User", "login", "");
		call("User", "logout", "");
		assertEquals("0", call("User", "isLogined", ""));
		assertEquals("", call("User", "getToken", ""));
	}

	@Test
	public void roleReportsReachTheSdkWithMappedFieldsAndMalformedJsonSendsNothing() throws Exception {
		call("User", "init", INIT);
		call("User", "enterGame", "{\"roleId\":\"r1\",\"roleName\":\"Li\",\"level\":3,\"serverId\":\"s1\",\"serverName\":\"Alpha\",\"roleCTime\":1600000000}");
		List<String> log = sdkLog();
		assertEquals(1, log.size());
		// Page field names are mapped to SDK names: level to roleLevel, serverId to zoneId and
		// serverName to zoneName.
		for (String field : new String[] {"roleId=r1", "roleName=Li", "roleLevel=3", "zoneId=s1", "zoneName=Alpha", "roleCTime=1600000000"}) {
			assertTrue(log.get(0), log.get(0).contains(field));
		}

		// Malformed JSON still answers "ok", but the log keeps its single entry.
		assertEquals("ok", call("User", "createRole", "{roleId"));
		assertEquals(1, sdkLog().size());
	}

	@Test
	public void backThenConfirmFinishesTheActivity() throws Exception {
		assertTrue(pressBackAndAnswer(AlertDialog.BUTTON_POSITIVE));
	}

	@Test
	public void backThenCancelKeepsTheActivity() throws Exception {
		assertFalse(pressBackAndAnswer(AlertDialog.BUTTON_NEGATIVE));
	}

	private boolean pressBackAndAnswer(int button) throws Exception {
		// init comes first because the exit dialog needs an initialised SDK.
		call("User", "init", INIT);
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		dialog.getButton(button).performClick();
		// Idling lets the click's results run before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.isFinishing();
	}

	@Test
	public void nativeMessageRunsThePageCallback() {
		User.instance().sendJSMessage("1", "hi \"you\"");
		// sendJSMessage reaches onAction with module User and callback nativeMessageCallback, and
		// the quotes inside the message come back escaped.
		assertEquals("User.nativeMessageCallback(\"1\",\"hi \\\"you\\\"\")", shadowOf(activity.getWebView()).getLastEvaluatedJavascript());
	}

	@Test
	public void otherUserCallsAnswerThePluginDefaults() throws Exception {
		for (String method : new String[] {"showToolBar", "hideToolBar", "enterPlatform", "switchAccount", "antiAddictionQuery", "realNameRegister"}) {
			assertEquals(method, "ok", call("User", method, ""));
		}
		assertEquals("ok", call("User", "setDebugMode", "1"));
		for (String method : new String[] {"levelUp", "vipLevelUp", "submitLoginGameRole", "share", "invite"}) {
			assertEquals(method, "ok", call("User", method, "{\"level\":\"2\"}"));
		}
		// "unkown" is the plugin's answer, spelled as it returns it.
		assertEquals("unkown", call("User", "getSDKVersion", ""));
		assertEquals("unkown", call("User", "getPluginVersion", ""));
	}

	@Test
	public void destroyedActivitysPluginGetsNoMoreSdkEvents() throws Exception {
		// After pause, stop and destroy, the SDK's login event no longer reaches the plugin, so
		// isLogined stays "0".
		controller.pause().stop().destroy();
		call("User", "init", INIT);
		call("User", "login", "");
		assertEquals("0", call("User", "isLogined", ""));
	}
}
