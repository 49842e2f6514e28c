/*
 * Draws a horizontal recording timeline around a center line that marks currentTimeMillis, with
 * half-hour ticks, hour labels, a strip of video segments with event segments painted over them,
 * and an HH:mm badge for the center time. Every x coordinate comes from getXByTime, which combines
 * currentTimeMillis with mScaleWidth, the pixel width of one half-hour interval. Dragging converts
 * finger movement back to time through the same ratio, clamps at the last video's end, and reports
 * each step through OnBarMoveListener. On release the view snaps to a video and reports the final
 * time. Callers supply data through setVideoInfoList and move the axis with moveToTargetTime or
 * locationToTargetTimeAndPlay.
 */
package com.sydarix.app.camera.view.timescale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.TimeZone;

/**
 * 视频时间轴view
 */
public class VideoTimeScaleView extends View {
    private static final int ONE_HOUR_MILLISECOND = 60 * 60 * 1000;//一小时的毫秒数
    private static final int ONE_HOUR_MINUTE = 60;//一小时的分钟数
    private static final int ONE_HOUR_SECONDS = 60 * 60;//一小时的秒数

    public static final int ONE_HOUR_SCALE_COUNT = 1; //一小时内大点刻度的个数，关联时间轴上的时间的显示
    public static final int SCALE_COUNT = ONE_HOUR_SCALE_COUNT * 2;//一小时内刻度的个数，关联移动时间轴时的数据更新

    /**
     * 3,600,000 ms: only local times that are multiples of this get a text label.
     */
    private static final int ONE_MAX_SCALE_VALUE = ONE_HOUR_MILLISECOND / ONE_HOUR_SCALE_COUNT;

    /**
     * 1,800,000 ms (half an hour) between two adjacent ticks; every time-to-pixel conversion
     * divides mScaleWidth by this value.
     */
    public static final int SCALE_VALUE_MILLISECOND = ONE_HOUR_MILLISECOND / SCALE_COUNT;
    private static final int SCALE_VALUE_MINUTE = ONE_HOUR_MINUTE / SCALE_COUNT;// 每个刻度分钟数
    private static final int SCALE_VALUE_SECONDS = ONE_HOUR_SECONDS / SCALE_COUNT;// 每个刻度秒数

    /**
     * Base width for onZooming, which sets mScaleWidth to this plus the zoom offset; until then
     * the 20% screen width set in init applies.
     */
    private static final int DEFAULT_SCALE_WIDTH = CUtils.dp2px(10);

    private int mHeight;//视图的高度
    private int mWidth;//视图的宽度

    /**
     * Kept so event types can resolve their colors in drawVideoArea.
     */
    private Context context;

    private Paint centerLinePaint; //中心线画笔
    private final int centerLineWidth = CUtils.dp2px(1.5f); //中心线宽度
    private final int centerLineColor = Color.parseColor("#7F8193"); //中心线颜色

    private Paint centerTimePaint; //中心时间显示画笔
    private final int centerTimeColor = Color.parseColor("#7F8193"); //中心时间显示颜色

    private Paint bigScalePaint; //大点刻度画笔
    private Paint smallScalePaint; //小点刻度画笔
    private int scaleColor = Color.parseColor("#7F8193"); //刻度颜色
    private final int scaleWidthBig = CUtils.dp2px(1.5f); //大刻度宽度
    private final int scaleHeightBig = CUtils.dp2px(5); //大刻度高度
    private final int scaleWidthSmall = CUtils.dp2px(4); //小刻度宽度
    private final int scaleHeightSmall = CUtils.dp2px(4); //小刻度高度

    private TextPaint scaleTextPaint; //刻度上的时间轴画笔
    private int scaleTextColor = Color.parseColor("#131317"); //刻度上的时间轴颜色
    private int scaleTextColorOver = Color.parseColor("#B5B5B5"); //刻度上的时间轴颜色

    private final int scaleTextSize = CUtils.sp2px(10);//刻度上的时间轴字体大小

    /**
     * Shared by the strip background, the video segments and the event segments; each draw sets
     * its color first, because the previous draw may have changed it.
     */
    private Paint videoAreaPaint = new Paint();    //视频所在区域画笔
    private int videoAreaColor = Color.parseColor("#F7F7F7");    //视频所在区域颜色
    private int videoColor = Color.parseColor("#DDDDDD");    //视频所在区域颜色


    /**
     * One rectangle reused for the strip and for every segment; set() overwrites all four edges
     * before each draw.
     */
    private final RectF videoAreaRect = new RectF();//视频所在区域矩形视图

    /**
     * Height of the video strip; together with mScaleHeightDiff it fixes every y coordinate: strip
     * from mHeight - mScaleHeight - mScaleHeightDiff to mHeight - mScaleHeightDiff, ticks and
     * labels above that.
     */
    private float mScaleHeight;  //时间轴底部刻度高度
    private float mScale; //系统多指触控缩放比例

    private float mScaleHeightDiff; //两条刻度线的高度差距
    /**
     * Pixels per half-hour interval; getXByTime and getTimeByDistance both derive pixels per
     * millisecond from it, so changing it rescales drawing and dragging together.
     */
    private float mScaleWidth; //每个刻度的宽度

    /**
     * Anchor time saved when a second finger touches down; onZooming restores currentTimeMillis to
     * it, so zooming keeps the center time fixed.
     */
    private long lastTimeMillis; //上次关联的时间戳，多指触控缩放时使用，单指滑动时不使用
    /**
     * Time under the center line; the drawing code places ticks, labels and segments relative to
     * it.
     */
    private long currentTimeMillis;// 当前指示的时间戳

    private boolean isDoubleTouch;//是否是双指触摸
    private float zoom = 0; //多指缩放值，用于单刻度值宽度的控制

    private float mDownX = 0; //手指按下时对目标的X坐标
    private float mUpX = 0; //手指松开时对目标的X坐标
    /**
     * x of the previous touch event; each ACTION_MOVE converts only the distance since this point,
     * then moves it to the new x.
     */
    private float mStartX = 0; //关联滑动时屏幕时间轴的位置

    private float beforeLength;//两触点距离,双指变化基准
    private float afterLenght;//两触点距离

    private final String TAG = VideoTimeScaleView.class.getSimpleName();
    private List<VideoInfo> videoInfoList; //本地视频的数据
    private List<VideoEvent> videoEventList; //视频上事件的数据
    private boolean isUpdateRealtimePosition; //关联是否需要将时间轴变为实际时间戳所在位置

    public VideoTimeScaleView(Context context) {
        this(context, null);
    }

    public VideoTimeScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTimeScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public VideoTimeScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // On a 1080 px wide screen this gives 216 px per half hour, so a full-width view shows
        // five intervals, 2.5 hours.
        mScaleWidth = (float) (CUtils.getScreenWidth(context)*0.20); //默认每个刻度宽度为屏幕宽度的20%

        mScaleHeight = CUtils.dp2px(20); //底部文字区域
        mScaleHeightDiff = CUtils.dp2px(3); //底部文字区域与底部的间距

        //中心线画笔初始化
        this.centerLinePaint = new Paint();
        this.centerLinePaint.setAntiAlias(true);
        this.centerLinePaint.setColor(centerLineColor);
        this.centerLinePaint.setStrokeWidth(centerLineWidth);

        //时间字体画笔初始化
        this.centerTimePaint = new Paint();
        this.centerTimePaint.setAntiAlias(true);
        this.centerTimePaint.setColor(centerTimeColor);
        this.centerTimePaint.setTextSize(scaleTextSize);
        this.centerTimePaint.setFakeBoldText(true);


        //大刻度线画笔初始化
        this.bigScalePaint = new Paint();
        this.bigScalePaint.setAntiAlias(true);
        this.bigScalePaint.setColor(scaleColor);
        this.bigScalePaint.setStrokeWidth(scaleWidthBig);


        //小刻度线画笔初始化
        this.smallScalePaint = new Paint();
        this.smallScalePaint.setAntiAlias(true);//设置画笔的抗锯齿标记
        this.smallScalePaint.setColor(scaleColor);
        this.smallScalePaint.setStrokeWidth(scaleWidthSmall);

        //小刻度线文字画笔
        this.scaleTextPaint = new TextPaint();
        this.scaleTextPaint.setAntiAlias(true);//设置画笔的抗锯齿标记
        this.scaleTextPaint.setColor(scaleTextColor);
        this.scaleTextPaint.setTextSize(scaleTextSize);
        this.scaleTextPaint.setFakeBoldText(true);

        //视频线背景画笔初始化
        this.videoAreaPaint = new Paint();
        this.videoAreaPaint.setAntiAlias(true);
        this.videoAreaPaint.setColor(videoAreaColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Height is fixed at 3.8 × 20 dp (76 dp) whatever the height spec asks for.
        mHeight = (int) (CUtils.dp2px(20) * 3.8f);
        mWidth = (int) measureVideoLine(widthMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * EXACTLY returns the given size but never less than one interval; AT_MOST (wrap_content)
     * returns exactly one interval, mScaleWidth; UNSPECIFIED returns 0.
     */
    private float measureVideoLine(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        float result = 0;
        switch (mode) {
            case MeasureSpec.EXACTLY://精确模式
                result = Math.max(size, mScaleWidth);
                break;
            case MeasureSpec.AT_MOST:
                result = mScaleWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = 0;
                break;
        }
        return result;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Log.e(TAG, "setOnTouchListener----ACTION_DOWN");
            // Both x values start at the touch point: mStartX then follows the finger, while
            // mDownX stays for the direction test on release.
            mStartX = event.getX();
            mDownX = event.getX(); //记录手指按下的X坐标
            isDoubleTouch = false;
            isUpdateRealtimePosition = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // A positive delta (finger moving right) is subtracted, so earlier times slide under
            // the center: with 216 px per half hour, a 108 px drag moves back 900,000 ms (15
            // minutes).
            Log.e(TAG, "setOnTouchListener----ACTION_MOVE");
            //双指缩放状态下不进行滑动
            if (event.getPointerCount() == 2 && isDoubleTouch) {
                Log.e(TAG, "isDoubleTouch----ACTION_MOVE");
            } else {
                //执行滑动进度的时间变更
                currentTimeMillis -= getTimeByDistance(event.getX() - mStartX);
                mStartX = event.getX();
                //时间轴滑动到最后
                if (videoInfoList != null) {
                    // Both branches clamp to the last entry's end, so the axis cannot be dragged
                    // past the end of the final video; an empty list is never clamped, and earlier
                    // times have no lower bound.
                    if (videoInfoList.size() > 1 && currentTimeMillis > videoInfoList.get(videoInfoList.size() - 1).getEndTimeMillis()) {
                        currentTimeMillis = videoInfoList.get(videoInfoList.size() - 1).getEndTimeMillis();
                    } else if (videoInfoList.size() == 1 && currentTimeMillis > videoInfoList.get(0).getEndTimeMillis()) {
                        currentTimeMillis = videoInfoList.get(0).getEndTimeMillis();
                    }
                }
                // Redraw and report on every move step, so the listener sees the time continuously
                // while the finger moves.
                invalidate();
                if (onBarMoveListener != null) {
                    onBarMoveListener.onDragBar(currentTimeMillis);
                }
            }

        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.e(TAG, "setOnTouchListener----ACTION_UP");
            // Set on every release, including two-finger releases; ACTION_DOWN and a second
            // pointer reset it to false.
            isUpdateRealtimePosition = true;
            mUpX = event.getX(); //记录手指松开的X坐标
            if (event.getPointerCount() == 2 && isDoubleTouch) {
                Log.e(TAG, "isDoubleTouch----ACTION_UP");
            } else {
                // Without a list, the selected video comes from VideoLineDateUtils instead of
                // firstLocationVideoInfo.
                if (videoInfoList == null) {
                    if (onBarMoveListener != null) {
                        onBarMoveListener.onDragBarFinish(currentTimeMillis, VideoLineDateUtils.getVideoInfoBySelectedTime(currentTimeMillis, null));
                    }
                    return true;
                }
                //当时间在视频内，直接在当前位置播放
                for (int i = 0; i < videoInfoList.size(); i++) {
                    // The range is half-open: a time equal to a video's end does not count as
                    // inside it and falls to the snapping loop below.
                    if (currentTimeMillis >= videoInfoList.get(i).getStartTimeMillis() && currentTimeMillis < videoInfoList.get(i).getEndTimeMillis()) {
                        locationToTargetTimeAndPlay(currentTimeMillis);
                        return true;
                    }
                }
                //当时间在无视频的区域内，需要判断分给定位到视频段头或者视频段尾，并进行播放
                for (int i = 0; i < videoInfoList.size(); i++) {
                    //当时间在第一个视频段之前，定位到第一个视频段位置
                    if (currentTimeMillis <= videoInfoList.get(0).getStartTimeMillis()) {
                        // This test reads index 0, so it can only succeed on the first pass; later
                        // passes test only the gap after entry i.
                        currentTimeMillis = videoInfoList.get(0).getStartTimeMillis();
                        locationToTargetTimeAndPlay(currentTimeMillis);
                        return true;
                    }
                    //当时间在最后一个视频段之后，定位到最后一个视频段位置
                    else if (i == videoInfoList.size() - 1) {
                        // Past the last video but before the device clock, playback restarts from
                        // that video's start, not its end; a time at or after the clock reports
                        // nothing.
                        if (currentTimeMillis >= videoInfoList.get(i).getEndTimeMillis() && currentTimeMillis < System.currentTimeMillis()) {
                            locationToTargetTimeAndPlay(videoInfoList.get(i).getStartTimeMillis());
                            return true;
                        }
                    }
                    //当前时间在任意中间段前后，根据手指滑动的距离判断确定前段头或后端头
                    else if (
                            currentTimeMillis >= videoInfoList.get(i).getEndTimeMillis() &&
                                    currentTimeMillis <= videoInfoList.get(i + 1).getStartTimeMillis()
                    ) {
                        // mUpX > mDownX means the finger ended right of where it started, i.e.
                        // time moved earlier, so it snaps back to the start of video i; otherwise
                        // it goes forward to the start of video i+1. Lists with videos at 10:00
                        // and 11:00 and a release in the gap give 10:00 or 11:00.
                        if (mUpX > mDownX) {//向右滑
                            currentTimeMillis = videoInfoList.get(i).getStartTimeMillis();
                        } else {//向左滑
                            currentTimeMillis = videoInfoList.get(i + 1).getStartTimeMillis();
                        }
                        locationToTargetTimeAndPlay(currentTimeMillis);
                        return true;
                    }
                }
            }

        } else if ((((event.getAction()) & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN)) {
            Log.e(TAG, "setOnTouchListener----ACTION_POINTER_DOWN");

            // Only the second finger starts a pinch; saving the time here gives onZooming its
            // anchor and blocks scrolling in ACTION_MOVE.
            if (event.getPointerCount() == 2) {
                Log.e(TAG, "setOnTouchListener----ACTION_POINTER_DOWN222222");
                lastTimeMillis = currentTimeMillis;
                beforeLength = getDistance(event);
                isDoubleTouch = true;
                isUpdateRealtimePosition = false;
            }
        }


        // Every event is consumed. When ACTION_UP matches no branch, for example with an empty
        // list, no listener is called.
        return true;
    }

    /**
     * Each call moves the width 5 px toward zoom-in (mScale > 1) or zoom-out. zoom always changes,
     * but the width is applied only while zoom stays inside (-0.8, 1.8) × DEFAULT_SCALE_WIDTH.
     */
    private void onZooming() {
        if (mScale > 1) {
            zoom += 5;
        } else {
            zoom -= 5;
        }
        // If DEFAULT_SCALE_WIDTH were 30 px, the bounds would be -24 and 54, so mScaleWidth could
        // range from just over 6 px to just under 84 px.
        if (zoom > -DEFAULT_SCALE_WIDTH * 0.8f && zoom < DEFAULT_SCALE_WIDTH * 1.8f) {
            currentTimeMillis = lastTimeMillis;
            mScaleWidth = DEFAULT_SCALE_WIDTH + zoom;
            invalidate();
        }
    }

    /**
     * Euclidean distance between the first two pointers; any other pointer count gives 0.
     */
    private float getDistance(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } else return 0;
    }

    /**
     * 根据时间转换为X轴坐标
     *
     * @return x坐标
     */
    private float getXByTime(long timeMillis) {
        // The ratio is pixels per millisecond: with 216 px per half hour, a time 900,000 ms after
        // the current one maps to 108 px right of center.
        float xvalue = mScaleWidth / SCALE_VALUE_MILLISECOND;
        long distanceTime = timeMillis - currentTimeMillis;
        return (float) mWidth / 2 + distanceTime * xvalue;
    }

    /**
     * 根据移动距离转换时间长度
     *
     * @param distance 屏幕上移动的距离
     * @return 所代表的的时间长度
     */
    private int getTimeByDistance(float distance) {
        // Inverse of getXByTime's ratio, rounded to whole milliseconds: at 216 px per half hour, 1
        // px gives 8,333 ms.
        return Math.round(distance / (mScaleWidth / SCALE_VALUE_MILLISECOND));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The two passes walk out from the center to the left and to the right; the later draws
        // paint over earlier ones, so the center badge ends up on top.
        drawScale(canvas, currentTimeMillis, mWidth >> 1, true);
        drawScale(canvas, currentTimeMillis, mWidth >> 1, false);

        drawVedioLineBg(canvas);
        drawVideoArea(canvas);
        // Also draws the tick or label at the center itself, which both directional passes skip
        // when the current time sits exactly on a half-hour mark.
        drawCenterLine(canvas);
        drawCenterTime(canvas);
    }

    /**
     * 绘制视频线背景
     *
     * @param canvas 画布
     */
    private void drawVedioLineBg(Canvas canvas) {
        // A full-width strip painted before the segments, so uncovered time shows in
        // videoAreaColor.
        videoAreaRect.set(0, mHeight - mScaleHeight - mScaleHeightDiff, mWidth, mHeight - mScaleHeightDiff);
        videoAreaPaint.setColor(videoAreaColor);
        canvas.drawRect(videoAreaRect, videoAreaPaint);
    }

    /**
     * 绘制中心线
     *
     * @param canvas 画布
     */
    private void drawCenterLine(Canvas canvas) {
        //画时间刻度
        drawScale(canvas, currentTimeMillis, mWidth >> 1);

        //画大
        canvas.drawLine(mWidth >> 1, (mHeight - mScaleHeightDiff * 2), mWidth >> 1, mHeight, centerLinePaint);

        //画小
        canvas.drawLine(mWidth >> 1, (mHeight - mScaleHeight - mScaleHeightDiff * 2 - scaleHeightBig), mWidth >> 1, mHeight - mScaleHeight, centerLinePaint);
    }

    /**
     * 绘制中心时间
     *
     * @param canvas 画布
     */
    private void drawCenterTime(Canvas canvas) {
        // The badge bottom lands at the baseline plus 6 dp, which is the top of the center tick
        // line, with 6 dp of padding around the text and a fixed width of 40 dp.
        String centerTime = VideoLineDateUtils.long2StringTime(currentTimeMillis, "HH:mm");
        float centerX = mWidth >> 1;
        // centerY is half a text height above the baseline used by drawText below, so the
        // rectangle built around it is centered on the glyphs.
        float centerY = (float) (mHeight - mScaleHeight - mScaleHeightDiff * 2 - scaleHeightBig - CUtils.dp2px(6) - getTextHeight(centerTime, centerTimePaint) * 0.5);
        RectF rect = new RectF();
        rect.left = centerX - CUtils.dp2px(20);
        rect.top = (float) (centerY - getTextHeight(centerTime, centerTimePaint) * 0.5 - CUtils.dp2px(6));
        rect.right = centerX + CUtils.dp2px(20);
        rect.bottom = (float) (centerY + getTextHeight(centerTime, centerTimePaint) * 0.5 + CUtils.dp2px(6));

        // With 12 px text bounds and 6 dp = 18 px padding, the height is 48 px and the radius is 6
        // px.
        float roundRadius = (rect.bottom - rect.top) / 8;//圆角半径为背景高度的1/8
        // The same paint draws both the fill and the text, so its color is switched between the
        // two calls; the color set in init is overwritten here on every frame.
        centerTimePaint.setColor(Color.parseColor("#7F8193"));
        canvas.drawRoundRect(rect, roundRadius, roundRadius, centerTimePaint);
        centerTimePaint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawText(centerTime, (float) ((mWidth / 2) - getTextWidth(centerTime, centerTimePaint) * 0.5),(float)( mHeight - mScaleHeight - mScaleHeightDiff * 2 - scaleHeightBig - CUtils.dp2px(6)), centerTimePaint);
    }

    /**
     * 绘制刻度
     *
     * @param canvas 画布
     * @param start  开始绘制刻度的时间毫秒数
     * @param xstart 开始绘制刻度的X坐标
     * @param isLeft true:递减;false:递增
     */
    private void drawScale(Canvas canvas, long start, float xstart, boolean isLeft) {
        // Finds the next half-hour mark beyond start in the chosen direction, draws it, then
        // recurses from it, so depth grows with the number of visible ticks, about five per side
        // at 20% width.
        long startTime = 0;

        // Offset of start past the previous local half-hour mark. With start 10 minutes past a mark
        // (600,000 ms) and a 216 px scale width, the left tick is 72 px left of xstart and the
        // right tick is 144 px right of it (1,200,000 ms away).
        long stampOffset = (start + TimeZone.getDefault().getOffset(start)) % SCALE_VALUE_MILLISECOND;
        if (stampOffset == 0) {//恰好对准
            // Already on a mark, the next tick is one whole interval away; later recursion steps
            // always land here, because each passes a mark as start.
            startTime = isLeft ? start - SCALE_VALUE_MILLISECOND : start + SCALE_VALUE_MILLISECOND;
            xstart = isLeft ? xstart - mScaleWidth : xstart + mScaleWidth;
        } else {//没对准
            startTime = start - stampOffset;
            startTime = isLeft ? (startTime) : (startTime + SCALE_VALUE_MILLISECOND);
            float xvalue = mScaleWidth / SCALE_VALUE_MILLISECOND;
            float xOffset = isLeft ? (xvalue * stampOffset) : (xvalue * (SCALE_VALUE_MILLISECOND - stampOffset));
            xstart = isLeft ? xstart - xOffset : xstart + xOffset;
        }

        // Inclusive bounds: a tick exactly at 0 or mWidth is still drawn, and the first tick
        // outside the view ends that direction.
        if (xstart < 0 || xstart > mWidth) {
            return;
        }

        //画刻度
        drawScale(canvas, startTime, xstart);

        //递归画刻度
        drawScale(canvas, startTime, xstart, isLeft);
    }


    /**
     * 绘制刻度1+
     *
     * @param canvas 画布
     * @param start  开始绘制刻度值
     * @param xstart 开始绘制刻度的X坐标
     */
    private void drawScale(Canvas canvas, long start, float xstart) {
        //整点时间
        long local = start + TimeZone.getDefault().getOffset(start);
        // The hour test uses local time from the default time zone at that instant: at UTC+8,
        // 02:00 UTC gives a local value that is a multiple of 3,600,000, so it gets the 10:00
        // label. Hour marks get a label only, no line.
        if (local % ONE_MAX_SCALE_VALUE == 0) {
            float ystart = mHeight - mScaleHeight - mScaleHeightDiff * 2;
            //画时间值
            scaleTextPaint.setAntiAlias(true);//设置画笔的抗锯齿标记
            scaleTextPaint.setTextSize(scaleTextSize);
            // Labels after the last video's end use scaleTextColorOver; with no list or an empty
            // list, every label uses scaleTextColor.
            if (videoInfoList != null) {
                if (videoInfoList.size() > 1 && start > videoInfoList.get(videoInfoList.size() - 1).getEndTimeMillis()) {
                    scaleTextPaint.setColor(scaleTextColorOver);
                } else if (videoInfoList.size() == 1 && start > videoInfoList.get(0).getEndTimeMillis()) {
                    scaleTextPaint.setColor(scaleTextColorOver);
                } else {
                    scaleTextPaint.setColor(scaleTextColor);
                }
            } else {
                scaleTextPaint.setColor(scaleTextColor);
            }

            String time = VideoLineDateUtils.long2StringTime(start, "HH:mm");

            // Centered on the tick x using measured glyph width, baseline 6 dp above the tick row.
            canvas.drawText(time, (float) ((xstart - getTextWidth(time, scaleTextPaint) * 0.5)), ystart - CUtils.dp2px(6), scaleTextPaint);

        } else if (local % SCALE_VALUE_MILLISECOND == 0) {//半点钟，画刻度线
            // A half-hour mark that is not a full hour draws a short line scaleHeightBig tall,
            // ending at the tick row's baseline.
            canvas.drawLine(xstart, (mHeight - mScaleHeight - (mScaleHeightDiff * 2) - scaleHeightBig), xstart, mHeight - mScaleHeight - (mScaleHeightDiff * 2), smallScalePaint);
        }
    }


    /**
     * Width of the glyph bounds, not the advance width, so centering follows the visible ink.
     */
    private int getTextWidth(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * Glyph bounds height; drawCenterTime measures the same text three times with it.
     */
    private int getTextHeight(String text, Paint paint) {
        // 文本框的高度在 Rect 的左上角点之下
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Videos are painted first and events afterwards, so an event rectangle covers the video under
     * it.
     */
    private void drawVideoArea(Canvas canvas) {
        if (videoInfoList != null) {
            long startTimeMillis;
            long endTimeMillis;
            float startX;
            float endX;
            for (VideoInfo videoInfo : videoInfoList) {
                startTimeMillis = videoInfo.getStartTimeMillis();
                endTimeMillis = videoInfo.getEndTimeMillis();
                if (endTimeMillis <= startTimeMillis) {//结束时间不大于开始时间，跳过
                    continue;
                }

                // Each video is widened by half the center line width on both sides, so the center
                // line at a video's edge still falls on its color.
                startX = getXByTime(videoInfo.getStartTimeMillis()) - (float) (centerLineWidth * 0.5);
                endX = getXByTime(videoInfo.getEndTimeMillis()) + (float) (centerLineWidth * 0.5);
                // With mWidth never negative, this skips only segments ending at or left of x 0;
                // the rest are clamped to the view edges.
                if (endX <= 0 && endX <= mWidth) {//结束位置坐标不大于0 时跳过
                    continue;
                }
                videoAreaRect.set((startX < 0 ? 0 : startX), mHeight - mScaleHeight - mScaleHeightDiff, (endX > mWidth ? mWidth : endX), mHeight - mScaleHeightDiff);
                videoAreaPaint.setColor(videoColor);
                canvas.drawRect(videoAreaRect, videoAreaPaint);
            }
        }

        if (videoEventList != null) {
            long startTimeMillis;
            long endTimeMillis;
            float startX;
            float endX;
            for (VideoEvent videoEvent : videoEventList) {
                startTimeMillis = videoEvent.getStartTimeMillis();
                endTimeMillis = videoEvent.getEndTimeMillis();
                if (endTimeMillis <= startTimeMillis) {//结束时间不大于开始时间，跳过
                    continue;
                }

                // Events are not widened, unlike videos.
                startX = getXByTime(videoEvent.getStartTimeMillis());
                endX = getXByTime(videoEvent.getEndTimeMillis());
                if (endX <= 0 && endX <= mWidth) {//结束位置坐标不大于0 时跳过
                    continue;
                }

                videoAreaRect.set((startX < 0 ? 0 : startX), mHeight - mScaleHeight - mScaleHeightDiff, (endX > mWidth ? mWidth : endX), mHeight - mScaleHeightDiff);
                // Fill color comes from the event's type, resolved through the view's context on
                // every draw.
                videoAreaPaint.setColor(videoEvent.getEventType().getEventColor(context));
                canvas.drawRect(videoAreaRect, videoAreaPaint);
            }
        }
    }


    /**
     * 设置当前时间戳，并且刷新时间轴
     *
     * @param currentTimeMillis 时间戳
     */
    private void setCurrentTimeMillis(long currentTimeMillis) {
        // Moving the anchor too means a later pinch restores this new time.
        this.currentTimeMillis = currentTimeMillis;
        lastTimeMillis = currentTimeMillis;
        invalidate();
    }


    /**
     * 设置data数组
     *
     * @param videoInfoList
     */
    public void setVideoInfoList(List<VideoInfo> videoInfoList, List<VideoEvent> videoEventList) {
        // The lists are stored as given and read on every draw and touch; the end clamp and gap
        // snapping treat them as ordered by start time, with the last entry the latest.
        this.videoInfoList = videoInfoList;
        this.videoEventList = videoEventList;
        invalidate();
    }


    /**
     * 定位到指定时间，但不播放
     *
     * @param currentTimeMillis 指定的时间
     */
    public synchronized void moveToTargetTime(long currentTimeMillis) {
        // Moves and redraws without calling the listener.
        setCurrentTimeMillis(currentTimeMillis);
    }

    /**
     * 跳转到指定时间并开始该时间点对应视频的播放
     *
     * @param currentTimeMillis 指定的时间
     */
    public synchronized void locationToTargetTimeAndPlay(long currentTimeMillis) {
        // Moves, redraws, then reports the time and the video found by firstLocationVideoInfo,
        // which may be null.
        setCurrentTimeMillis(currentTimeMillis);
        if (onBarMoveListener != null)
            onBarMoveListener.onDragBarFinish(currentTimeMillis, firstLocationVideoInfo(currentTimeMillis));
    }

    /**
     * 根据选中时间获取对应的视频信息，将视频定位到指定时间进行播放
     *
     * @param currentTimeMillis 指定的时间
     */
    private VideoInfo firstLocationVideoInfo(long currentTimeMillis) {
        if (videoInfoList == null) {
            return null;
        }
        // Returns the last entry in list order whose start is at or before the time. The end is
        // not checked. Null when the list is null or no start qualifies.
        for (int i = videoInfoList.size() - 1; i >= 0; i--) {
            if (currentTimeMillis >= videoInfoList.get(i).getStartTimeMillis()) {
                return videoInfoList.get(i);
            }
        }
        Log.e("firstLocationVideoInfo", "VideoInfo is null");
        return null;
    }


    /**
     * 根据选中时间获取对应的视频事件，将视频定位到指定时间进行播放
     *
     * @param currentTimeMillis 指定的时间
     */
    private VideoEvent firstLocationVideoEvent(long currentTimeMillis) {
        if (videoEventList == null) {
            return null;
        }
        // Mirrors firstLocationVideoInfo: the last event in list order whose start is at or before
        // the time, end unchecked, null when the list is null or nothing qualifies.
        for (int i = videoEventList.size() - 1; i >= 0; i--) {
            if (currentTimeMillis >= videoEventList.get(i).getStartTimeMillis()) {
                return videoEventList.get(i);
            }
        }
        Log.e("firstLocationVideoEvent", "VideoEvent is null");
        return null;
    }


    /**
     * 设置刻度文字颜色
     *
     * @param scaleTextColor 可操作时间轴文字颜色
     * @param scaleTextColorOver 不可操作时间轴文字颜色
     */
    public void setScaleTextColor(int scaleTextColor,int scaleTextColorOver) {
        // Only fields change here; drawScale applies the right color to scaleTextPaint each time
        // it draws a label.
        this.scaleTextColor = scaleTextColor;
        this.scaleTextColorOver = scaleTextColorOver;
        invalidate();
    }

    /**
     * 设置刻度颜色
     *
     * @param scaleColor 颜色
     */
    public void setScaleColor(int scaleColor) {
        this.scaleColor = scaleColor;
        // The paints got their colors in init, so they are updated here directly.
        this.bigScalePaint.setColor(scaleColor);
        this.smallScalePaint.setColor(scaleColor);
        invalidate();
    }

    /**
     * 设置视频线背景颜色
     *
     * @param videoAreaColor 颜色
     */
    public void setVideoAreaColor(int videoAreaColor) {
        // drawVedioLineBg reapplies this color on every frame.
        this.videoAreaColor = videoAreaColor;
        invalidate();
    }

    /**
     * 设置视频线颜色
     *
     * @param videoColor 颜色
     */
    public void setVideoColor(int videoColor) {
        // drawVideoArea reapplies this color to each video segment on every draw.
        this.videoColor = videoColor;
        invalidate();
    }

    public boolean isUpdateRealtimePosition() {
        // False from a finger press or second pointer until a finger lifts; true after release or
        // when set from outside.
        return isUpdateRealtimePosition;
    }

    public void setUpdateRealtimePosition(boolean updateRealtimePosition) {
        isUpdateRealtimePosition = updateRealtimePosition;
    }

    /**
     * 获取当前时间戳
     *
     * @return 当前时间戳
     */
    public long getCurrentTimeMillis() {
        // The time under the center line, changed by dragging, release snapping and the two public
        // move methods.
        return currentTimeMillis;
    }

    /**
     * 设置时间轴的当前时间滑动时的回调
     *
     * @param onBarMoveListener 回调监听
     */
    public void setOnBarMoveListener(OnBarMoveListener onBarMoveListener) {
        // May be null; every callback site checks before calling. onDragBar fires on each drag
        // step, onDragBarFinish on release or when locationToTargetTimeAndPlay runs.
        this.onBarMoveListener = onBarMoveListener;
    }

    private OnBarMoveListener onBarMoveListener;
}
