/*
 * Stand-in for the Stage3D engine's SimpleCameraMan, which no registry serves: a camera that
 * stands at one eye point in front of the stage and turns to look at an actor where it stands.
 */
package Stage3D.utils;

import Stage3D.Actor;
import Stage3D.CameraMan;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

public class SimpleCameraMan extends CameraMan {
	private static final Point3d EYE = new Point3d(0d, 1.8d, 6d);

	public SimpleCameraMan(Canvas3D canvas) {
		super(canvas);
		lookAt(new Vector3d());
	}

	public void setCamTargetActor(Actor actor) {
		Transform3D t = new Transform3D();
		actor.getTransformGroup().getTransform(t);
		Vector3d position = new Vector3d();
		t.get(position);
		lookAt(position);
	}

	/** Looks at a point a little above the floor point p, about the middle of a figure. */
	private void lookAt(Vector3d p) {
		Transform3D view = new Transform3D();
		view.lookAt(EYE, new Point3d(p.x, p.y + 0.8d, p.z), new Vector3d(0d, 1d, 0d));
		view.invert();
		universe.getViewingPlatform().getViewPlatformTransform().setTransform(view);
	}
}
