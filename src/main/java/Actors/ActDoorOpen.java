/*
 * Turns a Door toward a target angle in radians: setOption sets the target and a per-tick step,
 * then each doActing call moves the angle one step.
 */
package Actors;

import DataPack.DataPack_2;

import Stage3D.Acting;

public class ActDoorOpen extends Acting
{
	double	Speed;
	double	rad;

	//引数ｨして誰の捕獲角に、またどれだけのスピードで動かすかを与える
	public boolean setOption(DataPack_2 DP[]) {
		setIsActive(false);
		if(DP.length < 1) {
			return false;
		}
		//捕獲角、回転速度(回転/秒)
		double d[] = DP[0].getDoubleData();
		rad = d[0];
		//回転速度から1クロックあたりの回転角の計算
		Speed = 2d * Math.PI * d[1] * getStage().getClockTime() / 1000d;
		setIsActive(true);
		return true;
	}

	//設定したターゲットを設定スピードで指定角にまで動かす
	public boolean doActing()
	{
		if(getInterruptedFlag() != 0) {
			setIsActive(false);
			return false;
		}

		double	c = ((Door)getTargetActor()).getOpenAngle();
		if(rad > c){
				c += Speed;
		}else{
				c -= Speed;
		}
		if(Math.abs(rad - c) < (Speed/2d)) {
			((Door)getTargetActor()).setOpenAngle(rad);
			setIsActive(false);
			return true;
		}
		((Door)getTargetActor()).setOpenAngle(c);
		return true;
	}
}
