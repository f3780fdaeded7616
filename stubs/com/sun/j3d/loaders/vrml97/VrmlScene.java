/*
 * Stand-in for Sun's VRML97 loader's scene, which no registry serves: the scene graph that the
 * stand-in VrmlLoader built, and its DEF names.
 */
package com.sun.j3d.loaders.vrml97;

import java.util.Hashtable;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;

public class VrmlScene {
	private final BranchGroup sceneGroup;
	private final Hashtable<String, Node> namedObjects;

	VrmlScene(BranchGroup sceneGroup, Hashtable<String, Node> namedObjects) {
		this.sceneGroup = sceneGroup;
		this.namedObjects = namedObjects;
	}

	public BranchGroup getSceneGroup() {
		return sceneGroup;
	}

	public Hashtable<String, Node> getNamedObjects() {
		return namedObjects;
	}
}
