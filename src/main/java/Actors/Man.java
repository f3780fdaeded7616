/*
 * Base walking figure; its "walk" acting (ActWalk) calls walk with rising steps, then 0 on stop.
 */
package Actors;

import Stage3D.Actor;

import javax.media.j3d.TransformGroup;

public abstract class Man extends Actor
{
	protected TransformGroup targetTG = getTransformGroup();

	public Man(){
		super();
		setActing("walk", ActWalk.class);
	}

	public abstract void walk(int step);
}
