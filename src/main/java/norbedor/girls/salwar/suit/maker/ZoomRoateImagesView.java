package norbedor.girls.salwar.suit.maker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a picture that one finger moves and two fingers zoom and turn, either by touches on
 * itself (enableGesture) or on a frame view that lies above it (setFrameView).
 */
public class ZoomRoateImagesView extends View {
	private Bitmap mWaterMark;
	private final Matrix mMatrix = new Matrix();
	/** The matrix when the current gesture began; each move is applied to it afresh. */
	private final Matrix mStartMatrix = new Matrix();
	private boolean mGesture;
	private float mStartX, mStartY, mStartDistance, mStartAngle;

	public ZoomRoateImagesView(Context context) {
		super(context);
	}

	/** A null bitmap clears the picture. */
	public void setWaterMark(Bitmap bitmap) {
		mWaterMark = bitmap;
		invalidate();
	}

	public void updatePosition(float x, float y) {
		mMatrix.setTranslate(x, y);
		invalidate();
	}

	public void enableGesture(boolean enable) {
		mGesture = enable;
	}

	public void setFrameView(View frame) {
		frame.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return handleTouch(event);
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture && handleTouch(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mWaterMark != null)
			canvas.drawBitmap(mWaterMark, mMatrix, null);
	}

	private boolean handleTouch(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			begin(event, -1);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// The gesture goes on with the fingers that stay down.
			begin(event, event.getActionIndex());
			break;
		case MotionEvent.ACTION_MOVE:
			mMatrix.set(mStartMatrix);
			if (event.getPointerCount() > 1) {
				float x = (event.getX(0) + event.getX(1)) / 2, y = (event.getY(0) + event.getY(1)) / 2;
				float scale = distance(event, 0, 1) / mStartDistance;
				mMatrix.postScale(scale, scale, mStartX, mStartY);
				mMatrix.postRotate(angle(event, 0, 1) - mStartAngle, mStartX, mStartY);
				mMatrix.postTranslate(x - mStartX, y - mStartY);
			} else {
				mMatrix.postTranslate(event.getX() - mStartX, event.getY() - mStartY);
			}
			invalidate();
			break;
		}
		return true;
	}

	/** Starts a gesture from the pointers that are down, leaving out the one at index skip. */
	private void begin(MotionEvent event, int skip) {
		mStartMatrix.set(mMatrix);
		int first = skip == 0 ? 1 : 0;
		int second = first + 1 == skip ? first + 2 : first + 1;
		mStartX = event.getX(first);
		mStartY = event.getY(first);
		if (second < event.getPointerCount()) {
			mStartX = (mStartX + event.getX(second)) / 2;
			mStartY = (mStartY + event.getY(second)) / 2;
			mStartDistance = distance(event, first, second);
			mStartAngle = angle(event, first, second);
		}
	}

	private static float distance(MotionEvent event, int a, int b) {
		return (float) Math.hypot(event.getX(b) - event.getX(a), event.getY(b) - event.getY(a));
	}

	private static float angle(MotionEvent event, int a, int b) {
		return (float) Math.toDegrees(Math.atan2(event.getY(b) - event.getY(a), event.getX(b) - event.getX(a)));
	}
}
