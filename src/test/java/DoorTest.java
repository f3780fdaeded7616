/*
 * Drives a Door through a hand-ticked stage with parsed commands and checks that open turns it to
 * the given angle and back, leaves its position alone, and ends its open acting.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import Actors.Door;
import Stage3D.CameraMan;
import Stage3D.Stage;

import com.sun.j3d.utils.universe.SimpleUniverse;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

import org.junit.Test;

public class DoorTest {

  private static int play(Stage stage, Door door, String command) {
    stage.addCommand("door", new StringParser().convertString(command), "door|" + command);
    int ticks = 0;
    // A do-while is needed because the first tick only starts the command, and getStatus is still
    // null before it; the 21 below is that tick plus 20 turning ticks.
    do {
      stage.tick();
      ticks++;
    } while (door.getStatus("open") != null && ticks < 1000);
    return ticks;
  }

  @Test
  public void openTurnsTheDoorToTheAngleAndBackAndKeepsItsPlace() {
    Stage stage = new Stage(new CameraMan(new Canvas3D(SimpleUniverse.getPreferredConfiguration())));
    Door door = new Door();
    stage.addActor("door", door);
    play(stage, door, "setPosition|1.5|0|-3");

    // A quarter turn at a quarter of a turn a second: one second of 50 ms ticks.
    assertEquals(21, play(stage, door, "open|90|0.25"));
    // open takes degrees, so 90 arrives as π/2.
    assertEquals(Math.PI / 2, door.getOpenAngle(), 0d);
    play(stage, door, "open|0|0.25");
    assertEquals(0d, door.getOpenAngle(), 0d);
    assertNull(door.getStatus("open"));

    Transform3D t = new Transform3D();
    door.getTransformGroup().getTransform(t);
    Vector3d position = new Vector3d();
    t.get(position);
    assertEquals(new Vector3d(1.5, 0, -3), position);
  }
}
