package com.sydarix.app.camera.view.timescale;

/**
 * Told about drags of the time scale: each move with the time under the centre line, and the end
 * of a drag with the time chosen and the video segment it falls in (null when none).
 */
public interface OnBarMoveListener {

    void onBarMoving(long currentTimeMills, VideoInfo videoInfo);

    void onDragBar(long currentTimeMills);

    void onDragBarFinish(long currentTimeMills, VideoInfo videoInfo);
}
