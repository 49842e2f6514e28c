// Stand-in for com.RensaVo.VideoDataEntity (LORROTEC camera SDK): one minute of recording in the
// camera's recording index (filled by the first commit's ReviewDBHelper).
package com.RensaVo;

public class VideoDataEntity {
    private long timestamp;
    private int event_num;
    private int save_flag;
    private float gm_zone;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getEvent_num() {
        return event_num;
    }

    public void setEvent_num(int event_num) {
        this.event_num = event_num;
    }

    public int getSave_flag() {
        return save_flag;
    }

    public void setSave_flag(int save_flag) {
        this.save_flag = save_flag;
    }

    public float getGm_zone() {
        return gm_zone;
    }

    public void setGm_zone(float gm_zone) {
        this.gm_zone = gm_zone;
    }
}
