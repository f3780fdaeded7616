/*
 * Stand-in for the ActingStage library's CameraMan, which no registry serves: the older name of
 * the same camera man, which hands each event it catches to throwEvent.
 */
package ActingStage;

import Stage3D.utils.SimpleCameraMan;

import javax.media.j3d.Canvas3D;

public class CameraMan extends SimpleCameraMan {
	public CameraMan(Canvas3D canvas) {
		super(canvas);
	}

	public void catchEvent(String msg) {
		throwEvent(msg);
	}

	public void throwEvent(String msg) {
	}
}
