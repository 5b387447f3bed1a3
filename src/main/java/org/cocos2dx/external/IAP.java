/*
 * Gives the page's IAP calls a payment plugin that is built once and kept in the static iap; pay
 * hands the order map from PageBridge on to that plugin. iap is public so PageTest can reset it
 * between tests.
 */
package org.cocos2dx.external;

import android.content.Context;
import android.util.Log;

import com.bingfeng.sgby.MainActivity;

import java.util.HashMap;

import org.cocos2dx.plugin.BaseIAP;

/**
 * Static bridge from the script side to the payment plugin. Every method answers with a string.
 */
public class IAP {
	public static BaseIAP iap = null;
	private static final String TAG = "IAP";

	/**
	 * Lazily builds PluginIAP with the main activity as its context, falling back to BaseIAP.
	 * Exceptions are only logged, so the result can still be null.
	 */
	public   static BaseIAP instance()
	{
		if(iap == null)
		{
			Context cc  = MainActivity.getContext();
			try{
				// Built on the first call, with whichever activity MainActivity last created as
				// its context.
				iap = (BaseIAP)User.newInstanceWithContext("org.cocos2dx.plugin.PluginIAP",cc);
			} 
			catch (Exception e) {  
	    		Log.d(TAG,"e:" + e);
	       }	
			if(iap == null)
			{
				try{
					iap = (BaseIAP)User.newInstanceWithContext("org.cocos2dx.plugin.BaseIAP",cc);
				} 
				catch (Exception e) {  
		    		Log.d(TAG,"e:" + e);
		       }
			}
		}
		return iap;
	}

	public   static String pay(HashMap<String,String> info)
	{
		instance().pay(info);
		// The answer is "ok" whenever pay returns, whatever the plugin did with the order.
		return "ok";
	}
}
