/*
 * Holds the start and end of one recorded segment, which OnBarMoveListener hands out with a chosen
 * time, or passes as null when that time falls in no segment.
 */
package com.sydarix.app.camera.view.timescale;

/**
 * A recorded video segment's span on the timeline, in epoch millis.
 */
public class VideoInfo {

    private final long startTimeMillis;

    private final long endTimeMillis;

    /**
     * Stores both values as given, with no check that the start comes before the end.
     */
    public VideoInfo(long startTimeMillis, long endTimeMillis) {
        this.startTimeMillis = startTimeMillis;
        this.endTimeMillis = endTimeMillis;
    }

    public long getStartTimeMillis() {
        return startTimeMillis;
    }

    public long getEndTimeMillis() {
        return endTimeMillis;
    }

    @Override
    public String toString() {
        return "VideoInfo{" +
                "startTimeMillis=" + startTimeMillis +
                ", endTimeMillis=" + endTimeMillis +
                '}';
    }
}
