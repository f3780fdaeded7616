/*
 * Plays scenario.txt on a WorldPanel and checks that each line is shown verbatim once it starts.
 */
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.Test;

public class WorldPanelTest {

  @Test
  public void showsEveryStartedScenarioLineUnchanged() throws Exception {
    List<String> scenario = Files.readAllLines(Paths.get("scenario.txt"));
    JTextArea area = StagePanelTest.play(new WorldPanel());
    // After n newline-ended lines the area counts n + 1, so this waits until at least as many
    // lines as the scenario has are written.
    StagePanelTest.waitFor(() -> area.getLineCount() > scenario.size());
    List<String> shown = Arrays.asList(area.getText().split("\n"));
    assertTrue(shown.containsAll(scenario));
    assertTrue(shown.contains("boy|say|1|2000|ACT|mother|Good morning, mother!"));
  }
}
