/*
 * Static helpers that turn counts, durations and Unix-second timestamps into display text, cut
 * strings by character count or by GB18030 byte width, clean whitespace, build image tags from
 * icon ids in AppConfig, and show a string-array item in a dialog. Large counts are shown in units
 * of ten thousand marked W, either rounded or truncated to one decimal depending on the method.
 * The SimpleDateFormat helpers parse seconds from decimal strings and format in the default time
 * zone, and the byte-width methods all measure with byteLength.
 */
package com.h3d.qqx5.utils;

import android.content.Context;
import android.text.TextUtils;

import com.h3d.qqx5.framework.application.AppConfig;
import com.h3d.qqx5.ui.view.ViewContracts;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

    private static final String TAG = "StringUtil";

    public static String truncateWithEllipsis(String input, int maxLength) {
        // Counts UTF-16 chars, so the result can be maxLength + 3 long: ("abcdef", 3) gives
        // "abc...".
        if (input.length() > maxLength) {
            return input.substring(0, maxLength) + "...";
        }

        return input;
    }

    public static String truncateLongWithEllipsis(long input, int maxLength) {

        // The minus sign of a negative number counts toward maxLength.
        return truncateWithEllipsis(input +"", maxLength);
    }

    public static String getStringArrayItem(int rsId, Context context, int itemIdx) {
        String[] array = getStringArray2(rsId, context);
        // An index past the end gives ""; a negative index throws.
        if (array.length > itemIdx) {
            return array[itemIdx];
        }

        return "";
    }


    public static String[] getStringArray2(int rsId, Context context) {
        String [] mapArray = context.getResources().getStringArray(rsId);

        return mapArray;
    }

    public static void showAlertDialog(int rsId, Context context, int itemIdx) {

        // The array item is the ViewItem's constructor argument, and the two overrides return
        // fixed strings. The dialog comes from the shared DialogManager.
        ViewContracts.ViewItem item = new ViewContracts.ViewItem(getStringArrayItem(rsId, context, itemIdx))
        {
            @Override
            public String getDisplayName() {
                return "提示信息";
            }

            @Override
            public String getDescription() {
                return "确定";
            }
        };

        DialogManager.getInstance().showDialog(item);
    }

    public static String formatCountCapped(int index) {

        // 1000000 shows as "999999+", while 999999 itself is shown as is.
        return index > 999999 ?  "999999+" : index + "";
    }

    public static String formatCountCapped8(int index) {
        return index > 99999999 ? "99999999+" : index + "";
    }

    public static String formatWanDecimal(long l) {
        // From 100,000,000 up, shows the value in ten thousands with one decimal. 123,456,789
        // drops its last three digits with half-up rounding (789 > 499) to 123457, then /10 gives
        // 12345.7, shown as "12345.7 W"; a ".0" is removed. Smaller and negative values are shown
        // in full.
        if (l >= 100000000) {
            long re = l % 1000;
            long inter = l / 1000;
            re = (re > 499) ? (inter + 1) : inter;
            double f = (double) re / (double) 10;

            return String.valueOf(f).replace(".0", "") + " W";
        } else {
            return l + "";
        }
    }

    public static String formatWanOrCommas(long l) {
        String value;
        if (l >= 100000000) {
            long re = l % 1000;
            long inter = l / 1000;
            re = (re > 499) ? (inter + 1) : inter;
            double f = (double) re / (double) 10;

            value = String.valueOf(f).replace(".0", "") + "W";
        } else {
            // Below the threshold, groups digits with the default locale's separator, such as
            // 1,234,567.
            value = String.format("%1$,d", l);
        }

        return value;
    }

    public static String formatWanShort(long l) {
        // Same as formatWanDecimal, without the space before W.
        if (l >= 100000000) {
            long re = l % 1000;
            long inter = l / 1000;
            re = (re > 499) ? (inter + 1) : inter;
            double f = (double) re / (double) 10;

            return String.valueOf(f).replace(".0", "") + "W";
        } else {
            return l + "";
        }
    }
/**
 *  大于99999的数字以万(W)为单位格式化，只保留小数点后一位
 */
    public static String formatWanInt(int l) {
        String value = String.valueOf(l);
        // Rounds to one decimal in ten thousands. If the thousands digit is 9 and the hundreds
        // digit is 5 or more, adding 10000 before dividing rounds up to a whole number: 129,500
        // becomes 139,500 and shows "13W".
        if (l > 99999) {
            if ((l / 1000 % 10) == 9 && (l/100 %10) >= 5) {
                l = l + 10000;   //被除数(即10000)为格式化后小数点后一位数字的权重，权重大的话就相应的+更大的数
                int x = l / 10000;  //这里的10000，我们规定了除数固定是10000，结合被除数，目的就是要只保留小数点后一位数字
                value = String.format("%dW", x);
            } else {
                // Otherwise, a hundreds digit of 5 or more adds 1000 to round up. 120,500 becomes
                // 121,500 and shows "12.1W", while 123,456 shows "12.3W".
                if (l / 1000 != 9 && (l/100 %10) >= 5) {
                    l = l + 1000;
                }
                //此处把l转成个位为0的整数时，不用把个位数置0,必须从大于1000的倍数开始加，否则可能超出被除数（1万）
                double f = l / 1000 * 1.0f / 10f;
                // f keeps one decimal because l/1000 is an integer division. A zero decimal uses
                // the integer form instead: 130,200 shows "13W".
                if (l /1000 %10 == 0) {
                    value = String.format("%dW", l / 10000);
                } else {
                    value = String.format("%.1fW", f).replace(".0", "");
                }
            }
        }
        return value;
    }

    public static String formatWanIntLower(int l) {
        String value = String.valueOf(l);
        // Same rounding as formatWanInt, but with a lowercase w.
        if (l > 99999) {
            if ((l / 1000 % 10) == 9 && (l/100 %10) >= 5) {
                l = l + 10000;   //被除数(即10000)为格式化后小数点后一位数字的权重，权重大的话就相应的+更大的数
                int x = l / 10000;  //这里的10000，我们规定了除数固定是10000，结合被除数，目的就是要只保留小数点后一位数字
                value = String.format("%dw", x);
            } else {
                if (l / 1000 != 9 && (l/100 %10) >= 5) {  //此处把l转成个位为0的整数时，不用把个位数置0,必须从大于1000的倍数开始加，否则可能超出被除数（1万）
                    l = l + 1000;
                }
                double f = l / 1000 * 1.0f / 10f;
                if (l /1000 %10 == 0) {
                    value = String.format("%dw", l/10000);
                } else {
                    value = String.format("%.1fw", f).replace(".0", "");
                }
            }
        }
        return value;
    }

    /**
     * 10位秒转 2015年11月12日11时22分33秒
     */
    public static String formatChineseDateTime(String seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy年MM月dd日HH时mm分ss秒");

        // The seconds must fit in an int or parseInt throws NumberFormatException. Multiplying by
        // 1000L makes the millisecond value a long, so it does not overflow.
        Long l2 = Long.valueOf(seconds);
        int time = Integer.parseInt(seconds);

        return sdf.format(new Date(time * 1000L));
    }

    /**
     * 10位秒转 MM月dd日HH点
     */
    public static String formatMonthDayHour(String seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "MM月dd日HH点");

        Long l = Long.valueOf(seconds);
        int time = Integer.parseInt(seconds);

        return sdf.format(new Date(time * 1000L));
    }

    public static String formatDotDate(String seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy.MM.dd");

        Long l2 = Long.valueOf(seconds);
        int time = Integer.parseInt(seconds);

        return sdf.format(new Date(time * 1000L));
    }

    public static String formatSlashDate(String seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy/MM/dd");

        Long l2 = Long.valueOf(seconds);
        int time = Integer.parseInt(seconds);

        return sdf.format(new Date(time * 1000L));
    }

    /**
     * Like the other date helpers, formats in the default time zone and throws on text that is not
     * an int.
     */
    public static String formatMonthDay(String seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "MM.dd");

        int time = Integer.parseInt(seconds);

        return sdf.format(new Date(time * 1000L));
    }

    /**
     * 格式化年份
     */
    public static String formatYear(String seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy");

        int time = Integer.parseInt(seconds);

        return sdf.format(new Date(time * 1000L));
    }

    /**
     * 10位秒转 昨天 MM-dd HH:mm
     */
    public static String formatYesterdayTime(String seconds) {
        // "昨天" is prefixed without checking that the time really was yesterday.
        SimpleDateFormat sdf = new SimpleDateFormat(
                "MM-dd HH:mm");

        int time = Integer.parseInt(seconds);

        return "昨天" + sdf.format(new Date(time * 1000L));
    }

    /**
     * 昨天 HH:mm
     */
    public static String formatYesterdayHourMinute(String seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "HH:mm");

        int time = Integer.parseInt(seconds);

        return "昨天" + sdf.format(new Date(time * 1000L));
    }

    public static String formatDateMinute(String seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm");

        int time = Integer.parseInt(seconds);

        return sdf.format(new Date(time * 1000L));
    }

    public static String formatDuration(int duration_seconds) {
        String dur_s = "";
        // Zero or negative shows "00:00:00". 3725 gives 62 minutes, so 1 hour, 2 minutes and 5
        // seconds, shown as "01:02:05".
        if (duration_seconds <= 0) {
            dur_s = "00:00:00";
        } else {
            int minutes = duration_seconds / 60;
            if (minutes < 60) {
                int second = duration_seconds % 60;
                dur_s = "00:" + padTwoDigits(minutes) + ":"
                        + padTwoDigits(second);
            } else {
                int hours = minutes / 60;
                // From 60 hours (216000 seconds) up, the text is capped at "59:59:59".
                if (hours > 59) {
                    dur_s = padTwoDigits(59) + ":" + padTwoDigits(59) + ":"
                            + padTwoDigits(59);
                } else {
                    minutes = minutes % 60;
                    int second = duration_seconds - hours * 3600
                            - minutes * 60;
                    dur_s = padTwoDigits(hours) + ":"
                            + padTwoDigits(minutes) + ":"
                            + padTwoDigits(second);
                }
            }
        }

        return dur_s;
    }


/**
 *  规则:
 *
 0-5分钟显示 刚刚
 5-59分钟显示 XX分钟前
 1-23小时显示 XX小时前
 1-2天内：相隔两个日期显示 月份和日期+发布时间如：10-22 10:06，否则显示 昨天+发布时间如：昨天10:55
 2天以上且在同一年的：显示发布的月份和日期+发布时间如：10-22 10:06
 其他：如：2014-02-15 12:06
 */
    public static String formatTimeParagraph(int publish_seconds, int currentTime_seconds) {
        Logger2.debug(TAG, "(timeParagraph) publish:" + publish_seconds + "_currentTime:" + currentTime_seconds);

        int triggerSeconds = 300;
        int hourseconds = 3600;
        int daySeconds = 24*3600;


        String result = "刚刚";
        int timeDiff = currentTime_seconds - publish_seconds;

        // A publish time after the current time leaves "刚刚" and skips the second log line.
        if(timeDiff >= 0) {
            Calendar publishCalendar= Calendar.getInstance();
            publishCalendar.setTimeInMillis(publish_seconds*1000L);
            Calendar calendar= Calendar.getInstance();
            calendar.setTimeInMillis(currentTime_seconds*1000L);

            // Exactly 300 seconds is still "刚刚", and 301 gives 5 minutes. Minutes and hours are
            // rounded down.
            if(timeDiff <= triggerSeconds) {
                result = "刚刚";/* 0-5分钟显示 刚刚*/
            } else if(timeDiff > triggerSeconds && timeDiff < hourseconds) {
                result = convertTimeUnit(timeDiff, 0) + "分钟前";/* 5-59分钟显示 XX分钟前 */
            } else if(timeDiff >= hourseconds && timeDiff < daySeconds) {
                result = convertTimeUnit(timeDiff, 1) + "小时前";/* 1-23小时显示 XX小时前 */
            } else if(timeDiff >= daySeconds && timeDiff < daySeconds * 2) {
                long publish = publish_seconds*1000L;
                long currentTime = currentTime_seconds*1000L;
                try {
                    // Between one and two days apart, getDistinctDay decides: a result of 2 shows
                    // the month and day, anything else shows "昨天" plus the time. A ParseException
                    // keeps "刚刚".
                    long res = DateTimeUtil.getDistinctDay(publish, currentTime);
                    if(res ==2) {
                        /*如：10-22 10:06*/
                        result = TimeUtil.formatTime("MM-dd HH:mm", publish_seconds*1000L);
                    } else {
                        result = "昨天" + TimeUtil.formatTime("HH:mm", publish_seconds*1000L);    /*昨天+发布时间如：昨天10:55*/
                    }
                } catch (ParseException e) {
                    Logger2.error(TAG, "(timeParagraph) exception:" + e.getLocalizedMessage());
                }


            } else if(timeDiff >= daySeconds*2 && (publishCalendar.get(Calendar.YEAR)== calendar.get(Calendar.YEAR))) {
                /*同一年内的。如：10-22 10:06*/
				result = TimeUtil.formatTime("MM-dd HH:mm", publish_seconds*1000L);
            } else {
				// Every earlier branch has ruled out gaps under two days, so this branch means a
				// different calendar year.
				result = TimeUtil.formatTime("yyyy-MM-dd HH:mm", publish_seconds*1000L);/* 不在同一年 */
            }

            Logger2.debug(TAG, "(timeParagraph) publish:" + publish_seconds + "_currentTime:" + currentTime_seconds + "_timeString:" + result);
        }

        return result;
    }

    /**
     * @param unitType 0 分钟 1 小时 2 天
     */
    private static int convertTimeUnit(int seconds, int unitType) {
        // Integer division rounds down; an unknown unit returns the seconds unchanged.
        int result = 0;
        switch (unitType) {
            case 0:
                result = (int)(seconds / 60);
                break;
            case 1:
                result = (int)(seconds / (60 * 60));
                break;
            case 2:
                result = (int)(seconds /(24 * 60 * 60));
                break;
            default:
                result = seconds;
                break;
        }

        return result;
    }

    public static String formatCountK(int num) {
        // Truncates rather than rounds: 1234 gives 1 and 234/100 = 2, so "1.2K", and 1000 gives
        // "1.0K". From 10000 up, 123456 gives "12.3W". Values above 99999999 are capped, so the
        // largest text is "9999.9W". Negative values print as they are.
        if (num <= 999) {
            return num + "";
        } else if (num <= 9999) {
            int size_t = num / 1000;
            int size_b = num - size_t * 1000;
            return size_t + "." + size_b / 100 + "K";
        } else {
            if(num > 99999999) {
                num = 99999999;
            }
            int size_t = num / 10000;
            int size_b = num - size_t * 10000;
            return size_t + "." + size_b / 1000 + "W";
        }
    }

    public static String formatMinuteSecond(int durationSeconds) {
        String value = "";

        // Capped at 3599 seconds as "59:59"; 125 gives "02:05".
        if (durationSeconds <= 0) {
            value = "00:00";
        } else if (durationSeconds > (59 * 60 + 59)){/*超过59:59时显示59:59*/
            value = "59:59";
        } else {
            /*0 < durationSeconds <= (59 * 60 + 59)*/
            int minutes = (int)(durationSeconds/60);

            int seconds = durationSeconds % 60;

            value = padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
        }

        return value;
    }

    public static String padTwoDigits(int value) {
        String result = value + "";
        // 小于10显示为01
        if (value >= 0 && value < 10) {
            // Only 0 to 9 get a leading zero; -5 stays "-5" and 123 stays "123".
            result = "0" + Integer.toString(value);
        }
        return result;
    }

    /*计算字符长度
     * 如果是以gb18030编码为准，gb18030对全角字符采用双字节编码。返回时的长度就是不是实际的字符数而是实际的字节数。
     * 对ASCII字符还是单字节编码。对中文来说，半角（英文）算一个字符，全角（中文）算两个字符
     */
    public static int byteLength(String str) {
        int length = 0;
        try {
            // ASCII characters count 1 byte and common Chinese characters 2. Returns 0 if the
            // charset is missing.
            length = str.getBytes("gb18030").length;
        } catch (UnsupportedEncodingException e) {
            Logger2.info(TAG, "calculateLength_UnsupportedEncodingException:" + e.toString());
        }
        return length;
    }

    // 将制表符和换行替换成空格，并去掉字符串首尾空格
    public static String normalizeWhitespace(String str) {
        String tmp = "";
        String filterStr = "[\\t\\r\\n]+";
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // Each run of tabs, CR and LF becomes one space, so a tab, "a", CR, LF, "b" and a space
        // give " a b " and then "a b".
        Pattern p = Pattern.compile(filterStr);
        Matcher m = p.matcher(str);
        tmp = m.replaceAll(" ");

        // tmp is not empty here, since a non-empty input keeps at least one character. The length
        // check below is needed because removing this space can empty it, as for a lone tab.
        if (tmp.charAt(0) == ' ') {
            tmp = tmp.replaceFirst(" ", "");
        }

        if (tmp.length() != 0 && tmp.charAt(tmp.length() - 1) == ' ') {
            tmp = tmp.substring(0, tmp.length() - 1);
        }


        // trim also removes any other whitespace left at either end.
        return tmp.trim();
    }

    public static String emojiImgTagWithSpace(int index) {
        String emojiImgStr = "";

        // index is 1-based, and out-of-range indexes give "". This tag ends with a space, unlike
        // emojiImgTag.
        int emojiResIdIndex = index - 1;
        if (emojiResIdIndex >= 0 && emojiResIdIndex < AppConfig.unlitRankIconIds.length) {
            emojiImgStr = "<img#imgagenbsplabel#src=\"" + AppConfig.unlitRankIconIds[emojiResIdIndex] + "\"/> ";
        }

        return emojiImgStr;
    }

    public static String emojiImgTag(int index) {
        String emojiImgStr = "";

        int emojiResIdIndex = index - 1;
        if (emojiResIdIndex >= 0 && emojiResIdIndex < AppConfig.unlitRankIconIds.length) {
            emojiImgStr = "<img#imgagenbsplabel#src=\"" + AppConfig.unlitRankIconIds[emojiResIdIndex] + "\"/>";
        }

        return emojiImgStr;
    }

    /**
     * 大于等于99999999的数字截断为99999999
     */
    public static int capAt99999999(int timeSum) {
        return (timeSum >= 99999999) ? 99999999 : timeSum;
    }

    /**
     * 根据字节宽度截取字符串
     * @param source,目标字符串
     * @param start,起始
     * @param len,长度
     * @return 字符串，包括汉字、英文字符和数字
     */
    public static String substringByByteWidth(String source, int start, int len) {
        // null, "" or len <= 0 return the source unchanged, and a negative start counts as 0.
        if (source == null || "".equals(source) || len <= 0) {
            return source;
        }

        if (start < 0) start = 0;
        StringBuffer sb = new StringBuffer();
        int count = 0; //记录字节宽度
        // A start at or past the total byte width returns null.
        if (start < byteLength(source)) {

            for (int i =0;i< source.toCharArray().length;i ++) {
                char c = source.charAt(i);
                // With start 0, characters are added while the running width stays within len.
                // "ab中文" with len 3 gives "ab", since 中 would bring the width to 4.
                if(start == 0) {
                    count += byteLength(String.valueOf(c));
                    if (count > len) {
                        break;
                    }
                    sb.append(c);
                }else {
                    count += byteLength(String.valueOf(c));
                    // Otherwise, a character is kept when the width after it falls in (start,
                    // start + len], so a two-byte character that straddles start is kept: "中文ab"
                    // with start 1 and len 2 gives "中".
                    if (count > start && count <= (start+len)) {
                        sb.append(c);
                    }

                    if (count > (start+len)) {
                        break;
                    }
                }

            }
        } else {
            return null;
        }

        return new String(sb);
    }

    public static String ellipsizeByBytes(String s, int length) {
        String ps = substringByByteWidth(s, 0, length);
        // s must not be null. "..." is added only when characters were cut, comparing char counts.
        ps = ps.length() < s.length() ? ps + "..." : ps;
        return ps;
    }
}
