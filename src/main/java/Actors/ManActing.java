/*
 * Base for actings that cast their target actor to Man.
 */
package Actors;

import Stage3D.Acting;

public abstract class ManActing extends Acting
{
	public Man getTargetMan() {
		return (Man)getTargetActor();
	}
}
