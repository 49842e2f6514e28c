/*
 * Static helpers for the timeline view. They read the current time (with a daylight-saving
 * adjustment), parse and format times with SimpleDateFormat, and test whether a millisecond time
 * falls inside a video segment or an event. They pick the segment or event under a selected time,
 * and convert between times and 30-minute scale steps measured from a start time. All range checks
 * include both endpoints.
 */
package com.sydarix.app.camera.view.timescale;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class VideoLineDateUtils {

    private static boolean isDaylight(TimeZone tz, Date date) {
        // True only when the zone has daylight rules at all and the given date falls inside its
        // daylight period.
        return tz.useDaylightTime() && tz.inDaylightTime(date);
    }

    public static String getNowTime() {
        return getNowTime(TimeZone.getDefault());
    }

    public static String getNowTime(TimeZone tz) {
        // No zone is set on the formatter, so the shifted millis are printed in the JVM default
        // zone.
        Date date = new Date(currentTimeMillis(tz));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public static String getNowTimeGMT() {
        // The GMT-shifted millis are formatted in the default zone; the resulting date is the
        // local wall-clock date.
        Date date = new Date(currentTimeMillisGMT());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    /**
     * Current millis in the default time zone, one hour later while daylight time is in effect.
     */
    public static long currentTimeMillis() {
        return currentTimeMillis(TimeZone.getDefault());
    }

    /**
     * Current millis in the given time zone, one hour later while daylight time is in effect.
     */
    public static long currentTimeMillis(TimeZone tz) {
        // Calendar.getTimeInMillis is the same epoch instant whatever the calendar's zone, so tz
        // only decides whether 3,600,000 ms are added.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(tz);
        Date currentDate = new Date();
        if (isDaylight(tz, currentDate)) {
            return calendar.getTimeInMillis() + 3600 * 1000;
        } else {
            return calendar.getTimeInMillis();
        }
    }

    public static long currentTimeMillisGMT() {
        Calendar calendar = Calendar.getInstance();
        TimeZone tz = TimeZone.getDefault();
        Date currentDate = new Date();
        if (isDaylight(tz, currentDate)) {
            // Both branches add the default zone's full offset at the current instant, and
            // getOffset already includes daylight time; for a zone at UTC+8 that adds 28,800,000
            // ms.
            return calendar.getTimeInMillis() + tz.getOffset(calendar.getTimeInMillis());
        } else {
            return calendar.getTimeInMillis() + TimeZone.getDefault().getOffset(calendar.getTimeInMillis());
        }
    }

    public static long string2LongTime(String time, String pattern) {
        return string2LongTime(time, pattern, TimeZone.getDefault());
    }

    public static long string2LongTime(String time, String pattern, TimeZone tz) {
        Calendar calendar = Calendar.getInstance();
        try {
            // The formatter is given tz, so the text is read as wall time in that zone: "00:30"
            // with pattern "HH:mm" in UTC gives 1,800,000.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            sdf.setTimeZone(tz);
            Date dt = sdf.parse(time);
            calendar.setTime(dt);
            calendar.setTimeZone(tz);
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and the calendar, still holding the
            // current time, is returned.
            e.printStackTrace();
        }
        return calendar.getTimeInMillis();
    }

    public static String long2StringTime(long time, String pattern) {
        // Formats in the JVM default zone, not in any zone used for parsing.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(time);
    }


    /**
     * 判断起止时间是否都在视频的时间范围内
     *
     * @param videoInfo
     * @param startTime
     * @param endTime
     */
    public static boolean isContainTime(VideoInfo videoInfo, long startTime, long endTime) {
        // Only the two endpoints are tested. Since a segment is one continuous range, both being
        // inside means the whole span is inside.
        return isInnerVideoArea(videoInfo, startTime) && isInnerVideoArea(videoInfo, endTime);
    }

    /**
     * 判断时间是否在视频的时间范围内
     *
     * @param videoInfo
     * @param time
     */
    public static boolean isInnerVideoArea(VideoInfo videoInfo, long time) {
        // Both ends are inclusive, so a time equal to the segment's end still counts.
        return time >= videoInfo.getStartTimeMillis() && time <= videoInfo.getEndTimeMillis();
    }

    public static boolean isInnerVideoArea(VideoEvent videoInfo, long time) {
        return time >= videoInfo.getStartTimeMillis() && time <= videoInfo.getEndTimeMillis();
    }

    /**
     * 判断时间是否在事件开始后的 5 秒内
     */
    public static boolean isInnerVideoAreaTwo(VideoEvent videoInfo, long time) {
        // Ignores the event's end time: an event starting at 1000 matches 1000 through 6000, even
        // if it ends earlier.
        return time >= videoInfo.getStartTimeMillis() && time <= videoInfo.getStartTimeMillis() + 5000;
    }

    /**
     * 根据选中的时间获取视频信息
     *
     * @param time
     * @param videoInfos
     */
    public static VideoInfo getVideoInfoBySelectedTime(long time, List<VideoInfo> videoInfos) {
        if (null == videoInfos) {
            return null;
        }

        // Returns the first segment in list order that covers the time, so when segments overlap
        // the earlier entry wins.
        for (int i = 0; i < videoInfos.size(); i++) {
            if (isInnerVideoArea(videoInfos.get(i), time)) {
                return videoInfos.get(i);
            }
        }

        return null;
    }

    /**
     * 根据选中的时间获取事件信息
     *
     * @param time     选中的时间
     * @param events 事件列表
     */
    public static VideoEvent getVideoEventBySelectedTime(long time, List<VideoEvent> events) {
        if (null == events) {
            return null;
        }

        for (int i = 0; i < events.size(); i++) {
            //获取下一个事件是否和本事件的类型一样
            boolean nextTypeSame = true;
            // The last event has no successor, so it keeps nextTypeSame true and is tested against
            // its full range.
            if (i < events.size() - 1) {
                VideoEvent next = events.get(i + 1);
                if (events.get(i).getEventType() != next.getEventType()) {
                    nextTypeSame = false;
                }
            }
            if (nextTypeSame) {
                if (isInnerVideoArea(events.get(i), time)) {
                    return events.get(i);
                }
            } else {
                // When the following event has a different type, only the first 5 seconds of this
                // event match. With Face 0–10000 followed by Pet 8000–20000, time 9000 skips Face
                // (window 0–5000) and returns Pet.
                if (isInnerVideoAreaTwo(events.get(i), time)) {
                    return events.get(i);
                }
            }

        }

        return null;
    }

    /**
     * 将时间转化为刻度值（每个刻度 30 分钟）
     *
     * @param timeMillis          刻度起点时间
     * @param selectedTimeMillis
     */
    public static float getScaleIndexByTime(long timeMillis, long selectedTimeMillis) {
        // Float division gives fractional steps: 45 minutes after the start (2,700,000 ms) yields
        // 1.5.
        return (selectedTimeMillis - timeMillis) / (float)(30 * 60 * 1000);
    }

    /**
     * 将刻度值转化为当前需要的时间值（毫秒）
     *
     * @param timeMillis       刻度起点时间
     * @param selectedtimeindx 刻度值
     */
    public static long getScaleValueByScaleIndex(long timeMillis,long selectedtimeindx) {
        // The index is a whole step count, so index 3 adds 5,400,000 ms; a fractional value from
        // getScaleIndexByTime must be truncated before it is passed here.
        return timeMillis+selectedtimeindx*30 * 60 * 1000;
    }

    /**
     * 求某个时间是否在item区域内
     *
     * @param time                当前时间
     * @param itemStartTimeMillis item的起始时间
     * @param itemEndTimeMillis   item的结束时间
     */
    public static boolean isInnerItemArea(long time, long itemStartTimeMillis, long itemEndTimeMillis) {
        return time >= itemStartTimeMillis && time <= itemEndTimeMillis;
    }

}
