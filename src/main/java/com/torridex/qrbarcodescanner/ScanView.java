/*
 * Shows a bitmap fitted inside a padded area of the view and draws a Clip object over it; in CLIP
 * mode the Clip also takes touch events to pick a sub-rectangle. setBitmap stores the image and
 * marks the layout stale. The next onDraw runs initRects, which computes the centered destination
 * rectangle, swaps in a copy of the bitmap scaled to it, and hands that rectangle to the Clip. The
 * getClip* methods then map the Clip's rectangle onto the scaled bitmap to report or crop the
 * chosen region. ZXing result points are collected in a bounded list under its own lock.
 */
package com.torridex.qrbarcodescanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

public class ScanView extends View {
	/**
	 * Margin in pixels left empty on each side; the area the image is fitted into is the view size
	 * minus twice this.
	 */
	private final int mEdgePadding = 30; 
	
	/**
	 * Edit modes for setEditMode: only CLIP routes touches to the Clip, and the current mode is
	 * passed to the Clip's onDraw.
	 */
	public static final int NONE = 0x00;
	public static final int CLIP = 0x01;

	private int mEditMode = NONE;
	private Context mContext;	
	
	private Bitmap mBitmap = null;	
	private Rect mDesRect = new Rect();	
	/**
	 * Set on the canvas in onDraw so the bitmap is drawn with anti-aliasing and bitmap filtering.
	 */
	private PaintFlagsDrawFilter pfd = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	/**
	 * False until initRects has fitted the current bitmap; setBitmap clears it so the next draw
	 * fits again.
	 */
	private boolean mRectInitialized = false;
	
	/**
	 * Top-left corner, in view coordinates, where onDraw places the fitted bitmap; set by
	 * initRects.
	 */
	public float mBitmapTopLeftX = 0;
	public float mBitmapTopLeftY = 0;
	
	public ScanView(Context context) {
		super(context);
		mContext = context;	
		mClip = new Clip(context);
		
		init();
	}

	public ScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mClip = new Clip(context);
		
		init();
	}

	public ScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		mClip = new Clip(context);
		
		init();
	}	

	private Clip mClip = null;	

	public void init() {
		points = new ArrayList<ResultPoint>();
	}

	public void setEditMode(int mode) {
		mEditMode = mode;
	}

	/**
	 * Fits the bitmap into the padded area, keeping its aspect ratio and centering it on the spare
	 * axis. Example: a 660x1060 view gives a 600x1000 area (ratio 1.67), and a 1200x900 image
	 * (ratio 0.75) is width-limited, so height = 900*600/1200 = 450, top = (1000-450)/2 = 275, and
	 * the rectangle is (30, 305, 630, 755). Does nothing while no bitmap is set.
	 */
	public void initRects() {
		int bmpWidth = 0;
		int bmpHeight = 0;
		float ratio_bitmap = 0;
		float ratio_canvas = 0;
		
		if (mBitmap != null) {
			
			mRectInitialized = true;
			
			bmpWidth = this.getWidth() - 2 * mEdgePadding;
			bmpHeight = this.getHeight() - 2 * mEdgePadding;
			
			int img_width = mBitmap.getWidth();
			int img_height = mBitmap.getHeight();
			
			ratio_canvas = (float) bmpHeight / bmpWidth;
			ratio_bitmap = (float) img_height / img_width;
									
			// The area is relatively taller than the image, so the width limits the size and the
			// image is centered vertically.
			if(ratio_canvas>ratio_bitmap){			
				int height = img_height * bmpWidth / img_width;
				int top = (bmpHeight - height) / 2;
				// A negative offset is clamped to the padding edge, and the full area height is
				// then kept instead of the computed one.
				if (top < 0) {
					top = 0;
				} else {
					bmpHeight = height;		
				}
				
				mBitmapTopLeftX = mEdgePadding;
				mBitmapTopLeftY = top + mEdgePadding;
				
				mDesRect.set((int) mBitmapTopLeftX,
						(int) mBitmapTopLeftY,
						(int) mBitmapTopLeftX + bmpWidth,
						(int) mBitmapTopLeftY + bmpHeight);	

			}else{
				// Height limits the size here: the width is scaled to the area height and the
				// image is centered horizontally.
				int width = img_width * bmpHeight / img_height;
				int left = (bmpWidth - width) / 2;
				
				if (left < 0) {
					left = 0;
				} else {
					bmpWidth = width;
				}
				
				mBitmapTopLeftX = left + mEdgePadding;
				mBitmapTopLeftY = mEdgePadding;
				
				mDesRect.set((int) mBitmapTopLeftX,
						(int) mBitmapTopLeftY,
						(int) mBitmapTopLeftX + bmpWidth,
						(int) mBitmapTopLeftY + bmpHeight);				
				
			}	

			// The original bitmap is recycled after scaling, so a caller must not use a bitmap it
			// passed to setBitmap afterwards. From here on, mBitmap is the scaled copy that the
			// crop methods work on.
			Bitmap bmSource = mBitmap;
			mBitmap = Bitmap.createScaledBitmap(bmSource, mDesRect.width(), mDesRect.height(), true);
			bmSource.recycle();
			
			// The Clip receives the same rectangle through both setClipRect and setBitmapRect.
			mClip.setClipRect(mDesRect.left, mDesRect.top, mDesRect.right, mDesRect.bottom);
			mClip.setBitmapRect(mDesRect);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mBitmap != null) {
			// Fitting waits until drawing because getWidth and getHeight are zero until the view
			// has been laid out.
			if(!mRectInitialized){
				initRects();
			}
			canvas.setDrawFilter(pfd);
			
			
			canvas.drawBitmap(mBitmap, mBitmapTopLeftX, mBitmapTopLeftY, null);
			if (mClip != null){
				mClip.onDraw(canvas, mEditMode);		
			}
			
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches reach the Clip only in CLIP mode, and the view redraws after each one so the
		// overlay follows the finger.
		switch (mEditMode) {
		case CLIP:
			if (mClip != null) {
				mClip.onTouchEvent(event);
				invalidate();
			}
			break;
		}

		super.onTouchEvent(event);

		// Returning true in every mode keeps the rest of each gesture coming to this view.
		return true;
	}

	public void release() {
		if (mBitmap != null) {
			mBitmap.recycle();
			mBitmap = null;
		}
	}

	public void setBitmap(Bitmap bitmap, Context context) {
		mBitmap = bitmap;
		mRectInitialized = false;
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}

	/**
	 * The clip rectangle is read as fractions of the bitmap size: with left 0.25, right 0.75 and a
	 * 600-pixel-wide bitmap, the width is 450 - 150 = 300. This getter and the three after it need
	 * a bitmap to be set.
	 */
	public int getClipBitmapWidth() {
		float width = mBitmap.getWidth();
		float left = (getClipRect().left) * width;
		float right = (getClipRect().right) * width;
		return (int) (right - left);
	}
	
	public int getClipBitmapHeight() {
		float height = mBitmap.getHeight();
		float top = (getClipRect().top) *height;
		float bottom = (getClipRect().bottom) * height;
		return (int) (bottom - top);
	}	

	public int getClipBitmapTopLeftX() {
		float width = mBitmap.getWidth();
		float left = (getClipRect().left) * width;		

		return (int)left;
	}
	
	public int getClipBitmapTopLeftY() {
		float height = mBitmap.getHeight();
		float top = (getClipRect().top) *height;
		
		return (int)top;
	}		
	
	
	/**
	 * Crops the scaled bitmap to the clip region using the same fractional mapping.
	 * Bitmap.createBitmap throws IllegalArgumentException if the region reaches past the bitmap
	 * edges.
	 */
	public Bitmap getClipBitmap() {
		
		float width = mBitmap.getWidth();
		float height = mBitmap.getHeight();
		float left = (getClipRect().left) * width;
		float top = (getClipRect().top) * height;
		float right = (getClipRect().right) * width;
		float bottom = (getClipRect().bottom) * height;
		int fixWidth = (int) (right - left);
		int fixHeight = (int) (bottom - top);

		return Bitmap.createBitmap(mBitmap, (int) left, (int) top,
				fixWidth, fixHeight);
	}

	public RectF getClipRect() {
		if (mClip!= null){
			return mClip.getClipRect();
		}
		
		return new RectF(mDesRect.left, mDesRect.top, mDesRect.right, mDesRect.bottom);
	}
	
    private static final int MAX_RESULT_POINTS = 20;
    List<ResultPoint> points;
    
    public void addPossibleResultPoint(ResultPoint point) {
        // Adding and trimming happen under the list's lock, so they never interleave with other
        // code that synchronizes on it.
        synchronized (points) {
        	
            points.add(point);
            int currentSize = points.size();
            // Example: the 21st point gives a size of 21, so the 21 - 10 = 11 oldest entries are
            // removed and 10 remain.
            if (currentSize > MAX_RESULT_POINTS) {
            	// keep only the most recent half
            	points.subList(0, currentSize - MAX_RESULT_POINTS / 2).clear();
            }
            // postInvalidateDelayed may be called off the UI thread and asks for a redraw about 50
            // ms later.
            postInvalidateDelayed(50L);
        }
    }	
}
