/*
 * Stand-in for the Stage3D engine's CameraMan, which no registry serves: it builds the universe
 * on the given Canvas3D; the stage tells it each event, which it ignores.
 */
package Stage3D;

import com.sun.j3d.utils.universe.SimpleUniverse;

import javax.media.j3d.Canvas3D;

public class CameraMan {
	protected final SimpleUniverse universe;

	public CameraMan(Canvas3D canvas) {
		universe = new SimpleUniverse(canvas);
	}

	public void catchEvent(String msg) {
	}
}
