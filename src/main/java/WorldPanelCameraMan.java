/*
 * Echoes each event string it is given onto the world panel's message area, one per line.
 */
import ActingStage.CameraMan;

import javax.media.j3d.Canvas3D;

class WorldPanelCameraMan extends CameraMan{

  private final WorldPanel worldPanel ;

  WorldPanelCameraMan( WorldPanel wp , Canvas3D cv ){
	  super( cv ) ;
	  worldPanel = wp ;
  }
  
  //WorldPanelにメッセージを出力する
  public void throwEvent( String msg ){
	worldPanel.msgArea.append( msg + "\n" ) ;
  }
}
