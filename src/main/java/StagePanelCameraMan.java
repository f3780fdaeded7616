/*
 * Turns pipe-separated event strings into lines on the stage panel's message area, acting only on
 * say commands.
 */
import Stage3D.utils.SimpleCameraMan;

import javax.media.j3d.Canvas3D;

class StagePanelCameraMan extends SimpleCameraMan{

  private final StagePanel stagePanel ;

  StagePanelCameraMan( StagePanel st , Canvas3D cv ){
	  super( cv ) ;
	  stagePanel = st ;
  }
  
  //StagePanelにメッセージを出力する
  public void catchEvent( String msg ){

    // The bracketed pipe matches a literal pipe, so "A|say|x|y|NOB|hi" gives six fields and
    // appends "A:hi".
    String[] elements = msg.split( "[|]" ) ;
    //sayコマンド
    if( elements[1].equals( "say" ) ){
      if( elements.length < 5 ) return ;
      //動作あり
      if( elements[4].equals( "ACT" ) ){
        // ACT lines print fields 5 and 6, so shorter messages are dropped.
        if( elements.length < 7 ) return ;
        stagePanel.msgArea.append( elements[0] + ">" + elements[5] + ":" + elements[6] + "\n" ) ;
      }
      //動作なし
      else if( elements[4].equals( "NOB" ) ){
		if( elements.length < 6 ) return ;
        stagePanel.msgArea.append( elements[0] + ":" + elements[5] + "\n" ) ;
      }
    }
  }
}
