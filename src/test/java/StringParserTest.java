/*
 * Pins down StringParser.convertString: each command becomes a pack whose strings hold only the
 * command name and whose one nested pack holds the arguments, split into ints, doubles and
 * strings. The ints carry the chosen form as a code, for example GRP 0, ACT 1 and NOB 2 for say,
 * and ACT 0, POS 1, DIR 2, ANG 3, LON 4 and LAT 5 for turn and setAngle. Angles given in degrees
 * come back in radians, and any malformed line gives null.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import DataPack.DataPack_2;

import org.junit.Test;

public class StringParserTest {

  private final StringParser parser = new StringParser();

  /** Parses the command and returns its one argument pack, checking the command name. */
  private DataPack_2 args(String command) {
    DataPack_2 pack = parser.convertString(command);
    // Only the first field, the command name, may appear in the outer pack's strings.
    assertArrayEquals(new String[] {command.split("[|]")[0]}, pack.getStringData());
    assertEquals(1, pack.getDataPack().length);
    return pack.getDataPack()[0];
  }

  private void assertArgs(String command, int[] ints, double[] doubles, String... strings) {
    DataPack_2 args = args(command);
    assertArrayEquals(command, ints, args.getIntData());
    assertArrayEquals(command, doubles, args.getDoubleData(), 1e-12);
    // A form with no strings must leave the string array null, not empty.
    assertArrayEquals(command, strings.length == 0 ? null : strings, args.getStringData());
  }

  private static int[] ints(int... values) {
    return values;
  }

  private static double[] doubles(double... values) {
    return values;
  }

  @Test
  public void parsesEveryCommandForm() {
    // 90 degrees, because every ANG, LON, LAT and open angle is expected back in radians.
    double right = Math.PI / 2;
    assertArgs("say|2|1000|GRP|g|a|hi", ints(2, 1000, 0), null, "g", "a", "hi");
    // Fields past what a form needs, like "more" here, are dropped rather than refused.
    assertArgs("say|2|1000|ACT|mother|hi|more", ints(2, 1000, 1), null, "mother", "hi");
    assertArgs("say|1|500|NOB|hi", ints(1, 500, 2), null, "hi");
    assertArgs("wait|TIM|500", ints(0, 500), null);
    assertArgs("wait|QUE|q|3", ints(1, 3), null, "q");
    assertArgs("wait|ACT|a|b", ints(2), null, "a", "b");
    assertArgs("walk|ACT|mother|1|2|x", ints(0, 1), doubles(1, 2), "mother");
    assertArgs("move|ACT|mother|1|2|0", ints(0, 0), doubles(1, 2), "mother");
    assertArgs("walk|POS|1|2|0|0.5", ints(1), doubles(1, 2, 0, 0.5));
    assertArgs("move|DIR|1|2|3|0.5|7", ints(2, 7), doubles(1, 2, 3, 0.5));
    assertArgs("turn|ACT|a|45|0", ints(0, 0), doubles(45), "a");
    assertArgs("turn|POS|1|2|3|45|1", ints(1, 1), doubles(1, 2, 3, 45));
    assertArgs("turn|DIR|1|2|3|0.5", ints(2), doubles(1, 2, 3, 0.5));
    assertArgs("turn|ANG|90|0|2", ints(3), doubles(right, 0, 2));
    assertArgs("turn|LON|90|2", ints(4), doubles(right, 2));
    assertArgs("turn|LAT|90|2", ints(5), doubles(right, 2));
    assertArgs("interrupt|ACT|a|b|5", ints(0, 5), null, "a", "b");
    assertArgs("interrupt|QUE|q|5|1", ints(1, 5, 1), null, "q");
    assertArgs("setPosition|1|2|3", null, doubles(1, 2, 3));
    assertArgs("setAngle|ACT|a", ints(0), null, "a");
    assertArgs("setAngle|POS|1|2|3", ints(1), doubles(1, 2, 3));
    assertArgs("setAngle|DIR|1|2|3", ints(2), doubles(1, 2, 3));
    assertArgs("setAngle|ANG|90|0", ints(3), doubles(right, 0));
    assertArgs("setAngle|LON|90", ints(4), doubles(right));
    assertArgs("setAngle|LAT|90", ints(5), doubles(right));
    assertArgs("setCamTargetActor|boy|x", null, null, "boy");
    assertArgs("setCamViewActor|boy", null, null, "boy");
    assertArgs("setCamTargetPoint|1|2|3", null, doubles(1, 2, 3));
    assertArgs("setCamViewPoint|1|2|3", null, doubles(1, 2, 3));
    assertArgs("setCamTargetLock|0", ints(0), null);
    assertArgs("setCamViewLock|false", ints(1), null);
    assertArgs("open|90|0.25", null, doubles(right, 0.25));
    assertArgs("add|a|b|c", null, null, "a", "b");

    // queue nests a whole parsed command: the name q and the int 5 sit in the argument pack, and
    // the queued say sits one level deeper as its own pack.
    DataPack_2 queue = args("queue|q|5|say|1|500|NOB|hi");
    assertArrayEquals(new String[] {"q"}, queue.getStringData());
    assertArrayEquals(ints(5), queue.getIntData());
    DataPack_2 queued = queue.getDataPack()[0];
    assertArrayEquals(new String[] {"say"}, queued.getStringData());
    assertArrayEquals(ints(1, 500, 2), queued.getDataPack()[0].getIntData());
  }

  @Test
  public void returnsNullForBadInput() {
    // Each fails in a different way: too few fields, a word where a number goes, an unknown form
    // or command, an empty queue name, or a queued command that does not parse.
    String[] bad = {
      "say", "dance|1", "say|x|500|NOB|hi", "say|1|500|XYZ|hi", "say|1|500|ACT|mother",
      "wait|TIM", "wait|TIM|soon", "wait|QUE|q|high", "wait|ALL|1",
      "walk|POS|x|2|0|0.5", "walk|POS|1|2|0", "walk|DIR|1|2|3|0.5|left", "walk|RUN|1",
      "turn|ANG|x|0|2", "interrupt|QUE|q|x|1", "interrupt|ALL|1",
      "setPosition|1|2|", "setAngle|LON", "setCamTargetPoint|1|2", "open|90", "open|x|1",
      "add|a", "queue|q|5", "queue||5|say|1|500|NOB|hi", "queue|q|x|say|1|500|NOB|hi",
      "queue|q|5|dance|1"
    };
    for (String command : bad) {
      assertNull(command, parser.convertString(command));
    }
  }
}
