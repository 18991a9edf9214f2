package quasatia.sampletheme.Otherstuff;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A tattoo over the photo. The view fills the editor frame and draws its image at a place of its
 * own, centred at first. Only touches on the image are taken: they select it, one finger drags
 * it, and two fingers scale and turn it. A touch beside it goes on to the views below.
 */
public class TattoView extends ImageView {
	private String ownerId;
	private boolean selected, placed, twoFingers;
	private float lastX, lastY, lastDistance, lastAngle;
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TattoView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
		framePaint.setColor(Color.CYAN);
	}

	/** The asset name of the tattoo shown. */
	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	/** The image's alpha: 0 is clear, 255 opaque. */
	public void setTransparency(int alpha) {
		setImageAlpha(alpha);
	}

	public void deselect() {
		selected = false;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Drawable d = getDrawable();
		if (!placed && d != null && w > 0) {
			Matrix matrix = new Matrix();
			matrix.setTranslate((w - d.getIntrinsicWidth()) / 2f, (h - d.getIntrinsicHeight()) / 2f);
			setImageMatrix(matrix);
			placed = true;
		}
	}

	/** The image's corners as drawn, clockwise from top left. */
	private float[] corners() {
		Drawable d = getDrawable();
		float w = d.getIntrinsicWidth(), h = d.getIntrinsicHeight();
		float[] points = { 0, 0, w, 0, w, h, 0, h };
		getImageMatrix().mapPoints(points);
		return points;
	}

	private boolean onTattoo(float x, float y) {
		if (getDrawable() == null) {
			return false;
		}
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		float[] point = { x, y };
		inverse.mapPoints(point);
		return point[0] >= 0 && point[1] >= 0 && point[0] < getDrawable().getIntrinsicWidth()
				&& point[1] < getDrawable().getIntrinsicHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (selected && getDrawable() != null) {
			float[] c = corners();
			Path frame = new Path();
			frame.moveTo(c[0], c[1]);
			frame.lineTo(c[2], c[3]);
			frame.lineTo(c[4], c[5]);
			frame.lineTo(c[6], c[7]);
			frame.close();
			canvas.drawPath(frame, framePaint);
		}
	}

	/** Selects this tattoo alone; its id is its 1-based number in SharedState.tattooViews. */
	private void select() {
		for (TattoView other : SharedState.tattooViews) {
			other.deselect();
		}
		selected = true;
		SharedState.selectedTattoo = getId();
		invalidate();
	}

	/**
	 * Remembers where the fingers are, leaving out the one at index skip (-1 for none): the first
	 * finger, or with two the point between them, their distance and their angle.
	 */
	private void track(MotionEvent event, int skip) {
		int first = skip == 0 ? 1 : 0;
		int second = first + 1 == skip ? first + 2 : first + 1;
		lastX = event.getX(first);
		lastY = event.getY(first);
		twoFingers = second < event.getPointerCount();
		if (twoFingers) {
			float dx = event.getX(second) - lastX, dy = event.getY(second) - lastY;
			lastX += dx / 2;
			lastY += dy / 2;
			lastDistance = (float) Math.hypot(dx, dy);
			lastAngle = (float) Math.toDegrees(Math.atan2(dy, dx));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!onTattoo(event.getX(), event.getY())) {
				return false;
			}
			select();
			track(event, -1);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			track(event, -1);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			track(event, event.getActionIndex());
			break;
		case MotionEvent.ACTION_MOVE:
			float x = lastX, y = lastY, distance = lastDistance, angle = lastAngle;
			boolean wasTwoFingers = twoFingers;
			track(event, -1);
			Matrix matrix = new Matrix(getImageMatrix());
			matrix.postTranslate(lastX - x, lastY - y);
			if (wasTwoFingers && twoFingers && distance > 0) {
				matrix.postScale(lastDistance / distance, lastDistance / distance, lastX, lastY);
				matrix.postRotate(lastAngle - angle, lastX, lastY);
			}
			setImageMatrix(matrix);
			break;
		}
		return true;
	}
}
