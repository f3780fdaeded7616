/*
 * Feeds scenario lines straight to the camera man of a panel that is never initialised. Only say
 * lines aimed at an actor or at nobody that carry words are written, one per line, and extra
 * fields are ignored.
 */
import static org.junit.Assert.assertEquals;

import com.sun.j3d.utils.universe.SimpleUniverse;

import javax.media.j3d.Canvas3D;
import javax.swing.JTextArea;

import org.junit.Test;

public class StagePanelCameraManTest {

  @Test
  public void showsSayLinesToAnActorAndToNobodyAndDropsTheRest() {
    StagePanel panel = new StagePanel();
    panel.setMsgArea(new JTextArea());
    StagePanelCameraMan cameraMan =
        new StagePanelCameraMan(panel, new Canvas3D(SimpleUniverse.getPreferredConfiguration()));
    cameraMan.catchEvent("boy|say|1|1000|ACT|mother|hello|extra");
    cameraMan.catchEvent("mother|say|1|1000|NOB|hi");
    cameraMan.catchEvent("boy|say|1|1000|ACT|mother");
    cameraMan.catchEvent("boy|say|1|1000|GRP|g|a|hey");
    cameraMan.catchEvent("boy|walk|POS|1|2|0|0.5");
    assertEquals("boy>mother:hello\nmother:hi\n", panel.msgArea.getText());
  }
}
