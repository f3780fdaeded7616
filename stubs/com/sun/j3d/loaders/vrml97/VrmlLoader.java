/*
 * Stand-in for Sun's VRML97 loader, which no registry serves. It reads only the subset of VRML97
 * that the placeholder models use: nodes "[DEF name] Transform { translation x y z rotation x y z a
 * children [ ... ] }" and "Shape { geometry Box { size x y z } }", with # comments. Each DEF name
 * maps to the TransformGroup or Box that its node becomes.
 */
package com.sun.j3d.loaders.vrml97;

import com.sun.j3d.utils.geometry.Box;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Node;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Vector3d;

public class VrmlLoader {
	private String[] tokens;
	private int next;
	private Hashtable<String, Node> namedObjects;

	public VrmlScene load(String fileName) throws IOException {
		String text = new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
		tokens = text.replaceAll("#[^\n]*", " ").replaceAll("([{}\\[\\]])", " $1 ").replace(',', ' ')
				.trim().split("\\s+");
		next = 0;
		namedObjects = new Hashtable<>();
		BranchGroup scene = new BranchGroup();
		while (next < tokens.length && !tokens[next].isEmpty()) {
			scene.addChild(readNode());
		}
		return new VrmlScene(scene, namedObjects);
	}

	private Node readNode() throws IOException {
		String name = null;
		String type = token();
		if (type.equals("DEF")) {
			name = token();
			type = token();
		}
		expect("{");
		Node node;
		if (type.equals("Transform")) {
			node = readTransform();
		} else if (type.equals("Shape")) {
			node = readShape();
		} else {
			throw new IOException("unsupported node: " + type);
		}
		if (name != null) {
			namedObjects.put(name, node);
		}
		return node;
	}

	private TransformGroup readTransform() throws IOException {
		TransformGroup group = new TransformGroup();
		Transform3D t = new Transform3D();
		Vector3d translation = new Vector3d();
		for (String field = token(); !field.equals("}"); field = token()) {
			if (field.equals("translation")) {
				translation = new Vector3d(number(), number(), number());
			} else if (field.equals("rotation")) {
				t.setRotation(new AxisAngle4d(number(), number(), number(), number()));
			} else if (field.equals("children")) {
				expect("[");
				while (!tokens[next].equals("]")) {
					group.addChild(readNode());
				}
				next++;
			} else {
				throw new IOException("unsupported Transform field: " + field);
			}
		}
		t.setTranslation(translation);
		group.setTransform(t);
		return group;
	}

	private Node readShape() throws IOException {
		expect("geometry");
		expect("Box");
		expect("{");
		expect("size");
		// As in VRML97, a Shape with no appearance is drawn unlit, in white.
		Box box = new Box((float)number() / 2f, (float)number() / 2f, (float)number() / 2f, new Appearance());
		expect("}");
		expect("}");
		return box;
	}

	private String token() throws IOException {
		if (next >= tokens.length) {
			throw new IOException("unexpected end of file");
		}
		return tokens[next++];
	}

	private void expect(String word) throws IOException {
		String found = token();
		if (!found.equals(word)) {
			throw new IOException("expected " + word + " but found " + found);
		}
	}

	private double number() throws IOException {
		String word = token();
		try {
			return Double.parseDouble(word);
		} catch (NumberFormatException e) {
			throw new IOException("expected a number but found " + word);
		}
	}
}
