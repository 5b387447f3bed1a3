/*
 * Base payment plugin whose constructor records the activity and whose developerInfo records the
 * SDK settings, both in statics that every instance and subclass shares; pay is the hook that
 * IAP.pay reaches.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;

/**
 * Default payment plugin with no SDK behind it: pay does nothing. Subclasses override it for
 * their SDK.
 */
public class BaseIAP {
	 /**
	  * sdk_info and activity are static, as in BaseUser, so all instances share them.
	  */
	 protected  static HashMap<String,String> sdk_info = null;
	 protected  static Activity activity = null;

	 /**
	  * The context must be an Activity, or the cast fails.
	  */
	 public BaseIAP(Context context) {
		 // Each new instance replaces the shared activity.
		 activity  = (Activity) context;
	 }

	 /**
	  * Keeps the map that the user plugin's init filled, not a copy.
	  */
	 public void developerInfo(HashMap<String,String> info)
	 {
		 sdk_info = info;
	 }

	 public void pay(HashMap<String,String> info)
	 {
		 
	 }
}
