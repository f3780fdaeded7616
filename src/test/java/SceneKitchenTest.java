/*
 * Runs the application's main and checks the frame it opens: its title, that it is showing, that
 * its stage panel holds the Canvas3D first, and that both share one message area.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import javax.media.j3d.Canvas3D;

import org.junit.Test;

public class SceneKitchenTest {

  @Test
  public void mainOpensTheViewerWithTheStageAndTheMessageArea() {
    SceneKitchen.main(new String[0]);
    SceneKitchen viewer = null;
    for (Frame frame : Frame.getFrames()) {
      if (frame instanceof SceneKitchen) viewer = (SceneKitchen) frame;
    }
    assertEquals("scenario_viewer", viewer.getTitle());
    assertTrue(viewer.isShowing());
    assertTrue(viewer.stagepanel.getComponent(0) instanceof Canvas3D);
    assertSame(viewer.msgArea, viewer.stagepanel.msgArea);
    viewer.dispose();
  }
}
