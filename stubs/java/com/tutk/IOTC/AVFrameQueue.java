// Stand-in for com.tutk.IOTC.AVFrameQueue (TUTK IOTC camera SDK): a bounded FIFO of frames shared
// between a receive thread and a decode thread; the oldest frame is dropped when it is full.
package com.tutk.IOTC;

import java.util.LinkedList;

public class AVFrameQueue {
    private final LinkedList<AVFrame> frames = new LinkedList<>();
    private int maxSize = Integer.MAX_VALUE;

    public synchronized void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized void addLast(AVFrame frame) {
        if (frames.size() >= maxSize) frames.removeFirst();
        frames.addLast(frame);
    }

    public synchronized AVFrame removeHead() {
        return frames.isEmpty() ? null : frames.removeFirst();
    }

    public synchronized int getCount() {
        return frames.size();
    }

    public synchronized void removeAll() {
        frames.clear();
    }
}
