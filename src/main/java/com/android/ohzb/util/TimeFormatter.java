/*
 * Formats second counts as strings with Chinese hour, minute and second units, and formats floats
 * with up to two decimals, dropping trailing zeros.
 */
package com.android.ohzb.util;

import java.text.DecimalFormat;

/**
 * 统一时间格式化
 */

public class TimeFormatter {

    public static String formatDuration(long timeInSeconds) {
        long hours = timeInSeconds / 3600;
        long minutes = (timeInSeconds % 3600) / 60;
        long seconds = (timeInSeconds % 3600) % 60;

        StringBuffer buffer = new StringBuffer();

        if (hours > 0) {
            buffer.append(hours).append("时");
        }

        // Minutes show whenever hours do, and seconds always show: 3605 gives "1时0分5秒", 65 gives
        // "1分5秒" and 5 gives "5秒".
        if (minutes > 0 || hours > 0) {
            buffer.append(minutes).append("分");
        }

        if (seconds >= 0) {
            buffer.append(seconds).append("秒");
        }

        return buffer.toString();
    }

    /**
     * 格式化秒数
     * @param time time
     * @return 不足1分钟时只显示秒，否则显示小时以及四舍五入后的分钟
     */
    public static String formatSeconds(int time) {
        int hour = time / 3600;
        int min = (time % 3600) / 60;
        int sec = (time % 3600) % 60;

        int hours = hour;

        String formatDate = "";
        if (hours > 0 || min > 0) {
            // 四舍五入到分钟。
            sec += 30;
            min += sec / 60;

            formatDate = (hours > 0? hours + "小时" : "") +
                    (min > 0 ? min + "分" : "");
        } else {
            formatDate = sec + "秒";
        }

        return formatDate;
    }

    public static String formatNumber(float number) {
        if (number == 0) {
            return "0";
        }

        String formattedNumber = new DecimalFormat("#0.00").format(number);
        // "#0.00" always yields two decimals, so 2.0 gives "2", 1.5 gives "1.50" and then "1.5",
        // and 1.25 stays as it is.
        if (formattedNumber.endsWith(".00")) {
            formattedNumber = formattedNumber.replace(".00", "");
        } else if (formattedNumber.endsWith(".0")) {
            formattedNumber = formattedNumber.replace(".0", "");
        } else if (formattedNumber.endsWith("0")) {
            formattedNumber = formattedNumber.substring(0, formattedNumber.length() - 1);
        }

        return formattedNumber;
    }
}
