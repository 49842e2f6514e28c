/*
 * Holds one recorded event: its start and end times in milliseconds, a parsed EventType and a
 * details string. The raw type code is converted once, in the constructor.
 */
package com.sydarix.app.camera.view.timescale;

public class VideoEvent {

    /**
     * 事件的开始时间
     */
    private long startTimeMillis;

    /**
     * 事件的结束时间
     **/
    private long endTimeMillis;

    /**
     * 事件类型
     */
    private EventType eventType;

    /**
     * 详细信息
     */
    private String details;

    public VideoEvent(long startTimeMillis, long endTimeMillis, String eventType, String details) {
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
        // Unknown or null codes become EventType.TYPE_ALL, so getEventType never returns null.
        this.eventType = EventType.convertType(eventType);
        this.details = details;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getDetails() {
        // Gives callers "" in place of null, though toString still prints the raw field.
        if (null == details) {
            return "";
        }
        return details;
    }

    @Override
    public String toString() {
        return "VideoEvent{" +
                "startTimeMillis=" + startTimeMillis +
                ", endTimeMillis=" + endTimeMillis +
                ", eventType=" + eventType +
                ", details='" + details + '\'' +
                '}';
    }
}
