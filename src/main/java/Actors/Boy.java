/*
 * Loads a jointed human figure from a VRML file into the inherited targetTG group, collects its
 * named TransformGroup nodes into a BoyPartsReference holder, and drives a walk cycle on them. The
 * constructor needs a fixed order: createHuman fills namedObjects, boyInit reads it and then calls
 * BoyPartsReference.init, which reads the leg offsets, and the root is turned last. Each
 * walk(count) call derives a stride phase from count and sets the root height, chest, head and arm
 * rotations itself. It then hands foot targets and ankle rates to calcTransform, which solves hip,
 * knee and ankle angles for both legs with the law of cosines.
 */
package Actors;

import com.sun.j3d.loaders.vrml97.VrmlLoader;
import com.sun.j3d.loaders.vrml97.VrmlScene;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Material;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Color3f;
import javax.vecmath.Vector3d;

public class Boy extends Man{

	// パーツを操作するためのクラス
	BoyPartsReference BpartsRef = new BoyPartsReference();

	/**
	 * Maps DEF names in the VRML file to scene graph nodes, as returned by
	 * VrmlScene.getNamedObjects in createHuman; it stays null when loading fails, and boyInit
	 * takes every body part from it.
	 */
	Hashtable namedObjects;			// VrmlLoaderクラスの出力

	/**
	 * A failed load throws IllegalStateException naming the file, so a Boy never exists without
	 * its parts; boyInit must come after the load, and the rotation must come after boyInit, which
	 * fetches the scene root it writes to.
	 */
	public Boy() {
		super();

		// VRMLファイルからデータ読み込み
		String fileName = "Actors/ProtBoy4S.wrl";  // データのファイル名
		// targetTGにファイル名をもとにメモリ上のモデルを読み込む。
		if( !this.createHuman( fileName )) {
			throw new IllegalStateException( "Read error:"+fileName );
		}

		// パーツクラスの初期化等
		this.boyInit();

		// 180度回転する
		Transform3D tr = new Transform3D();
		tr.rotY(Math.PI);
		// setTransform replaces the whole root transform, including the z = -1.6 translation that
		// init wrote, with a pure half turn about Y and zero translation; walk later changes only
		// the y of this translation and keeps the rotation.
		BpartsRef.ProtBoy2_SCENE_ROOT_XForm.setTransform( tr );
	}

	/* パーツクラスの初期化等 */
	public void boyInit(){
		// Every TransformGroup the loader named gets transform read and write capability, because
		// Java 3D throws CapabilityNotSetException on getTransform or setTransform of a live node
		// without it.
		if ( namedObjects != null ) {
			Enumeration enum1 = namedObjects.keys();

			while ( enum1.hasMoreElements() ) {
				Object defName = enum1.nextElement();
				Object node = namedObjects.get( defName );

				if ( node instanceof TransformGroup) {

					((TransformGroup)node).setCapability(TransformGroup.ALLOW_TRANSFORM_READ);

					((TransformGroup)node).setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
				}
			}
		}

		// Each part is looked up by its DEF name, and a name absent from the file leaves that
		// field null; init and walk dereference many of these fields, so a missing name there ends
		// in NullPointerException. The two scene root names carry no ProtBoy2_ prefix in the
		// lookup.
		BpartsRef.ProtBoy2_SCENE_ROOT_XForm = (TransformGroup)namedObjects.get( "SCENE_ROOT_XForm" );
		BpartsRef.ProtBoy2_SCENE_ROOT_PivotPoint = (TransformGroup)namedObjects.get( "SCENE_ROOT_PivotPoint" );
		BpartsRef.ProtBoy2_BoyHip_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyHip_XForm" );
		BpartsRef.ProtBoy2_BoyHip_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyHip_PivotPoint" );
		BpartsRef.ProtBoy2_BoyHip = (TransformGroup)namedObjects.get( "ProtBoy2_BoyHip" );
		BpartsRef.ProtBoy2_BoyChest_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyChest_XForm" );
		BpartsRef.ProtBoy2_BoyChest_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyChest_PivotPoint" );
		BpartsRef.ProtBoy2_BoyChest = (TransformGroup)namedObjects.get( "ProtBoy2_BoyChest" );
		BpartsRef.ProtBoy2_BoyHead_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyHead_XForm" );
		BpartsRef.ProtBoy2_BoyHead_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyHead_PivotPoint" );
		BpartsRef.ProtBoy2_BoyHead = (TransformGroup)namedObjects.get( "ProtBoy2_BoyHead" );
		BpartsRef.ProtBoy2_BoyLUArm_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLUArm_XForm" );
		BpartsRef.ProtBoy2_BoyLUArm_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLUArm_PivotPoint" );
		BpartsRef.ProtBoy2_BoyLUArm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLUArm" );
		BpartsRef.ProtBoy2_BoyLLArm_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLLArm_XForm" );
		BpartsRef.ProtBoy2_BoyLLArm_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLLArm_PivotPoint" );
		BpartsRef.ProtBoy2_BoyLLArm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLLArm" );
		BpartsRef.ProtBoy2_BoyLHand_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLHand_XForm" );
		BpartsRef.ProtBoy2_BoyLHand_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLHand_PivotPoint" );
		BpartsRef.ProtBoy2_BoyLHand = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLHand" );
		BpartsRef.ProtBoy2_BoyRUArm_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRUArm_XForm" );
		BpartsRef.ProtBoy2_BoyRUArm_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRUArm_PivotPoint" );
		BpartsRef.ProtBoy2_BoyRUArm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRUArm" );
		BpartsRef.ProtBoy2_BoyRLArm_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRLArm_XForm" );
		BpartsRef.ProtBoy2_BoyRLArm_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRLArm_PivotPoint" );
		BpartsRef.ProtBoy2_BoyRLArm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRLArm" );
		BpartsRef.ProtBoy2_BoyRHand_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRHand_XForm" );
		BpartsRef.ProtBoy2_BoyRHand_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRHand_PivotPoint" );
		BpartsRef.ProtBoy2_BoyRHand = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRHand" );
		BpartsRef.ProtBoy2_BoyLULeg_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLULeg_XForm" );
		BpartsRef.ProtBoy2_BoyLULeg_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLULeg_PivotPoint" );
		BpartsRef.ProtBoy2_BoyLULeg = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLULeg" );
		BpartsRef.ProtBoy2_BoyLLLeg_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLLLeg_XForm" );
		BpartsRef.ProtBoy2_BoyLLLeg_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLLLeg_PivotPoint" );
		BpartsRef.ProtBoy2_BoyLLLeg = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLLLeg" );
		BpartsRef.ProtBoy2_BoyLSock_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLSock_XForm" );
		BpartsRef.ProtBoy2_BoyLSock_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLSock_PivotPoint" );
		BpartsRef.ProtBoy2_BoyLSock = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLSock" );
		BpartsRef.ProtBoy2_BoyLSlipper_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLSlipper_XForm" );
		BpartsRef.ProtBoy2_BoyLSlipper_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyLSlipper_PivotPoint" );
		BpartsRef.ProtBoy2_BoyLSlipper = (TransformGroup)namedObjects.get( "ProtBoy2_BoySlipper" );
		BpartsRef.ProtBoy2_BoyRULeg_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRULeg_XForm" );
		BpartsRef.ProtBoy2_BoyRULeg_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRULeg_PivotPoint" );
		BpartsRef.ProtBoy2_BoyRULeg = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRULeg" );
		BpartsRef.ProtBoy2_BoyRLLeg_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRLLeg_XForm" );
		BpartsRef.ProtBoy2_BoyRLLeg_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRLLeg_PivotPoint" );
		BpartsRef.ProtBoy2_BoyRLLeg = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRLLeg" );
		BpartsRef.ProtBoy2_BoyRSock_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRSock_XForm" );
		BpartsRef.ProtBoy2_BoyRSock_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRSock_PivotPoint" );
		BpartsRef.ProtBoy2_BoyRSock = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRSock" );
		BpartsRef.ProtBoy2_BoyRSlipper_XForm = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRSlipper_XForm" );
		BpartsRef.ProtBoy2_BoyRSlipper_PivotPoint = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRSlipper_PivotPoint" );
		BpartsRef.ProtBoy2_BoyRSlipper = (TransformGroup)namedObjects.get( "ProtBoy2_BoyRSlipper" );

		// Must run after the lookups above, since it reads the root, hip and leg XForm transforms
		// and stores derived rest values.
		BpartsRef.init();
	}

	/*
	 *   ３Ｄファイルから３Ｄオブジェクトを生成して Boy オブジェクトで保持する
	 */
	private boolean createHuman( String fileName ) {

		// 読み込んだシーングラフ
		BranchGroup scene = null;

		// 材質と外観の作成
		Material mat = new Material();
		mat.setDiffuseColor( new Color3f( 0.2f, 0.2f, 1.0f ) );
		mat.setAmbientColor( new Color3f( 0.4f, 0.4f, 0.7f ) );
		mat.setShininess( 127.0f );
		Appearance app  = new Appearance();
		app.setMaterial( mat );

		try {
			// Only names ending in ".wrl" are loaded, and the check is case-sensitive, so ".WRL"
			// is rejected; any rejection returns false without touching targetTG.
			if( fileName.endsWith( ".wrl" ) ) {

				VrmlLoader vl = new VrmlLoader();					// ファイルローダー
				// Any exception from the loader, such as a missing file or a parse error, is
				// caught below and turned into false, which the constructor then raises as
				// IllegalStateException.
				VrmlScene vscene = (VrmlScene)vl.load( fileName );	// ローダーからファイル読みこみ
				if( vscene != null ) {

					scene = vscene.getSceneGroup();	// シーングラフ

					// The DEF-name table is kept for boyInit; the scene group itself is attached
					// below.
					namedObjects = vscene.getNamedObjects();

				} else { System.out.println("Something of Boy went wrong!!"+"Error"); return( false ); }

			} else {
				System.out.println( "Unsupported file extension.\n"+
				                    "Try loading VRML, LightWave or Object scene files." );
				return( false );
			}
		} catch( Exception e ) {
			System.out.println( "Exception.\n"+e.getMessage() );
			return( false );
		}


		// 変形ノード targetTG に、読み込んだシーングラフを追加する

		targetTG.addChild( scene );

		// These capabilities allow the group's transform and children to be read, replaced and
		// extended after the graph becomes live; they are set after addChild but before the graph
		// can go live.
		targetTG.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		targetTG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		targetTG.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		targetTG.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		targetTG.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);


		return( true );
	}

	/**
	 * Boyのパーツを直接操作するためのクラス。
	 */
	@SuppressWarnings("unused")
	class BoyPartsReference{

		// 歩行用の寸法設定
		public double l_hip_z;							//左足付け根の位置(m)
		/**
		 * Set once by init from the rest pose, composed from the XForm groups only with no
		 * PivotPoint rotations, in the frame of the scene root's parent; calcTransform treats the
		 * ankle y as the foot's rest depth and the hip to ankle z gap as its rest horizontal
		 * offset.
		 */
		public double l_ankle_y,l_ankle_z;				//左足首の歩行用原点
		public double r_hip_z;							//右足付け根の位置(m)
		public double r_ankle_y,r_ankle_z;				//右足首の歩行用原点
		/**
		 * Holds the root transform read in init; walk takes only its y as the resting height, and
		 * it is the same object that init shifts to z = -1.6.
		 */
		public Transform3D init_to_sacrum = null;			//初期状態のシーンルートの変換


		/*
		 * boyクラス用transformGroup
		 * それぞれのパーツの回転角、位置を変えたりするときに使う。
		 */
		public TransformGroup  ProtBoy2_SCENE_ROOT_XForm = null;
															//シーンルート
		public TransformGroup  ProtBoy2_SCENE_ROOT_PivotPoint = null;
															//シーンルートの回転軸
		public TransformGroup  ProtBoy2_BoyHip_XForm = null;
															//腰
		public TransformGroup  ProtBoy2_BoyHip_PivotPoint = null;
															//腰
		public TransformGroup  ProtBoy2_BoyHip = null;
															//腰

		public TransformGroup  ProtBoy2_BoyHead_XForm = null;
															//頭
		public TransformGroup  ProtBoy2_BoyHead_PivotPoint = null;
															//頭
		public TransformGroup  ProtBoy2_BoyHead = null;
															//頭

		public TransformGroup  ProtBoy2_BoyChest_XForm = null;
															//HIP上部
		public TransformGroup  ProtBoy2_BoyChest_PivotPoint = null;
															//HIP上部
		public TransformGroup  ProtBoy2_BoyChest = null;
															//HIP上部

		public TransformGroup  ProtBoy2_BoyLULeg_XForm = null;
															//左足付け根
		public TransformGroup  ProtBoy2_BoyLULeg_PivotPoint = null;
															//左足付け根
		public TransformGroup  ProtBoy2_BoyLULeg = null;

		/**
		 * Each body part is reached through three groups found by name: the _XForm group, whose
		 * translation calcTransform reads as the joint's offset from its parent; the _PivotPoint
		 * group, whose rotation calcTransform and walk overwrite; and the group bearing the bare
		 * part name.
		 */
		public TransformGroup  ProtBoy2_BoyLLLeg_XForm = null;
															//左膝
		public TransformGroup  ProtBoy2_BoyLLLeg_PivotPoint = null;
															//左膝
		public TransformGroup  ProtBoy2_BoyLLLeg = null;

		public TransformGroup  ProtBoy2_BoyLSock_XForm = null;
															//左足下部
		public TransformGroup  ProtBoy2_BoyLSock_PivotPoint = null;
															//左足下部
		public TransformGroup  ProtBoy2_BoyLSock = null;

		public TransformGroup  ProtBoy2_BoyLSlipper_XForm = null;
															//左靴
		public TransformGroup  ProtBoy2_BoyLSlipper_PivotPoint = null;
															//左靴
		public TransformGroup  ProtBoy2_BoyLSlipper = null;

		public TransformGroup  ProtBoy2_BoyRULeg_XForm = null;
															//右足付け根
		public TransformGroup  ProtBoy2_BoyRULeg_PivotPoint = null;
															//右足付け根
		public TransformGroup  ProtBoy2_BoyRULeg = null;

		public TransformGroup  ProtBoy2_BoyRLLeg_XForm = null;
															//右膝
		public TransformGroup  ProtBoy2_BoyRLLeg_PivotPoint = null;
															//右膝
		public TransformGroup  ProtBoy2_BoyRLLeg = null;

		public TransformGroup  ProtBoy2_BoyRSock_XForm = null;
															//右足下部
		public TransformGroup  ProtBoy2_BoyRSock_PivotPoint = null;
															//右足下部
		public TransformGroup  ProtBoy2_BoyRSock = null;

		public TransformGroup  ProtBoy2_BoyRSlipper_XForm = null;
															//右靴
		public TransformGroup  ProtBoy2_BoyRSlipper_PivotPoint = null;
															//右靴
		public TransformGroup  ProtBoy2_BoyRSlipper = null;

		public TransformGroup  ProtBoy2_BoyLUArm_XForm = null;
															//左腕関連
		public TransformGroup  ProtBoy2_BoyLUArm_PivotPoint = null;
															//左腕関連
		public TransformGroup  ProtBoy2_BoyLUArm = null;
															//左腕関連

		public TransformGroup  ProtBoy2_BoyLLArm_XForm = null;
															//左腕関連
		public TransformGroup  ProtBoy2_BoyLLArm_PivotPoint = null;
															//左腕関連
		public TransformGroup  ProtBoy2_BoyLLArm = null;
															//左腕関連

		public TransformGroup  ProtBoy2_BoyLHand_XForm = null;
															//左腕関連
		public TransformGroup  ProtBoy2_BoyLHand_PivotPoint = null;
															//左腕関連
		public TransformGroup  ProtBoy2_BoyLHand = null;
															//左腕関連

		public TransformGroup  ProtBoy2_BoyRUArm_XForm = null;
															//右腕関連
		public TransformGroup  ProtBoy2_BoyRUArm_PivotPoint = null;
															//右腕関連
		public TransformGroup  ProtBoy2_BoyRUArm = null;
															//右腕関連


		public TransformGroup  ProtBoy2_BoyRLArm_XForm = null;
															//右腕関連
		public TransformGroup  ProtBoy2_BoyRLArm_PivotPoint = null;
															//右腕関連
		public TransformGroup  ProtBoy2_BoyRLArm = null;
															//右腕関連

		public TransformGroup  ProtBoy2_BoyRHand_XForm = null;
															//右腕関連
		public TransformGroup  ProtBoy2_BoyRHand_PivotPoint = null;
															//右腕関連
		public TransformGroup  ProtBoy2_BoyRHand = null;
															//右腕関連

		Transform3D tr_to_sacrum = new Transform3D();
		/**
		 * Scratch transforms that calcTransform refills from the scene on every call; they are
		 * reused instead of being allocated per call and carry nothing from one call to the next.
		 */
		Transform3D tr_sacrum = new Transform3D();
		Transform3D tr_to_sacroiliac = new Transform3D();
		Transform3D tr_lower_waist = new Transform3D();
		Transform3D tr_to_l_hip = new Transform3D();
		Transform3D tr_l_hip = new Transform3D();
		Transform3D tr_to_l_knee = new Transform3D();
		Transform3D tr_l_knee = new Transform3D();
		Transform3D tr_to_l_ankle = new Transform3D();
		Transform3D tr_l_ankle = new Transform3D();
		Transform3D tr_to_r_hip = new Transform3D();
		Transform3D tr_r_hip = new Transform3D();
		Transform3D tr_to_r_knee = new Transform3D();
		Transform3D tr_r_knee = new Transform3D();
		Transform3D tr_to_r_ankle = new Transform3D();
		Transform3D tr_r_ankle = new Transform3D();

		/**
		 * All part fields stay null and all rest values zero until boyInit assigns the parts and
		 * calls init.
		 */
		public BoyPartsReference(){
		}

		/*
		* Boyクラスの初期化
		*/
		public void init() {
			// Reads the rest-pose offsets of the root, the hip and both legs once, before any
			// pivot has been rotated by walking.
			Transform3D to_sacrum = new Transform3D();
			Transform3D to_sacroiliac = new Transform3D();
			Transform3D to_l_hip = new Transform3D();
			Transform3D to_l_knee = new Transform3D();
			Transform3D to_l_ankle= new Transform3D();
			Transform3D to_r_hip = new Transform3D();
			Transform3D to_r_knee = new Transform3D();
			Transform3D to_r_ankle= new Transform3D();

			ProtBoy2_SCENE_ROOT_XForm.getTransform( to_sacrum );
			ProtBoy2_BoyHip_XForm.getTransform( to_sacroiliac );
			ProtBoy2_BoyLULeg_XForm.getTransform( to_l_hip );
			ProtBoy2_BoyLLLeg_XForm.getTransform( to_l_knee );
			ProtBoy2_BoyLSock_XForm.getTransform( to_l_ankle );
			ProtBoy2_BoyRULeg_XForm.getTransform( to_r_hip );
			ProtBoy2_BoyRLLeg_XForm.getTransform( to_r_knee );
			ProtBoy2_BoyRSock_XForm.getTransform( to_r_ankle );

			Transform3D to_l_leg = new Transform3D();
			// to_l_leg starts as identity, so multiplying on the right by the root, hip and upper
			// leg offsets composes the chain down to the left hip joint. With no rotations the
			// offsets simply add: a root at y 0.8, a hip at y 0.1 and a joint offset of z 0.02
			// give a hip at y 0.9, z 0.02.
			to_l_leg.mul(to_sacrum);
			to_l_leg.mul(to_sacroiliac);
			to_l_leg.mul(to_l_hip);

			Vector3d l_ankle_pos = new Vector3d();
			Vector3d l_hip_pos = new Vector3d();

			to_l_leg.get(l_hip_pos);
			// Continuing the same chain through the knee and sock offsets moves the translation on
			// to the ankle, so one matrix yields both the hip and the ankle positions.
			to_l_leg.mul(to_l_knee);
			to_l_leg.mul(to_l_ankle);
			to_l_leg.get(l_ankle_pos);

			l_hip_z = l_hip_pos.z;
			l_ankle_y = l_ankle_pos.y;
			l_ankle_z = l_ankle_pos.z;

			Transform3D to_r_leg = new Transform3D();
			to_r_leg.mul(to_sacrum);
			to_r_leg.mul(to_sacroiliac);
			to_r_leg.mul(to_r_hip);

			Vector3d r_ankle_pos = new Vector3d();
			Vector3d r_hip_pos = new Vector3d();

			to_r_leg.get(r_hip_pos);
			to_r_leg.mul(to_r_knee);
			to_r_leg.mul(to_r_ankle);
			to_r_leg.get(r_ankle_pos);

			r_hip_z = r_hip_pos.z;
			r_ankle_y = r_ankle_pos.y;
			r_ankle_z = r_ankle_pos.z;

			// init_to_sacrum refers to the same object as to_sacrum, so the setTranslation below
			// changes it too; walk reads only its y, which stays unchanged.
			init_to_sacrum = to_sacrum;

			Vector3d sacrum_pos = new Vector3d();
			to_sacrum.get(sacrum_pos);
			// The root is moved to z = -1.6 in its parent's frame while keeping x, y and rotation;
			// the constructor later replaces this whole transform with its half turn.
			sacrum_pos.z = -1.6;
			to_sacrum.setTranslation(sacrum_pos);

			ProtBoy2_SCENE_ROOT_XForm.setTransform( to_sacrum );
		}

		/**
		 * お尻を中心とした歩行の制御。
		 */
		public void calcTransform(Vector3d l_foot,Vector3d r_foot, double rate_l,double rate_r,double step_uh,double step_fh) {

			// Every joint transform is read fresh from the scene on each call, so the root height
			// that walk writes just before this call feeds into the hip height used below.
			ProtBoy2_SCENE_ROOT_XForm.getTransform( tr_to_sacrum );
			ProtBoy2_SCENE_ROOT_PivotPoint.getTransform( tr_sacrum );
			ProtBoy2_BoyHip_XForm.getTransform( tr_to_sacroiliac );
			ProtBoy2_BoyHip_PivotPoint.getTransform( tr_lower_waist );
			ProtBoy2_BoyLULeg_XForm.getTransform( tr_to_l_hip );
			ProtBoy2_BoyLULeg_PivotPoint.getTransform( tr_l_hip );
			ProtBoy2_BoyLLLeg_XForm.getTransform( tr_to_l_knee );
			ProtBoy2_BoyLLLeg_PivotPoint.getTransform( tr_l_knee );
			ProtBoy2_BoyLSock_XForm.getTransform( tr_to_l_ankle );
			ProtBoy2_BoyLSock_PivotPoint.getTransform( tr_l_ankle );
			ProtBoy2_BoyRULeg_XForm.getTransform( tr_to_r_hip );
			ProtBoy2_BoyRULeg_PivotPoint.getTransform( tr_r_hip );
			ProtBoy2_BoyRLLeg_XForm.getTransform( tr_to_r_knee );
			ProtBoy2_BoyRLLeg_PivotPoint.getTransform( tr_r_knee );
			ProtBoy2_BoyRSock_XForm.getTransform( tr_to_r_ankle );
			ProtBoy2_BoyRSock_PivotPoint.getTransform( tr_r_ankle );

			Vector3d l_knee_to_hip_pos = new Vector3d();
			Vector3d l_ankle_to_hip_pos = new Vector3d();
			Vector3d r_knee_to_hip_pos = new Vector3d();
			Vector3d r_ankle_to_hip_pos = new Vector3d();

			// The knee and sock XForm translations serve as the two leg segments: l_b_len is the
			// length of the lower leg group's offset and l_c_len that of the sock group's offset,
			// measured in the y-z plane only.
			tr_to_l_knee.get( l_knee_to_hip_pos );
			tr_to_l_ankle.get( l_ankle_to_hip_pos );
			tr_to_r_knee.get( r_knee_to_hip_pos );
			tr_to_r_ankle.get( r_ankle_to_hip_pos );

			// 脚の各接続点（長さ）
			double l_knee_to_hip_y = l_knee_to_hip_pos.y;
			double l_knee_to_hip_z = l_knee_to_hip_pos.z;
			double l_ankle_to_hip_y = l_ankle_to_hip_pos.y;
			double l_ankle_to_hip_z = l_ankle_to_hip_pos.z;
			double knee_to_hip_y = r_knee_to_hip_pos.y;
			double knee_to_hip_z = r_knee_to_hip_pos.z;
			double ankle_to_hip_y = r_ankle_to_hip_pos.y;
			double ankle_to_hip_z = r_ankle_to_hip_pos.z;

			// Angle of each segment from the vertical y axis in the y-z plane, with absolute
			// values so it lies in [0, π/2]; the solved angles are corrected by it for the bend
			// the model already has at rest. Example: z 0.02 and y -0.4 give atan(0.05) ≈ 0.05
			// rad. A zero y gives π/2, and a zero vector gives NaN.
			double alpha1 = Math.atan(Math.abs(l_knee_to_hip_z)/Math.abs(l_knee_to_hip_y));
			double alpha1a = Math.atan(Math.abs(l_ankle_to_hip_z)/Math.abs(l_ankle_to_hip_y));

			double l_b_len = Math.sqrt(l_knee_to_hip_y*l_knee_to_hip_y + l_knee_to_hip_z*l_knee_to_hip_z);
			double l_c_len = Math.sqrt(l_ankle_to_hip_y*l_ankle_to_hip_y + l_ankle_to_hip_z*l_ankle_to_hip_z);

			double theta1 = Math.atan(Math.abs(knee_to_hip_z)/Math.abs(knee_to_hip_y));
			double theta1a = Math.atan(Math.abs(ankle_to_hip_z)/Math.abs(ankle_to_hip_y));

			double b_len = Math.sqrt(knee_to_hip_y*knee_to_hip_y + knee_to_hip_z*knee_to_hip_z);
			double c_len = Math.sqrt(ankle_to_hip_y*ankle_to_hip_y + ankle_to_hip_z*ankle_to_hip_z);

			// フォワードキネマティクス

			Transform3D to_base_leg = new Transform3D();
			// Composes the root offset and pivot, the hip offset and pivot, and the left hip
			// offset; the resulting translation's y is the current hip height, which both legs use
			// as the top of their triangle.
			to_base_leg.mul(tr_to_sacrum);
			to_base_leg.mul(tr_sacrum);
			to_base_leg.mul(tr_to_sacroiliac);
			to_base_leg.mul(tr_lower_waist);
			to_base_leg.mul(tr_to_l_hip);

			Vector3d base_leg_pos = new Vector3d();
			to_base_leg.get(base_leg_pos);

			// sin(π·rate) rises from 0 at rate 0 to its full amplitude at rate 0.5 and falls back
			// to 0 at rate 1. With step_uh 0.03, rate 0.5 gives 0.03 and rate 0.25 gives about
			// 0.0212; walk passes rate 0 outside the ankle window, so these terms then vanish.
			double step_height = step_uh * Math.sin(Math.PI * rate_l);
			double step_height_r = step_uh * Math.sin(Math.PI * rate_r);

			double step_forward = step_fh * Math.sin(Math.PI * rate_l);
			double step_forward_r = step_fh * Math.sin(Math.PI * rate_r);

			// The target's x is read as lift and gets the extra ankle-window height added; its y
			// is read as the forward offset.
			double l_foot_base_x = l_foot.x + step_height;
			double l_foot_base_y = l_foot.y;
			double r_foot_base_x = r_foot.x + step_height_r;
			double r_foot_base_y = r_foot.y;

			double ankle_coef = -1.5; // 足の位置による足首角の補正係数

			/* 足を回転させる */


			double l_foot_h = base_leg_pos.y - l_ankle_y - l_foot_base_x;
			// l_foot_h, set just above, is the vertical distance from hip to target: hip height
			// minus rest ankle depth minus lift. l_foot_b is the horizontal distance: the rest hip
			// to ankle z gap plus the forward offset.
			double l_foot_b = Math.abs(l_ankle_z - l_hip_z) + l_foot_base_y; // 零ベクトルの足裏の座標公式


			//----------------------- 左足の回転 -------------
			// 膝の角度
			double l_foot_length =  Math.sqrt(l_foot_h * l_foot_h + l_foot_b * l_foot_b);
			// The triangle hip, knee, target has the sides thigh b, shin c and leg line L. theta3
			// is the leg line's angle from vertical, and theta2 is the hip angle between thigh and
			// leg line. If l_foot_h is zero, the atan gets an infinite ratio and returns ±π/2.
			double theta3 = Math.atan( l_foot_b/l_foot_h );
			double theta2 = Math.acos((l_c_len*l_c_len - l_b_len*l_b_len - l_foot_length*l_foot_length)/(-(2*l_b_len*l_foot_length)));
			// theta4 is π minus the knee's interior angle, that is, the knee bend. Example with b
			// = c = 0.4 and L = 0.7: theta2 = acos(0.875) ≈ 0.505 and the interior angle is
			// acos(-0.531) ≈ 2.131, so theta4 ≈ 1.011. If L exceeds b + c, the acos arguments
			// leave [-1, 1] and the angles become NaN.
			double theta4 = Math.PI - Math.acos((l_foot_length*l_foot_length - l_c_len*l_c_len - l_b_len*l_b_len)/(-(2*l_c_len*l_b_len)));

			// 太もも
			double POS_thigh_l = -(theta2 + theta3 - alpha1);

			// 脛
			double POS_foot_knee_l = theta4 - (alpha1 + alpha1a);

			// 足首指定
			double POS_A_foot_ankle_l = theta2 + theta3 - alpha1 - (theta4 - (alpha1 + alpha1a)) + step_forward + ankle_coef * l_foot_base_y * l_foot_base_x;

			// 回転
			tr_l_hip.rotX(POS_thigh_l);
			// The hip gets -(theta2 + theta3 - alpha1) and the knee theta4 minus the rest bends
			// alpha1 + alpha1a. The ankle gets the negative of their sum, so the foot keeps its
			// rest pitch, plus step_forward and a tilt of ankle_coef·y·x. Example: y 0.05 and x
			// 0.02 give -1.5 × 0.001 = -0.0015 rad.
			tr_l_knee.rotX(POS_foot_knee_l);
			// rotX replaces the whole matrix with a pure rotation about X, dropping any
			// translation the pivot group held.
			tr_l_ankle.rotX(POS_A_foot_ankle_l);

			// Only the PivotPoint groups are written and the XForm offsets stay as loaded, so
			// every call measures the same segment lengths.
			ProtBoy2_BoyLULeg_PivotPoint.setTransform( tr_l_hip );
			ProtBoy2_BoyLLLeg_PivotPoint.setTransform( tr_l_knee );
			ProtBoy2_BoyLSock_PivotPoint.setTransform( tr_l_ankle );


			//----------------------- 右足の回転-------------

			// 膝の角度
			l_foot_h = base_leg_pos.y - r_ankle_y - r_foot_base_x;
			// The right leg repeats the solve with its own rest values and segment lengths,
			// reusing the left leg's variables as scratch; base_leg_pos is still the left hip
			// height.
			l_foot_b = Math.abs(r_ankle_z - r_hip_z) + r_foot_base_y; // 零ベクトルの足裏の座標公式
			l_foot_length =  Math.sqrt(l_foot_h * l_foot_h + l_foot_b * l_foot_b);
			theta3 = Math.atan( l_foot_b/l_foot_h );
			theta2 = Math.acos((c_len*c_len - b_len*b_len - l_foot_length*l_foot_length)/(-(2*b_len*l_foot_length)));
			theta4 = Math.PI - Math.acos((l_foot_length*l_foot_length - c_len*c_len - b_len*b_len)/(-(2*c_len*b_len)));

			// 太腿
			double POS_thigh_r = -(theta2 + theta3 - theta1);

			// 脛
			double POS_knee_foot_r = theta4 - (theta1 + theta1a);

			// 足首指定
			double POS_A_foot_ankle_r = theta2 + theta3 - theta1 - (theta4 - (theta1 + theta1a)) + step_forward_r + ankle_coef * r_foot_base_y * r_foot_base_x;

			// 回転
			tr_r_hip.rotX(POS_thigh_r);
			// The same angle rule applies here with theta1 and theta1a as the rest bends.
			tr_r_knee.rotX(POS_knee_foot_r);
			tr_r_ankle.rotX(POS_A_foot_ankle_r);

			ProtBoy2_BoyRULeg_PivotPoint.setTransform( tr_r_hip );
			ProtBoy2_BoyRLLeg_PivotPoint.setTransform( tr_r_knee );
			ProtBoy2_BoyRSock_PivotPoint.setTransform( tr_r_ankle );

		}
	}

	/*
	 * 歩行動作をカウント1つ分進めるメソッド
	 */
	public void walk(int count) {

		// 歩くために必要な要素群
		double swing_phase = 0.5d;				// 足を上げている位相の割合
		// With period 24, counts 0 to 23 make one stride. Only count % period is used, so count
		// can grow freely, but a negative count gives a negative remainder and a phase in (-1, 0].
		int period = 24;						// 歩行周期(カウント数)
		double step_length = 0.15d;				// 歩幅(m)
		double step_upheight = 0.03d;			// 最大足上げ高さ(m)
		double step_downheight = -0.015d;		// 腰を下げる高さ(m)
		double trans_rate = 0.9d;				// 足を前へ出す区間の割合
		double step_uph = 0.003d;				// 重心の上下ぶれの幅(m)
		double swing_uparm = 0.04d;				// 上腕の振れ幅
		double swing_lowerarm = 0.07d;			// 前腕の振れ幅
		double wink = 0.01d;					// 胸の横揺れの角度
		double front_center = 0.6d;				// 足の前後移動の中心のずれ
		double start_stop_rade = 0.25d;			// 足首の動きの位相のずれ
		double swing_upper_foot = 0.03d;		// 足首計算用の足上げ幅
		double swing_middle_foot = 0.15d;		// 足首計算用の踏み出し幅

		// 体を動かすために必要な要素群
		double down_center = 0.0d;				// 胸部の角度(立ち姿勢)
		// At these zero values the chest front swing, the arm bias and the head tilt add nothing,
		// and the chest pitch reduces to down_center.
		double swing_chestfront = 0.0d;			// 胸部の前後の揺れ幅
		double down_uparm = 0.0d;				// 肩の角度(立ち姿勢)
		double down_lowerarm = -0.0d;			// 肘の角度(立ち姿勢)
		double wink_head = 0.0d;				// 頭の角度

		// パーツ管理オブジェクト利用権得
		Transform3D rootTr = new Transform3D();
		Transform3D rootPivotTr = new Transform3D();
		Transform3D chestTr = new Transform3D();
		Transform3D headTr = new Transform3D();
		Transform3D uparmLTr = new Transform3D();
		Transform3D lowerarmLTr = new Transform3D();
		Transform3D uparmRTr = new Transform3D();
		Transform3D lowerarmRTr = new Transform3D();

		// パーツ取得
		BpartsRef.ProtBoy2_SCENE_ROOT_XForm.getTransform(rootTr);
		BpartsRef.ProtBoy2_SCENE_ROOT_PivotPoint.getTransform(rootPivotTr);
		BpartsRef.ProtBoy2_BoyChest_PivotPoint.getTransform(chestTr);
		BpartsRef.ProtBoy2_BoyHead_PivotPoint.getTransform(headTr);
		BpartsRef.ProtBoy2_BoyLUArm_PivotPoint.getTransform(uparmLTr);
		BpartsRef.ProtBoy2_BoyLLArm_PivotPoint.getTransform(lowerarmLTr);
		BpartsRef.ProtBoy2_BoyRUArm_PivotPoint.getTransform(uparmRTr);
		BpartsRef.ProtBoy2_BoyRLArm_PivotPoint.getTransform(lowerarmRTr);

		// 歩行周期中の位相(0～1)
		double phase = (double)(count % period) / period;
		double half_upheight = step_upheight / 2.0d;

		// 左足の位相と足上げ
		double l_phase = phase;
		double l_foot_up;
		if (l_phase < swing_phase) {
			// The lift follows a raised cosine over the swing half: 0 at phases 0 and 0.5, and at
			// 0.25 it peaks at (1 - cos π) × 0.015 = 0.03.
			l_foot_up = (1.0d - Math.cos(2.0d * Math.PI * l_phase / swing_phase)) * half_upheight;
		} else {
			l_foot_up = 0.0d;
		}

		// 右足は左足から半周期ずれる
		double r_phase = phase - 0.5d;
		if (r_phase < 0.0d) {
			r_phase += 1.0d;
		}
		double r_foot_up;
		if (r_phase < swing_phase) {
			r_foot_up = (1.0d - Math.cos(2.0d * Math.PI * r_phase / swing_phase)) * half_upheight;
		} else {
			r_foot_up = 0.0d;
		}

		// 足の前後の移動
		double trans_phase = swing_phase * trans_rate;
		double l_traverse;
		if (l_phase < trans_phase) {
			l_traverse = (l_phase / trans_phase - front_center) * step_length;
		} else {
			l_traverse = (1.0d - (l_phase - trans_phase) / (1.0d - trans_phase) - front_center) * step_length;
		}
		double r_traverse;
		if (r_phase < trans_phase) {
			r_traverse = (r_phase / trans_phase - front_center) * step_length;
		} else {
			r_traverse = (1.0d - (r_phase - trans_phase) / (1.0d - trans_phase) - front_center) * step_length;
		}

		// 腕の振り(足と逆の位相)
		double l_uparm = Math.sin(2.0d * Math.PI * r_phase) * swing_uparm;
		double r_uparm = Math.sin(2.0d * Math.PI * l_phase) * swing_uparm;
		double l_lowerarm = Math.sin(2.0d * Math.PI * r_phase) * swing_lowerarm;
		double r_lowerarm = Math.sin(2.0d * Math.PI * l_phase) * swing_lowerarm;

		uparmLTr.rotX(l_uparm + down_uparm);
		uparmRTr.rotX(r_uparm + down_uparm);
		lowerarmLTr.rotX(l_lowerarm + down_lowerarm);
		lowerarmRTr.rotX(r_lowerarm + down_lowerarm);

		// 胸部の前後の揺れと横の揺れ
		double wink_side = Math.sin(2.0d * Math.PI * phase) * wink;
		// rotX sets the pitch; the side roll is multiplied on the right, so it turns about Z
		// within the pitched frame. At phase 0.25 the roll is 0.01 rad.
		chestTr.rotX(down_center + -Math.cos(4.0d * Math.PI * phase + Math.PI) * swing_chestfront);
		Transform3D winkTr = new Transform3D();
		winkTr.rotZ(wink_side);
		chestTr.mul(winkTr);

		// 重心の上下ブレ(周期が倍)
		double head_sink_uplow = Math.cos(4.0d * Math.PI * phase) * step_uph;
		// 1カウントあたりの移動量
		double foot_traverse = step_length / (period * (1.0d - trans_phase));

		// rootpivot
		Vector3d root_vector = new Vector3d();
		Vector3d root = new Vector3d();

		// The height is rebuilt each call from the rest y plus bob and lowering, so it never
		// drifts. Example: a rest y of 0.8 at phase 0 gives 0.8 + 0.003 - 0.015 = 0.788.
		BpartsRef.init_to_sacrum.get(root_vector);
		rootTr.get(root);

		Vector3d root_global = new Vector3d(root);
		root_global.y = root_vector.y + head_sink_uplow + step_downheight;
		root_global.z += foot_traverse;
		// Only the height is written back: the stage's move already carries the actor forward, and
		// root_global.z would carry the figure past its goal.
		rootTr.setTranslation(new Vector3d(root.x, root_global.y, root.z));

		headTr.rotX(wink_head);

		// パーツ更新
		BpartsRef.ProtBoy2_BoyHead_PivotPoint.setTransform(headTr);
		// The root must be written before calcTransform runs, because calcTransform reads it to
		// find the hip height.
		BpartsRef.ProtBoy2_SCENE_ROOT_XForm.setTransform(rootTr);
		BpartsRef.ProtBoy2_SCENE_ROOT_PivotPoint.setTransform(rootPivotTr);
		BpartsRef.ProtBoy2_BoyChest_PivotPoint.setTransform(chestTr);

		BpartsRef.ProtBoy2_BoyLUArm_PivotPoint.setTransform(uparmLTr);
		BpartsRef.ProtBoy2_BoyLLArm_PivotPoint.setTransform(lowerarmLTr);
		BpartsRef.ProtBoy2_BoyRUArm_PivotPoint.setTransform(uparmRTr);
		BpartsRef.ProtBoy2_BoyRLArm_PivotPoint.setTransform(lowerarmRTr);

		// 足首の動きの割合(0～1)
		double ankle_shift = start_stop_rade * swing_phase;

		double l_ankle_phase = l_phase + ankle_shift;
		if (l_ankle_phase > 1.0d) {
			l_ankle_phase -= 1.0d;
		}
		double rate_l = l_ankle_phase / (swing_phase / 2.0d + ankle_shift);
		if (rate_l > 1.0d) {
			rate_l = 0.0d;
		}

		double r_ankle_phase = r_phase + ankle_shift;
		if (r_ankle_phase > 1.0d) {
			r_ankle_phase -= 1.0d;
		}
		double rate_r = r_ankle_phase / (swing_phase / 2.0d + ankle_shift);
		if (rate_r > 1.0d) {
			rate_r = 0.0d;
		}

		// 設定(足)
		BpartsRef.calcTransform(new Vector3d(l_foot_up, l_traverse, 0.0d), new Vector3d(r_foot_up, r_traverse, 0.0d), rate_l, rate_r, swing_upper_foot, swing_middle_foot);

	}

}
