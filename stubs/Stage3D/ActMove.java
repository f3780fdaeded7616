/*
 * Stand-in for the Stage3D engine's ActMove, which no registry serves. It performs the POS form of
 * move and walk (intData[0] == 1, doubles x, y, angle, speed): the actor goes in a straight line
 * over the floor to (x, its height, y) in Java 3D terms at speed metres a second, one step a clock
 * tick, facing the way it goes. The ACT and DIR forms are refused.
 */
package Stage3D;

import DataPack.DataPack_2;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

public class ActMove extends Acting {
	private double goalX;
	private double goalZ;
	private double step;

	public boolean setOption(DataPack_2 DP[]) {
		if (DP[0].getIntData()[0] != 1) {
			return false;
		}
		double d[] = DP[0].getDoubleData();
		goalX = d[0];
		goalZ = d[1];
		step = d[3] * getStage().getClockTime() / 1000d;
		setIsActive(true);
		return true;
	}

	public boolean doActing() {
		TransformGroup group = getTargetActor().getTransformGroup();
		Transform3D t = new Transform3D();
		group.getTransform(t);
		Vector3d p = new Vector3d();
		t.get(p);
		double dx = goalX - p.x;
		double dz = goalZ - p.z;
		double distance = Math.sqrt(dx * dx + dz * dz);
		if (distance <= step) {
			p.x = goalX;
			p.z = goalZ;
			setIsActive(false);
		} else {
			p.x += dx * step / distance;
			p.z += dz * step / distance;
		}
		if (distance > 0) {
			// rotY turns +z, the way an actor faces, towards (sin a, 0, cos a).
			t.rotY(Math.atan2(dx, dz));
		}
		t.setTranslation(p);
		group.setTransform(t);
		return true;
	}
}
