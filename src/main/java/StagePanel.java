/*
 * Shows a scenario played in 3D. init puts a Canvas3D in the panel, hands it to the camera man
 * from createCameraMan, and wraps that camera man in a Stage whose ticks also let MyCameraManAI
 * aim the camera. The three actors are added before readScenario queues each parsed line of
 * scenario.txt for its actor, because the stage drops commands for unknown names, and start then
 * plays the queues on the stage's timer.
 */
import Actors.Boy;
import Actors.Door;
import Actors.Mother;
import DataPack.DataPack_2;
import Stage3D.CameraMan;
import Stage3D.Stage;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import javax.media.j3d.Canvas3D;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * <p>The 3D stage: the kitchen's actors play scenario.txt, and the camera turns to the most
 * important actor.</p>
 */
public class StagePanel extends JPanel {

  JTextArea msgArea;
  Stage     stage;

  public void setMsgArea(JTextArea area) {
    msgArea = area;
  }

  public void init() {
    setLayout(new BorderLayout());
    Canvas3D canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
    add(canvas, BorderLayout.CENTER);

    final CameraMan   cameraMan = createCameraMan(canvas);
    final CameraManAI ai        = new MyCameraManAI();
    stage = new Stage(cameraMan) {
      public void tick() {
        super.tick();
        // Runs after super.tick, so the AI sees the actings that started or ended in this very
        // step.
        ai.UpdateCameraMan(getActors(), cameraMan);
      }
    };
    stage.addActor("boy", new Boy());
    stage.addActor("mother", new Mother());
    stage.addActor("door", new Door());

    // A missing or unreadable file is only reported, and the stage still starts with nothing
    // queued.
    try (Reader reader = new FileReader("scenario.txt")) {
      readScenario(reader);
    } catch (IOException e) {
      System.out.println("scenario.txt: " + e.getMessage());
    }
    stage.start();
  }

  CameraMan createCameraMan(Canvas3D canvas) {
    return new StagePanelCameraMan(this, canvas);
  }

  //シナリオを一行ずつ actor|command|... として舞台に渡す
  void readScenario(Reader reader) throws IOException {
    BufferedReader in     = new BufferedReader(reader);
    StringParser   parser = new StringParser();
    String         line;
    while ((line = in.readLine()) != null) {
      // Limit 2 keeps the command's own bars: "boy|say|1|..." splits into "boy" and "say|1|...",
      // and a line with no bar gets a null pack and is reported.
      String[]   actorAndCommand = line.split("[|]", 2);
      DataPack_2 pack = actorAndCommand.length < 2 ? null : parser.convertString(actorAndCommand[1]);
      if (pack == null) {
        System.out.println("not parsed: " + line);
      } else {
        stage.addCommand(actorAndCommand[0], pack, line);
      }
    }
  }
}
