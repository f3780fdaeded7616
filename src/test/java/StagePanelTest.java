/*
 * Plays StagePanel with its real timer and checks what lands in the message area, including that
 * an unparsable scenario line is reported on the console while the next line still plays.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.function.BooleanSupplier;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class StagePanelTest {

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Polls every 100 ms for up to 30 s, then asserts once more so that a timeout fails with
    // "timed out".
    long end = System.currentTimeMillis() + 30000;
    while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(100);
    assertTrue("timed out", condition.getAsBoolean());
  }

  static JTextArea play(StagePanel panel) {
    JTextArea area = new JTextArea();
    panel.setMsgArea(area);
    panel.init();
    return area;
  }

  @Test
  public void playsTheScenarioAndShowsWhatTheActorsSay() throws Exception {
    JTextArea area = play(new StagePanel());
    waitFor(() -> area.getText().contains("\nmother:"));
    assertEquals("boy>mother:Good morning, mother!\nmother:Breakfast is ready.\n", area.getText());
  }

  @Test
  public void aLineThatDoesNotParseIsReportedAndTheRestPlays() throws Exception {
    StagePanel panel = new StagePanel();
    JTextArea area = play(panel);
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    PrintStream out = System.out;
    // The report is printed during readScenario, so the capture must start before it and be undone
    // in finally.
    System.setOut(new PrintStream(console, true));
    try {
      // The stage's Swing timer ticks on the event thread, so queuing there keeps readScenario
      // from racing the actors' command queues.
      SwingUtilities.invokeAndWait(() -> {
        try {
          panel.readScenario(new StringReader("door|open|ninety|0.25\ndoor|say|1|100|NOB|knock\n"));
        } catch (java.io.IOException e) {
          throw new RuntimeException(e);
        }
      });
      waitFor(() -> area.getText().contains("door:knock\n"));
    } finally {
      System.setOut(out);
    }
    assertTrue(console.toString().contains("not parsed: door|open|ninety|0.25"));
  }
}
