/*
 * Stand-in for the Stage3D engine's say command, which no registry serves: the actor is saying
 * something for intData[1] milliseconds; the camera man shows the words when it starts.
 */
package Stage3D;

import DataPack.DataPack_2;

public class ActSay extends Acting {
	private long remaining;

	public boolean setOption(DataPack_2 DP[]) {
		remaining = DP[0].getIntData()[1];
		setIsActive(true);
		return true;
	}

	public boolean doActing() {
		remaining -= getStage().getClockTime();
		setIsActive(remaining > 0);
		return true;
	}
}
