/*
 * Formats times for display: shared SimpleDateFormat patterns, a voice-duration formatter and
 * three relative-time formatters that take Unix seconds. Each relative formatter uses an absolute
 * pattern when the time falls in a different year from currentYear. Otherwise it picks 刚刚, minutes
 * ago, today, yesterday or the day before by elapsed seconds and weekday, and falls back to a
 * month-day pattern.
 */
package com.brinedex.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormat {
  public static final Date bootDate = new Date(System.currentTimeMillis());
  /**
   * Years since 1900 in the default time zone, read once when the class loads and compared only
   * with other getYear values.
   */
  public static final int currentYear = bootDate.getYear();

  public static final SimpleDateFormat fullDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  public static final SimpleDateFormat shortDateTime = new SimpleDateFormat("MM-dd HH:mm");
  public static final SimpleDateFormat timeOnly = new SimpleDateFormat("HH:mm");
  public static final SimpleDateFormat dateOnly = new SimpleDateFormat("yyyy-MM-dd");

  public static final SimpleDateFormat fullDateTimeCn = new SimpleDateFormat("yyyy年M月d日 HH:mm");
  public static final SimpleDateFormat shortDateTimeCn = new SimpleDateFormat("M月d日 HH:mm");
  public static final SimpleDateFormat timeOnlyCn = new SimpleDateFormat("H:mm");
  public static final SimpleDateFormat dateOnlyCn = new SimpleDateFormat("yyyy年M月d日");
  public static final SimpleDateFormat monthDayCn = new SimpleDateFormat("M月d日");

  /**
   * 格式化语音时长
   * @param sec 语音时长秒数
   */
  public static String formatDuration(int sec) {
  	// Only durations above 60 seconds get a minutes part: 75 gives 1'15'', while 60 gives 60''.
  	return sec > 60 ? sec / 60 + "'" + (sec % 60) + "''" : sec + "''";
  }

  /**
   * 中文格式，自动转换相对时间
   * @param timestamp 时间戳（秒）
   * @return 相对时间
   */
  public static String formatRelativeTime(long timestamp) {
    Date orig = new Date(timestamp * 1000L);

    if (orig.getYear() != currentYear) {
      return fullDateTime.format(orig);
    } else {
      long now = System.currentTimeMillis()/1000L;
      long diff = now - timestamp;
      Date today = new Date(now * 1000L);

      // Buckets by elapsed seconds, then compares weekdays to tell calendar days apart. At 01:00,
      // a time 5 hours earlier lies on the previous weekday and gives 昨天. (getDay()+6)%7 is
      // yesterday's weekday and (getDay()+5)%7 the day before that, wrapping Sunday (0) to
      // Saturday (6). A future timestamp gives a negative diff and lands in 刚刚.
      return diff <= 60L ? "刚刚" :
             diff < 3600L ? diff/60L + "分钟前" :
             diff < 24*3600L ? today.getDay() == orig.getDay() ? "今天 " + timeOnly.format(orig) : "昨天 " + timeOnly.format(orig) :
             diff < 2*24*3600L ? (today.getDay()+6)%7 == orig.getDay() ? "昨天 " + timeOnly.format(orig) : "前天 " + timeOnly.format(orig) :
             diff < 3*24*3600L ? (today.getDay()+5)%7 == orig.getDay() ? "前天 " + timeOnly.format(orig) : shortDateTime.format(orig) : 
               shortDateTime.format(orig);
    }
  }
  
  public static String formatTimestamp(String format, long timestamp) {
  	SimpleDateFormat sdf = new SimpleDateFormat(format);
  	// The long is passed straight to format, so this timestamp is in milliseconds, unlike the
  	// seconds the relative formatters take.
  	return sdf.format(timestamp);
  }

  /**
   * 中文格式，转换相对时间
   * @param timestamp 时间戳（秒）
   * @return 相对时间
   */
  public static String formatRelativeDate(long timestamp) {
    // The same buckets as formatRelativeTime, but with the Chinese patterns; times from another
    // year show the full Chinese date with no time.
    Date orig = new Date(timestamp * 1000L);

    if (orig.getYear() != currentYear) {
      return dateOnlyCn.format(orig);
    } else {
      long now = System.currentTimeMillis()/1000L;
      long diff = now - timestamp;
      Date today = new Date(now * 1000L);

      return diff <= 60L ? "刚刚" :
             diff < 3600L ? diff/60L + "分钟前" :
             diff < 24*3600L ? today.getDay() == orig.getDay() ? "今天 " + timeOnlyCn.format(orig) : "昨天 " + timeOnlyCn.format(orig) :
             diff < 2*24*3600L ? (today.getDay()+6)%7 == orig.getDay() ? "昨天 " + timeOnlyCn.format(orig) : "前天 " + timeOnlyCn.format(orig) :
             diff < 3*24*3600L ? (today.getDay()+5)%7 == orig.getDay() ? "前天 " + timeOnlyCn.format(orig) : monthDayCn.format(orig) : 
             monthDayCn.format(orig);
    }
  }

  /**
   * 中文格式，转换相对时间
   * @param timestamp 时间戳（秒）
   * @return 相对时间
   */
  public static String formatRelativeShort(long timestamp) {
    Date orig = new Date(timestamp * 1000L);

    if (orig.getYear() != currentYear) {
      // Other years show only month and day, with no year.
      return monthDayCn.format(orig);
    } else {
      long now = System.currentTimeMillis()/1000L;
      long diff = now - timestamp;
      Date today = new Date(now * 1000L);

      // Today gives only the time, while yesterday and the day before give only the label with a
      // trailing space.
      return diff <= 60L ? "刚刚" :
             diff < 3600L ? diff/60L + "分钟前" :
             diff < 24*3600L ? today.getDay() == orig.getDay() ? timeOnlyCn.format(orig) : "昨天 " : 
               diff < 2*24*3600L ? (today.getDay()+6)%7 == orig.getDay() ? "昨天 " : "前天 " :
               diff < 3*24*3600L ? (today.getDay()+5)%7 == orig.getDay() ? "前天 " : monthDayCn.format(orig) : 
               monthDayCn.format(orig);
    }
  }

}
