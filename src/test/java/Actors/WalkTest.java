/*
 * Checks that a Boy and a Mother, walked to a point, swing their legs in opposite phase and stop
 * exactly on it. It also checks that a figure whose model file is gone fails with a read error.
 * The stage is never started, so each test calls tick itself: the first tick only starts the
 * queued command, and each later one performs one step.
 */
package Actors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import DataPack.DataPack_2;
import Stage3D.CameraMan;
import Stage3D.Stage;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Supplier;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class WalkTest {

  private static Vector3d position(TransformGroup group) {
    Transform3D t = new Transform3D();
    group.getTransform(t);
    Vector3d position = new Vector3d();
    t.get(position);
    return position;
  }

  /**
   * For a pivot turned only about x, the matrix has m21 = sin a and m22 = cos a, so atan2 gives
   * back the hip's swing angle a.
   */
  private static double angle(TransformGroup pivot) {
    Transform3D t = new Transform3D();
    pivot.getTransform(t);
    Matrix3d m = new Matrix3d();
    t.get(m);
    return Math.atan2(m.m21, m.m22);
  }

  /** Walks the man to (1, 2) as "walk|POS|1|2|0|0.5" does, checking a whole cycle of his hips. */
  private static void walkCycle(Man man, TransformGroup leftHip, TransformGroup rightHip) {
    Stage stage = new Stage(new CameraMan(new Canvas3D(SimpleUniverse.getPreferredConfiguration())));
    stage.addActor("man", man);
    DataPack_2 pos = new DataPack_2();
    // These are the packs StringParser makes for that line: form code 1 (POS), then x 1, y 2,
    // angle 0 and speed 0.5.
    pos.setIntData(new int[] {1});
    pos.setDoubleData(new double[] {1, 2, 0, 0.5});
    DataPack_2 walk = new DataPack_2();
    walk.setStringData(new String[] {"walk"});
    walk.setDataPack(new DataPack_2[] {pos});
    stage.addCommand("man", walk, "man|walk|POS|1|2|0|0.5");

    stage.tick();
    double[] left = new double[24];
    double[] right = new double[24];
    for (int count = 0; count < 24; count++) {
      stage.tick();
      left[count] = angle(leftHip);
      right[count] = angle(rightHip);
      assertTrue(man.getStatus("walk") != null);
    }
    double swing = 0;
    for (int count = 0; count < 12; count++) {
      // A 24-tick cycle: each hip at tick i must match the other hip 12 ticks later, half a cycle
      // on.
      assertEquals(left[count], right[count + 12], 1e-9);
      assertEquals(right[count], left[count + 12], 1e-9);
      swing = Math.max(swing, Math.abs(left[count] - left[count + 12]));
    }
    // Rules out legs that never move, which would pass the phase checks trivially.
    assertTrue(swing > 0.05);

    // Bounded so that a walk that never ends fails the assertion instead of hanging the test.
    for (int i = 0; i < 1000 && man.getStatus("walk") != null; i++) stage.tick();
    assertNull(man.getStatus("walk"));
    Vector3d position = position(man.getTransformGroup());
    // Delta 0: the figure must stop exactly on the goal, with the command's y landing on the z
    // axis.
    assertEquals(1, position.x, 0);
    assertEquals(2, position.z, 0);
    assertEquals(left[0], angle(leftHip), 1e-9);
  }

  @Test
  public void walkMovesTheBoyToTheGoalSwingingHisLegsInOppositePhase() {
    Boy boy = new Boy();
    double rest = position(boy.BpartsRef.ProtBoy2_SCENE_ROOT_XForm).y;
    walkCycle(boy, boy.BpartsRef.ProtBoy2_BoyLULeg_PivotPoint, boy.BpartsRef.ProtBoy2_BoyRULeg_PivotPoint);
    // walk(0) lowers his hips by 0.015 m less the 0.003 m bob.
    assertEquals(rest - 0.012, position(boy.BpartsRef.ProtBoy2_SCENE_ROOT_XForm).y, 1e-9);
  }

  @Test
  public void walkMovesTheMotherToTheGoalSwingingHerLegsInOppositePhase() {
    Mother mother = new Mother();
    walkCycle(mother, mother.MpartsRef.ProtMother2_MotherLULeg_PivotPoint,
        mother.MpartsRef.ProtMother2_MotherRULeg_PivotPoint);
  }

  private static void assertReadError(String model, Supplier<Man> figure) throws Exception {
    Path file = Paths.get(model);
    Path aside = Paths.get(model + ".aside");
    // The model is moved aside, not deleted, and finally moves it back even when the assertion
    // fails, so the other tests still find it.
    Files.move(file, aside);
    try {
      figure.get();
      fail();
    } catch (IllegalStateException e) {
      assertEquals("Read error:" + model, e.getMessage());
    } finally {
      Files.move(aside, file);
    }
  }

  @Test
  public void aMissingModelStopsTheFigureWithTheReadError() throws Exception {
    assertReadError("Actors/ProtBoy4S.wrl", Boy::new);
    assertReadError("Actors/ProtMother3S.wrl", Mother::new);
  }
}
