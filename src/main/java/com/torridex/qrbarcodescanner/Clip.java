/*
 * Keeps a crop rectangle over a displayed bitmap, lets the user resize it by dragging its corners,
 * and draws it. Callers set the bitmap bounds and the starting crop rectangle with setBitmapRect
 * and setClipRect, then pass touch events to onTouchEvent and call onDraw from their own drawing
 * pass. A press near a corner selects it. Each move shifts that corner by the finger's delta and
 * clamps the rectangle to a minimum size and to the bitmap bounds, and release ends the drag.
 * getClipRect reports the result as fractions of the bitmap rectangle.
 */
package com.torridex.qrbarcodescanner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.view.MotionEvent;

public class Clip {
    private Context mContext;
    private boolean mClipDotPressed = false;
    private int mClipDotRadius = 1;
    private boolean mClipMode = true;
    private Rect mBitmapRect = new Rect();
    private Rect mClipRect = new Rect();
    private float mLastX;
    private float mLastY;
    /**
     * Set on the first drag of a corner; nothing in this class clears it again.
     */
    private boolean mClipped = false;
    private int mMinClipWidth = 0;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPenWidth = 5;
    /**
     * Corner index from getPressedDot: 0 left-top, 1 right-top, 2 left-bottom, 3 right-bottom, -1
     * none.
     */
    private int mWhichDotPressed = -1;

    public Clip(Context context) {
        mContext = context;
        init(context);
    }

    private void init(final Context context)
    {
        // Sizes scale with screen density, and the int cast drops any fraction; at density 2.0 the
        // pen is 2 px, the minimum side 130 px and the dot radius 16 px.
        mPenWidth = (int) (1.0f * context.getResources().getDisplayMetrics().density);
        mMinClipWidth = (int) (65.0f * context.getResources().getDisplayMetrics().density);
        mClipDotRadius = (int) (8.0f * context.getResources().getDisplayMetrics().density);
    }

    public boolean onTouchEvent(final MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mClipDotPressed = false;
            float x = event.getX();
            float y = event.getY();
            // A press away from every corner leaves mClipDotPressed false, so the moves that
            // follow are ignored.
            mWhichDotPressed = getPressedDot(mClipRect, x, y);
            if (mWhichDotPressed >= 0) {
                mClipDotPressed = true;
                mLastX = x;
                mLastY = y;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (mClipDotPressed) {
                mClipped = true;
                float x = event.getX();
                float y = event.getY();

                // Deltas are taken from the previous event, not from the press point, so each move
                // applies only the step since the last one.
                float dx = x - mLastX;
                float dy = y - mLastY;

                moveClipDot(dx, dy);
                mLastX = x;
                mLastY = y;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            mClipDotPressed = false;
        }
        return true;
    }

    /**
     * type ScanView.NONE draws nothing, ScanView.CLIP adds the corner dots, and any other value draws
     * the shading and frame only.
     */
    public void onDraw(Canvas canvas, int type) {
        if (type == ScanView.NONE) return;
        // The shading pass is skipped when the device model name contains "htc", "HTC" or "GT";
        // the frame is still drawn.
        if (!(Build.MODEL.contains("htc") || Build.MODEL.contains("HTC") || Build.MODEL.contains("GT")))
        {
            //first, draw the darkened rect surrounding clip rect
            //先画出裁剪区域外的四个阴影
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setColor(Color.BLACK);
            mPaint.setAlpha(120);
            canvas.save();
            // Clipping with DIFFERENCE excludes the crop rectangle, so filling the whole bitmap
            // rect with black at alpha 120 darkens only the area outside it; save and restore keep
            // that clip off the frame drawn next.
            canvas.clipRect(mClipRect, Region.Op.DIFFERENCE);
            canvas.drawRect(mBitmapRect, mPaint);
            canvas.restore();
        }
        //then draw the clip rect
        //接着画裁剪框
        mPaint.setColor(mContext.getResources().getColor(R.color.clip_line_color));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mPenWidth);
        canvas.drawRect(mClipRect, mPaint);
        //draw 4 corner dots when expanding the clip rect
        if (type == ScanView.CLIP) {
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(mClipRect.left, mClipRect.top, mClipDotRadius, mPaint);
            canvas.drawCircle(mClipRect.right, mClipRect.top, mClipDotRadius, mPaint);
            canvas.drawCircle(mClipRect.right, mClipRect.bottom, mClipDotRadius, mPaint);
            canvas.drawCircle(mClipRect.left, mClipRect.bottom, mClipDotRadius, mPaint);
        }
    }

    public void setClipMode(boolean mode) {
        mClipMode = mode;
    }

    private int getPressedDot(Rect rect, float x, float y) {
        float leftTopX = rect.left;
        float leftTopY = rect.top;
        float rightTopX = rect.right;
        float rightTopY = rect.top;
        float rightBottomX = rect.right;
        float rightBottomY = rect.bottom;
        float leftBottomX = rect.left;
        float leftBottomY = rect.bottom;

        // The touch target is four times the dot radius, for example 64 px around each corner at
        // density 2.0.
        float underFinger = mClipDotRadius * 4;

        // Corners are tested in the order 0, 1, 3, 2 and the first hit wins, which settles the
        // choice when a small rectangle makes the targets overlap.
        if (inRange(x, y, leftTopX, leftTopY, underFinger)) return 0;
        if (inRange(x, y, rightTopX, rightTopY, underFinger)) return 1;
        if (inRange(x, y, rightBottomX, rightBottomY, underFinger)) return 3;
        if (inRange(x, y, leftBottomX, leftBottomY, underFinger)) return 2;
        return -1;
    }

    private boolean inRange(float x, float y, float xa, float ya, float r) {
        float dx = x - xa;
        float dy = y - ya;
        // Euclidean distance; a point exactly on the circle counts as inside.
        float dr = (float) Math.sqrt(dx * dx + dy * dy);
        return dr <= r;
    }

    private void moveClipDot(float dx,float dy)
    {
        // Any other index, such as -1, leaves the rectangle unchanged.
        switch (mWhichDotPressed) {
            case 0:
                moveLeftTopDot(dx,dy);
                break;

            case 1:
                moveRightTopDot(dx,dy);
                break;

            case 2:
                moveLeftBottomDot(dx,dy);
                break;

            case 3:
                moveRightBottomDot(dx,dy);
                break;
        }
    }
    private void moveLeftBottomDot(float dx,float dy)
    {
        // Rect fields are ints, so += truncates the float sum: from left 100, dx 0.7 gives 100 and
        // dx -0.7 gives 99.
        mClipRect.left += dx;
        mClipRect.bottom += dy;

        // The minimum-size fix runs before the bitmap clamp, so the bitmap edge takes priority.
        // With right 300, a left dragged to 250 and a minimum of 130, left becomes 170; if that
        // lies left of the bitmap, left is set to the bitmap edge and the width can end up below
        // the minimum.
        if (mClipRect.right - mClipRect.left < mMinClipWidth) {
            mClipRect.left = mClipRect.right - mMinClipWidth;
        }

        if (mClipRect.left < mBitmapRect.left) {
            mClipRect.left = mBitmapRect.left;
        }

        if (mClipRect.bottom - mClipRect.top < mMinClipWidth) {
            mClipRect.bottom = mClipRect.top + mMinClipWidth;
        }

        if (mClipRect.bottom > mBitmapRect.bottom) {
            mClipRect.bottom = mBitmapRect.bottom;
        }
    }

    private void moveLeftTopDot(float dx,float dy)
    {
        // Only left and top move; right and bottom stay fixed as anchors for the minimum-size
        // checks.
        mClipRect.left += dx;
        mClipRect.top += dy;
        //check if new width is less than minimum width
        //如果调整裁剪框后小于设定的最小宽度按最小技术
        if (mClipRect.right - mClipRect.left < mMinClipWidth) {
            mClipRect.left = mClipRect.right - mMinClipWidth;
        }
        //check if clip rect newly is still inside the bitmap
        //不能超过图片框
        if (mClipRect.left < mBitmapRect.left) {
            mClipRect.left = mBitmapRect.left;
        }
        //check if new height is less than minimum height
        if (mClipRect.bottom - mClipRect.top < mMinClipWidth) {
            mClipRect.top = mClipRect.bottom - mMinClipWidth;
        }
        //check if clip rect newly is still inside the bitmap
        if (mClipRect.top < mBitmapRect.top) {
            mClipRect.top = mBitmapRect.top;
        }
    }

    private void moveRightBottomDot(float dx,float dy)
    {
        // Right and bottom move; the minimum is kept by pushing the moving edge outward, and then
        // the bitmap bounds pull it back if needed.
        mClipRect.right += dx;
        mClipRect.bottom += dy;

        if (mClipRect.right - mClipRect.left < mMinClipWidth) {
            mClipRect.right = mClipRect.left + mMinClipWidth;
        }

        if (mClipRect.right > mBitmapRect.right) {
            mClipRect.right = mBitmapRect.right;
        }

        if (mClipRect.bottom - mClipRect.top < mMinClipWidth) {
            mClipRect.bottom = mClipRect.top + mMinClipWidth;
        }

        if (mClipRect.bottom > mBitmapRect.bottom) {
            mClipRect.bottom = mBitmapRect.bottom;
        }
    }

    private void moveRightTopDot(float dx,float dy)
    {
        mClipRect.right += dx;
        mClipRect.top += dy;

        if (mClipRect.right - mClipRect.left < mMinClipWidth) {
            mClipRect.right = mClipRect.left + mMinClipWidth;
        }

        if (mClipRect.right > mBitmapRect.right) {
            mClipRect.right = mBitmapRect.right;
        }

        if (mClipRect.bottom - mClipRect.top < mMinClipWidth) {
            mClipRect.top = mClipRect.bottom - mMinClipWidth;
        }

        if (mClipRect.top < mBitmapRect.top) {
            mClipRect.top = mBitmapRect.top;
        }
    }

    public boolean clipMode()
    {
        return mClipMode;
    }

    public boolean clipped()
    {
        return mClipped;
    }

    /**
     * Each edge is offset from the bitmap's left or top and divided by the bitmap width or height.
     * A bitmap 0..400 wide with clip left 100 and right 300 gives 0.25 and 0.75; a bitmap rect of
     * zero width or height gives infinite or NaN values.
     */
    public RectF getClipRect()
    {
        RectF rect = new RectF();

        float w = mBitmapRect.right - mBitmapRect.left;
        float h = mBitmapRect.bottom - mBitmapRect.top;

        float left = mClipRect.left - mBitmapRect.left;
        float right = mClipRect.right - mBitmapRect.left;

        float top = mClipRect.top - mBitmapRect.top;
        float bottom = mClipRect.bottom - mBitmapRect.top;

        rect.set(left / w, top / h, right / w, bottom / h);

        return rect;
    }

    /**
     * Coordinates are in the same space as the bitmap rect; no clamping or minimum is applied
     * here.
     */
    public void setClipRect(int left,int top,int right,int bottom)
    {
        mClipRect.set(left,top,right,bottom);
    }

    public void setBitmapRect(Rect rect)
    {
        // Copies the values, so later changes to the caller's Rect do not affect clamping.
        mBitmapRect.set(rect);
    }
}
