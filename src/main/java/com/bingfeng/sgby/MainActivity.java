/*
 * Hosts the game page and joins it to native code in both directions. onCreate records the
 * activity in the static current, builds the WebView, registers PageBridge and starts the plugin
 * before loading the page. The page then calls PageBridge.call, which reflects into
 * org.cocos2dx.external, and native messages come back through onAction as script run on the UI
 * thread. Every lifecycle event goes to User.instance() after the framework's own handling.
 */
package com.bingfeng.sgby;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.external.User;
import org.cocos2dx.plugin.BaseUser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity that Android launches. It shows the H5 game in a WebView, lets the page call the
 * static bridges of org.cocos2dx.external, and hands its lifecycle on to the user plugin.
 */
public class MainActivity extends Activity {
	/** The name under which the page finds the bridge. */
	public static final String BRIDGE = "PageBridge";

	/**
	 * Set by each onCreate and never reset in this class, so it holds the most recently created
	 * MainActivity.
	 */
	private static MainActivity current = null;

	private WebView webView = null;

	/**
	 * The running MainActivity, which the bridges build their plugins with.
	 */
	public static Context getContext() {
		return current;
	}

	public WebView getWebView() {
		return webView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the plugin's onCreate and before the page can reach any bridge, since plugins
		// are built with getContext() as their context; MainActivityTest checks that the plugin's
		// context is this activity.
		current = this;
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		setContentView(webView);
		// The bridge is added before loadUrl because WebView only exposes an added interface to
		// pages loaded after the call.
		webView.addJavascriptInterface(new PageBridge(), BRIDGE);
		// The plugin's onCreate registers the SDK event receiver, which must come before init.
		User.instance().onCreate();
		try {
			// app_url comes from this package's manifest meta-data; without GET_META_DATA the
			// metaData bundle is not filled in.
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			webView.loadUrl(appInfo.metaData.getString("app_url"));
		} catch (PackageManager.NameNotFoundException e) {
			// A failed lookup is only printed, and the WebView then loads nothing.
			e.printStackTrace();
		}
	}

	/**
	 * Runs module.callback(msgId, msg) in the page. BaseUser.sendJSMessage calls it by reflection.
	 */
	public void onAction(String module, String callback, String msgId, String msg) {
		// JSONObject.quote turns msgId and msg into quoted, escaped string literals, so hi "you"
		// becomes "hi \"you\""; module and callback are pasted in as written and must be plain
		// names.
		final String script = module + "." + callback + "(" + JSONObject.quote(msgId) + "," + JSONObject.quote(msg) + ")";
		// evaluateJavascript must run on the UI thread, and callers of onAction need not be on it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The script's return value is not wanted, so no result callback is given.
				webView.evaluateJavascript(script, null);
			}
		});
	}

	/**
	 * The plugin asks whether to quit; only its confirm finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back alone never finishes the activity; the plugin
		// decides, and MainActivityTest shows it asking through a dialog.
		User.instance().onBackPressed(new BaseUser.OnExitCallbackListener() {
			@Override
			public void onConfirm() {
				finish();
			}

			@Override
			public void onCancel() {
			}
		});
	}

	@Override
	protected void onStart() {
		// Each hook from here on runs the framework's part first and then passes the same event to
		// the plugin.
		super.onStart();
		User.instance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		User.instance().onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		User.instance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		User.instance().onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		User.instance().onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After this call the plugin gets no more SDK events, as MainActivityTest checks with a
		// login after destroy.
		User.instance().onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		User.instance().onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		User.instance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		User.instance().onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		User.instance().onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		User.instance().onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * The page's way into the static bridges: call(module, method, arg) runs the public static
	 * method of that name in org.cocos2dx.external.module and answers its string.
	 */
	public static class PageBridge {
		/**
		 * arg goes in the form the method takes: none, the string, an int, or a HashMap made from
		 * a JSON object. What the method throws goes back to the page.
		 */
		@JavascriptInterface
		public String call(String module, String method, String arg) throws Exception {
			// Class.forName resolves any class in that package, so module is a simple class name
			// such as User or IAP; an unknown name throws ClassNotFoundException to the page.
			for (Method m : Class.forName("org.cocos2dx.external." + module).getMethods()) {
				// The first public static method with that name wins, so overloads are not told
				// apart by their parameters.
				if (!m.getName().equals(method) || !Modifier.isStatic(m.getModifiers())) {
					continue;
				}
				Class<?>[] types = m.getParameterTypes();
				// Only the first parameter is filled, so a bridged method takes zero or one
				// argument, and arg is converted to that parameter's type.
				Object[] args = types.length == 0 ? new Object[0] : new Object[] {argument(types[0], arg)};
				try {
					// The result is cast to String; a void method answers null.
					return (String) m.invoke(null, args);
				} catch (InvocationTargetException e) {
					// Unwrapping hands the page the method's own exception, e.g. the
					// NumberFormatException when init gets gameId "abc"; a cause that is an Error
					// stays wrapped.
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
			throw new NoSuchMethodException(module + "." + method);
		}

		private static Object argument(Class<?> type, String arg) throws JSONException {
			if (type == int.class) {
				// "1" becomes 1; text that is not a whole number throws NumberFormatException.
				return Integer.parseInt(arg);
			}
			// Only a parameter declared exactly as HashMap gets the map; one typed Map falls
			// through to the raw string, which invoke then rejects.
			if (type == HashMap.class) {
				// Malformed JSON throws JSONException before the method runs.
				JSONObject json = new JSONObject(arg);
				HashMap<String, String> map = new HashMap<String, String>();
				Iterator<String> keys = json.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// getString gives each value as text, so level 3 becomes "3", and nested
					// objects or arrays arrive as their JSON text.
					map.put(key, json.getString(key));
				}
				return map;
			}
			// A String parameter gets arg unchanged, the empty string included.
			return arg;
		}
	}
}
