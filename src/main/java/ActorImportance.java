/*
 * Holds an actor together with its importance score; both are fixed at construction and read
 * through getters.
 */
import Stage3D.Actor;

class ActorImportance {
    private Actor actor;
    private double imp;

    public ActorImportance(Actor actor, double imp) {
        this.actor = actor;
        this.imp = imp;
    }

    public Actor getActor() {
        return this.actor;
    }

    public double getImportance() {
        return this.imp;
    }
}
