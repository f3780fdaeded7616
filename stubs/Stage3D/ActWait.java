/*
 * Stand-in for the Stage3D engine's wait command, which no registry serves: only the TIM form
 * (intData[0] == 0), which waits intData[1] milliseconds. QUE and ACT are refused.
 */
package Stage3D;

import DataPack.DataPack_2;

public class ActWait extends ActSay {
	public boolean setOption(DataPack_2 DP[]) {
		return DP[0].getIntData()[0] == 0 && super.setOption(DP);
	}
}
