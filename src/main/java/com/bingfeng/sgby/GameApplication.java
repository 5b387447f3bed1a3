/*
 * Runs once per process before any activity, giving the Application to the plugin from
 * User.AppInstance(), which PageTest later reads back as User.user.
 */
package com.bingfeng.sgby;

import android.app.Application;

import org.cocos2dx.external.User;

/**
 * Builds the user plugin before any activity exists, so that its onAppCreate hook runs with the
 * application. MainActivity later hands the plugin its activity through User.instance().
 */
public class GameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		User.AppInstance().onAppCreate(this);
	}
}
