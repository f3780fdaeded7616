/*
 * Moves a Man via ActMove, feeding walk a rising step count, then step 0 once movement stops.
 */
package Actors;

import Stage3D.ActMove;

public class ActWalk extends ActMove
{
 private int count = 0;
  public boolean doActing() {
   ((Man)getTargetActor()).walk(count++);
   super.doActing();
   if(!getIsActive())
     {
      ((Man)getTargetActor()).walk(0);
     }
   return true;
  }
}
