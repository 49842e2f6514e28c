/*
 * Holds one video_event row: timestamp, event type, detail text and a gm_zone value. The string
 * getters and setters both turn null into "", so getDetail and getEvent_type never return null.
 */
package com.RensaVo;

public class VideoEventEntity {
    private long timestamp;
    private String event_type;
    private String detail;
    private float gm_zone;

    public String getDetail() {
        if(detail != null){
            return detail;
        }
        return "";
    }

    public String getEvent_type() {
        if(event_type != null){
            return event_type;
        }
        return "";
    }

    public float getGm_zone() {
        return gm_zone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * A null detail is stored as an empty string, so a null from a cursor column reads back as "".
     */
    public void setDetail(String detail) {
        if(detail != null){
            this.detail = detail;
        }else{
            this.detail = "";
        }
    }

    public void setEvent_type(String event_type) {
        if(event_type != null){
            this.event_type = event_type;
        }else{
            this.event_type = "";
        }
    }

    public void setGm_zone(float gm_zone) {
        this.gm_zone = gm_zone;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
