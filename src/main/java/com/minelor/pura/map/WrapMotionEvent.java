package com.minelor.pura.map;

import android.view.MotionEvent;

/**
 * The touch event as MapSelection reads it: the action, the first pointer's position and the
 * position of any pointer by index.
 */
public class WrapMotionEvent {
	private MotionEvent event;

	private WrapMotionEvent(MotionEvent event) {
		this.event = event;
	}

	public static WrapMotionEvent wrap(MotionEvent event) {
		return new WrapMotionEvent(event);
	}

	public int getAction() {
		return event.getAction();
	}

	public float getX() {
		return event.getX();
	}

	public float getY() {
		return event.getY();
	}

	public float getX(int pointerIndex) {
		return event.getX(pointerIndex);
	}

	public float getY(int pointerIndex) {
		return event.getY(pointerIndex);
	}
}
