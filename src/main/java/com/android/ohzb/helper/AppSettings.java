/*
 * Keeps the app's sound, shake and launch-sound switches in memory and persists them to the
 * private "Setting" preferences file through one lazily created SharedPreferences and Editor.
 * loadSettings copies the stored values into the fields, each defaulting to true, so it should run
 * before the getters are read. Every setter writes all three flags back with a blocking commit.
 * The first-run flag bypasses the fields and is read from preferences on each call.
 */
package com.android.ohzb.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.android.ohzb.YzApplication;
import com.android.ohzb.util.LogUtils;

public class AppSettings {
	private SharedPreferences preferences;
	private Editor editor;

	private boolean soundNotify;
	private boolean shakeNotify;
	private boolean launchSound;

	/**
	 * Created on the first getInstance call; all callers then share its cached preferences, editor
	 * and field values.
	 */
	private static AppSettings instance;

	private final String launchSoundKey = "launch_sound";
	private final String soundNotifyKey = "soundNotify";
	private final String shakeNotifyKey = "shakeNotify";

	public AppSettings() {
	}

	public boolean isSoundNotify() {
		return soundNotify;
	}
	
	public boolean isFirstRun() {
		return getPreferences().getBoolean("isFirstRun", true);
	}

	public void setSoundNotify(boolean soundNotify) {
		this.soundNotify = soundNotify;
		saveSettings();
	}

	public boolean isLaunchSound() {
		return launchSound;
	}

	public void setLaunchSound(boolean launchSound) {
		this.launchSound = launchSound;
		saveSettings();
	}

	public boolean isShakeNotify() {
		return shakeNotify;
	}

	public void setShakeNotify(boolean shakeNotify) {
		this.shakeNotify = shakeNotify;
		saveSettings();
	}
	
	public static AppSettings getInstance() {
		if (instance == null)
			instance = new AppSettings();
		return instance;
	}

	/**
	 * YzApplication.appContext must be set before the first call; after that the same preferences
	 * object is reused.
	 */
	private SharedPreferences getPreferences() {
		LogUtils.logError("YzApplication.context:"+YzApplication.appContext);
		if (preferences == null)
			preferences = YzApplication.appContext.getSharedPreferences("Setting", Context.MODE_PRIVATE);
		return preferences;
	}

	private Editor getEditor() {
		if (editor == null)
			editor = getPreferences().edit();
		return editor;
	}

	/**
	 * All three flags are written, not only the one that changed, so after a successful commit the
	 * file matches every in-memory field.
	 */
	private void saveSettings() {
		getEditor().putBoolean(soundNotifyKey, soundNotify);
		getEditor().putBoolean(shakeNotifyKey, shakeNotify);
		getEditor().putBoolean(launchSoundKey, launchSound);
		getEditor().commit();
	}
	
	public void setFirstRunDone() {
		getEditor().putBoolean("isFirstRun", false).commit();
	}

	public void loadSettings() {
		soundNotify = getPreferences().getBoolean(soundNotifyKey, true);
		shakeNotify = getPreferences().getBoolean(shakeNotifyKey, true);
		launchSound = getPreferences().getBoolean(launchSoundKey, true);
	}
}
