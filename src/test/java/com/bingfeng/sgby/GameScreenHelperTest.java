/*
 * Drives the device and screen queries as the page does, sending User.recvJSMessage a JSON map of
 * msgId and msg through PageBridge and checking the string answer. Vendor notch results come from
 * the stub classes' static fields, which a test sets and resetDevice puts back to no notch.
 */
package com.bingfeng.sgby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.util.FtFeature;

import com.huawei.android.util.HwNotchSizeUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GameScreenHelperTest extends PageTest {

	@After
	public void resetDevice() {
		HwNotchSizeUtil.notchSize = new int[] {0, 0};
		FtFeature.features = 0;
	}

	private String message(int msgId, String msg) throws Exception {
		// msg goes into the JSON unescaped, so it must hold no quote or backslash; msgId becomes a
		// JSON string.
		return call("User", "recvJSMessage", "{\"msgId\":\"" + msgId + "\",\"msg\":\"" + msg + "\"}");
	}

	@Test
	public void modelQueryAnswersTheBuildModel() throws Exception {
		assertEquals(Build.MODEL, message(2001, ""));
	}

	@Test
	public void notchQueriesFollowEachVendorsApi() throws Exception {
		assertEquals("0", message(3001, ""));
		// The size answer is width and height joined by "|".
		assertEquals("0|0", message(3002, ""));
		assertEquals("0", message(3011, ""));
		assertEquals("0", message(3021, ""));

		HwNotchSizeUtil.notchSize = new int[] {120, 80};
		FtFeature.features = 0x20;
		// The OPPO check reads a package manager feature, so it is set on Robolectric's shadow and
		// not through a stub.
		shadowOf(activity.getPackageManager()).setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
		assertEquals("1", message(3001, ""));
		assertEquals("120|80", message(3002, ""));
		assertEquals("1", message(3011, ""));
		assertEquals("1", message(3021, ""));
	}

	@Test
	public void toastMessageShowsItsText() throws Exception {
		message(1001, "hello");
		// Idling the main looper runs whatever the message posted there, so the toast exists
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clearCacheMessageClearsTheWebViewsCache() throws Exception {
		message(1010, "");
		assertTrue(shadowOf(activity.getWebView()).wasClearCacheCalled());
	}

	@Test
	public void unknownMessageAnswersEmpty() throws Exception {
		assertEquals("", message(9999, ""));
	}
}
