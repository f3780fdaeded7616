/*
 * Stand-in for the Stage3D engine's Actor, which no registry serves: it is not the engine, only
 * what lets the project's actors run on the stand-in Stage. An actor owns one TransformGroup for
 * its position and turn, a table of command name -> Acting class, the queue of its commands and
 * the Acting it runs now.
 */
package Stage3D;

import java.util.Hashtable;
import java.util.LinkedList;

import javax.media.j3d.TransformGroup;

public class Actor {
	private final TransformGroup transformGroup = new TransformGroup();
	private final Hashtable<String, Class<? extends Acting>> actings = new Hashtable<>();
	final LinkedList<Stage.Command> commands = new LinkedList<>();
	Acting current;
	String currentName;

	public Actor() {
		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		transformGroup.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		setActing("move", ActMove.class);
		setActing("say", ActSay.class);
		setActing("wait", ActWait.class);
		setActing("setPosition", ActSetPosition.class);
	}

	public TransformGroup getTransformGroup() {
		return transformGroup;
	}

	public void setActing(String name, Class<? extends Acting> acting) {
		actings.put(name, acting);
	}

	Class<? extends Acting> getActing(String name) {
		return actings.get(name);
	}

	/** The Acting started under this name while it is still active, else null. */
	public Acting getStatus(String name) {
		if (current != null && current.getIsActive() && name.equals(currentName)) {
			return current;
		}
		return null;
	}
}
