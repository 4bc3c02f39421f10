/*
 * Sends a formatted log line to a remote logging endpoint on a background thread. createLogMessage
 * builds a JSON body whose prefix holds app version, level, a device id persisted in preferences
 * and optional slug and company id. commitLog then posts it with the stored access token, or first
 * fetches a client-credentials token when none is stored. Failures are swallowed and printed only
 * in debug builds.
 */
package com.lansator.android.live.logger;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.JsonObject;
import com.lansator.android.live.LiveApp;
import com.lansator.android.live.beans.Token;
import com.lansator.android.live.utils.ApiUtils;
import com.lansator.android.live.utils.BaseUtils;

import java.util.UUID;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class Logger {
	/**
	 * Fire-and-forget: the subscription is not kept, so callers cannot cancel it and get no
	 * result.
	 */
	public static void log(final String TAG, String message, LogLevel level) {
		JsonObject body = createLogMessage(TAG, message, level);

		commitLog(body).subscribeOn(Schedulers.newThread())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<Void>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						if (LiveApp.TTI_DEBUG) e.printStackTrace();
					}

					@Override
					public void onNext(Void aVoid) {

					}
				});
	}

	private static JsonObject createLogMessage(String TAG, String message, LogLevel level) {
		// Used as-is when package info cannot be read, with NONE in place of the version.
		String log = "[Live|Android|NONE]:";

		try {
			PackageInfo pInfo = getContext().getPackageManager().
					getPackageInfo(getContext().getPackageName(), 0);

			// Example: versionName 2.1 with versionCode 34 gives "[Live|Android|v2.1 build 34]:".
			log = "[Live|Android|v" + pInfo.versionName + " build " + pInfo.versionCode + "]:";
		} catch (PackageManager.NameNotFoundException e) {}

		switch (level) {
			case CRITICAL: log += "[CRITICAL]"; break;
			case ERROR: log += "[ERROR]"; break;
			case WARNING: log += "[WARNING]"; break;
			case INFO: log += "[INFO]"; break;
			case DEBUG: log += "[DEBUG]"; break;
		}

		// Starts logging
		log += "[device_id:'";

		// The first log on a device creates and stores a random UUID and also appends device name,
		// API level and any stored email; later logs carry only the id.
		String uuid = getPrefs().getString("UUID", null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();
			getPrefs().edit().putString("UUID", uuid).apply();

			log += uuid;
			log += "', device:'";
			log += BaseUtils.getDeviceName();
			log += "', api:";
			log += Build.VERSION.SDK_INT;

			String email = getPrefs().getString("email", null);
			if (email != null) log += ", email:'" + email + "'";
		} else {
			log += uuid + "'";
		}

		String slug = getPrefs().getString("slug", null);
		if (slug != null) log += ", slug:'" + slug + "'";

		// The default of 0 stands for absent, so only positive ids are appended.
		int userCompanyId = getPrefs().getInt("user_company_id", 0);
		if (userCompanyId > 0) log += ", user_company_id:" + userCompanyId;

		// Example result: "[Live|Android|v2.1 build 34]:[ERROR][device_id:'…',
		// tag:'EmailPresenter'] - timeout".
		log += ", tag:'" + TAG + "'] - ";
		log += message;

		JsonObject body = new JsonObject();
		body.addProperty("logMessage", log);

		return body;
	}

	private static Observable<Void> commitLog(final JsonObject body) {
		// A fetched token is not written back to preferences, so while none is stored every log
		// call requests a fresh one before sending.
		String accessToken = getPrefs().getString("access_token", null);

		if (accessToken == null) {
			return BaseUtils.toToken(ApiUtils.authorizeWithCredentials()
					.getAccessToken("mobile", "client_credentials"))
					.flatMap(new Func1<Token, Observable<Void>>() {
						@Override
						public Observable<Void> call(Token token) {
							return ApiUtils.loggerApi().sendLog(token.getAccessToken(), body);
						}
					});
		} else {
			return ApiUtils.loggerApi().sendLog(accessToken, body);
		}
	}

	private static SharedPreferences getPrefs() {
		// This file holds the UUID, email, slug, company id and access token read here.
		return getContext().getSharedPreferences("livePrefsFile", Context.MODE_PRIVATE);
	}

	private static Context getContext() {
		return LiveApp.getContext();
	}

	/**
	 * Each level maps to its bracketed upper-case label in createLogMessage.
	 */
	public enum LogLevel {
		CRITICAL, ERROR, WARNING, INFO, DEBUG
	}
}
