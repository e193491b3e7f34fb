/*
 * Draws an ImageView with its four corners cut to quarter-circle arcs. draw first renders the
 * normal view into an offscreen ARGB bitmap. Each corner helper then paints the area between the
 * square corner and its arc with a DST_OUT paint, which clears those pixels to transparent.
 * Finally the bitmap is copied to the real canvas. The cuts are made on the bitmap rather than the
 * screen canvas, so only this view's own pixels are erased.
 */
package cn.pc.android.wall_video.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundAngleImageView extends ImageView {

	private Paint cornerPaint, clipPaint;

	/** 圆角宽度 **/
	private int cornerWidth = 3;
	/** 圆角高度 **/
	private int cornerHeight = 3;

	public RoundAngleImageView(Context context) {
		super(context);
		initPaints(context, null);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context, attrs);
	}

	public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context, attrs);
	}

	@SuppressLint("NewApi")
	private void initPaints(Context context, AttributeSet attrs) {

		// =================角区画笔===============
		cornerPaint = new Paint();
		cornerPaint.setColor(Color.WHITE);
		cornerPaint.setAntiAlias(true);
		// DST_OUT keeps the destination only where the source is transparent, so any shape painted
		// with this opaque paint becomes a hole. The white color only supplies full alpha.
		cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

		// =================剪切画笔===============
		clipPaint = new Paint();
		// A null xfermode gives normal source-over drawing when the finished bitmap is copied out.
		clipPaint.setXfermode(null);
	}

	private void drawTopLeftCorner(Canvas canvas) {

		Path path = new Path();
		path.moveTo(0, cornerHeight);
		path.lineTo(0, 0);
		path.lineTo(cornerWidth, 0);
		// With 3px radii the oval box is (0,0)-(6,6). Starting at -90 degrees (the top point, 3,0)
		// and sweeping -90 reaches the left point (0,3), so the closed path is the 3x3 corner
		// square minus the quarter circle.
		path.arcTo(new RectF(0, 0, cornerWidth * 2, cornerHeight * 2), -90, -90);
		path.close();

		canvas.drawPath(path, cornerPaint);
	}

	private void drawBottomLeftCorner(Canvas canvas) {

		Path path = new Path();
		path.moveTo(0, getHeight() - cornerHeight);
		path.lineTo(0, getHeight());
		path.lineTo(cornerWidth, getHeight());
		path.arcTo(new RectF(0, getHeight() - cornerHeight * 2, 0 + cornerWidth * 2, getHeight()), 90, 90);
		path.close();

		canvas.drawPath(path, cornerPaint);
	}

	private void drawBottomRightCorner(Canvas canvas) {

		Path path = new Path();
		path.moveTo(getWidth() - cornerWidth, getHeight());
		path.lineTo(getWidth(), getHeight());
		path.lineTo(getWidth(), getHeight() - cornerHeight);
		path.arcTo(new RectF(getWidth() - 2 * cornerWidth, getHeight() - 2 * cornerHeight, getWidth(), getHeight()), 0, 90);
		path.close();

		canvas.drawPath(path, cornerPaint);
	}

	private void drawTopRightCorner(Canvas canvas) {

		Path path = new Path();
		path.moveTo(getWidth(), cornerHeight);
		path.lineTo(getWidth(), 0);
		path.lineTo(getWidth() - cornerWidth, 0);
		path.arcTo(new RectF(getWidth() - 2 * cornerWidth, 0, getWidth(), 0 + 2 * cornerHeight), -90, 90);
		path.close();

		canvas.drawPath(path, cornerPaint);
	}

	@Override
	public void draw(Canvas canvas) {
		// The bitmap matches the view's current size and is recycled at the end of each draw.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		Canvas bitmapCanvas = new Canvas(bitmap);
		super.draw(bitmapCanvas);
		// 画四个角
		drawTopLeftCorner(bitmapCanvas);
		drawTopRightCorner(bitmapCanvas);
		drawBottomLeftCorner(bitmapCanvas);
		drawBottomRightCorner(bitmapCanvas);
		canvas.drawBitmap(bitmap, 0, 0, clipPaint);
		bitmap.recycle();
	}

}
