/*
 * Runs a receive loop for one AV channel of a camera, pulling video frames, filtering them and
 * appending the usable ones to the channel's VideoFrameQueue for a consumer elsewhere. run first
 * waits until the camera session id and the channel AV index are both non-negative, optionally
 * clears buffered video, and queues the start command. It then loops until stopThread clears
 * running, reading one frame per pass with avRecvFrameData2. A frame is kept only while frame
 * numbers stay consecutive or an I-frame restarts the chain. Once a second it pushes bitrate and
 * frame statistics to the listeners, and on exit it queues the stop command.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.utils.LogUtils;

public class VideoReceiveThread extends Thread {
    private final String debugTag = "Debug_ThreadRecvVideo" + VideoReceiveThread.class.getSimpleName();
    private final String tag = "IOTCamera_ThreadRecvVideo";
    
    /**
     * Caps the channel's frame queue at 1500 entries before the thread starts; cleanBuf decides
     * whether run asks the AV layer to clear buffered video before receiving.
     */
    public VideoReceiveThread(AVChannel avChannel, boolean cleanBuf, Camera mCamera){
		this.channel = avChannel;
		avChannel.VideoFrameQueue.setMaxSize(1500);
		this.cleanBuf = cleanBuf;
		this.camera = mCamera;
		maxBufSize_fixed = 3 * 1024 * 1024;
	}
	
	private int maxBufSize_fixed = 0;
    /**
     * Used only for timed waits, so that stopThread's notify can cut a pending wait short.
     */
    private final Object lock = new Object();
    private AVChannel channel = null;
    /**
     * Volatile because stopThread and setWaitForIFrame are called from other threads while run
     * reads these flags.
     */
    private volatile boolean running = false, cleanBuf = false, startSent = false, stopSent = false, waitForIFrame = false, started = false, finished = false;
    private Camera camera = null;
    
    /**
     * Clearing running ends the loop at its next check, and notify wakes a wait on lock at once;
     * the Thread.sleep on -20015 is not woken this way and still runs its full 3 seconds.
     */
    public void stopThread() { running = false; synchronized (lock) {lock.notify();	} }
    /**
     * While true, run does not queue frames that frameInfo marks as non-I-frames; it reports them
     * to the decode listeners and skips them.
     */
    public void setWaitForIFrame(Boolean bwait){waitForIFrame = bwait;}
    @Override
	public void run() {
		// Both checks return before running is set, so a missing camera or channel ends the thread
		// without sending any command.
		if (null == camera) {
			LogUtils.E(tag,"===ThreadRecvVideo mCamera==null exit===");
			return;
		}
		if (null == channel) {
			LogUtils.E(tag,"===ThreadRecvVideo mAVChannel==null exit===");
			return;
		}

		running = true;
		LogUtils.I(tag,"===ThreadRecvVideo start=== channel = " + channel.getChannel());
		try
		{
			System.gc();
			// Polls every 100 ms until both ids are valid or the thread is stopped.
			while(running && (camera.getSid() < 0 || channel.getAVIndex() < 0)){
				try {
					synchronized (lock) {
						lock.wait(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			int ret = 0;
			channel.VideoBPS = 0;
			// One fixed receive buffer is reused for every call; each frame is copied out into an
			// array of its exact size before being queued.
			byte[] buf = new byte[16384000];
			byte[] frameInfo = new byte[24];
			int[] frameNo = new int[1];
			long lastSecondTime = System.currentTimeMillis(), startFlowTime = System.currentTimeMillis();
			camera.setQueuedFrameCount(0);
			long lastTimeNotify_receiveFrameInfo = System.currentTimeMillis();
			byte onlineNum = 0;
			int vFrameCount = 0, lastValidFrmCount = 0, lastIncompleteFrmCount = 0, totalFrameSize = 0, totalBufSize = 0, vframe_info_cout = 0;
			int[] outBufSize = new int[1];
			int[] outFrameSize = new int[1];
			int[] outFrmInfoBufSize = new int[1];
			// Starts far from any low frame number, so the first kept frame is normally an I-frame
			// rather than a "next" number.
			long prevFrameNo = 0xFFFFFFF;

			if (camera.getSid() >= 0 && channel.getAVIndex() >= 0 && cleanBuf) {
				AVAPIs.avClientCleanVideoBuf(channel.getAVIndex());
			}
			// Drops frames left in the queue from an earlier run, so the consumer never sees stale
			// video.
			channel.VideoFrameQueue.removeAll();
			LogUtils.I(tag, "bIsRunning = " + running + ", channel = " + channel.getChannel() + ", sid = " + camera.getSid() + ", avIndex = " + channel.getAVIndex());
			// The log names the command queued here as the start command; started records that it
			// was queued.
			if (running && camera.getSid() >= 0 && channel.getAVIndex() >= 0 && !startSent) {
				LogUtils.I(tag, "Send 'IOTYPE_USER_IPCAM_START' command.");
				camera.setLiveStartTime((System.currentTimeMillis()));
				if(null != channel.getIOCtrlQueue()){
					
					channel.getIOCtrlQueue().enqueue(channel.getAVIndex(),
							511,
							AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(channel.getChannel()));
				}
				LogUtils.I(tag, "Send 'IOTYPE_USER_IPCAM_START' command.(Done)   sid = " + camera.getSid() + ", avIndex = " + channel.getAVIndex());
				started = true;
			}
			// Reset so that VideoAllFPS counts only frames from this run.
			channel.videoFrmCount = 0;
			while (running) {		
				// without a valid session only the statistics below are updated
				if (camera.getSid() >= 0 && channel.getAVIndex() >= 0)
				{
					// Once per second; e.g. 300 frames since startRecvVideoTime, 12 seconds ago,
					// gives VideoAllFPS 300 / 12 = 25.
					if((System.currentTimeMillis() - lastSecondTime) > 1000){
						lastSecondTime = System.currentTimeMillis();
						int timeelapsed = (int)(lastSecondTime-channel.startRecvVideoTime)/1000;
						if (0 != timeelapsed)
							channel.VideoAllFPS = channel.videoFrmCount / timeelapsed;
						// The bitrate passed is bytes times 8 over 1024; e.g. 64000 bytes in the
						// second gives 500.
						for (int i = 0; i < camera.getIOTCListeners().size() && i < camera.getIOTCListeners().size(); i++) {	
							((InterfaceCtrl.IRegisterIOTCListener) camera.getIOTCListeners().get(i)).receiveFrameInfo(camera, channel
									.getChannel(), (channel.AudioBPS + channel.VideoBPS) * 8 / 1024, channel.VideoFPS, onlineNum, vFrameCount, lastIncompleteFrmCount);
						}
						
						for (int i = 0; i < camera.getSimpleIOTCListeners().size() && i < camera.getSimpleIOTCListeners().size(); i++) {	
							((InterfaceCtrl.SimpleIRegisterIOTCListener) camera.getSimpleIOTCListeners().get(i)).receiveFrameInfo(camera, channel.getChannel(), 
									(channel.AudioBPS + channel.VideoBPS) * 8 / 1024, 
									channel.VideoFPS, onlineNum, vFrameCount, lastIncompleteFrmCount);
						}
						
						// The session check is done only when KYSDK listeners exist, since only
						// they receive its Mode.
						if(camera.getKYSDKListeners().size()>0)
						{
							St_SInfo in = new St_SInfo();
							IOTCAPIs.IOTC_Session_Check(camera.getMSID(), in);
							for (int i = 0; i < camera.getKYSDKListeners().size(); i++) {	
								((InterfaceCtrl.SimpleKYSDKListener) camera.getKYSDKListeners().get(i)).TK_DecodeVideoFramInfo(camera.getmDevUID(), channel.getChannel(), in.Mode, channel.mVideoWith, channel.mVideoHeight, channel.VideoFPS, channel.VideoBPS * 8 / 1024, channel.AudioBPS * 8 / 1024, onlineNum, vFrameCount, lastIncompleteFrmCount, channel.isHwDecode());
							}
							
						}
						// Clears the per-second counters so the next window starts from zero.
						channel.AudioBPS = channel.VideoBPS = channel.VideoFPS = 0;
					}
					
					// Sends a flow report every flowInfoInterval seconds; an interval of zero or
					// less disables it.
					if ((channel.flowInfoInterval > 0) && ((System.currentTimeMillis() - startFlowTime) > (channel.flowInfoInterval * 1000))) {
						int timestamp = (int) System.currentTimeMillis(); 
						// The second count is frames received in the interval minus the camera's
						// decoded count; after sending, both counters and the byte totals restart.
						byte[] reportData = AVIOCTRLDEFs.SMsgAVIoctrlCurrentFlowInfo
								.parseContent(channel.getChannel(), vframe_info_cout,
										vframe_info_cout - camera.getDecodedFrameCount() , 
										totalFrameSize, 
										totalBufSize, 
										timestamp);
						camera.TK_sendIOCtrlToChannel(
								channel.getChannel(),
								914, 
								reportData);
						camera.setDecodedFrameCount(0);
						startFlowTime = System.currentTimeMillis();
						vframe_info_cout = 0;
						totalFrameSize = 0;
						totalBufSize = 0;
					}
					
					// A non-negative ret is the frame size copied into buf; negative values are
					// error codes handled below.
					ret = AVAPIs.avRecvFrameData2(channel.getAVIndex(), buf, buf.length, outBufSize, outFrameSize, frameInfo, 24, outFrmInfoBufSize, frameNo);
					if (ret < 0) {
						// Sleeps 3 seconds and retries; stopThread cannot shorten this sleep.
						if (ret == -20015) {			
							try {					
								Thread.sleep(3000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							continue;
						}
						else if (ret == -20016) {						
							// Waits up to 3 seconds on lock, so stopThread can end the wait early.
							try {
								synchronized (lock) {
									lock.wait(3000);
								}							
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							continue;
						}
						else if (ret == -20012) {			
							// A 4 ms wait before retrying, which keeps the loop from spinning.
							try {						
								synchronized (lock) {
									lock.wait(4);
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							continue;
						} else if (ret == -20001) {
							// Retries immediately with no wait.
							continue;
						} else if (ret == -20003 || ret == -20014) {
							// Counted as received and incomplete; nothing is queued.
							vFrameCount++;
							lastIncompleteFrmCount++;
							vframe_info_cout++;
						} else if (ret == -20013){
							// an incomplete frame is only queued when its whole data did arrive
							totalBufSize += outBufSize[0];
							totalFrameSize += outFrameSize[0];
							vFrameCount++;
						    vframe_info_cout++;
						    channel.VideoBPS+=outBufSize[0];
						    // Queued only if frame info came back, the whole frame fit the buffer
						    // and frameInfo[2] is non-zero.
						    if(outFrmInfoBufSize[0] != 0 && outFrameSize[0] == outBufSize[0]&& frameInfo[2] != 0)
						    {
						    	byte[] buffer = new byte[outFrameSize[0]];
						    	System.arraycopy(buf, 0, buffer, 0, outFrameSize[0]);  
								short code = Packet.byteArrayToShort_Little(frameInfo, 0);
								// These two codec values are only counted as incomplete here and
								// are never queued on this path.
								if( code == 79 ||
										code == 76){
									lastIncompleteFrmCount++;
									continue;
								}else if(code == 78||
									code == 80||
									code == 81||
									code == 82){
									AVFrame avframe = new AVFrame(frameNo[0],
									(byte)0,
									frameInfo,
									buffer,
									outFrameSize[0]);
									// Same continuity rule as a complete frame: e.g. with
									// prevFrameNo 41, frame 42 is kept, while frame 44 is dropped
									// unless it is an I-frame.
									if(avframe.isIFrame() || frameNo[0] == prevFrameNo+1){
										prevFrameNo = frameNo[0];
										camera.setQueuedFrameCount(camera.getQueuedFrameCount()+1);
										channel.VideoFrameQueue.addLast(avframe);
									}else{
										lastIncompleteFrmCount++;
									}
								}else{
									lastIncompleteFrmCount++;
								}
							}else{
								// When the conditions above fail, the frame is counted as
								// incomplete and skipped.
								lastIncompleteFrmCount++;
								LogUtils.I(tag, (frameInfo[2] == 0 ? "P" : "I") + " frame, outFrmSize(" + outFrameSize[0] + ") = " + outFrameSize[0] + " > outBufSize(" + outBufSize[0] + ")");
								continue;
							}
						}
					}
					else {
						
						// Frame info listeners see every complete frame, including ones later
						// skipped by the I-frame wait.
						LogUtils.I(debugTag, "[AVAPIs.avRecvFrameData2]-nReadSize = " + ret + ", channel = "+channel.getChannel());
						if(camera.getFrameInfoListener()!=null) 
						{
							camera.getFrameInfoListener().frameDataInfo(channel.getChannel(), frameInfo);
						}
						
						if(camera.getSimpleFrameInfoListener()!=null) 
						{
							camera.getSimpleFrameInfoListener().frameDataInfo(channel.getChannel(), frameInfo);
						}
						channel.VideoBPS+=outBufSize[0];
						vFrameCount++;
						// Each skipped frame still counts toward vFrameCount and VideoBPS, but not
						// toward videoFrmCount or the flow totals.
						if(waitForIFrame && !AVFrame.parseIfIFrame(frameInfo))
						{
							if(camera.getDecodeListener() != null)
							{
								camera.getDecodeListener().onDecodeResult(camera, channel.getChannel(), frameNo[0], Packet.byteArrayToInt_Little(frameInfo, 12), false, true, false,true);
							}
							
							if(camera.getSimpleDecodeListener() != null ) 
							{
								camera.getSimpleDecodeListener().onDecodeResult(camera, channel.getChannel(), frameNo[0], Packet.byteArrayToInt_Little(frameInfo, 12), false, true, false,true);
							}
							
							continue;
						}

	                    byte[] buffer;
	                    // An allocation failure for one frame is logged, GC is requested and that
	                    // frame is skipped, rather than ending the thread.
	                    try
	                    {
	                    	buffer = new byte[ret];
	                    }
	                    catch (OutOfMemoryError  e)
	                    {
	                    	LogUtils.E(tag,"[OutOfMemoryError]-Thread = " + this.getName() + ", OutOfMemoryError:" + e);
	                    	System.gc();
	                    	continue;
	                    }
	                    System.arraycopy(buf, 0, buffer, 0, ret);   					
						// Raw frame data goes to KYSDK listeners only when the channel enables
						// output, before any continuity check.
						if(channel.isOutputFrameData())
						{
							for (int i = 0; i < camera.getKYSDKListeners().size()&& i < camera.getKYSDKListeners().size()
									; i++) {
								((InterfaceCtrl.SimpleKYSDKListener) camera.getKYSDKListeners().get(i)).TK_ReceiveFrameData(camera,channel.getChannel(), frameInfo, buffer);
							}
						}
						channel.videoFrmCount++;
	                    // Set on the first complete frame only; VideoAllFPS measures from this
	                    // moment.
	                    if (channel.startRecvVideoTime == 0) {
	                    	channel.startRecvVideoTime = System.currentTimeMillis();
						}

						AVFrame avframe = new AVFrame(frameNo[0],
									(byte)0,
									frameInfo,
									buffer,
									ret);
						short codec = avframe.getCodecId();
						onlineNum = avframe.getOnlineNum();
						
						channel.mVideoCodec = codec;
						
						// The parser receives I-frames and every frame with codec 79 for the
						// channel.
						if((avframe.isIFrame() || codec == 79)
								&& null != camera.getVideoParser(channel.getChannel())){
							
							camera.getVideoParser(channel.getChannel()).setParserBuffer(avframe.frmData);
							
						}
						
						// Frames with a codec outside this list are counted but never queued.
						if (codec == 78 || 
								  codec == 80 || 
								  codec == 76 ||
								  codec == 79 ||
								  codec == 81 ||
								  codec == 82
								  ){
							// Codec 79 bypasses the continuity check, so its frames are always
							// queued; others need an I-frame or prevFrameNo + 1.
							if (!avframe.isIFrame() && frameNo[0] != prevFrameNo+1
									&&	!(codec == 79) ) {
								if(camera.getDecodeListener() != null) 
								{
									camera.getDecodeListener().onDecodeResult(camera, channel.getChannel(), frameNo[0], avframe.getTimeStamp(), false, true, avframe.isIFrame(),true);
								}
								if(camera.getSimpleDecodeListener() != null ) 
								{
									camera.getSimpleDecodeListener().onDecodeResult(camera, channel.getChannel(), frameNo[0], avframe.getTimeStamp(), false, true, avframe.isIFrame(),true);
								}
								LogUtils.I(tag, "Incorrect frame no(" + frameNo[0] + "), prev:" + prevFrameNo + " -> drop frame" + "   isIFrame:"+avframe.isIFrame());
							}else{
								prevFrameNo = frameNo[0];
								camera.setQueuedFrameCount(camera.getQueuedFrameCount()+1);
								channel.VideoFrameQueue.addLast(avframe);
								LogUtils.I(tag, "ideoFrameQueue.addLast");
							}
						}
						// Flow totals count only complete frames that passed the I-frame wait,
						// whether queued or dropped.
						totalBufSize += outBufSize[0];
						totalFrameSize+=outFrameSize[0];
						vframe_info_cout++;
					}
				}
				// Every 10 seconds logs average valid FPS; e.g. 250 more valid frames over 10000
				// ms gives 250 * 1000 / 10000 = 25.
				if((System.currentTimeMillis()-lastTimeNotify_receiveFrameInfo) > 10000) {	
					int validFrmCount = vFrameCount-lastIncompleteFrmCount;
					LogUtils.I(tag,"Average FPS:" + ((validFrmCount-lastValidFrmCount)*1000L)/(System.currentTimeMillis()-lastTimeNotify_receiveFrameInfo) + "------in this 10 seconds.");
					LogUtils.I(tag,"Frame count:" + vFrameCount +",Incomplete Frame:"+lastIncompleteFrmCount+",(in this 10 seconds)");
					lastTimeNotify_receiveFrameInfo = System.currentTimeMillis();
					lastValidFrmCount = validFrmCount;
				}
			}
			
			// Empties the queue on exit so no frames stay behind for a later run.
			channel.VideoFrameQueue.removeAll();

			// Queues the stop command only while the session is still valid and an IO control
			// queue exists.
			if (camera.getSid() >= 0 && channel.getAVIndex() >= 0 && !stopSent && null != channel.getIOCtrlQueue()) {
				
				channel.getIOCtrlQueue().enqueue(channel.getAVIndex(),
						767,
						AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(channel.getChannel()));
			}
			LogUtils.I(tag,"===ThreadRecvVideo2 exit===");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{	
			LogUtils.E(tag,"OutOfMemoryError GC");
			e.printStackTrace();
		}
	}
}
