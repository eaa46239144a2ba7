/*
 * Static facade over WhaleDataAPI.sharedInstance(). init must run first; it starts the SDK from a
 * WAConfig, turns on fragment page-view tracking and sets debug logging. "Preset" properties map
 * to the SDK's super properties. Every track overload builds a JSONObject with PropertiesBuilder
 * and ends in trackDirect.
 */
package im.whale.analytics;

import android.content.Context;

import im.whale.analytics.sdk.WhaleDataAPI;
import im.whale.analytics.sdk.WhaleDataDynamicSuperProperties;
import im.whale.analytics.sdk.PropertiesBuilder;
import im.whale.analytics.sdk.SALog;

import java.util.Map;

import org.json.JSONObject;

public class WhaleAnalytics {
	public static void clearPresetProp() {
		WhaleDataAPI.sharedInstance().clearSuperProperties();
	}

	public static JSONObject getPresetProp() {
		return WhaleDataAPI.sharedInstance().getSuperProperties();
	}

	public static void ignoreActivity(Class<?> cls) {
		WhaleDataAPI.sharedInstance().ignoreAutoTrackActivity(cls);
	}

	public static void init(Context context, WAConfig config, boolean isDebug) {
		// The SDK is started with the config before any sharedInstance() call in this method.
		WhaleDataAPI.startWithConfigOptions(context,config.getConfig());
		WhaleDataAPI.sharedInstance().trackFragmentAppViewScreen();
		SALog.setDebug(isDebug);
	}

	public static void login(String distinctId) {
		WhaleDataAPI.sharedInstance().login(distinctId);
	}

	public static void logout() {
		WhaleDataAPI.sharedInstance().logout();
	}

	public static void registerDataTrackListener(DataTrackListener trackListener) {
		WhaleDataAPI.sharedInstance().registerTrackListener(trackListener);
	}


	public static void registerDynamicSuperProperties(WhaleDataDynamicSuperProperties dynamicSuperProperties) {
		WhaleDataAPI.sharedInstance().registerDynamicSuperProperties(dynamicSuperProperties);
	}

	public static void registerPresetProp(JSONObject presetProp) {
		WhaleDataAPI.sharedInstance().registerSuperProperties(presetProp);
	}

	public static void setLanguage(String language) {
		WhaleDataAPI.sharedInstance().setLanguage(language);
	}

	public static void track(String eventName) {
		// No properties are sent; null is passed straight to trackDirect.
		trackDirect(eventName, null);
	}

	public static void track(String eventName, String key, Object value) {
		// Java picks this fixed-arity overload over the varargs one for a call like track("buy",
		// "price", 9), so it builds a one-entry object.
		trackDirect(eventName, PropertiesBuilder.create().put(key, value).build());
	}

	public static void track(String eventName, Map<String, Object> properties) {
		trackDirect(eventName, PropertiesBuilder.create().putAll(properties).build());
	}

	public static void track(String eventName, Object... properties) {
		// This overload is chosen only when no fixed-arity overload matches; putObjects decides
		// how the arguments are paired.
		trackDirect(eventName, PropertiesBuilder.create().putObjects(properties).build());
	}


	/**
	 * Every track overload ends here, and callers with a prepared JSONObject may call it directly.
	 */
	public static void trackDirect(String eventName, JSONObject properties) {
		WhaleDataAPI.sharedInstance().track(eventName, properties);
	}

	public static void unregisterPresetProp(String name) {
		WhaleDataAPI.sharedInstance().unregisterSuperProperty(name);
	}

}
