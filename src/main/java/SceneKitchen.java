/*
 * Builds the main window, with a stage panel on the left that takes all spare space and a
 * read-only message area on the right, and starts it from main. The constructor sizes and titles
 * the frame, lays out the components, locks the text area, passes it to the stage panel and then
 * calls init on the panel. Closing the window ends the process.
 */
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;

/**
 * <p>Title: ScenarioViewer</p>
 *
 */

public class SceneKitchen
    extends JFrame {

  StagePanel  stagepanel = new StagePanel();
  JScrollPane msgPane;
  JTextArea   msgArea = new JTextArea();

  public SceneKitchen() {

    msgPane = new JScrollPane(msgArea,
        ScrollPaneConstants.
        VERTICAL_SCROLLBAR_ALWAYS,
        ScrollPaneConstants.
        HORIZONTAL_SCROLLBAR_NEVER);
    setSize(500, 400);
    this.setTitle("scenario_viewer");
    makeLayout();
    msgArea.setEditable(false);
    stagepanel.setMsgArea(msgArea);
    stagepanel.init();

  }

  //ウィンドウの配置設定
  private void makeLayout() {
    Container         cp  = getContentPane();
    // A zero preferred size with weight 1.0 lets the panel absorb all extra space, while the text
    // area, with weightx 0, keeps its 200-pixel preferred width.
    stagepanel.setPreferredSize(new Dimension(0, 0));
    msgArea.setPreferredSize(new Dimension(200, 0));
    GridBagLayout     gbl = new GridBagLayout();
    GridBagConstraints gbc = new GridBagConstraints();
    cp.setLayout(gbl);
    gbc.fill          = GridBagConstraints.BOTH;
    gbc.gridx         = 0;
    gbc.gridy         = 0;
    gbc.weightx       = 1.0;
    gbc.weighty       = 1.0;
    gbl.setConstraints(stagepanel, gbc);

    gbc.gridx         = 1;
    gbc.gridy         = 0;
    gbc.weightx       = 0.0;
    gbc.weighty       = 1.0;
    gbl.setConstraints(msgArea, gbc);

    cp.add(stagepanel);
    cp.add(msgArea);
  }

  public void show() {
    super.show();
  }

  //終了処理
    protected void processWindowEvent(WindowEvent e) {

    super.processWindowEvent(e);

    // The superclass handling runs first; on a closing event the JVM then exits with status 0.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) System.exit(0);

  }

  public static void main(String argv[]) {
    (new SceneKitchen()).show();
  }

}
