/*
 * Parses pipe-separated command strings into DataPack_2 trees. convertString splits off the
 * command word, stores it as the outer pack's string data, and hands the rest to one helper that
 * checks field counts and numbers and builds an inner pack: type codes go in int data, names in
 * string data and coordinates in double data. The queue helper calls convertString again on its
 * tail, so queued commands nest. Any malformed part makes the whole result null, and no state is
 * kept between calls.
 */
import DataPack.DataPack_2;

/**
 *<p>文字列形式のデータを DataPack_2 形式のデータへ</p>
 */
public class StringParser {

    //convert----

    /**
     * convertString
     *
     * @param dataStr String
     * @return DataPack_2
     */
    public DataPack_2 convertString(String dataStr) {
        //names と values を分ける
        String[] nameAndValues = dataStr.split("[|]",2);

        //メインデータは DataPack_2 で
        DataPack_2 mainDP = new DataPack_2();

        //サブデータポインタ
        DataPack_2 subDP = null;

        // The split above has limit 2, so only the first pipe separates the command word and the
        // rest, pipes included, goes to a helper; a string with no pipe yields one element and is
        // rejected here. For example, 'wait|TIM|1000' becomes ['wait', 'TIM|1000'].
        if (nameAndValues.length < 2) {
          return null;
        }
        // The outer pack keeps the exact command word, so aliases such as move and walk, or
        // setCamTargetActor and setCamViewActor, yield identical inner packs but stay
        // distinguishable here.
        mainDP.setStringData(new String[]{nameAndValues[0]});

        //名前ごとに分岐 ----
        if (nameAndValues[0].equals("queue")) {
          // Command words are matched with case-sensitive equals; an unlisted word leaves subDP
          // null and the whole string is rejected below.
          subDP = makeQueueDataPack(nameAndValues[1]);

        } else if (nameAndValues[0].equals("add")) {
          subDP = makeAddDataPack(nameAndValues[1]);

        } else if (nameAndValues[0].equals("wait")) {
          subDP = makeWaitDataPack(nameAndValues[1]);

        } else if (nameAndValues[0].equals("say")) {
          subDP = makeSayDataPack(nameAndValues[1]);

        } else if (nameAndValues[0].equals("move") ||
                   nameAndValues[0].equals("walk")) {
          subDP = makeMoveDataPack(nameAndValues[1]);

        } else if (nameAndValues[0].equals("turn")) {
          subDP = makeTurnDataPack(nameAndValues[1]);

        } else if (nameAndValues[0].equals("interrupt")) {
          subDP = makeInterruptDataPack(nameAndValues[1]);

        } else if (nameAndValues[0].equals("setPosition")) {
            // setPosition|x|y|z
          subDP = makeSetPositionDataPack(nameAndValues[1]);

        } else if (nameAndValues[0].equals("setAngle")) {
          subDP = makeSetAngleDataPack(nameAndValues[1]);

        } else if (nameAndValues[0].equals("setCamTargetActor") ||
                   nameAndValues[0].equals("setCamViewActor")) {
          subDP = makeSetCamActor(nameAndValues[1]);

        } else if (nameAndValues[0].equals("setCamTargetPoint") ||
                   nameAndValues[0].equals("setCamViewPoint")) {
          subDP = makeSetCamPoint(nameAndValues[1]);

        } else if (nameAndValues[0].equals("setCamTargetLock") ||
                   nameAndValues[0].equals("setCamViewLock")) {
          subDP = makeSetCamLock(nameAndValues[1]);

        } else if (nameAndValues[0].equals("open")) {
            subDP = makeDoorOpen(nameAndValues[1]);
        }
        //---- 名前ごとに分岐

        if (subDP == null) {
          // A helper returning null, or no matching command, drops the partly filled outer pack
          // and reports failure to the caller, including an enclosing queue helper.
          return null;
        }

        //mainDP にセット
        mainDP.setDataPack(new DataPack_2[]{subDP});

        //return mainDP
        return mainDP;
    }

    /**
     * makeQueueDataPack : queue|name|priority|xxx xxx xxx
     * @param nameAndValues String : name|priority|xxx xxx xxx
     * @return DataPack_2 :
     *         "queue", [new String{name}],[new int{priority}], [new Datapack_2{sub}]
     */
    private DataPack_2 makeQueueDataPack(String nameAndValues) {
        //DataPack_2
        DataPack_2 queueDP = new DataPack_2();

        //名前,プライオリティ,残りの部分
        String[] nameAndPriorityAndValue = nameAndValues.split("[|]",3);

        //足りない
        if (nameAndPriorityAndValue.length < 3) {
          // The split above has limit 3, keeping the remainder whole so it can be parsed as a
          // complete command of its own: 'q1|5|wait|TIM|1000' gives ['q1', '5', 'wait|TIM|1000'].
          return null;
        }

        //name
        if (nameAndPriorityAndValue[0].equals("")) {
          // An empty queue name, as in 'queue||5|...', is refused.
          return null;
        }
        queueDP.setStringData(new String[]{nameAndPriorityAndValue[0]});

        //priority
        int preValue;
        try {
          // Integer.valueOf does not trim, so ' 5' fails and rejects the entry; the boxed result
          // is unboxed into preValue.
          preValue = Integer.valueOf(nameAndPriorityAndValue[1]);
        } catch (NumberFormatException nfe) {
          return null;
        }
        queueDP.setIntData(new int[]{preValue});

        //残り
        DataPack_2 subDP = convertString(nameAndPriorityAndValue[2]);
        // For 'queue|q1|5|wait|TIM|1000' this recursion yields a nested outer pack for 'wait'
        // whose inner pack holds int data {0, 1000}; a queue tail may itself be another queue
        // command.
        if (subDP == null) {
          // This is the only failure path in the parser that prints a message; every other
          // rejection returns null silently.
          System.out.println("convert failed:" + nameAndPriorityAndValue[2]);
          return null;
        }
        queueDP.setDataPack(new DataPack_2[]{subDP});

        //return queueDP
        return queueDP;
    }

    /**
     * makeAddDataPack
     *
     * @param commName String :
     * @return DataPack_2 :
     *         "add", [new String{com}],[new int{}], [new Datapack_2{}]
     */
    private DataPack_2 makeAddDataPack(String commName) {

        DataPack_2 comDP = new DataPack_2();

        // Without a limit, split drops trailing empty fields, so 'a|' yields one element and fails
        // the check below; fields after the second are ignored.
        String[] names = commName.split("[|]");

        if (names.length < 2) {
          return null;
        }
        // Both names are stored in order; no int or double data is set for add.
        comDP.setStringData(new String[]{names[0], names[1]});

        return comDP;
    }

    /**
     * Builds a wait pack whose first int selects the mode: TIM gives 0, QUE gives 1 and ACT gives
     * 2; any other keyword returns null.
     */
    private DataPack_2 makeWaitDataPack(String waitValues) {
        DataPack_2 newDP = new DataPack_2();
        int[] intData;

        String[] values = waitValues.split("[|]");

        // Only input made of nothing but pipes splits to an empty array; an empty string still
        // gives one empty element, which then matches no keyword.
        if (values.length < 1) {
          return null;
        }
        if (values[0].equals("TIM")) {  //時間待ち
          // "wait|TIM|msec"

          //時間待ちの情報
          if (values.length < 2) {
            return null;
          }
          int waitTime;
          try {
            waitTime = Integer.valueOf(values[1]);
          } catch (NumberFormatException nfe) {
            return null;
          }

          // A timed wait such as 'TIM|1000' gives int data {0, 1000}; fields after the time are
          // ignored.
          intData = new int[2];
          intData[0] = 0;
          intData[1] = waitTime;
          newDP.setIntData(intData);

        } else if (values[0].equals("QUE")) { //名前付き待ち

          if (values.length < 3) {
            return null;
          }

          // The queue name is set before the priority is parsed, but a bad priority still returns
          // null so the partial pack is dropped. 'QUE|q1|3' gives string {q1} and int {1, 3}.
          intData = new int[2];
          intData[0] = 1;
          //キュー名
          newDP.setStringData(new String[]{values[1]});
          //プライオリティ
          try {
            intData[1] = Integer.valueOf(values[2]);
          } catch (NumberFormatException nfe) {
            return null;
          }
          newDP.setIntData(intData);

        } else if (values[0].equals("ACT")) { //アクター待ち

         if (values.length < 3) {
           return null;
         }
         // An actor wait carries only its code in int data; its two name fields are kept as
         // strings with no further checks.
         intData = new int[1];
         intData[0] = 2;
         newDP.setIntData(intData);
         newDP.setStringData(new String[]{values[1],values[2]});

       } else {
          return null;
        }

        return newDP;
    }

    /**
     * makeSayDataPack: times|msec|name_type|names|value
     * @param sayValues names|values
     * @return DataPack_2 :
     *         "say", [new String{names}],[new int{int_data}], [new Datapack_2{doff}]
     */
    private DataPack_2 makeSayDataPack(String sayValues) {

        DataPack_2 newDP = new DataPack_2();

        //名前群と値群とを分ける
        String[] values = sayValues.split("[|]");
        // Int data layout: the integers from the first two fields, then the addressing mode in the
        // third slot.
        int[] intValue = new int[3];

        // The two numbers and a mode keyword must be present; each mode then demands its own
        // minimum count.
        if (values.length < 3) {
          return null;
        }

        try {
          intValue[0] = Integer.valueOf(values[0]);
        } catch (NumberFormatException nfe1) {
          return null;
        }

        try {
          intValue[1] = Integer.valueOf(values[1]);
        } catch (NumberFormatException nfe2) {
          return null;
        }

        //グループ名?アクター名?
        if (values[2].equals("GRP")) {
          //グループ指定
          if (values.length < 6) {
            // GRP needs three strings after the mode, six fields in all, and records mode 0.
            return null;
          }

          intValue[2] = 0;

          newDP.setStringData(new String[]{
                              values[3], values[4], values[5]});

        } else if (values[2].equals("ACT")) {
          //アクター指定
          if (values.length < 5) {
            return null;
          }

          intValue[2] = 1;

          // ACT keeps two strings after the mode and records mode 1.
          newDP.setStringData(new String[]{values[3], values[4]});

        } else if (values[2].equals("NOB")) {
          //指定なし
          if (values.length < 4) {
            return null;
          }

          intValue[2] = 2;

          // NOB keeps one string with mode 2. Because this split has no limit, a pipe inside the
          // text cuts it: '1|500|NOB|hi|there' stores only 'hi'.
          newDP.setStringData(new String[]{values[3]});

        } else {

          return null;
        }

        // Int data is set only once a mode has matched, so it always holds all three values, e.g.
        // {1, 500, 2} for the NOB example.
        newDP.setIntData(intValue);

        return newDP;
    }


    /**
     * makeMoveDataPack: move|act|name|goal_x|goal_y|face  move|pos|x|y|angle|speed  move|dir|x|y|z|speed|face
     * @param moveValues String names|values
     * @return DataPack_2 :
     *         "move", [new String{names}],[new int{int_data}], [new Datapack_2{doff}]
     */
    private DataPack_2 makeMoveDataPack(String moveValues) {

        DataPack_2 newDP = new DataPack_2();

        //名前群と値群とを分ける
        String[] values = moveValues.split("[|]");

        double goal_x;
        double goal_y;
        double goal_z;
        double angle;
        int face;
        double speed;

        if (values.length < 1) {
          return null;
        }
        // Mode keywords are uppercase and matched case-sensitively. ACT yields int {0, face},
        // where a face field of exactly '0' gives 0 and any other text 1, plus the actor name as a
        // string and the two goal coordinates as doubles.
        if (values[0].equals("ACT")) { //act move|act|name|goal_x|goal_y|face

          // Five fields are needed for ACT: mode, name, x, y and the face flag.
          if (values.length < 5) {
            return null;
          }
          try {
            // Double.valueOf tolerates surrounding spaces and accepts forms such as '1e3' or
            // 'NaN', so these pass the check.
            goal_x = Double.valueOf(values[2]);
            goal_y = Double.valueOf(values[3]);

          } catch (NumberFormatException nfe1) {
            return null;
          }
          //type_action
          newDP.setIntData(new int[] {0,
                                      (values[4].equals("0") ? 0 : 1)});
          //string_data
          newDP.setStringData(new String[]{values[1]});
          //double_data
          newDP.setDoubleData(new double[]{goal_x, goal_y});

        } else if (values[0].equals("POS")) { //pos move|pos|x|y|angle|speed

          if (values.length < 5) {
            return null;
          }
          try {
            goal_x = Double.valueOf(values[1]);
            goal_y = Double.valueOf(values[2]);
            angle  = Double.valueOf(values[3]);
            speed  = Double.valueOf(values[4]);

          } catch (NumberFormatException nfe2) {
            return null;
          }
          // POS carries no names: 'POS|1|2|90|0.5' gives int {1} and doubles {1.0, 2.0, 90.0,
          // 0.5}, with the angle left unconverted.
          newDP.setIntData(new int[] {1});
          newDP.setDoubleData(new double[]{goal_x, goal_y, angle, speed});

        } else if (values[0].equals("DIR")) { //dir //move|dir|x|y|z|speed|face

          if (values.length < 6) {
            return null;
          }
          try {
            goal_x = Double.valueOf(values[1]);
            goal_y = Double.valueOf(values[2]);
            goal_z = Double.valueOf(values[3]);
            speed  = Double.valueOf(values[4]);
            // In DIR the face value must be an integer string, unlike the '0'-or-other flag of
            // ACT; it is stored as the second int after code 2.
            face   = Integer.valueOf(values[5]);

          } catch (NumberFormatException nfe3) {
            return null;
          }
          newDP.setIntData(new int[] {2, face});
          newDP.setDoubleData(new double[]{goal_x, goal_y, goal_z, speed});

        } else {
          return null;
        }
        return newDP;
    }

    /**
     * makeTurnDataPack: turn|act|name|goal_angle|face  turn|pos|x|y|z|angle|face  turn|dir|x|y|z|speed
     *                   turn|ang|y|x|angle_speed  turn|lon|lon_speed  turn|lat|lat_speed
     * @param turnValues String names|values
     * @return DataPack_2 :
     *         "turn", [new String{names}],[new int{int_data}], [new Datapack_2{doff}]
     */
    private DataPack_2 makeTurnDataPack(String turnValues) {

        // Turn packs use int codes 0 to 5 for ACT, POS, DIR, ANG, LON and LAT, the same numbering
        // that setAngle uses.
        DataPack_2 newDP = new DataPack_2();

        //名前群と値群とを分ける
        String[] values = turnValues.split("[|]");

        double angle;
        double goal_x;
        double goal_y;
        double goal_z;
        int face;
        double angle_speed;

        if (values.length < 1) {
          return null;
        }
        if (values[0].equals("ACT")) { //act turn|act|name|goal_angle|face

          if (values.length < 4) {
            return null;
          }
          try {
            // The ACT angle is stored as given, not converted to radians as in the ANG, LON and
            // LAT modes.
            angle = Double.valueOf(values[2]);
          } catch (NumberFormatException nfe1) {
            return null;
          }
          //type_action
          newDP.setIntData(new int[] {0,
                                      (values[3].equals("0") ? 0 : 1)});
          //string_data
          newDP.setStringData(new String[]{values[1]});
          //double_data
          newDP.setDoubleData(new double[]{angle});

        } else if (values[0].equals("POS")) { //pos turn|pos|x|y|z|angle|face

          if (values.length < 6) {
            return null;
          }
          try {
            goal_x = Double.valueOf(values[1]);
            goal_y = Double.valueOf(values[2]);
            goal_z = Double.valueOf(values[3]);
            angle  = Double.valueOf(values[4]);
          } catch (NumberFormatException nfe2) {
            return null;
          }
          // POS takes six fields; its face flag follows the same '0'-or-other rule as ACT.
          newDP.setIntData(new int[] {1,
                                      (values[5].equals("0") ? 0 : 1)});
          newDP.setDoubleData(new double[]{goal_x, goal_y, goal_z, angle});

        } else if (values[0].equals("DIR")) { //dir turn|dir|x|y|z|speed

          if (values.length < 5) {
            return null;
          }
          try {
            goal_x = Double.valueOf(values[1]);
            goal_y = Double.valueOf(values[2]);
            goal_z = Double.valueOf(values[3]);
            angle_speed = Double.valueOf(values[4]);
          } catch (NumberFormatException nfe3) {
            return null;
          }
          // DIR stores the target point and an angular speed under code 2, taken from five fields.
          newDP.setIntData(new int[] {2});
          newDP.setDoubleData(new double[]{goal_x, goal_y, goal_z, angle_speed});

        } else if (values[0].equals("ANG")) { //ang turn|ang|y|x|angle_speed

          if (values.length < 4) {
            return null;
          }
          try {
            // Only the first two fields are converted from degrees: 'ANG|90|180|2' gives {pi/2,
            // pi, 2.0}, with the speed stored unchanged.
            goal_x = Math.toRadians(Double.valueOf(values[1]));
            goal_y = Math.toRadians(Double.valueOf(values[2]));
            angle_speed  = Double.valueOf(values[3]);
          } catch (NumberFormatException nfe4) {
            return null;
          }
          newDP.setIntData(new int[] {3});
          newDP.setDoubleData(new double[]{goal_x, goal_y, angle_speed});

        } else if (values[0].equals("LON")) { //lon turn|lon|x|speed

          if (values.length < 3) {
            return null;
          }
          try {
            // LON and LAT each take one angle in degrees, converted to radians, and an unconverted
            // speed; 'LON|180|1' gives {pi, 1.0}, and the two modes differ only in code 4 or 5.
            goal_x = Math.toRadians(Double.valueOf(values[1]));
            angle_speed = Double.valueOf(values[2]);
          } catch (NumberFormatException nfe5) {
            return null;
          }
          newDP.setIntData(new int[] {4});
          newDP.setDoubleData(new double[]{goal_x, angle_speed});

        } else if (values[0].equals("LAT")) { //lat

          if (values.length < 3) {
            return null;
          }
          try {
            goal_x = Math.toRadians(Double.valueOf(values[1]));
            angle_speed = Double.valueOf(values[2]);
          } catch (NumberFormatException nfe6) {
            return null;
          }
          newDP.setIntData(new int[] {5});
          newDP.setDoubleData(new double[]{goal_x, angle_speed});

        } else {
          return null;
        }
        return newDP;
    }

    /**
     * makeInterruptDataPack: interrupt|act|name1|name2|pre_value
     *                        interrupt|que|queue_name|pre_value|can_break_only
     * @param interruptValues String names|values
     * @return DataPack_2 :
     *         "interrupt", [new String{names}],[new int{type, preValue, ...}], [new Datapack_2{null}]
     */
    private DataPack_2 makeInterruptDataPack(String interruptValues) {

        // ACT gives int {0, value} with two names, QUE gives int {1, value, flag} with one queue
        // name, and any other keyword returns null.
        DataPack_2 newDP = new DataPack_2();

        //名前群と値群とを分ける
        String[] values = interruptValues.split("[|]");

        int preValue;
        int canBreakOnly;

        if (values.length < 1) {
          return null;
        }
        if (values[0].equals("ACT")) {

          if (values.length < 4) {
            return null;
          }
          try {
            // In ACT the integer is the fourth field, after both names.
            preValue = Integer.valueOf(values[3]);
          } catch (NumberFormatException nfe1) {
            return null;
          }
          //string_data
          newDP.setStringData(new String[]{values[1], values[2]});
          //int_data
          newDP.setIntData(new int[]{0, preValue});

        } else if (values[0].equals("QUE")) {

          // QUE also needs four fields, but its integers sit in the third and fourth: 'QUE|q1|2|1'
          // yields string {q1} and int {1, 2, 1}. The flag is kept as a plain integer, not reduced
          // to 0 or 1.
          if (values.length < 4) {
            return null;
          }
          try {
            preValue = Integer.valueOf(values[2]);
            canBreakOnly = Integer.valueOf(values[3]);
          } catch (NumberFormatException nfe2) {
            return null;
          }
          //string_data
          newDP.setStringData(new String[]{values[1]});
          //int_data
          newDP.setIntData(new int[]{1, preValue, canBreakOnly});

        } else {
          return null;
        }
        return newDP;
    }

    /**
     * makeSetPositionDataPack(String Values)
     * @param setPositionValues x|y|z
     * @return DataPack_2 :
     *         "setPosition", doubleData[x, y, z]
     */
    private DataPack_2 makeSetPositionDataPack(String setPositionValues) {

        // Unlike most helpers this pack has no int type code; it holds only the three parsed
        // coordinates, and fields after the third are ignored.
        DataPack_2 newDP = new DataPack_2();

        //値を分ける
        String[] values = setPositionValues.split("[|]");

        double x;
        double y;
        double z;

        if (values.length < 3) {
          return null;
        }

        try {
          x = Double.valueOf(values[0]);
          y = Double.valueOf(values[1]);
          z = Double.valueOf(values[2]);
        } catch (NumberFormatException nfe1) {
          return null;
        }
        //double_data
        newDP.setDoubleData(new double[]{x, y, z});

        return newDP;
    }

    /**
     * makeSetAngleDataPack(String Values)
     * @param setAngleValues act|actor_name
     * @return DataPack_2 :
     *         "setAngle", StringData[ACTOR_NAME]
     */
    //setAngle|act|actor_name
    //setAngle|pos|x|y|z
    //setAngle|dir|x|y|z
    //setAngle|ang|x|y
    //setAngle|lon|longitude
    //setAngle|lat|latitude
    private DataPack_2 makeSetAngleDataPack(String setAngleValues) {

        // Mode codes 0 to 5 match the turn numbering: ACT stores only a name, POS and DIR store
        // three raw coordinates, and ANG, LON and LAT store angles converted from degrees to
        // radians.
        DataPack_2 newDP = new DataPack_2();

        //値を分ける
        String[] values = setAngleValues.split("[|]");

        double x;
        double y;
        double z;

        if (values.length < 1) {
          return null;
        }

        if (values[0].equals("ACT")) {
          if (values.length < 2) {
            return null;
          }
          //string_data
          newDP.setStringData(new String[]{values[1]});
          //int_data
          newDP.setIntData(new int[]{0});

        } else if (values[0].equals("POS")) {
          if (values.length < 4) {
            return null;
          }

          try {
            x = Double.valueOf(values[1]);
            y = Double.valueOf(values[2]);
            z = Double.valueOf(values[3]);
          } catch (NumberFormatException nfe1) {
            return null;
          }
          //double_data, int_data
          newDP.setDoubleData(new double[]{x, y, z});
          newDP.setIntData(new int[]{1});

        } else if (values[0].equals("DIR")) {
          if (values.length < 4) {
            return null;
          }

          try {
            x = Double.valueOf(values[1]);
            y = Double.valueOf(values[2]);
            z = Double.valueOf(values[3]);
          } catch (NumberFormatException nfe1) {
            return null;
          }
          //double_data, int_data
          newDP.setDoubleData(new double[]{x, y, z});
          newDP.setIntData(new int[]{2});

        } else if (values[0].equals("ANG")) {
          if (values.length < 3) {
            return null;
          }

          try {
            // 'ANG|90|45' gives doubles {pi/2, pi/4} with int {3}.
            x = Math.toRadians(Double.valueOf(values[1]));
            y = Math.toRadians(Double.valueOf(values[2]));
          } catch (NumberFormatException nfe1) {
            return null;
          }
          //double_data, int_data
          newDP.setDoubleData(new double[]{x, y});
          newDP.setIntData(new int[]{3});

        } else if (values[0].equals("LON")) {
          if (values.length < 2) {
            return null;
          }

          try {
            // LON and LAT differ only in their code, 4 or 5; 'LAT|30' gives {pi/6}.
            x = Math.toRadians(Double.valueOf(values[1]));
          } catch (NumberFormatException nfe1) {
            return null;
          }
          //double_data, int_data
          newDP.setDoubleData(new double[]{x});
          newDP.setIntData(new int[]{4});

        } else if (values[0].equals("LAT")) {
          if (values.length < 2) {
            return null;
          }

          try {
            x = Math.toRadians(Double.valueOf(values[1]));
          } catch (NumberFormatException nfe1) {
            return null;
          }
          //double_data, int_data
          newDP.setDoubleData(new double[]{x});
          newDP.setIntData(new int[]{5});

        } else {
          return null;
        }

        return newDP;
    }

    /**
     * makeSetCamActor(String Values)
     * @param actorName String names|values
     * @return DataPack_2 :
     *         "setCamActor", StringData[ACTOR_NAME]
     */
    private DataPack_2 makeSetCamActor(String actorName) {

        DataPack_2 newDP = new DataPack_2();

        //名前群と値群とを分ける
        String[] values = actorName.split("[|]");

        // Only the first field is kept as the actor name and later fields are ignored; input made
        // only of pipes splits to an empty array and is rejected.
        if (values.length < 1) {
          return null;
        }
        //string_data
        newDP.setStringData(new String[]{values[0]});

        return newDP;
    }

    /**
     * makeSetCamPoint(String Values)
     * @param coordinates x|y|z
     * @return DataPack_2 :
     *         "setCamPoint", doubleData[x, y, z]
     */
    private DataPack_2 makeSetCamPoint(String coordinates) {

        // The target and view point commands share this pack of three doubles; the command word in
        // the outer pack tells them apart.
        DataPack_2 newDP = new DataPack_2();

        //x,y,zを分ける
        String[] values = coordinates.split("[|]");

        double x;
        double y;
        double z;

        //数を数える
        if (values.length < 3) {
          return null;
        }
        try {
          x = Double.valueOf(values[0]);
          y = Double.valueOf(values[1]);
          z = Double.valueOf(values[2]);
        } catch (NumberFormatException nfe1) {
          return null;
        }

        //セット
        newDP.setDoubleData(new double[]{x, y, z});

        return newDP;
    }

    /**
     * makeSetCamLock(String Values)
     * @param values 0 : false;   other : true
     * @return DataPack_2 :
     *         "setCamLock", intData[0 or 1]
     */
    private DataPack_2 makeSetCamLock(String values) {

        DataPack_2 newDP = new DataPack_2();

        //values
        String[] booleanValue = values.split("[|]");

        if (booleanValue.length < 1) {
          return null;
        }

        // Any first field other than exactly '0' counts as true, so 'false' or '00' store 1.
        if (booleanValue[0].equals("0")) {
          newDP.setIntData(new int[]{0});
        } else {
          newDP.setIntData(new int[]{1});
        }
        return newDP;
    }


    /**
     * open doors  angle|speed
     * @param values String
     * @return DataPack_2 :
     *      DataPack_2.doubleData[angle(radians), speed(turns a second)]
     */
    private DataPack_2 makeDoorOpen(String values) {

        DataPack_2 newDP = new DataPack_2();

        //values
        String[] doorValues = values.split("[|]");

        double angle;
        double speed;

        //入力パラメータ数
        if (doorValues.length < 2) {
          return null;
        }

        //チェック
        try {
          // Input is degrees then speed: '90|0.5' gives doubles {pi/2, 0.5}; only the angle is
          // converted.
          angle = Math.toRadians(Double.valueOf(doorValues[0]));
          speed = Double.valueOf(doorValues[1]);
        } catch (NumberFormatException nfe1) {
          return null;
        }
        newDP.setDoubleData(new double[]{angle, speed});
        return newDP;
    }
}
