/*
 * Checks that an order from the page reaches the SDK after init, with fields renamed and the price
 * turned into yuan, and that a bad order stops before the SDK.
 */
package com.bingfeng.sgby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends PageTest {

	@Test
	public void payFromThePageReachesTheSdkInYuan() throws Exception {
		call("User", "init", INIT);
		assertEquals("ok", call("IAP", "pay", "{\"price\":\"1999\",\"order\":\"o1\",\"uid\":\"u1\",\"sign\":\"s1\"}"));
		List<String> log = sdkLog();
		assertEquals(1, log.size());
		// price 1999 becomes amount=19.99, that is 1999 / 100; INIT's payurl becomes notifyUrl,
		// order becomes cpOrderId and uid becomes accountId.
		for (String field : new String[] {"amount=19.99", "notifyUrl=http://localhost:8080/pay", "cpOrderId=o1", "accountId=u1", "signType=MD5", "sign=s1"}) {
			assertTrue(log.get(0), log.get(0).contains(field));
		}
	}

	@Test
	public void emptyOrderIdIsAParamsErrorAndPaysNothing() throws Exception {
		call("User", "init", INIT);
		call("IAP", "pay", "{\"price\":\"1999\",\"order\":\"\",\"uid\":\"u1\",\"sign\":\"s1\"}");
		assertEquals("pay params error", ShadowToast.getTextOfLatestToast());
		assertTrue(sdkLog().isEmpty());
	}
}
