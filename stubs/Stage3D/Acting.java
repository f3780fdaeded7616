/*
 * Stand-in for the Stage3D engine's Acting, which no registry serves: one command that an actor
 * performs. The Stage gives it its target and stage, then setOption the command's packs, then
 * calls doActing once a clock tick while it is active.
 */
package Stage3D;

import DataPack.DataPack_2;

public abstract class Acting {
	Actor targetActor;
	Stage stage;
	private boolean isActive;

	public abstract boolean setOption(DataPack_2 DP[]);

	public abstract boolean doActing();

	public void setIsActive(boolean active) {
		isActive = active;
	}

	public boolean getIsActive() {
		return isActive;
	}

	public Stage getStage() {
		return stage;
	}

	public Actor getTargetActor() {
		return targetActor;
	}

	/** The stand-in has no interrupt command, so an acting is never interrupted. */
	public int getInterruptedFlag() {
		return 0;
	}
}
