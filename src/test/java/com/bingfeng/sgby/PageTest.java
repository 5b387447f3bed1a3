/*
 * Base of the page tests. launch records the plugin the application built and brings MainActivity
 * up, call reaches PageBridge as the page would but on the test thread, and resetStatics nulls
 * every static that holds a plugin, an activity, SDK info or the SDK, so the next test's
 * application and activity build them again.
 */
package com.bingfeng.sgby;

import static org.robolectric.Shadows.shadowOf;

import cn.uc.gamesdk.UCGameSdk;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.external.IAP;
import org.cocos2dx.external.User;
import org.cocos2dx.plugin.BaseIAP;
import org.cocos2dx.plugin.BaseUser;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Launches MainActivity as Android does and calls the bridges as the page does. Robolectric keeps
 * static fields from test to test, so each test leaves them as a new process has them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PageTest {
	protected static final String INIT = "{\"gameId\":\"1234\",\"payurl\":\"http://localhost:8080/pay\"}";

	protected BaseUser applicationPlugin;
	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;

	@Before
	public void launch() {
		// Read before the activity exists, so it holds the plugin made in
		// GameApplication.onCreate.
		applicationPlugin = User.user;
		// setup() runs create, start and resume, so the page load and bridge registration are done
		// when the test body begins.
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	@After
	public void resetStatics() throws Exception {
		User.user = null;
		IAP.iap = null;
		clear(BaseUser.class, "activity");
		clear(BaseUser.class, "sdk_info");
		clear(BaseIAP.class, "activity");
		clear(BaseIAP.class, "sdk_info");
		clear(UCGameSdk.class, "sdk");
	}

	/**
	 * These fields are not all public, so they are reached by reflection; passing null as the
	 * target only works because each field is static.
	 */
	private static void clear(Class<?> cls, String name) throws Exception {
		Field field = cls.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	protected String call(String module, String method, String arg) throws Exception {
		// The bridge object comes from the WebView's shadow under BRIDGE and is called directly,
		// so no script runs.
		Object bridge = shadowOf(activity.getWebView()).getJavascriptInterface(MainActivity.BRIDGE);
		return ((MainActivity.PageBridge) bridge).call(module, method, arg);
	}

	/** What the SDK stand-in wrote to the log. */
	protected static List<String> sdkLog() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UCGameSdk")) {
			messages.add(item.msg);
		}
		return messages;
	}
}
