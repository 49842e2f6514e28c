/*
 * Runs a per-channel decode loop: it takes frames from the channel's audio queue, sets up the
 * camera's shared decoder from the first usable frame's flags, and decodes each frame into a
 * reused buffer. Decoded PCM goes to the channel recorder when recording. It then goes to the
 * camera's audio output listeners if any are set, otherwise to a lazily started PlayAudioThread
 * through the camera's BufferedAudioTrack. onAudioData is a separate path that writes PCM straight
 * to the track and feeds the echo canceler. The loop ends on requestStop, on a failed setup, or
 * when the channel's threadDecodeAudio no longer points at this thread; cleanup then follows.
 */
package com.tutk.IOTC;

import com.tutk.libSLC.AcousticEchoCanceler;
import com.tutk.utils.LogUtils;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class AudioDecodeThread extends Thread  {
	private final String debugTag = "Debug_ThreadDecodeAudio" + AudioDecodeThread.class.getSimpleName();
	private final String logTag = "IOTCamera_ThreadDecodeAudio";
	/**
	 * volatile so a requestStop from another thread is seen by the run loop's condition.
	 */
	private volatile boolean running = false;
	/**
	 * Gates onAudioData and is passed to the PlayAudioThread, both on change and when run creates
	 * one.
	 */
	private boolean playbackEnabled = false;
	private boolean audioOutputReady = false;
	/**
	 * Used only by onAudioData to notify listeners at most once per second.
	 */
	private long lastNotifyTime = 0;
	private AVChannel avChannel = null;
	private Camera camera = null;

	public AudioDecodeThread(AVChannel avChannel, Camera camera) {
		this.avChannel = avChannel;
		this.camera = camera;
	}

	/**
	 * Re-checks the camera's flag under this object's lock and returns false if audio is already
	 * initialized, which makes run stop at its first frame.
	 */
	private synchronized boolean initAudio(int samplerate, int channel, int databits, int audioCodec) {
		boolean result = false;
		if (!this.camera.isAudioInitialized()) {
			this.camera.getAudioCodecs().decoder.init(audioCodec, samplerate, databits, channel);
			result = true;
		}
		return result;
	}

	/**
	 * No-op unless the camera reports audio initialized; otherwise stops and drops the track
	 * before releasing the decoder.
	 */
	private synchronized void releaseAudio() {
		if (this.camera.isAudioInitialized()) {
			if (this.camera.getAudioTrack() != null) {
				this.camera.getAudioTrack().stop();
				this.camera.getAudioTrack().release();
				this.camera.setAudioTrack((BufferedAudioTrack) null);
			}
			this.camera.getAudioCodecs().decoder.release();
			this.camera.setAudioInitialized(false);
		}
	}

	/**
	 * Takes effect only at the next loop check, for example after the current 4 ms sleep.
	 */
	public void requestStop() {
		this.running = false;
	}

	/**
	 * If no play thread exists yet, run passes this value when it creates one.
	 */
	public void setPlaybackEnabled(boolean enabled) {
		this.playbackEnabled = enabled;
		PlayAudioThread playAudioThread = this.avChannel.mThreadPlayAudio;
		if (playAudioThread != null) {
			playAudioThread.setPlaybackEnabled(this.playbackEnabled);
		}
	}

	/**
	 * Drops the data while playback is off. The echo canceler sees only non-realtime data when
	 * echo cancelling is on and a recorder exists. The canceler is opened lazily with the track's
	 * sample rate and 8 bits for format code 3, otherwise 16.
	 */
	public void onAudioData(byte[] pcmData, int length, boolean realtime) {
		if (!this.playbackEnabled || this.camera == null || this.avChannel == null) {
			return;
		}
		if (this.camera.isEchoCancelEnabled() && this.camera.getAudioRecorder() != null && !realtime) {
			if (this.camera.getAcousticEchoCanceler() == null) {
				this.camera.setAcousticEchoCanceler(new AcousticEchoCanceler());
				this.camera.getAcousticEchoCanceler().Open(this.camera.getAudioTrack().getSampleRate(), this.camera.getAudioTrack().getAudioFormat() == 3 ? 8 : 16);
			}
			this.camera.getAcousticEchoCanceler().Capture(pcmData, length);
		}
		this.audioOutputReady = true;
		// Throttles the true-readiness notice to once per second while still writing every buffer
		// below.
		if (System.currentTimeMillis() - this.lastNotifyTime > 1000) {
			this.lastNotifyTime = System.currentTimeMillis();
			for (int i = 0; i < this.camera.getIOTCListeners().size() && i < this.camera.getIOTCListeners().size(); i++) {
				this.camera.getIOTCListeners().get(i).retStartListen(this.camera, this.avChannel.getChannel(), this.audioOutputReady);
			}
			for (int i = 0; i < this.camera.getSimpleIOTCListeners().size() && i < this.camera.getSimpleIOTCListeners().size(); i++) {
				this.camera.getSimpleIOTCListeners().get(i).retStartListen(this.camera, this.avChannel.getChannel(), this.audioOutputReady);
			}
		}
		// Requires the camera's audio track to be set.
		this.camera.getAudioTrack().write(pcmData, 0, length);
	}

	@Override
	public void run() {
		boolean bInitAudio = false;
		int nOutBuf = 0;
		byte[] outBuf = null;
		LogUtils.I(logTag, "===ThreadDecodeAudio run===");

		if (camera == null) {
			LogUtils.E(logTag, "===ThreadDecodeAudio mCamera==null exit===");
			return;
		}

		System.gc();
		// Defaults stand until the first supported frame overwrites them; databits 1 means 16-bit
		// in the flag mapping below.
		int nAudioSamplerate = 44100;
		int nAudioBits = 0;
		int nAudioDatabits = 1;
		int nAudioChannel = 1;
		boolean bFirst = true;
		running = true;
		AVFrame avFrameAudio = null;

		// Starts at 0 so the first listener notice in the loop fires immediately.
		long iRetStartListen = 0;
		
		SimpleDateFormat dateFormatDay;
		dateFormatDay = new SimpleDateFormat("yyyy-MM-dd-HH mm:ss|SSS");
		TimeZone dstZone = TimeZone.getDefault();
		dateFormatDay.setTimeZone(dstZone);

		// Replacing the channel's threadDecodeAudio ends this loop, as does requestStop.
		while (running && this == avChannel.threadDecodeAudio) {
			audioOutputReady = false;
			int nAVFrameSizeInQ = 0;
			if(avChannel != null && avChannel.AudioFrameQueue != null) {
				nAVFrameSizeInQ = avChannel.AudioFrameQueue.getCount();
			}
			
			if (nAVFrameSizeInQ > 0) {
							
				avFrameAudio = avChannel.AudioFrameQueue.removeHead();

				if(avFrameAudio == null){
					LogUtils.I(debugTag, "ThreadDecodeAudio avFrame == null");
					continue;
				}

				int len = avFrameAudio.getFrmSize();

				if (len > 0) {
					avChannel.mAudioListenerCodec = avFrameAudio.getCodecId();
					// Setup runs once, only for a supported codec. If the codec is unsupported,
					// bInitAudio stays false and every frame is logged and skipped below.
					if (bFirst && !camera.isAudioInitialized() && AVFrame.MediaCodecSupportCheck(avChannel.mAudioListenerCodec)) {
						nAudioSamplerate = AVFrame.getSamplerate(avFrameAudio.getFlags());
						// flag bit 1 selects 16-bit samples, bit 0 selects stereo
						if ((avFrameAudio.getFlags() & 2) == 2) {
							nAudioDatabits = 1;
						} else {
							nAudioDatabits = 0;
						}
						// Example: flags with both low bits set give stereo (nChannel 2) and
						// 16-bit samples (nAudioBits 16).
						nAudioChannel = avFrameAudio.getFlags() & 1;
						int nChannel = nAudioChannel == 0 ? 1 : 2;
						nAudioBits = nAudioDatabits == 0 ? 8 : 16;
						if (camera.getRecorder(avChannel.getChannel()) != null) {
							camera.getRecorder(avChannel.getChannel()).setAudioEnvironment(nAudioSamplerate,nChannel,nAudioBits);
						}
						bInitAudio = initAudio(nAudioSamplerate, nAudioChannel,nAudioDatabits, avChannel.mAudioListenerCodec);
						LogUtils.I(logTag, "ThreadDecodeAudio bInitAudio  == " + bInitAudio + " nSamplerate == " + nAudioSamplerate
								+ " nDatabits == " + nAudioDatabits + " mAVChannel.mAudioListenerCodec == " + avChannel.mAudioListenerCodec);
						// outBuf is sized once here and reused for every decode.
						nOutBuf = camera.getAudioCodecs().decoder.getOutputBufferSize();
						outBuf = new byte[nOutBuf];
						int sampleSize = nChannel * nAudioSamplerate * nAudioBits / 8;
						int duration = nOutBuf == 0 ? 0 : sampleSize / nOutBuf;
						if (bInitAudio == false
								|| nOutBuf == 0) {
							LogUtils.E(logTag, " LiveView bInitAudio == " + bInitAudio
											+ " nOutBuf == " + (outBuf == null ? " null "
													: "" + nOutBuf));
							// Breaking out skips straight to cleanup and ends the thread.
							break;
						}

						bFirst = false;
					}

					if (avFrameAudio == null) {
						continue;
					}
					if (avFrameAudio.frmData == null || avFrameAudio.frmData.length <= 0) {
						continue;
					}
					if (!bInitAudio) {
						LogUtils.E(logTag, "ThreadDecodeAudio audio bInitAudio:" + bInitAudio +"   mAudioListenerCodec:" + avChannel.mAudioListenerCodec + "   bFirst:" +bFirst);
						continue;
					}

					// Decodes into outBuf and returns the number of bytes produced; nothing is
					// emitted when that is 0 or less.
					int len2 = camera.getAudioCodecs().decoder.decode(avFrameAudio.frmData, len, outBuf);
					
					LogUtils.I(debugTag, "ThreadDecodeAudio audio decode len = " + len2 +", channel = " + avChannel.getChannel());
					if (len2 > 0) {
						if (camera.getRecorder(avChannel.getChannel()) != null && camera.getRecorder(avChannel.getChannel()).isRecording()) {
							// Example: 16000 Hz at 16 bits gives 16000/8000*16 = 32, so 640
							// decoded bytes give delta 20.
							int delta = len2 / (nAudioSamplerate / 8000 * nAudioBits);
							camera.getRecorder(avChannel.getChannel()).recordAudio(outBuf, len2, delta);
						}
						// When any output listener is set, decoded audio goes only to listeners
						// and is not queued for local playback.
						if (camera.getAudioOutputListener() != null || camera.getExtraAudioOutputListener() != null) {
							if(camera.getAudioOutputListener() != null){
								camera.getAudioOutputListener().didRecvAudioOutput(outBuf, len2, avChannel.getChannel());
							}
							if(camera.getExtraAudioOutputListener() != null){
								camera.getExtraAudioOutputListener().didRecvAudioOutput(outBuf, len2, avChannel.getChannel());
							}
						} else {

							// One play thread per channel, created with the format found on the
							// first frame.
							if (avChannel.mThreadPlayAudio == null) {
								avChannel.mThreadPlayAudio = new PlayAudioThread(
										camera,avChannel,
										nAudioSamplerate,
										nAudioChannel,
										nAudioDatabits);
								avChannel.mThreadPlayAudio.setPlaybackEnabled(this.playbackEnabled);
								avChannel.mThreadPlayAudio.start();
							}
							
							if (camera.getAudioTrack() != null) {
								if (outBuf.length < len2) {
									continue;
								}
								// A copy is needed because outBuf is overwritten by the next
								// decode while the track may still hold the buffer.
								byte[] show = new byte[len2];
								System.arraycopy(outBuf, 0, show, 0, len2);
								camera.getAudioTrack().enqueue(new BufferedAudioTrack.AudioBuffer(show, len2));
							}
						}
						int nChannel = 0;
						int nBits = 0;
						nChannel = (nAudioChannel == 0 ? 1 : 2);
						nBits = (nAudioDatabits == 0 ? 8 : 16);
						int time = (nChannel * nAudioSamplerate * nBits / 8) / len2;
						audioOutputReady = true;
					}
				}
				
				if(avFrameAudio != null){
					// Drops the frame's data reference once it has been handled.
					avFrameAudio.frmData = null;
				}
				
				// Since the flag is cleared at the top of each pass, listeners here hear that no
				// audio came out, at most once per second.
				if (!audioOutputReady && System.currentTimeMillis() - iRetStartListen > 1000) {
					iRetStartListen = System.currentTimeMillis();
					for (int i = 0; i < camera.getIOTCListeners().size()
							&& i < camera.getIOTCListeners().size(); i++) {
						camera.getIOTCListeners().get(i).retStartListen(camera, avChannel.getChannel(), audioOutputReady);
					}
					for (int i = 0; i < camera.getSimpleIOTCListeners().size()
							&& i < camera.getSimpleIOTCListeners().size(); i++) {
						camera.getSimpleIOTCListeners().get(i).retStartListen(camera, avChannel.getChannel(), audioOutputReady);
					}
				}
			} else {
				if (System.currentTimeMillis() - iRetStartListen > 1000) {
					iRetStartListen = System.currentTimeMillis();
					for (int i = 0; i < camera.getIOTCListeners().size()
							&& i < camera.getIOTCListeners().size(); i++) {
						camera.getIOTCListeners().get(i).retStartListen(camera, avChannel.getChannel(), audioOutputReady);
					}
					for (int i = 0; i < camera.getSimpleIOTCListeners().size()
							&& i < camera.getSimpleIOTCListeners().size(); i++) {
						camera.getSimpleIOTCListeners().get(i).retStartListen(camera, avChannel.getChannel(), audioOutputReady);
					}
				}
				try {
					// Short sleep so an empty queue does not busy-spin.
					Thread.sleep(4);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				LogUtils.E(debugTag, "ThreadDecodeAudio audio no Data");
			}
			
		}
		// Runs after any loop exit, so the track, decoder and echo canceler are released together.
		releaseAudio();
		if (camera.getAcousticEchoCanceler() != null) {
			camera.getAcousticEchoCanceler().close();
			camera.setAcousticEchoCanceler((AcousticEchoCanceler) null);
		}
		LogUtils.I(logTag, "===ThreadDecodeAudio exit===");	
	}
}
