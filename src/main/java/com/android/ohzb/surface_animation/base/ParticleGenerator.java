/*
 * Supplies a list of sprites that the render thread draws on top of each frame.
 */
package com.android.ohzb.surface_animation.base;

import java.util.List;

public interface ParticleGenerator {
	List<Sprite> generate();
}
