/*
 * Stand-in for the Stage3D engine's setPosition command, which no registry serves: it puts the
 * actor at x, y, z at once and keeps its turn.
 */
package Stage3D;

import DataPack.DataPack_2;

import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

public class ActSetPosition extends Acting {
	public boolean setOption(DataPack_2 DP[]) {
		double d[] = DP[0].getDoubleData();
		TransformGroup group = getTargetActor().getTransformGroup();
		Transform3D t = new Transform3D();
		group.getTransform(t);
		t.setTranslation(new Vector3d(d[0], d[1], d[2]));
		group.setTransform(t);
		return true;
	}

	public boolean doActing() {
		return true;
	}
}
