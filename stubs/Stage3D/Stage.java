/*
 * Stand-in for the Stage3D engine's Stage, which no registry serves: a plain stand-in, not the
 * engine. It puts the actors into the camera man's universe, keeps a queue of parsed commands for
 * each actor and plays them on a Swing timer: one command at a time for each actor, each started
 * through the Acting class that the actor registered under the command's name.
 */
package Stage3D;

import DataPack.DataPack_2;

import java.util.Collection;
import java.util.LinkedHashMap;

import javax.media.j3d.BranchGroup;
import javax.swing.Timer;

public class Stage {
	/** A parsed command and the scenario line it was parsed from. */
	static final class Command {
		final DataPack_2 pack;
		final String line;

		Command(DataPack_2 pack, String line) {
			this.pack = pack;
			this.line = line;
		}
	}

	private final CameraMan cameraMan;
	private final LinkedHashMap<String, Actor> actors = new LinkedHashMap<>();
	private final int clockTime = 50;

	public Stage(CameraMan cameraMan) {
		this.cameraMan = cameraMan;
	}

	public void addActor(String name, Actor actor) {
		BranchGroup group = new BranchGroup();
		group.addChild(actor.getTransformGroup());
		cameraMan.universe.addBranchGraph(group);
		actors.put(name, actor);
	}

	public Collection<Actor> getActors() {
		return actors.values();
	}

	/** Milliseconds a clock tick. */
	public int getClockTime() {
		return clockTime;
	}

	public void addCommand(String actorName, DataPack_2 pack, String line) {
		Actor actor = actors.get(actorName);
		if (actor == null) {
			System.out.println("no actor " + actorName + ": " + line);
			return;
		}
		actor.commands.add(new Command(pack, line));
	}

	/** One clock step: each actor goes on with its active Acting, or starts its next command. */
	public void tick() {
		for (Actor actor : actors.values()) {
			if (actor.current != null && actor.current.getIsActive()) {
				actor.current.doActing();
			} else if (!actor.commands.isEmpty()) {
				startCommand(actor, actor.commands.removeFirst());
			}
		}
	}

	private void startCommand(Actor actor, Command command) {
		String name = command.pack.getStringData()[0];
		Class<? extends Acting> type = actor.getActing(name);
		try {
			if (type != null) {
				Acting acting = type.getDeclaredConstructor().newInstance();
				acting.targetActor = actor;
				acting.stage = this;
				if (acting.setOption(command.pack.getDataPack())) {
					actor.current = acting;
					actor.currentName = name;
					cameraMan.catchEvent(command.line);
					return;
				}
			}
		} catch (ReflectiveOperationException e) {
			System.out.println(e);
		}
		System.out.println("not performed: " + command.line);
	}

	public void start() {
		new Timer(clockTime, e -> tick()).start();
	}
}
