/*
 * Reads a channel name from the name of an entry under META-INF/ in the installed APK and caches
 * the first non-empty result in a static field. When nothing is found, getChannel returns the
 * caller's default and scans the APK again on the next call.
 */
package com.android.ohzb.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {

    private static String channelName;

    public static String getChannel(Context context, String channel) {
        if (!TextUtils.isEmpty(channelName)) {
            channel = channelName;
        } else {
            channelName = readChannelFromApk(context, "yazhaichannel");
            if (!TextUtils.isEmpty(channelName)) {
                channel = channelName;
            }
        }
        return channel;
    }

    /**
     * 读取渠道名字
     */
    private static String readChannelFromApk(Context context, String key) {
        String channel = "";

        ApplicationInfo appInfo = context.getApplicationInfo();
        String sourceDir = appInfo.sourceDir;

        String key2 = "META-INF/" + key;
        ZipFile apkZip = null;

        try {
            apkZip = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = apkZip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(key2)) {
                    String[] split = entryName.split("_");
                    if (split.length >= 2) {
                        // 取第一个"_"之后的部分
                        channel = entryName.substring(split[0].length() + 1);
                    }
                    // Only the first entry with the prefix is examined, even when it yields no
                    // name.
                    break;
                }
            }
        } catch (IOException e) {
            // A read failure leaves the result empty, which sends getChannel back to its default.
            e.printStackTrace();
        } finally {
            try {
                if (apkZip != null) {
                    apkZip.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return channel;
    }
}
