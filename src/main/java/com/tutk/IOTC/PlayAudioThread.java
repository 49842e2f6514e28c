/*
 * Plays camera audio on a dedicated thread: run pulls frames from the camera's BufferedAudioTrack
 * with removeHead and hands them to playAudioData, which writes them to that same track. The loop
 * creates the track when it first needs one and releases it after stopThread clears running. The
 * track and its initialized flag live on the Camera, so initAudioTrack and releaseAudioTrack read
 * and change state that other code also sees. playAudioData does nothing until
 * setPlaybackEnabled(true). When it does play, it may feed the echo canceller and notifies
 * listeners at most about once a second.
 */
package com.tutk.IOTC;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.tutk.libSLC.AcousticEchoCanceler;
import com.tutk.utils.LogUtils;

public class PlayAudioThread extends Thread {
	private final String debugTag = "Debug_"+"ThreadPlayAudio"+PlayAudioThread.class.getSimpleName();
	
    private final String logTag = "IOTCamera_ThreadPlayAudio";
    private Camera camera = null;
    private AVChannel avChannel = null;
    private int sampleRate;
    private int channels;
    private int format;
    /**
     * Volatile so that running = false written by stopThread on another thread is seen by the loop
     * in run.
     */
    private volatile boolean running = false;
    /**
     * This thread's own record of whether its last initAudioTrack call succeeded; the camera keeps
     * a separate flag that run checks before playing.
     */
    private boolean trackInitialized = false;
    /**
     * Starts false, so playAudioData drops every frame until setPlaybackEnabled(true) is called.
     */
    private boolean enabled = false;
    /**
     * Set to true on the first played frame and never cleared here, so listeners always receive
     * true.
     */
    private boolean hasData = false;
    /**
     * Starting at 0 makes the first played frame trigger a listener notification.
     */
    private long lastTimeMillis = 0;

    public PlayAudioThread(Camera camera, AVChannel channel, int sampleRate, int channels, int format) {
        this.camera = camera;
        this.avChannel = channel;

        this.sampleRate  = sampleRate;
        this.channels = channels;
        this.format = format;
    }

    /**
     * Returns false without creating anything if the camera already reports an initialized track.
     * It also returns false when the minimum buffer size lookup fails or the constructor throws
     * IllegalArgumentException. It shares this object's monitor with releaseAudioTrack.
     */
    private synchronized boolean initAudioTrack(int sampleRate, int channels, int format) {
        if (camera.isAudioTrackInitialized()) {
            return false;
        }

        // A channels value of 1 selects CHANNEL_OUT_STEREO and any other value selects mono. A
        // format value of 1 selects 16-bit PCM and any other value selects 8-bit. Example:
        // channels 0 and format 1 give mono 16-bit.
        int AudioTrackChannels = (channels == 1 ? AudioFormat.CHANNEL_OUT_STEREO :AudioFormat.CHANNEL_OUT_MONO);
        int AudioTrackBits = (format == 1 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT);
        // getMinBufferSize reports invalid parameters through the ERROR_BAD_VALUE or ERROR codes
        // checked below, rather than through an exception.
        int AudioPlayMinBufSize = AudioTrack.getMinBufferSize(sampleRate, AudioTrackChannels, AudioTrackBits);
        if (AudioPlayMinBufSize == AudioTrack.ERROR_BAD_VALUE || AudioPlayMinBufSize == AudioTrack.ERROR) {
            return false;
        }

        try {
            LogUtils.I(logTag, String.format("Audio Track : %s Hz , %d ch , %d format", sampleRate,
                    AudioTrackChannels == AudioFormat.CHANNEL_OUT_STEREO ? 2 : 1,
                    AudioTrackBits == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8));
            // The track is built in streaming mode with exactly the minimum buffer size and stored
            // on the camera, so later calls go through camera.getAudioTrack().
            camera.setAudioTrack(new BufferedAudioTrack(AudioManager.STREAM_MUSIC,
                                                       sampleRate, AudioTrackChannels, AudioTrackBits,
                                                       AudioPlayMinBufSize, AudioTrack.MODE_STREAM));

            LogUtils.I(logTag,"init AudioTrack with SampleRate:"+sampleRate+" "
                    +(format == 1 ? "16" : "8")+"bit "+(channels == 1 ? "Stereo":"Mono"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }

        camera.getAudioTrack().setStereoVolume(AudioTrack.getMaxVolume(), AudioTrack.getMaxVolume());
        camera.getAudioTrack().write(new byte[0], 0, 0);
        camera.getAudioTrack().play();
        // The camera flag is set only after play(), so a true flag means the track has been
        // started.
        camera.setAudioTrackInitialized(true);
        return true;
    }

    /**
     * Acts only when the camera flag is set. The flag is cleared even if the track reference was
     * already null.
     */
    private synchronized void releaseAudioTrack() {
        if (camera.isAudioTrackInitialized()) {
            if (camera.getAudioTrack() != null) {
                camera.getAudioTrack().stop();
                camera.getAudioTrack().release();
                camera.setAudioTrack(null);
            }

            camera.setAudioTrackInitialized(false);
        }
    }

    /**
     * Only clears the flag. run leaves its loop on its next check and then releases the track; the
     * caller is not made to wait.
     */
    public void stopThread() {
        running = false;
    }

    public void setPlaybackEnabled(boolean en) {
        enabled = en;
    }

    /**
     * Called by run with isCallingTesting false. It returns early when playback is disabled or
     * when camera or channel is null.
     */
    public void playAudioData(byte[] PCMData, int size, boolean isCallingTesting)
    {
        if(!enabled)
            return;

        if(camera == null || avChannel == null)
            return;

        if(camera.isEchoCancelEnabled() && camera.getAudioRecorder() != null && !isCallingTesting)
        {
            // The canceller is created on the first frame that needs it. It is opened with the
            // current track's sample rate and bit depth (8 for ENCODING_PCM_8BIT, otherwise 16),
            // so a track must already exist at that point.
            if(camera.getAcousticEchoCanceler() == null){
                AcousticEchoCanceler aec = new AcousticEchoCanceler();
                camera.setAcousticEchoCanceler(aec);
                camera.getAcousticEchoCanceler().Open(camera.getAudioTrack().getSampleRate(), camera.getAudioTrack().getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16 );
            }
            // Each frame that is about to be played is also passed to the canceller's Capture.
            camera.getAcousticEchoCanceler().Capture(PCMData, size);
        }

        hasData = true;
        // Throttles listener callbacks. With lastTimeMillis at 5000, a frame at 5800 notifies
        // nobody, and a frame at 6001 notifies and moves lastTimeMillis to 6001.
        if(System.currentTimeMillis() - lastTimeMillis > 1000){
            lastTimeMillis = System.currentTimeMillis();
            for (int i = 0; i < camera.getIOTCListeners().size() && i < camera.getIOTCListeners().size();i++) {
                camera.getIOTCListeners().get(i).retStartListen(camera, avChannel.getChannel(), hasData);
            }

            for (int i = 0; i < camera.getSimpleIOTCListeners().size() && i < camera.getSimpleIOTCListeners().size();i++) {
                camera.getSimpleIOTCListeners().get(i).retStartListen(camera, avChannel.getChannel(), hasData);
            }
        }
        
        // Writes size bytes from the start of PCMData; the frame is silently skipped when the
        // camera has no track.
        if(camera.getAudioTrack() != null)
            camera.getAudioTrack().write(PCMData, 0, size);
    }

    @Override
    public void run(){

        LogUtils.I(logTag, "---ThreadPlayAudio start---");

        // Set here rather than in the constructor, so the loop keeps running until stopThread is
        // called after this point.
        running = true;

        BufferedAudioTrack.AudioBuffer mAuFrame = null;
        while(running) {
            if(!trackInitialized){
                // trackInitialized takes initAudioTrack's result, so a failed init is retried on
                // every pass. resetBuffer runs after each attempt that leaves a track on the camera.
                trackInitialized = initAudioTrack(sampleRate, channels, format);
                if (camera.getAudioTrack() != null)
                    camera.getAudioTrack().resetBuffer();
            }

            try {
                // Any exception from removeHead, such as the track still being null after a failed
                // init, is caught and logged instead of ending the thread.
                mAuFrame =  camera.getAudioTrack().removeHead();
            }catch (Exception arg)
            {
                LogUtils.E(debugTag,"removeHead----getAudioBuffTime   mAuFrame==null:"+(mAuFrame == null));
                arg.printStackTrace();
            }

            // No frame: sleep 4 ms and go back to the top of the loop, which also retries track
            // creation.
            if (mAuFrame == null) {
                try { 
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                LogUtils.I(debugTag,"PlayAudio count < 0  no data");

                continue;
            }

            if(camera.isAudioTrackInitialized()) { // initialized

                // A frame is played only while the track holds at most 1500 ms of buffered audio.
                // At 1600 ms the frame is dropped; at 1500 ms it is still played.
                if(camera.getAudioTrack().getAudioBuffTime()<=1500) {  //播放语音
                    playAudioData(mAuFrame.getData(), mAuFrame.getSize(), false);
                }else{
                	LogUtils.I(debugTag," 超过1.5S开始丢帧");
                }
            } else {
                LogUtils.E(logTag, "ThreadPlayAudio audioPlay ismInitAudioTrack:" + camera.isAudioTrackInitialized());
            }
            
        }
        
        // Reached only after stopThread, so the track is stopped and released on the thread that
        // played it.
        releaseAudioTrack();

        LogUtils.I(logTag, "---ThreadPlayAudio end---");
    }
}
