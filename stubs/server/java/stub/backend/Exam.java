// Part of the back-end stand-in: exams (units exam_item and exam_doexam). The state's "exam" node holds
// the question volumes (each naming its questions in the exercise bank, per group), the special exams of
// the schedule, the learner's exam records, the other participants and their scores; the learner's
// ranking is counted from the scores.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Exam {

    private Exam() {
    }

    private static JSONObject exam() {
        return StubServer.state().getJSONObject("exam");
    }

    static void register() {
        // The schedule: the unit data, the volumes, the special exams and the learner's records.
        PduApi.action("exam_item/init", call -> withExams(PduApi.unitData(call)));
    }

    /** Adds p.question_volume, p.special_exam and the learner's records p.user.process.exam. */
    static JSONObject withExams(JSONObject answer) {
        JSONArray dp = answer.getJSONArray("dp");
        JSONObject volumes = new JSONObject(true);
        for (String qv : exam().getJSONObject("volumes").keySet()) {
            JSONObject volume = (JSONObject) exam().getJSONObject("volumes").getJSONObject(qv).clone();
            volume.remove("groups");
            volumes.put(qv, volume);
        }
        dp.add(0, PduApi.entry("p.question_volume", volumes));
        dp.add(0, PduApi.entry("p.special_exam", exam().getJSONObject("special_exams")));
        JSONObject process = (JSONObject) exam().getJSONObject("process").clone();
        JSONObject special = new JSONObject(true);
        for (String se : process.getJSONObject("special_exam").keySet()) {
            JSONObject record = (JSONObject) process.getJSONObject("special_exam").getJSONObject(se).clone();
            if ("1".equals(record.getString("status"))) {
                record.put("ranking", ranking(se, record.getIntValue("score")));
            }
            special.put(se, record);
        }
        process.put("special_exam", special);
        dp.add(0, PduApi.entry("p.user.process.exam", process));
        return answer;
    }

    /** 1 + the other participants with a higher score. */
    private static int ranking(String se, int score) {
        int ranking = 1;
        for (Object other : others(se)) {
            if (((JSONObject) other).getIntValue("score") > score) {
                ranking++;
            }
        }
        return ranking;
    }

    private static JSONArray others(String se) {
        JSONArray others = exam().getJSONObject("others").getJSONArray(se);
        return others == null ? new JSONArray() : others;
    }
}
