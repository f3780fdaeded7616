/*
 * Defines one operation that adjusts a CameraMan from a collection of actors.
 */
import Stage3D.CameraMan;

import java.util.Collection;

/**
 * <p>タイトル: アクター重要度自動算出用インターフェイス</p>
 *
 * <p>説明: アクター重要度にもとづいたカメラ位置の自動設定を実装するためのインターフェイス</p>
 *
 */

public interface CameraManAI {
  public void UpdateCameraMan(Collection actors, CameraMan cm);
}
