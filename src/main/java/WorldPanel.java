import Stage3D.CameraMan;

import javax.media.j3d.Canvas3D;

/**
 * <p>The same stage under its older name: its camera man shows every event unchanged.</p>
 */
public class WorldPanel extends StagePanel {

  CameraMan createCameraMan(Canvas3D canvas) {
    return new WorldPanelCameraMan(this, canvas);
  }
}
