// Stand-in for Huawei's notch API, which belongs to the device. See README.md.
package com.huawei.android.util;

/** Answers as a phone with no notch unless notchSize is set to a notch's width and height. */
public class HwNotchSizeUtil {
	public static int[] notchSize = {0, 0};

	public static boolean hasNotchInScreen() {
		return notchSize[0] > 0 && notchSize[1] > 0;
	}

	public static int[] getNotchSize() {
		return notchSize.clone();
	}
}
