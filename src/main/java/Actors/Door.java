/*
 * Builds a door actor: a box panel with two handles, registered with an "open" acting that
 * animates it. setOpenAngle replaces the rotation part of the actor's transform group with a turn
 * about Y and records the angle in openAngle, which ActDoorOpen reads back each tick to step
 * toward its target. createDoor assembles three colour-indexed quad shapes under one
 * TransformGroup inside a BranchGroup.
 */
package Actors;

import Stage3D.Actor;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedQuadArray;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.AxisAngle4d;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;

public class Door extends Actor
{
	/**
	 * Last angle given to setOpenAngle, in radians; 0 matches the unrotated transform, and only
	 * setOpenAngle keeps the field and the transform in step.
	 */
	public double openAngle = 0;

	public Door() {
		setActing("open", ActDoorOpen.class);
		// Panel 0.05 wide in x, 2 high in y and 1 deep in z, with a corner at the origin, so the Y
		// rotation turns it about that vertical edge.
		getTransformGroup().addChild(createDoor(0.05d, 2d, 1d));
	}

	//ドアの回転軸はＹ軸とするので角度をセットする　Y軸から見たまま回転方向
	public void setOpenAngle(double r) {
		Transform3D t = new Transform3D();
		// The current transform is read first so setRotation changes only the rotation part and
		// the door's position set elsewhere is kept.
		getTransformGroup().getTransform(t);
		//Y軸回転ｒラジアン
		t.setRotation(new AxisAngle4d(0d,1d,0d,r));
		getTransformGroup().setTransform(t);
		openAngle = r;
	}
	//ドアの開き角度を返す
	public double getOpenAngle() {
		return openAngle;
	}

	private BranchGroup createDoor(double w, double h, double th)
	{
		BranchGroup	bg;
		IndexedQuadArray	qa;
		Shape3D			sh;
		TransformGroup		tg;

		bg = new BranchGroup();
		//おおもと
		Point3d	pp[] = new Point3d[8];
		double	x, y, z;
		x = 0;
		y = 0;
		z = 0;
		pp[0] = new Point3d(x	,y	,z);
		pp[1] = new Point3d(x + w	,y	,z);
		pp[2] = new Point3d(x + w	,y + h	,z);
		pp[3] = new Point3d(x	,y + h	,z);

		pp[4] = new Point3d(x	,y	,z + th);
		pp[5] = new Point3d(x + w	,y	,z + th);
		pp[6] = new Point3d(x + w	,y + h	,z + th);
		pp[7] = new Point3d(x	,y + h	,z + th);
		// Six quads, one per face, each naming four of the eight corners; corners 0-3 lie on z=0
		// and 4-7 on z=th.
		int[] vi = {
			2, 1, 0, 3,
			3, 0, 4, 7,
			7, 4, 5, 6,
			6, 5, 1, 2,
			3, 7, 6, 2,
			4, 0, 1, 5
		};
		//色のＩＮＤＥＸ
		int colorIndex[] = {
			2, 2, 2, 2,
			1, 1, 1, 1,
			2, 2, 2, 2,
			1, 1, 1, 1,
			0, 0, 0, 0,
			0, 0, 0, 0
		};
		// colorIndex gives one colour per vi entry, so each face is solid: both z faces use cc[2],
		// both x faces cc[1], top and bottom cc[0].
		Color3f cc[] = new Color3f[3];
		cc[0] = new Color3f(1.0f, 0.0f, 0.0f);
		cc[1] = new Color3f(0.6f, 0.5f, 0.0f);
		cc[2] = new Color3f(0.5f, 0.4f, 0.0f);
		//扉本体をつくる
		qa = new IndexedQuadArray(pp.length, GeometryArray.COORDINATES | GeometryArray.COLOR_3, vi.length);
		qa.setCoordinates(0, pp);
		qa.setCoordinateIndices(0, vi);
		qa.setColors(0, cc);
		qa.setColorIndices(0, colorIndex);
		sh = new Shape3D(qa);

		//装飾をつける 外側
		x = 0;
		// This handle sits on the x=0 face from y=h/3 to 2h/3, with z from th-0.1 to th-0.07; with
		// h=2 it spans y 0.667 to 1.333.
		y = h / 3d;
		z = th - 0.1d;
		// Points 0-3 lie on the door face and 4-7 stand 0.07 to 0.1 out in -x; 8-15 repeat this at
		// the upper end, and the grip joins 4-7 to 8-11.
		Point3d pp2[] = new Point3d[16];
		pp2[0] = new Point3d(x	,y	,z);
		pp2[1] = new Point3d(x 	,y	,z + 0.03d);
		pp2[2] = new Point3d(x	,y + 0.03d	,z + 0.03d);
		pp2[3] = new Point3d(x	,y + 0.03d	,z);
		pp2[4] = new Point3d(x - 0.1d	,y	,z);
		pp2[5] = new Point3d(x - 0.1d	,y	,z + 0.03d);
		pp2[6] = new Point3d(x - 0.07d	,y + 0.03d	,z + 0.03d);
		pp2[7] = new Point3d(x - 0.07d	,y + 0.03d	,z);

		pp2[8] = new Point3d(x - 0.07d	,y + h / 3d - 0.03d	,z);
		pp2[9] = new Point3d(x - 0.07d	,y + h / 3d - 0.03d	,z + 0.03d);
		pp2[10] = new Point3d(x - 0.1d	,y + h / 3d	,z + 0.03d);
		pp2[11] = new Point3d(x - 0.1d	,y + h / 3d	,z);
		pp2[12] = new Point3d(x	,y + h / 3d - 0.03d	,z);
		pp2[13] = new Point3d(x	,y + h / 3d - 0.03d	,z + 0.03d);
		pp2[14] = new Point3d(x	,y + h / 3d	,z + 0.03d);
		pp2[15] = new Point3d(x	,y + h / 3d	,z);

		// Fourteen quads (56 indices), matched entry for entry by colorIndex2.
		int[] vi2 = {
			2, 1, 0, 3,	//下の取付部
			7, 6, 2, 3,
			6, 5, 1, 2,
			5, 4, 0, 1,
			4, 7, 3, 0,

			11, 4, 5, 10,	//縦の握り
			10, 5, 6, 9,
			9, 6, 7, 8,
			8, 7, 4, 11,

			14, 13, 12, 15, //上の取付部
			11, 10, 14, 15,
			10, 9, 13, 14,
			9, 8, 12, 13,
			8, 11, 15, 12
		};
		//色のＩＮＤＥＸ
		int colorIndex2[] = {
			0, 0, 0, 0,
			2, 2, 2, 2,
			1, 1, 1, 1,
			2, 2, 2, 2,
			1, 1, 1, 1,

			0, 0, 0, 0,
			1, 1, 1, 1,
			2, 2, 2, 2,
			1, 1, 1, 1,

			0, 0, 0, 0,
			2, 2, 2, 2,
			1, 1, 1, 1,
			2, 2, 2, 2,
			1, 1, 1, 1
		};
		Color3f cc2[] = new Color3f[3];
		cc2[0] = new Color3f(1.0f, 1.0f, 1.0f);
		cc2[1] = new Color3f(0.9f, 0.9f, 0.9f);
		cc2[2] = new Color3f(0.8f, 0.8f, 0.8f);
		//取っ手をつくる
		qa = new IndexedQuadArray(pp2.length, GeometryArray.COORDINATES | GeometryArray.COLOR_3, vi2.length);
		qa.setCoordinates(0, pp2);
		qa.setCoordinateIndices(0, vi2);
		qa.setColors(0, cc2);
		qa.setColorIndices(0, colorIndex2);
		Shape3D shape2 = new Shape3D(qa);

		//もう一方
		x = w;
		y = h / 3d;
		z = th - 0.1d;
		Point3d pp3[] = new Point3d[16];
		pp3[0] = new Point3d(x	,y	,z);
		pp3[1] = new Point3d(x 	,y	,z + 0.03d);
		pp3[2] = new Point3d(x	,y + 0.03d	,z + 0.03d);
		pp3[3] = new Point3d(x	,y + 0.03d	,z);
		pp3[4] = new Point3d(x + 0.1d	,y	,z);
		pp3[5] = new Point3d(x + 0.1d	,y	,z + 0.03d);
		pp3[6] = new Point3d(x + 0.07d	,y + 0.03d	,z + 0.03d);
		pp3[7] = new Point3d(x + 0.07d	,y + 0.03d	,z);

		pp3[8] = new Point3d(x + 0.07d	,y + h / 3d - 0.03d	,z);
		pp3[9] = new Point3d(x + 0.07d	,y + h / 3d - 0.03d	,z + 0.03d);
		pp3[10] = new Point3d(x + 0.1d	,y + h / 3d	,z + 0.03d);
		pp3[11] = new Point3d(x + 0.1d	,y + h / 3d	,z);
		pp3[12] = new Point3d(x	,y + h / 3d - 0.03d	,z);
		pp3[13] = new Point3d(x	,y + h / 3d - 0.03d	,z + 0.03d);
		pp3[14] = new Point3d(x	,y + h / 3d	,z + 0.03d);
		pp3[15] = new Point3d(x	,y + h / 3d	,z);

		int[] vi3 = {
			3, 0, 1, 2,	//下の取付部
			3, 2, 6, 7,
			2, 1, 5, 6,
			1, 0, 4, 5,
			0, 3, 7, 4,

			10, 5, 4, 11,	//縦の握り
			9, 6, 5, 10,
			8, 7, 6, 9,
			11, 4, 7, 8,

			15, 12, 13, 14, //上の取付部
			15, 14, 10, 11,
			14, 13, 9, 10,
			13, 12, 8, 9,
			12, 15, 11, 8
		};
		//色のＩＮＤＥＸ
		int colorIndex3[] = {
			0, 0, 0, 0,
			2, 2, 2, 2,
			1, 1, 1, 1,
			2, 2, 2, 2,
			1, 1, 1, 1,

			0, 0, 0, 0,
			1, 1, 1, 1,
			2, 2, 2, 2,
			1, 1, 1, 1,

			0, 0, 0, 0,
			2, 2, 2, 2,
			1, 1, 1, 1,
			2, 2, 2, 2,
			1, 1, 1, 1
		};
		Color3f cc3[] = new Color3f[3];
		cc3[0] = new Color3f(1.0f, 1.0f, 1.0f);
		cc3[1] = new Color3f(0.9f, 0.9f, 0.9f);
		cc3[2] = new Color3f(0.8f, 0.8f, 0.8f);
		//取っ手をつくる
		qa = new IndexedQuadArray(pp3.length, GeometryArray.COORDINATES | GeometryArray.COLOR_3, vi3.length);
		qa.setCoordinates(0, pp3);
		qa.setCoordinateIndices(0, vi3);
		qa.setColors(0, cc3);
		qa.setColorIndices(0, colorIndex3);
		Shape3D shape3 = new Shape3D(qa);

		//TransformGroupに入れる
		tg = new TransformGroup();
		tg.addChild(sh);
		tg.addChild(shape2);
		tg.addChild(shape3);

		//BranchGroupに入れる
		bg.addChild(tg);
		return bg;
	}
}
