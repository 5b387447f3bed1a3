/*
 * Static answers about the device and its display cutout. Build fields are returned as they are.
 * The Huawei and vivo checks go through callVendor, which loads the vendor class by name at call
 * time, so this class builds and runs without those libraries. The OPPO check uses no reflection
 * and asks the package manager for a system feature instead.
 */
package com.bingfeng.sgby;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * Device facts and the vendors' notch checks for the script side. The vendor APIs exist only on
 * their own phones, so they are reached by reflection, and a phone without them has no notch.
 */
public class GameScreenHelper {
	private static final String TAG = "GameScreenHelper";
	private static final String HUAWEI_NOTCH = "com.huawei.android.util.HwNotchSizeUtil";
	private static final String VIVO_FEATURE = "android.util.FtFeature";
	private static final int VIVO_NOTCH_IN_SCREEN = 0x20;
	private static final String OPPO_NOTCH_FEATURE = "com.oppo.feature.screen.heteromorphism";

	public static String getSystemModel() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getDeviceType() {
		return Build.DEVICE;
	}

	public static boolean hasNotchAtHuawei(Context context) {
		// callVendor gives null when the class or method is missing, and Boolean.TRUE.equals turns
		// that null into false instead of unboxing it.
		return Boolean.TRUE.equals(callVendor(context, HUAWEI_NOTCH, "hasNotchInScreen"));
	}

	/**
	 * The notch's width and height, {0, 0} where the phone has no such API.
	 */
	public static int[] getNotchSizeAtHuawei(Context context) {
		Object size = callVendor(context, HUAWEI_NOTCH, "getNotchSize");
		// Any answer but an int[], null included, gives {0, 0}; an int[] is handed back as the
		// vendor returned it.
		return size instanceof int[] ? (int[]) size : new int[] {0, 0};
	}

	public static boolean hasNotchAtVivo(Context context) {
		return Boolean.TRUE.equals(callVendor(context, VIVO_FEATURE, "isFeatureSupport", VIVO_NOTCH_IN_SCREEN));
	}

	public static boolean hasNotchAtOPPO(Context context) {
		return context.getPackageManager().hasSystemFeature(OPPO_NOTCH_FEATURE);
	}

	/**
	 * Calls the vendor's public static method through the context's class loader. A missing class
	 * or method gives null.
	 */
	private static Object callVendor(Context context, String className, String methodName, Object... args) {
		try {
			Class<?> cls = context.getClassLoader().loadClass(className);
			// The first public method with a matching name is taken, whatever its parameters; if
			// args do not fit it, invoke throws and the catch below turns that into null.
			for (Method method : cls.getMethods()) {
				if (method.getName().equals(methodName)) {
					// The receiver is null because a static method is expected; an instance method
					// would throw NullPointerException here, which is also caught.
					return method.invoke(null, args);
				}
			}
		} catch (Exception e) {
			Log.d(TAG, className + " not available: " + e);
		}
		return null;
	}
}
