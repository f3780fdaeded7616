/*
 * Builds a Java 3D figure from a VRML model and animates its legs with a walking gait. The
 * constructor loads the file under the inherited targetTG. It then gathers the model's named
 * transform groups into the inner parts holder, records rest-pose hip and ankle positions from
 * them, and turns the figure half a turn about Y. Each walk call turns a frame count into a lift,
 * a forward offset and a morph rate for each foot, and passes them to calcTransform. That method
 * solves each leg as a two-link chain in the yz-plane with the law of cosines, then writes hip,
 * knee and ankle rotations into the leg pivot groups. The parts holder keeps the group references,
 * the rest-pose numbers and the scratch matrices that persist between frames.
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

/**
 * Motherキャラクター
 */
public class Mother extends Man{
	// 部品への参照
	MotherPartsReference MpartsRef = new MotherPartsReference();

	// Motherの3Dオブジェクト（VrmlSceneから取得した名前付きオブジェクト）
	Hashtable	namedObjects;

	/**
	 * コンストラクタ
	 */
	public Mother(){
		// Relative path, resolved against the working directory. A failed load stops the
		// constructor before motherInit.
		String name = "Actors/ProtMother3S.wrl";

		// load object
		if(!createHuman(name)) throw new IllegalStateException("Read error:"+ name);
		
		// 作ったオブジェクトを初期化
		motherInit();
		
		// 人物は最初こちらを向いているようにする
		Transform3D axis = new Transform3D();
		// rotY replaces the whole matrix, so the translation init wrote into the root, including
		// its z of -1.6, is dropped here and the root holds only a half-turn about Y;
		// init_to_sacrum is a different object and still holds the translated matrix.
		axis.rotY(Math.PI);
		MpartsRef.ProtMother2_SCENE_ROOT_XForm.setTransform(axis);
	}
	
	/**
	 * 歩きのアニメーション
	 * @param ms_to_go 歩き始めからのカウント数
	 */
	public void walk(int ms_to_go){
		// As Boy.walk: a 24-count cycle, each foot lifted for its first half, the right foot half a
		// cycle behind the left.
		int period = 24;						// 歩行周期(カウント数)
		double swing_phase = 0.5d;				// 足を上げている位相の割合
		double step_length = 0.15d;				// 歩幅(m)
		double half_upheight = 0.015d;			// 最大足上げ高さの半分(m)
		double front_center = 0.6d;				// 足の前後移動の中心のずれ
		// trans_phase is 0.45 and ankle_shift is 0.125, both tied to swing_phase, so changing
		// swing_phase moves the lift window, the forward turnaround and the rate ramp together.
		double trans_phase = swing_phase * 0.9d;
		double ankle_shift = 0.25d * swing_phase;
		Vector3d[] foot = new Vector3d[2];
		double[] rate = new double[2];
		for (int i = 0; i < 2; i++) {
			// Phase is the fraction of the cycle in [0, 1), with the right foot (i = 1) offset by
			// half; for ms_to_go = 6 the left foot is at 0.25 and the right at 0.75. A negative
			// count yields a negative phase, because Java's % keeps the sign of the dividend.
			double phase = ((double)(ms_to_go % period) / period + 0.5d * i) % 1.0d;
			// Lift is a raised cosine over the swing window and zero in stance: 0 at phase 0, a
			// peak of 2 × 0.015 = 0.03 m at phase 0.25 (ms_to_go = 6), and back to 0 at 0.5.
			double up = phase < swing_phase ? (1.0d - Math.cos(2.0d * Math.PI * phase / swing_phase)) * half_upheight : 0.0d;
			// Traverse rises linearly from 0 to 1 until phase 0.45, then falls back to 0 by phase
			// 1, so the foot goes forward faster than it returns; at phase 0.25 it is 0.25 / 0.45
			// ≈ 0.556, at 0.75 it is 1 − 0.3 / 0.55 ≈ 0.455.
			double traverse = phase < trans_phase ? phase / trans_phase : 1.0d - (phase - trans_phase) / (1.0d - trans_phase);
			// The vector carries lift in x and forward offset in y, which calcTransform reads as
			// vertical and horizontal targets. The offset spans (0 − 0.6) × 0.15 = −0.09 m to (1 −
			// 0.6) × 0.15 = 0.06 m and is about −0.0067 m at phase 0.25.
			foot[i] = new Vector3d(up, (traverse - front_center) * step_length, 0.0d);
			// Rate ramps from 0 to 1 as phase runs from 0.875, through the wrap, to 0.25, because
			// the divisor is 0.25 + 0.125 = 0.375; at phase 0.25 it is 0.375 / 0.375 = 1.0.
			rate[i] = ((phase + ankle_shift) % 1.0d) / (swing_phase / 2.0d + ankle_shift);
			// Outside that window the raw value exceeds 1 and is set to 0; at phase 0.75 it would
			// be 0.875 / 0.375 ≈ 2.33.
			if (rate[i] > 1.0d) rate[i] = 0.0d;
		}
		// step_uh = 0.03 and step_fh = 0.15 scale the extra ankle height and the extra ankle angle
		// that calcTransform derives from each rate.
		MpartsRef.calcTransform(foot[0], foot[1], rate[0], rate[1], 0.03d, 0.15d);
	}
	
	/**
	 * TransformGroupの初期化と代入
	 */
	public void motherInit(){
		TransformGroup newTG=null;
		// namedObjects is filled only by a successful createHuman, and the constructor calls this
		// method only after that.
		if (namedObjects!=null) {
			Enumeration key_list = namedObjects.keys();		
			while (key_list.hasMoreElements()){
				Object nextkey = key_list.nextElement();
				Object objref = namedObjects.get(nextkey);
				// Every TransformGroup in the file gets transform read and write bits, not only
				// the ones stored below; Java 3D throws CapabilityNotSetException for getTransform
				// or setTransform on a live or compiled group without them, and init and
				// calcTransform call both.
				if (objref instanceof TransformGroup) {
					newTG = (TransformGroup) objref;
					newTG.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
					newTG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
				}
			}
		}
	
		// A lookup returns null when the file has no node of that name, and the cast passes null
		// through. init and calcTransform call methods on the root, hip and leg XForm and
		// PivotPoint groups, so those names must exist in the file.
		MpartsRef.ProtMother2_SCENE_ROOT_XForm = (TransformGroup)namedObjects.get("ProtMother2_SCENE_ROOT_XForm");
		MpartsRef.ProtMother2_SCENE_ROOT_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_SCENE_ROOT_PivotPoint");
		MpartsRef.ProtMother2_MotherHip_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherHip_XForm");
		MpartsRef.ProtMother2_MotherHip_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherHip_PivotPoint");
		MpartsRef.ProtMother2_MotherChest_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherChest_XForm");
		MpartsRef.ProtMother2_MotherChest_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherChest_PivotPoint");
		MpartsRef.ProtMother2_MotherChest = (TransformGroup)namedObjects.get("ProtMother2_MotherChest");
		MpartsRef.ProtMother2_MotherHead_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherHead_XForm");
		MpartsRef.ProtMother2_MotherHead_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherHead_PivotPoint");
		MpartsRef.ProtMother2_MotherHead = (TransformGroup)namedObjects.get("ProtMother2_MotherHead");
		MpartsRef.ProtMother2_MotherLUArm_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherLUArm_XForm");
		MpartsRef.ProtMother2_MotherLUArm_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherLUArm_PivotPoint");
		MpartsRef.ProtMother2_MotherLUArm = (TransformGroup)namedObjects.get("ProtMother2_MotherLUArm");
		MpartsRef.ProtMother2_MotherLLArm_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherLLArm_XForm");
		MpartsRef.ProtMother2_MotherLLArm_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherLLArm_PivotPoint");
		MpartsRef.ProtMother2_MotherLLArm = (TransformGroup)namedObjects.get("ProtMother2_MotherLLArm");
		MpartsRef.ProtMother2_MotherLHand_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherLHand_XForm");
		MpartsRef.ProtMother2_MotherLHand_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherLHand_PivotPoint");
		MpartsRef.ProtMother2_MotherLHand = (TransformGroup)namedObjects.get("ProtMother2_MotherLHand");
		MpartsRef.ProtMother2_MotherRUArm_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherRUArm_XForm");
		MpartsRef.ProtMother2_MotherRUArm_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherRUArm_PivotPoint");
		MpartsRef.ProtMother2_MotherRUArm = (TransformGroup)namedObjects.get("ProtMother2_MotherRUArm");
		MpartsRef.ProtMother2_MotherRLArm_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherRLArm_XForm");
		MpartsRef.ProtMother2_MotherRLArm_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherRLArm_PivotPoint");
		MpartsRef.ProtMother2_MotherRLArm = (TransformGroup)namedObjects.get("ProtMother2_MotherRLArm");
		MpartsRef.ProtMother2_MotherRHand_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherRHand_XForm");
		MpartsRef.ProtMother2_MotherRHand_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherRHand_PivotPoint");
		MpartsRef.ProtMother2_MotherRHand = (TransformGroup)namedObjects.get("ProtMother2_MotherRHand");
		MpartsRef.ProtMother2_MotherLULeg_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherLULeg_XForm");
		MpartsRef.ProtMother2_MotherLULeg_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherLULeg_PivotPoint");
		MpartsRef.ProtMother2_MotherLLLeg_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherLLLeg_XForm");
		MpartsRef.ProtMother2_MotherLLLeg_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherLLLeg_PivotPoint");
		MpartsRef.ProtMother2_MotherLLLeg = (TransformGroup)namedObjects.get("ProtMother2_MotherLLLeg");
		MpartsRef.ProtMother2_MotherLSock_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherLSock_XForm");
		MpartsRef.ProtMother2_MotherLSock_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherLSock_PivotPoint");
		MpartsRef.ProtMother2_MotherLSock = (TransformGroup)namedObjects.get("ProtMother2_MotherLSock");
		MpartsRef.ProtMother2_MotherLSlipper_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherLSlipper_XForm");
		MpartsRef.ProtMother2_MotherLSlipper_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherLSlipper_PivotPoint");
		MpartsRef.ProtMother2_MotherLSlipper = (TransformGroup)namedObjects.get("ProtMother2_MotherSlipper");
		MpartsRef.ProtMother2_MotherRULeg_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherRULeg_XForm");
		MpartsRef.ProtMother2_MotherRULeg_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherRULeg_PivotPoint");
		MpartsRef.ProtMother2_MotherRLLeg_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherRLLeg_XForm");
		MpartsRef.ProtMother2_MotherRLLeg_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherRLLeg_PivotPoint");
		MpartsRef.ProtMother2_MotherRLLeg = (TransformGroup)namedObjects.get("ProtMother2_MotherRLLeg");
		MpartsRef.ProtMother2_MotherRSock_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherRSock_XForm");
		MpartsRef.ProtMother2_MotherRSock_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherRSock_PivotPoint");
		MpartsRef.ProtMother2_MotherRSock = (TransformGroup)namedObjects.get("ProtMother2_MotherRSock");
		MpartsRef.ProtMother2_MotherRSlipper_XForm = (TransformGroup)namedObjects.get("ProtMother2_MotherRSlipper_XForm");
		MpartsRef.ProtMother2_MotherRSlipper_PivotPoint = (TransformGroup)namedObjects.get("ProtMother2_MotherRSlipper_PivotPoint");
		MpartsRef.ProtMother2_MotherRSlipper = (TransformGroup)namedObjects.get("ProtMother2_MotherRSlipper");
	
		// 部品の値の初期化
		MpartsRef.init();
	}
	
	/**
	 * Motherオブジェクトの構築
	 * @param fname 読み込むVRMLファイル名
	 */
	private boolean createHuman(String fname) {
		BranchGroup sceneGroup = null;
		Material bRubyMaterial = new Material();

		Color3f ambient = new Color3f(0.7f, 0.4f, 0.4f);
		Color3f ruby = new Color3f(1.0f, .2f, .2f);
		float shininess = 127.0f;
		bRubyMaterial.setDiffuseColor(ruby);
		bRubyMaterial.setAmbientColor(ambient);
		bRubyMaterial.setShininess(shininess);
		Appearance rubyAppearance = new Appearance();
		rubyAppearance.setMaterial(bRubyMaterial);
	
		// load objects
		try {
			// Only names ending in lowercase .wrl are loaded; any other name, .WRL included,
			// returns false without touching targetTG.
			if(fname.endsWith(".wrl")) {
				VrmlLoader loader = new VrmlLoader();
				// Any exception the loader throws is caught below, printed and turned into false,
				// which makes the constructor throw IllegalStateException.
				VrmlScene scene = (VrmlScene)loader.load(fname);
				if (scene != null) {
					sceneGroup = scene.getSceneGroup(); //3D Model Object.
					// getNamedObjects maps each DEF name in the VRML file to its scene-graph
					// object; motherInit looks up the body parts by these names.
					namedObjects = scene.getNamedObjects();
				} else {
					System.out.println("Something of Boy went wrong!!Error");
					return false;
				}
			} else {
				System.out.println("Unsupported file extension."+"\n"+"Try loading VRML, LightWave or Object scene files.");
				return false;
			}
		} catch(Exception exception) {
			System.out.println("Exception."+"\n"+exception.getMessage());
			return false;
		}
		
		// targetTG is inherited and is not assigned in this class; the model is attached under it
		// only after a successful load, so a failed load leaves it unchanged.
		targetTG.addChild(sceneGroup);
		targetTG.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		targetTG.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		// The children bits allow children of targetTG to be read, replaced and added after it is
		// live or compiled; the transform bits do the same for its own matrix.
		targetTG.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
		targetTG.setCapability(TransformGroup.ALLOW_CHILDREN_WRITE);
		targetTG.setCapability(TransformGroup.ALLOW_CHILDREN_EXTEND);
	
		return true;
	}

	/**
	 * Motherを構成するオブジェクト達
	 * ProtMotherSlipperの右左を識別しにくい。Sockはとうまく。
	 */
	class MotherPartsReference{
		/**
		 * Rest-pose hip z and ankle y and z for each leg, composed from the XForm offsets alone
		 * (pivots excluded) and taken before init moves the root to z = -1.6; calcTransform
		 * measures each leg's target from them.
		 */
		public double l_hip_z;
		public double l_ankle_y;
		public double l_ankle_z;
		public double r_hip_z;
		public double r_ankle_y;
		public double r_ankle_z;
		
		/**
		 * Set by init to the root's initial matrix with its z translation forced to -1.6.
		 */
		public Transform3D init_to_sacrum = null;
		/**
		 * References to the model's named transform groups, filled by motherInit; for the leg
		 * joints, calcTransform reads offsets from the XForm groups and writes rotations into the
		 * PivotPoint groups.
		 */
		public TransformGroup ProtMother2_SCENE_ROOT_XForm = null;
		public TransformGroup ProtMother2_SCENE_ROOT_PivotPoint = null;
		public TransformGroup ProtMother2_MotherHip_XForm = null;
		public TransformGroup ProtMother2_MotherHip_PivotPoint = null;
		public TransformGroup ProtMother2_MotherHead_XForm = null;
		public TransformGroup ProtMother2_MotherHead_PivotPoint = null;
		public TransformGroup ProtMother2_MotherHead = null;
		public TransformGroup ProtMother2_MotherChest_XForm = null;
		public TransformGroup ProtMother2_MotherChest_PivotPoint = null;
		public TransformGroup ProtMother2_MotherChest = null;
		public TransformGroup ProtMother2_MotherLULeg_XForm = null;
		public TransformGroup ProtMother2_MotherLULeg_PivotPoint = null;
		public TransformGroup ProtMother2_MotherLLLeg_XForm = null;
		public TransformGroup ProtMother2_MotherLLLeg_PivotPoint = null;
		public TransformGroup ProtMother2_MotherLLLeg = null;
		public TransformGroup ProtMother2_MotherLSock_XForm = null;
		public TransformGroup ProtMother2_MotherLSock_PivotPoint = null;
		public TransformGroup ProtMother2_MotherLSock = null;
		public TransformGroup ProtMother2_MotherLSlipper_XForm = null;
		public TransformGroup ProtMother2_MotherLSlipper_PivotPoint = null;
		public TransformGroup ProtMother2_MotherLSlipper = null;
		public TransformGroup ProtMother2_MotherRULeg_XForm = null;
		public TransformGroup ProtMother2_MotherRULeg_PivotPoint = null;
		public TransformGroup ProtMother2_MotherRLLeg_XForm = null;
		public TransformGroup ProtMother2_MotherRLLeg_PivotPoint = null;
		public TransformGroup ProtMother2_MotherRLLeg = null;
		public TransformGroup ProtMother2_MotherRSock_XForm = null;
		public TransformGroup ProtMother2_MotherRSock_PivotPoint = null;
		public TransformGroup ProtMother2_MotherRSock = null;
		public TransformGroup ProtMother2_MotherRSlipper_XForm = null;
		public TransformGroup ProtMother2_MotherRSlipper_PivotPoint = null;
		public TransformGroup ProtMother2_MotherRSlipper = null;
		public TransformGroup ProtMother2_MotherLUArm_XForm = null;
		public TransformGroup ProtMother2_MotherLUArm_PivotPoint = null;
		public TransformGroup ProtMother2_MotherLUArm = null;
		public TransformGroup ProtMother2_MotherLLArm_XForm = null;
		public TransformGroup ProtMother2_MotherLLArm_PivotPoint = null;
		public TransformGroup ProtMother2_MotherLLArm = null;
		public TransformGroup ProtMother2_MotherLHand_XForm = null;
		public TransformGroup ProtMother2_MotherLHand_PivotPoint = null;
		public TransformGroup ProtMother2_MotherLHand = null;
		public TransformGroup ProtMother2_MotherRUArm_XForm = null;
		public TransformGroup ProtMother2_MotherRUArm_PivotPoint = null;
		public TransformGroup ProtMother2_MotherRUArm = null;
		public TransformGroup ProtMother2_MotherRLArm_XForm = null;
		public TransformGroup ProtMother2_MotherRLArm_PivotPoint = null;
		public TransformGroup ProtMother2_MotherRLArm = null;
		public TransformGroup ProtMother2_MotherRHand_XForm = null;
		public TransformGroup ProtMother2_MotherRHand_PivotPoint = null;
		public TransformGroup ProtMother2_MotherRHand = null;
		
		/**
		 * Scratch matrices reused by every calcTransform call; each call overwrites them from the
		 * scene graph, and the hip, knee and ankle ones are then replaced by rotX before being
		 * written back.
		 */
		Transform3D tr_to_sacrum = new Transform3D();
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
		 * Reads the rest pose once, finding hip and ankle positions for each leg, then moves the
		 * scene root to z = -1.6. It must run after all group fields are set and before the first
		 * calcTransform, which depends on the six rest values.
		 */
		public void init(){
			Transform3D to_sacrum = new Transform3D();
	
			// 逆運動学用パラメータ
			Transform3D to_sacroiliac = new Transform3D();
			Transform3D to_l_hip = new Transform3D();
			Transform3D to_l_knee= new Transform3D();
			Transform3D to_l_ankle = new Transform3D();
			Transform3D to_r_hip = new Transform3D();
			Transform3D to_r_knee= new Transform3D();
			Transform3D to_r_ankle = new Transform3D();
		
			// 座標変換行列の値を取り出す
			ProtMother2_SCENE_ROOT_XForm.getTransform(to_sacrum);
			ProtMother2_MotherHip_XForm.getTransform(to_sacroiliac);
			ProtMother2_MotherLULeg_XForm.getTransform(to_l_hip);
			ProtMother2_MotherLLLeg_XForm.getTransform(to_l_knee);
			ProtMother2_MotherLSock_XForm.getTransform(to_l_ankle);
			ProtMother2_MotherRULeg_XForm.getTransform(to_r_hip);
			ProtMother2_MotherRLLeg_XForm.getTransform(to_r_knee);
			ProtMother2_MotherRSock_XForm.getTransform(to_r_ankle);
			
			
			// 逆運動学用パラメータ
			Transform3D to_leg = new Transform3D();
			// Starting from identity, each mul appends a child offset on the right, so after three
			// products the translation of to_leg is the left hip position in the frame of the
			// root's parent.
			to_leg.mul(to_sacrum);
			to_leg.mul(to_sacroiliac);
			to_leg.mul(to_l_hip);
	
			Vector3d l_hip_pos = new Vector3d();
			to_leg.get(l_hip_pos);
			
			// Continuing the same product through the knee and ankle offsets gives the left ankle
			// position in that frame.
			to_leg.mul(to_l_knee);			
			to_leg.mul(to_l_ankle);			
			Vector3d l_ankle_pos = new Vector3d();
			to_leg.get(l_ankle_pos);
		
			// Only hip z and ankle y and z are kept; calcTransform takes the hip height from the
			// live pose instead.
			l_hip_z= l_hip_pos.z;
			l_ankle_y = l_ankle_pos.y;
			l_ankle_z = l_ankle_pos.z;
		
			// to_leg still holds the left ankle chain, so a fresh identity restarts the product
			// for the right leg.
			to_leg = new Transform3D();
			to_leg.mul(to_sacrum);
			to_leg.mul(to_sacroiliac);
			to_leg.mul(to_r_hip);
	
			Vector3d r_hip_pos = new Vector3d();
			to_leg.get(r_hip_pos);
			
			to_leg.mul(to_r_knee);			
			to_leg.mul(to_r_ankle);			
			Vector3d r_ankle_pos = new Vector3d();
			to_leg.get(r_ankle_pos);
		
			r_hip_z= r_hip_pos.z;
			r_ankle_y = r_ankle_pos.y;
			r_ankle_z = r_ankle_pos.z;
			
			// シーンの変換行列の初期化
			init_to_sacrum = to_sacrum;
			// init_to_sacrum is the same object as to_sacrum, so setting its translation here also
			// changes the matrix written to the root below, keeping its rotation. The leg values
			// above were taken before this move.
			Vector3d sacrum_pos = new Vector3d();
			init_to_sacrum.get(sacrum_pos);
			sacrum_pos.z = -1.6;
			init_to_sacrum.setTranslation(sacrum_pos);
			
			ProtMother2_SCENE_ROOT_XForm.setTransform(to_sacrum);
		}
	
		/**
		 * 歩行の運動計算とモーフィング
		 * @param l_foot 左足の着く場所
		 * @param r_foot 右足の着く場所
		 * @param rate_l 左足の現在のモーフィング値（0.0〜1.0）
		 * @param rate_r 右足の同上
		 * @param step_uh 足首計算用の足上げ幅
		 * @param step_fh 足首計算用の踏み出し幅
		 */
		public void calcTransform(Vector3d l_foot, Vector3d r_foot, double rate_l, double rate_r, double step_uh, double step_fh){
			// 座標変換行列の値を取り出す
			ProtMother2_SCENE_ROOT_XForm.getTransform(tr_to_sacrum);
			// Every call reads the current matrices; of the pivot values, only the root and hip
			// pivots feed the result, through the hip-position chain below.
			ProtMother2_SCENE_ROOT_PivotPoint.getTransform(tr_sacrum);
			ProtMother2_MotherHip_XForm.getTransform(tr_to_sacroiliac);
			ProtMother2_MotherHip_PivotPoint.getTransform(tr_lower_waist);
			ProtMother2_MotherLULeg_XForm.getTransform(tr_to_l_hip);
			ProtMother2_MotherLULeg_PivotPoint.getTransform(tr_l_hip);
			ProtMother2_MotherLLLeg_XForm.getTransform(tr_to_l_knee);
			ProtMother2_MotherLLLeg_PivotPoint.getTransform(tr_l_knee);
			ProtMother2_MotherLSock_XForm.getTransform(tr_to_l_ankle);
			ProtMother2_MotherLSock_PivotPoint.getTransform(tr_l_ankle);
			ProtMother2_MotherRULeg_XForm.getTransform(tr_to_r_hip);
			ProtMother2_MotherRULeg_PivotPoint.getTransform(tr_r_hip);
			ProtMother2_MotherRLLeg_XForm.getTransform(tr_to_r_knee);
			ProtMother2_MotherRLLeg_PivotPoint.getTransform(tr_r_knee);
			ProtMother2_MotherRSock_XForm.getTransform(tr_to_r_ankle);
			ProtMother2_MotherRSock_PivotPoint.getTransform(tr_r_ankle);
			
			Vector3d l_knee_ve = new Vector3d();
			Vector3d l_ankle_ve = new Vector3d();
			Vector3d r_knee_ve = new Vector3d();
			Vector3d r_ankle_ve = new Vector3d();
			
			// The translations of the knee and ankle XForm groups are taken as the thigh and shin
			// vectors.
			tr_to_l_knee.get(l_knee_ve);
			tr_to_l_ankle.get(l_ankle_ve);
			tr_to_r_knee.get(r_knee_ve);
			tr_to_r_ankle.get(r_ankle_ve);

			// 太股(yz平面上の直線(l_hip_knee))の傾き
			double a_thigh = Math.atan(Math.abs(l_knee_ve.z)/Math.abs(l_knee_ve.y));
			
			// すね(yz平面上の直線(l_knee_ankle))の傾き
			double b_knee = Math.atan(Math.abs(l_ankle_ve.z)/Math.abs(l_ankle_ve.y));

			// 太股の長さ
			double u_thigh = Math.sqrt( l_knee_ve.y*l_knee_ve.y + l_knee_ve.z*l_knee_ve.z);
			// すねの長さ
			double u_knee = Math.sqrt( l_ankle_ve.y*l_ankle_ve.y + l_ankle_ve.z*l_ankle_ve.z);
	
			// The right leg repeats the same four quantities. Each slope is a segment's rest angle
			// from the y axis in [0, π/2] because of the absolute values; a zero y with nonzero z
			// gives π/2, and a zero-length segment gives NaN.
			double a_thigh2 =  Math.atan(Math.abs(r_knee_ve.z)/Math.abs(r_knee_ve.y));
			double b_knee2 = Math.atan(Math.abs(r_ankle_ve.z)/Math.abs(r_ankle_ve.y));
			double u_thigh2 =  Math.sqrt( r_knee_ve.y*r_knee_ve.y + r_knee_ve.z*r_knee_ve.z);
			double u_knee2 = Math.sqrt( r_ankle_ve.y*r_ankle_ve.y + r_ankle_ve.z*r_ankle_ve.z);

			double gi_ha;
			double gi_to;
			
			// 「部品の動作の関数化」は、座標変換行列を用いて計算されるので、
			// あらかじめ記号で書いて、数値を選択し計算結果はTransform3Dオブジェクトに入れる
			Transform3D sacroiliac = new Transform3D();
			// Composing root, root pivot, hip, hip pivot and left hip offset gives the left hip's
			// current position; unlike init, this chain includes the live root and hip pivot
			// rotations.
			sacroiliac.mul(tr_to_sacrum);
			sacroiliac.mul(tr_sacrum);
			sacroiliac.mul(tr_to_sacroiliac);
			sacroiliac.mul(tr_lower_waist);
			sacroiliac.mul(tr_to_l_hip);
			Vector3d l_hip_ve = new Vector3d();
			sacroiliac.get(l_hip_ve);
			
			// sin(π·p) is 0 at p = 0 and p = 1 and peaks at p = 0.5. For example, p = 0.25 with
			// step_uh = 2 lifts the foot about 1.41.
			double step_forward = Math.sin(Math.PI*rate_l) * step_fh;
			double step_height = Math.sin(Math.PI*rate_l) * step_uh;
			// With walk's arguments, a rate of 0.5 gives 0.15 forward and 0.03 height, while rates
			// 0 and 1 give almost zero, since Math.sin(Math.PI) is about 1.2e-16.
			double step_forward_r = Math.sin(Math.PI*rate_r) * step_fh;
			double step_height_r = Math.sin(Math.PI*rate_r) * step_uh;
			
			// 足の関節は角度の関数としてモデリング（逆運動学）するために止める目標値をとる
			double tar_a_y =   l_foot.x + step_height;
			double tar_a_z =   l_foot.y ;
			double tar_a2_y =   r_foot.x + step_height_r;
			double tar_a2_z =   r_foot.y ;
	
			// 各関節の目標角度
			double gn_l_hip;
			double gn_l_knee;
			double gn_l_ankle;
			double gn_r_hip;
			double gn_r_knee;
			double gn_r_ankle;
	
			double ankle_coef = -5.0;
			
			// q_y is the vertical hip-to-target distance: the current hip height minus the rest
			// ankle height, shortened by the lift. q_z is the rest hip-to-ankle horizontal gap
			// plus the forward target. When q_y is 0, q_z / q_y is infinite or NaN.
			double q_y = l_hip_ve.y - l_ankle_y - tar_a_y;
			double q_z =  Math.abs(l_ankle_z-l_hip_z) + tar_a_z;
			double e = Math.sqrt(q_z*q_z + q_y*q_y);
			// The hip rotation computed next is the negated sum of the triangle's hip angle and
			// gi_to, less the thigh's rest slope a_thigh.
			gi_to = Math.atan(q_z/q_y);
	
			// cos定理
			gn_l_hip = -1.0 *((Math.acos((u_knee * u_knee - u_thigh*u_thigh - e*e)/(-2.0*u_thigh*e))+gi_to-a_thigh));
			
			// The first acos is the triangle's angle at the hip, between the thigh and the
			// hip-to-target line. This acos is the interior angle at the knee, and π minus it is
			// the knee bend. With thigh = shin = 0.4 and e = 0.4, both angles are π/3, so the bend
			// is 2π/3. Once e exceeds thigh plus shin, the acos argument leaves [-1, 1] and
			// Math.acos returns NaN.
			gi_ha = ((Math.PI- Math.acos((e*e - u_knee*u_knee - u_thigh*u_thigh)/(-2.0*u_knee*u_thigh))));
			
			// Subtracting both rest slopes makes the bend a rotation relative to the modelled
			// pose.
			gn_l_knee = (gi_ha - (a_thigh + b_knee));
			// The ankle angle is the hip angle before its sign flip, minus the knee bend, so the
			// foot keeps its orientation. On top of that it adds step_forward while the foot is
			// lifted. It also adds -5.0 times the product of the two target coordinates.
			gn_l_ankle = (Math.acos((u_knee * u_knee - u_thigh*u_thigh - e*e)/(-2.0*u_thigh*e))+gi_to-a_thigh) - (gi_ha - (a_thigh + b_knee)) + step_forward + ankle_coef*tar_a_z*tar_a_y;
			// rotX replaces the whole matrix read from the pivot earlier, so only a rotation about
			// x is written back.
			tr_l_hip.rotX(gn_l_hip);
			tr_l_knee.rotX(gn_l_knee);
			tr_l_ankle.rotX(gn_l_ankle);
			
			ProtMother2_MotherLULeg_PivotPoint.setTransform(tr_l_hip);
			ProtMother2_MotherLLLeg_PivotPoint.setTransform(tr_l_knee);
			ProtMother2_MotherLSock_PivotPoint.setTransform(tr_l_ankle);
			
			// The right leg repeats the solve with its own rest values and segment lengths, but
			// its vertical distance also starts from the left hip's current height l_hip_ve.y.
			double q_y2 = l_hip_ve.y - r_ankle_y - tar_a2_y;
			double q_z2 =  Math.abs(r_ankle_z-r_hip_z) + tar_a2_z;
			double e2 = Math.sqrt(q_z2*q_z2 + q_y2*q_y2);
			gi_to = Math.atan(q_z2/q_y2);
	
			gn_r_hip = -1.0 * ((Math.acos((u_knee2 * u_knee2 - u_thigh2*u_thigh2 - e2*e2)/(-2.0*u_thigh2*e2))+gi_to-a_thigh2));
			
			gi_ha =  ((Math.PI- Math.acos((e2*e2 - u_knee2*u_knee2 - u_thigh2*u_thigh2)/(-2.0*u_knee2*u_thigh2))));
			
			gn_r_knee = (gi_ha - (a_thigh2 + b_knee2));
			gn_r_ankle = (Math.acos((u_knee2 * u_knee2 - u_thigh2*u_thigh2 - e2*e2)/(-2.0*u_thigh2*e2))+gi_to-a_thigh2) - (gi_ha - (a_thigh2 + b_knee2)) + step_forward_r + ankle_coef*tar_a2_z*tar_a2_y;
			tr_r_hip.rotX(gn_r_hip);
			tr_r_knee.rotX(gn_r_knee);
			tr_r_ankle.rotX(gn_r_ankle);
			
			// Writing the pivots is what moves the legs; the XForm offsets are never changed here.
			ProtMother2_MotherRULeg_PivotPoint.setTransform(tr_r_hip);
			ProtMother2_MotherRLLeg_PivotPoint.setTransform(tr_r_knee);
			ProtMother2_MotherRSock_PivotPoint.setTransform(tr_r_ankle);
	
		}
	}
}
