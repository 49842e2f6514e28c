// Stand-in for com.LORROTEC.CameraReviewInterface (LORROTEC camera SDK): the playback API that the
// first commit's SimCameraReview implements.
package com.LORROTEC;

import android.content.Context;
import android.view.TextureView;

import com.RensaVo.VideoDataEntity;
import com.RensaVo.VideoEventEntity;

import java.io.File;
import java.util.List;

public abstract class CameraReviewInterface {
    public abstract void setReviewListener(SimCtrlInterface.ReviewListener listener);

    public abstract void setReviewVideoDataListener(SimCtrlInterface.ReviewVideoDataListener listener);

    public abstract void initConnect(Context context, String uid, String account, String password);

    public abstract void start();

    public abstract void stop();

    public abstract void initFileSavingPath(String directoryPath, String fileName);

    public abstract void setConnectTimeout(int timeout);

    public abstract void setCreateRdtTimeout(int timeout);

    public abstract List<VideoDataEntity> getVideoDataList();

    public abstract List<VideoEventEntity> getVideoEventList();

    public abstract void initSurface(TextureView textureView);

    public abstract boolean switchSpeedPlay(int speed);

    public abstract void deleteEvent(long timestamp, String uid);

    public abstract void snapshot(SimCameraReview.SnapShotListener listener, String path);

    public abstract void startVideoRecord(boolean recordFromStart, long recordFileStartTime, int width, int height,
                                          int frameRate, String recordFilePath);

    public abstract void stopVideoRecord();

    public abstract void startShow(long startTimeMillis);

    public abstract void stopShow();

    public abstract void startDownloadEvent(long downloadStartTime, File saveFile);

    public abstract void stopDownloadEvent();

    public abstract long getCurPlayTimeMillis();

    public abstract void closeIOTC();
}
