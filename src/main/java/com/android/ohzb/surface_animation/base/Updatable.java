/*
 * Single-method contract for objects advanced one step at a time.
 */
package com.android.ohzb.surface_animation.base;

public interface Updatable {
	public void update();
}
