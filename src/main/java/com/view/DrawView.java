/*
 * A custom View that lets the user mark an area in one of two modes, chosen by setFlag. Flag 1
 * collects up to eight tapped vertices and draws them as a numbered closed polygon. Flag 2 drags
 * out a rectangle between the touch-down and touch-up points. Nothing is recorded or drawn unless
 * the static drawFlag is true. onTouchEvent feeds taps into the static arrayList, which
 * sortPolygon reorders after each tap, or into startPoint/endPoint, which toClampedRectF turns
 * into unTrackedRect; onDraw then paints the shape that matches flag. Full-screen mode outlines
 * the whole view and consumes touches without recording them. Listeners report drawing progress,
 * the finished rectangle or a single tap.
 */
package com.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DrawView extends View {


    private Context context;

    /**
     * colorUntracked paints the user-dragged rectangle; colorTracked paints both the rectangle
     * given to setTrackedRect and the full-screen outline.
     */
    private int colorUntracked = Color.WHITE, colorTracked = Color.WHITE;
    /**
     * Both rectangles are in view pixels. unTrackedRect comes from touches and is clamped;
     * trackedRect is drawn exactly as the caller passed it.
     */
    private RectF unTrackedRect, trackedRect;

    /**
     * The drag corners in view pixels, created once and then overwritten on each gesture.
     */
    private PointF startPoint, endPoint;
    private Paint strokePaint, textPaint;
    /**
     * Twice the scaled density, so a density of 3 gives 6 px; toClampedRectF uses half of it as an
     * inset at the view edges.
     */
    private float strokeWidth;

    private PathEffect dashEffect = new DashPathEffect(new  float[]{20,20}, 0);

    /**
     * Chooses which rectangle flag 2 draws: setTrackedRect sets it and setUnTrackedRectF clears
     * it.
     */
    private boolean tracked = false;
    /**
     * When false, touches are not drawn; in rectangle mode they go to gestureDetector, which
     * reports single taps instead.
     */
    private boolean selectable = true;
    private boolean fullScreen;
    private boolean fillStyle;

    private OnFollowRectListener followRectListener;

    private GestureDetector gestureDetector;


    /**
     * 1 means polygon mode and 2 means rectangle mode; any other value draws nothing and records
     * no touches.
     */
    private int flag = 0;
    /**
     * Static, so it is shared by every instance and gates both drawing and touch recording;
     * clean() resets it to false.
     */
    public static  boolean drawFlag = false;

    private DrawView.OnDrawingListener drawingListener;

    public DrawView(Context context) {
        super(context);
        initPaints();
    }

    public DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();

    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();

    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }


    /**
     * Divides by the view size, giving fractions of the view: a tap at (540, 960) in a 1080x1920
     * view gives (0.5, 0.5).
     */
    private PointF toRelativePoint(MotionEvent event) {
        float x = event.getX() / getWidth();
        float y = event.getY() / getHeight();
        return new PointF(x, y);
    }

    /**
     * The casts truncate toward zero, so a left edge of 10.7 becomes 10.
     */
    private Rect toRect(RectF rectF) {
        int left = (int) rectF.left;
        int top = (int) rectF.top;
        int right = (int) rectF.right;
        int bottom = (int) rectF.bottom;
        return new Rect(left, top, right, bottom);
    }

    /**
     * Orders the corners so left <= right and top <= bottom whatever the drag direction. It then
     * pulls only the edges that lie outside the view back inside by half the stroke width, so the
     * stroke stays visible. With width 1080, strokeWidth 6 and a drag from (1200, 50) to (300,
     * -20), the result is left 300, top 3, right 1077, bottom 50.
     */
    private RectF toClampedRectF(PointF start, PointF end) {
        float left = Math.min(start.x, end.x);
        float top = Math.min(start.y, end.y);
        float right = Math.max(start.x, end.x);
        float bottom = Math.max(start.y, end.y);

        if (left < 0) {
            left = strokeWidth / 2;
        }
        if (top < 0) {
            top = strokeWidth / 2;
        }
        if (right > getWidth()) {
            right = getWidth() - strokeWidth / 2;
        }
        if (bottom > getHeight()) {
            bottom = getHeight() - strokeWidth / 2;
        }
        return new RectF(left, top, right, bottom);
    }

    /**
     * Called by every constructor. gestureListener is a field initializer, and those run before
     * the constructor body continues, so it is already set when the GestureDetector is built here.
     */
    private void initPaints() {
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setPathEffect(dashEffect);
        strokeWidth = getContext().getResources().getDisplayMetrics().scaledDensity * 2;
        strokePaint.setStrokeWidth(strokeWidth);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL); //设置实心
        textPaint.setAntiAlias(true); //设置抗锯齿
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.RED);
        // A raw pixel size that is not scaled by density.
        textPaint.setTextSize(24);
    }
    /**
     * Static, so it is shared by every DrawView and exposed through PolyPoint. It holds vertex
     * pixels in tap order as rearranged by sortPolygon, or the four corners in full-screen mode.
     */
    static ArrayList<Point> arrayList = new ArrayList<Point>();//存放这些顶点
    Point mNewPoint;//最新的顶点
    /**
     * Exchange-sorts the points by x, then by y. It splits the inner points by the line from the
     * leftmost to the rightmost point. The result is: first point, the points on or above the line
     * in ascending x, last point, then the points below the line in descending x, which walks the
     * vertices around the shape. Example: (0,0),(5,0),(5,10),(10,10) gives k=1 and b=0; (5,0) lies
     * above y=5 and (5,10) below, so the order becomes (0,0),(5,0),(10,10),(5,10).
     */
    private void sortPolygon(ArrayList<Point> arrayList) {//将坐标按照x从小到大排序，x相同时按y从小到大排序
        int len = arrayList.size();
        for (int i = 0; i < len; i++) {
            for (int j = i + 1; j < len; j++) {
                if (arrayList.get(i).x > arrayList.get(j).x || (arrayList.get(i).x == arrayList.get(j).x && arrayList.get(i).y > arrayList.get(j).y)) {
                    Collections.swap(arrayList, i, j);
                }
            }
        }
        // With two or fewer points, the x/y sorted order is the result.
        if (arrayList.size() < 3) {//当点小于三个时不再分组
            return;
        }
        ArrayList<Point> arrayList1 = new ArrayList<Point>();//左分支
        ArrayList<Point> arrayList2 = new ArrayList<Point>();//右分支

        //已知两点（x1,y1）和（x2,y2）
        float k = (float) (arrayList.get(len - 1).y - arrayList.get(0).y) / (float) (arrayList.get(len - 1).x - arrayList.get(0).x);
        //y=kx+b
        float b = arrayList.get(0).y - k * arrayList.get(0).x;

        Point point0 = arrayList.get(0);
        Point pointEnd = arrayList.get(len - 1);

        // The two endpoints define the dividing line, so only the points between them are
        // classified.
        for (int i = 1; i < len - 1; i++) {
            float y = k * arrayList.get(i).x + b;//经过两点式子y=kx+b判断点在左与右
            if (arrayList.get(i).y <= y) {
                arrayList1.add(arrayList.get(i));
            } else {
                arrayList2.add(arrayList.get(i));
            }
        }

        // Rebuilt in place, so the caller's list, here the shared static one, ends up reordered.
        arrayList.clear();
        arrayList.add(point0);
        if (arrayList1.size() > 0) {
            for (int i = 0; i < arrayList1.size(); i++) {
                arrayList.add(arrayList1.get(i));
            }
        }
        arrayList.add(pointEnd);
        if (arrayList2.size() > 0) {
            for (int i = arrayList2.size() - 1; i >= 0; i--) {
                arrayList.add(arrayList2.get(i));
            }
        }
    }

    /**
     * Needs both corners; the clamped result replaces unTrackedRect and also clears tracked.
     */
    private void updateUnTrackedRect() {
        if (startPoint != null && endPoint != null) {
            setUnTrackedRectF(toClampedRectF(startPoint, endPoint));
        }
    }

    /**
     * Reached only when the view is not selectable and rectangle mode is active; the tap is
     * reported in fractions of the view size.
     */
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            Log.d("FollowRectView", "onSingleTapConfirmed");
            if (followRectListener != null) {
                Log.d("回调","3");
                followRectListener.onRectClick(toRelativePoint(event));
            }
            return true;
        }

    };

    /**
     * Resets both modes and turns drawFlag off, so nothing is drawn again until drawFlag is set.
     * postInvalidate only schedules a later redraw, so that redraw sees the fields reset below.
     */
    public void clean() {
        drawFlag = false;
        arrayList.clear();
        postInvalidate();
        flag = 0;
        unTrackedRect = null;
        mSuccessPath.clear();

    }

    /**
     * Clears only the polygon and keeps the rectangle, flag and drawFlag.
     */
    public void cleanPol() {
        arrayList.clear();
        postInvalidate();
        mSuccessPath.clear();
    }

    public void cleanRect() {
        unTrackedRect = null;
        postInvalidate();
    }

    /**
     * Returns the live static list, so changes made by the caller show on the next draw.
     */
    public static ArrayList<Point> PolyPoint() {
        return arrayList;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Null until a rectangle is dragged, and again after clean or cleanRect; the values are view
     * pixels.
     */
    public RectF getRectF() {
        return unTrackedRect;
    }

    /**
     * Stores the endpoint with the smaller x as the start; when the x values are equal, p2 becomes
     * the start.
     */
    class Line {
        int startX;
        int startY;
        int endX;
        int endY;

        public Line(Point p1, Point p2) {
            if (p1.x < p2.x) {
                startX = p1.x;
                startY = p1.y;
                endX = p2.x;
                endY = p2.y;
            } else {
                startX = p2.x;
                startY = p2.y;
                endX = p1.x;
                endY = p1.y;
            }
        }

        // 判断是否是相邻的两条线
        public boolean isConnectLine(Line m) {
            // Lines count as adjacent when any endpoint of one exactly equals any endpoint of the
            // other.
            if (this.startX == m.startX && this.startY == m.startY)
                return true;
            if (this.startX == m.endX && this.startY == m.endY)
                return true;
            if (this.endX == m.startX && this.endY == m.startY)
                return true;
            if (this.endX == m.endX && this.endY == m.endY)
                return true;
            return false;
        }
    }

    // 判断两线段是否相交
    public boolean isIntersect(Line f, Line g) {
        // Adjacent segments share a vertex, so they would always test as touching and are skipped.
        if (f.isConnectLine(g))
            return false;// 如果是相邻的则不判断
        // 参数方程的系数
        double div = (f.endX - f.startX) * (g.endY - g.startY) - (f.endY - f.startY) * (g.endX - g.startX);
        // div is the cross product of the two direction vectors; zero means the lines are parallel
        // or collinear, and that case is reported as no intersection.
        if (div != 0) {
            // r and s are the positions of the crossing point along f and g; both lying in [0, 1]
            // means the crossing is inside both segments, and their endpoints count.
            double r = ((g.endX - g.startX) * (f.startY - g.startY) - (g.endY - g.startY) * (f.startX - g.startX)) / div;
            double s = ((f.startY - g.startY) * (f.endX - f.startX) - (f.startX - g.startX) * (f.endY - f.startY)) / div;
            if (r >= 0 && r <= 1 && s >= 0 && s <= 1)
                return true;
        }
        return false;
    }


    List<Line> mSuccessPath = new ArrayList<>();


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        if (drawFlag) {
            if (flag == 1) {
                // The fill uses alpha 45 of 255, roughly 18 percent, and the outline is then drawn
                // at full opacity over it.
                if (fullScreen) {
                    Paint paint = new Paint();
                    paint.setAntiAlias(true);
                    paint.setColor(colorTracked);
                    paint.setStrokeWidth(strokeWidth);
                    if (fillStyle){
                        paint.setStyle(Paint.Style.FILL);
                        paint.setAlpha(45);
                        canvas.drawRect(new RectF(0F,0F, getWidth(), getHeight()), paint);
                    }
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setAlpha(255);
                    canvas.drawRect(new RectF(0F,0F, getWidth(), getHeight()), paint);
                } else {
                    Paint paint = new Paint();
                    paint.setColor(Color.WHITE);
                    paint.setStyle(Paint.Style.FILL);
                    // drawPoint uses the stroke width as the dot size, so each vertex shows as a
                    // 30 px mark.
                    paint.setStrokeWidth(30);
                    Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
                    float fontHeight = fontMetrics.bottom - fontMetrics.top;
                    for(int i = 0 ; i<arrayList.size();i++)
                    {
                        canvas.drawPoint(arrayList.get(i).x, arrayList.get(i).y, paint);
                        String str = String.valueOf(i+1);
                        // Centres the label on the vertex: with top -22 and bottom 6, fontHeight
                        // is 28 and the baseline is y+8, so the text spans y-14 to y+14.
                        float textBaseY = arrayList.get(i).y + (fontHeight / 2) - fontMetrics.bottom;
                        canvas.drawText(str,arrayList.get(i).x,textBaseY,textPaint);
                    }
                    // With fewer than three vertices, only the numbered dots are drawn and no
                    // outline.
                    if (arrayList.size() < 3) {
                        return;
                    }
                    Paint p = new Paint();
                    p.setAntiAlias(true);
                    p.setColor(Color.WHITE);
                    p.setStrokeWidth(getContext().getResources().getDisplayMetrics().scaledDensity * 2);
                    p.setStyle(Paint.Style.STROKE);
                    Path path = new Path();
                    // Each edge is its own subpath, and the closing edge from the last vertex back
                    // to the first is added after the loop.
                    for (int i = 0; i < arrayList.size() - 1; i++) {
                        path.moveTo(arrayList.get(i).x, arrayList.get(i).y);
                        path.lineTo(arrayList.get(i + 1).x, arrayList.get(i + 1).y);
                    }
                    path.moveTo(arrayList.get(arrayList.size() - 1).x, arrayList.get(arrayList.size() - 1).y);
                    path.lineTo(arrayList.get(0).x, arrayList.get(0).y);

                    canvas.drawPath(path, p);
                    // The dots and numbers are drawn again so they sit on top of the outline.
                    for(int i = 0 ; i<arrayList.size();i++)
                    {
                        canvas.drawPoint(arrayList.get(i).x, arrayList.get(i).y, paint);
                        String str = String.valueOf(i+1);
                        float textBaseY = arrayList.get(i).y + (fontHeight / 2) - fontMetrics.bottom;
                        canvas.drawText(str,arrayList.get(i).x,textBaseY,textPaint);
                    }
                }
            } else if (flag == 2) {
                if (!isEnabled()) return;
                if (tracked) {
                    strokePaint.setColor(colorTracked);
                    strokePaint.setPathEffect(null);
                    strokePaint.setAntiAlias(true);
                    if (fillStyle) {
                        strokePaint.setStyle(Paint.Style.FILL);
                        strokePaint.setAlpha(45);
                        if (trackedRect != null) canvas.drawRect(toRect(trackedRect), strokePaint);
                    }
                    strokePaint.setStyle(Paint.Style.STROKE);
                    strokePaint.setAlpha(255);
                    // Fill and outline are skipped until setTrackedRect has supplied a rectangle.
                    if (trackedRect == null) return;
                    canvas.drawRect(toRect(trackedRect), strokePaint);
                } else {
                    if (unTrackedRect == null) return;
                    strokePaint.setColor(colorUntracked);
                    strokePaint.setPathEffect(null);
                    if (fillStyle) {
                        strokePaint.setStyle(Paint.Style.FILL);
                        strokePaint.setAlpha(45);
                        canvas.drawRect(toRect(unTrackedRect), strokePaint);
                    }
                    strokePaint.setStyle(Paint.Style.STROKE);
                    strokePaint.setAlpha(255);
                    canvas.drawRect(toRect(unTrackedRect), strokePaint);

                }
            }
        }
    }


    /**
     * Every branch returns true, so the view keeps receiving the MOVE and UP events that follow a
     * DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!fullScreen) {
            if (selectable) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (drawFlag && flag == 1) {
                            // At most eight vertices; further taps are ignored. Because each tap
                            // re-sorts the list, the number labels can move to other vertices.
                            if (arrayList.size() < 8) {
                                Point point = new Point();
                                point.set((int)event.getX(), (int)event.getY());
                                mNewPoint = point;
                                arrayList.add(point);
                                sortPolygon(arrayList);
                                invalidate();
                                // The listener hears completion only once the polygon has three or
                                // more points.
                                if (drawingListener != null && arrayList.size() > 2) drawingListener.onDrawRealComplete();
                            }
                        }
                        else if (drawFlag && flag == 2) {
                            if (startPoint == null) {
                                startPoint = new PointF();
                            }
                            startPoint.x = event.getX();
                            startPoint.y = event.getY();
                        }
                        // Fires on every selectable DOWN, even when drawFlag is off or the flag
                        // has no mode.
                        if (drawingListener != null) drawingListener.onDrawing();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (drawFlag && flag == 2) {
                            if (endPoint == null) {
                                endPoint = new PointF();
                            }
                            endPoint.x = event.getX();
                            endPoint.y = event.getY();
                            // Recomputing on each move redraws the rectangle live during the drag.
                            updateUnTrackedRect();
                            if (drawingListener != null) drawingListener.onDrawRealComplete();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        if (drawFlag && flag == 2) {
                            if (endPoint == null) {
                                endPoint = new PointF();
                            }
                            endPoint.x = event.getX();
                            endPoint.y = event.getY();
                            // startPoint stays null when the DOWN happened outside rectangle mode,
                            // and then no rectangle is produced.
                            if (startPoint != null) { // set on ACTION_DOWN in rectangle mode
                                updateUnTrackedRect();
                                if (followRectListener != null)
                                {followRectListener.onRectSelect(toClampedRectF(startPoint, endPoint));}
                            }
                        }
                        if (drawingListener != null) {
                            drawingListener.onDrawComplete();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                // Only rectangle mode forwards touches for tap detection when the view is not
                // selectable.
                if (drawFlag && flag == 2) {
                    gestureDetector.onTouchEvent(event);
                }
            }
            return true;
        }
        return true;
    }


    /**
     * Colour and style setters do not invalidate, so they take effect on the next redraw.
     */
    public void setCOLOR_TRACKED(int COLOR_TRACKED) {
        this.colorTracked = COLOR_TRACKED;
    }

    public void setCOLOR_UNTRACKED(int COLOR_UNTRACKED) {
        this.colorUntracked = COLOR_UNTRACKED;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setDrawingListener(DrawView.OnDrawingListener drawingListener) {
        this.drawingListener = drawingListener;
    }

    public void setFillStyle(boolean fillStyle) {
        this.fillStyle = fillStyle;
    }

    /**
     * Switching modes neither clears the stored shapes nor redraws.
     */
    public void setFlag(int flag) {
        this.flag = flag;

    }

    /**
     * Turning full screen on appends the four view corners, clockwise from the top-left, to the
     * shared list without clearing it. It uses the current size, which is zero before layout.
     */
    public void setFullScreenDetection(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (!fullScreen) {
            invalidate();
        } else {
            Point point1 = new Point();
            point1.set(0, 0);
            arrayList.add(point1);
            Point point2 = new Point();
            point2.set(getWidth(),0 );
            arrayList.add(point2);
            Point point3 = new Point();
            point3.set(getWidth(), getHeight());
            arrayList.add(point3);
            Point point4 = new Point();
            point4.set(0, getHeight());
            arrayList.add(point4);
            invalidate();
        }
    }

    public void setOnFollowRectListener(OnFollowRectListener followRectListener) {
        this.followRectListener = followRectListener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * Drawn as given, without clamping, in place of the user-dragged rectangle.
     */
    public void setTrackedRect(RectF rect) {
        this.tracked = true;
        this.trackedRect = rect;
        postInvalidate();
    }

    /**
     * A null rectangle keeps the previous one but still switches the view back to untracked
     * drawing.
     */
    public void setUnTrackedRectF(RectF rect) {
        this.tracked = false;
        if (rect != null) this.unTrackedRect = rect;
        postInvalidate();
    }


    /**
     * onDrawing fires on every DOWN; onDrawRealComplete fires from the third polygon point on, or
     * on each rectangle drag move; onDrawComplete fires on every UP.
     */
    public interface OnDrawingListener {
        void onDrawing();

        void onDrawRealComplete();

        void onDrawComplete();
    }
    /**
     * onRectClick receives fractions of the view size, while onRectSelect receives clamped pixel
     * coordinates.
     */
    public interface OnFollowRectListener {

        void onRectClick(PointF point);

        void onRectSelect(RectF rect);
    }
}
