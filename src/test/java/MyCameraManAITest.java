/*
 * Checks that MyCameraManAI aims the camera at a saying actor before a walking one, and at nobody
 * while all actors are idle.
 */
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import Actors.Boy;
import Actors.Mother;
import Stage3D.Actor;
import Stage3D.Stage;
import Stage3D.utils.SimpleCameraMan;

import com.sun.j3d.utils.universe.SimpleUniverse;

import javax.media.j3d.Canvas3D;

import org.junit.Test;

public class MyCameraManAITest {

  static class TargetCameraMan extends SimpleCameraMan {
    /**
     * Stays null unless the AI calls setCamTargetActor, which is how the idle case is observed.
     */
    Actor target;

    TargetCameraMan() {
      super(new Canvas3D(SimpleUniverse.getPreferredConfiguration()));
    }

    public void setCamTargetActor(Actor actor) {
      target = actor;
      // Still aims the real camera, so recording the target changes nothing else.
      super.setCamTargetActor(actor);
    }
  }

  @Test
  public void turnsToTheSpeakerOverTheWalkerAndToNobodyWhenAllAreIdle() {
    TargetCameraMan camera = new TargetCameraMan();
    Stage stage = new Stage(camera);
    Boy boy = new Boy();
    Mother mother = new Mother();
    stage.addActor("boy", boy);
    stage.addActor("mother", mother);
    StringParser parser = new StringParser();
    MyCameraManAI ai = new MyCameraManAI();

    ai.UpdateCameraMan(stage.getActors(), camera);
    assertNull(camera.target);

    stage.addCommand("boy", parser.convertString("walk|POS|0|3|0|0.5"), "boy|walk|POS|0|3|0|0.5");
    stage.addCommand("mother", parser.convertString("say|1|500|NOB|hi"), "mother|say|1|500|NOB|hi");
    stage.tick();
    ai.UpdateCameraMan(stage.getActors(), camera);
    assertSame(mother, camera.target);
    assertNotNull(mother.getStatus("say"));

    // ActSay starts with 500 ms left and each doActing takes off 50, so the tenth of these ticks
    // ends the say while the boy is still walking.
    for (int i = 0; i < 10; i++) stage.tick();
    assertNull(mother.getStatus("say"));
    ai.UpdateCameraMan(stage.getActors(), camera);
    assertSame(boy, camera.target);
  }
}
