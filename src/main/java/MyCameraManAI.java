/*
 * Scores each actor, 3 for a say status plus 1 for a walk or turn status, and aims the camera at
 * the highest scorer.
 */
import Stage3D.Actor;
import Stage3D.CameraMan;
import Stage3D.utils.SimpleCameraMan;

import java.util.Collection;
import java.util.Iterator;

/**
 * <p>タイトル: アクター重要度自動算出</p>
 *
 * <p>説明: アクター重要度自動算出</p>
 *
 *
 */

/* インターフェイスCameraManAI.javaを実装するクラス */

public class MyCameraManAI implements CameraManAI{

    /* 重要度の算出 */
    /* This code is simple sample although you can create own code. */
    public void UpdateCameraMan(Collection actors, CameraMan camera){
        Iterator iterator = actors.iterator();
        Actor most = null;
        double most_imp = 0.0;

        while (iterator.hasNext()) {
            double imp = 0.0;
            Actor actor = (Actor)iterator.next();
            if (actor.getStatus("say") != null) {
                imp += 3.0; //ここを変えることによって重みづけができる
            }
            if (actor.getStatus("walk") != null || actor.getStatus("turn") != null) {
                imp += 1.0;
            }
            // The comparison is strict and the best score starts at 0.0, so ties keep the earlier
            // actor and actors scoring zero are never chosen.
            if (imp > most_imp) {
                most = actor;
                most_imp = imp;
            }
        }

        // If nobody scored, the camera is left untouched; the cast throws for any camera that is
        // not a SimpleCameraMan.
        if (most != null) {
            ((SimpleCameraMan)camera).setCamTargetActor(most); //とりあえず一番重要度が高い人物の方を向く
        }
    }
}
