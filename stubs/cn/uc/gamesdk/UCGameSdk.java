// Stand-in for the UC game SDK: no registry serves it. See README.md.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Plain stand-in for the UC game SDK, a sign-in and billing service. No account service stands
 * behind login, role data and orders are only written to the log, and no payment is ever made.
 * Results go to the registered receivers as events, delivered at once on the calling thread.
 */
public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static final int INIT_SUCCESS = 1;
	private static final int INIT_FAILED = 2;
	private static final int LOGIN_SUCCESS = 4;
	private static final int EXIT_CONFIRMED = 15;
	private static final int EXIT_CANCELLED = 16;

	private static UCGameSdk sdk = null;

	private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	private boolean inited = false;

	public static UCGameSdk defaultSdk() {
		if (sdk == null) {
			sdk = new UCGameSdk();
		}
		return sdk;
	}

	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.add(receiver);
	}

	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}

	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		checkActivity(activity);
		Object gameParams = params.get("gameParams");
		if (gameParams instanceof ParamInfo && ((ParamInfo) gameParams).getGameId() > 0) {
			inited = true;
			deliver(INIT_SUCCESS, null);
		} else {
			deliver(INIT_FAILED, "gameParams needs a ParamInfo with a game id above 0");
		}
	}

	public void login(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		checkReady(activity);
		// Login here succeeds at once with a fresh random UUID as the session and shows nothing,
		// where the real SDK has the player sign in first.
		deliver(LOGIN_SUCCESS, UUID.randomUUID().toString());
	}

	public void submitRoleData(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		checkReady(activity);
		Log.i(TAG, "submitRoleData " + params);
	}

	/** Checks the order and logs it; it takes no money and reports no payment. */
	public void pay(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		checkReady(activity);
		for (String key : new String[] {"amount", "cpOrderId", "accountId"}) {
			Object value = params.get(key);
			if (value == null || value.toString().isEmpty()) {
				throw new IllegalArgumentException("pay: " + key + " is missing");
			}
		}
		Log.i(TAG, "pay " + params);
	}

	public void exit(Activity activity, SDKParams params)
			throws AliLackActivityException, AliNotInitException {
		checkReady(activity);
		new AlertDialog.Builder(activity)
				.setMessage("Quit the game?")
				.setPositiveButton("Quit", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deliver(EXIT_CONFIRMED, null);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						deliver(EXIT_CANCELLED, null);
					}
				})
				.show();
	}

	private void checkActivity(Activity activity) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
	}

	private void checkReady(Activity activity) throws AliLackActivityException, AliNotInitException {
		checkActivity(activity);
		if (!inited) {
			throw new AliNotInitException();
		}
	}

	/** Calls each receiver's handlers of this event, with the value where a handler takes one. */
	private void deliver(int event, String value) {
		for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null || subscribe.event() != event) {
					continue;
				}
				try {
					method.setAccessible(true);
					if (method.getParameterTypes().length == 1) {
						method.invoke(receiver, value);
					} else {
						method.invoke(receiver);
					}
				} catch (Exception e) {
					Log.e(TAG, "event " + event + " failed", e);
				}
			}
		}
	}
}
