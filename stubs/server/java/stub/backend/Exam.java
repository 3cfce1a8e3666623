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
        PduApi.action("exam_doexam/get_participants", call -> participants(call.paramJson().getString("se_id"), true, null));
        // Joining a special exam before it starts.
        PduApi.action("exam_doexam/participant", call -> {
            String se = call.paramJson().getString("se_id");
            JSONArray joined = joined(se);
            if (joined.contains("self")) {
                return participants(se, false, "您已参与该考试");
            }
            joined.add("self");
            return participants(se, true, "参与成功");
        });
        // The ranking of a special exam: the participants' scores, best first, the learner among them.
        PduApi.action("exam_doexam/get_ranking", call -> {
            String se = call.paramJson().getString("se_id");
            JSONObject record = exam().getJSONObject("process").getJSONObject("special_exam").getJSONObject(se);
            JSONArray list = new JSONArray();
            for (Object other : others(se)) {
                JSONObject row = (JSONObject) ((JSONObject) other).clone();
                row.put("ranking", ranking(se, row.getIntValue("score")));
                list.add(row);
            }
            if (record != null && "1".equals(record.getString("status"))) {
                JSONObject self = new JSONObject(true);
                self.put("nickname", StubServer.state().getJSONObject("exercise").getJSONObject("user").getString("n"));
                self.put("portrait", StubServer.state().getJSONObject("exercise").getJSONObject("user").getString("p"));
                self.put("score", record.getIntValue("score"));
                self.put("ranking", ranking(se, record.getIntValue("score")));
                list.add(self);
            }
            list.sort((a, b) -> ((JSONObject) a).getIntValue("ranking") - ((JSONObject) b).getIntValue("ranking"));
            JSONObject d = new JSONObject(true);
            d.put("list", list);
            return PduApi.answer(true, new JSONArray(), d);
        });
        // The questions of a volume in its groups; with the learner's answers when continuing, or when
        // looking at a handed-in exam (any action but "do", a new attempt).
        PduApi.action("exam_doexam/init", call -> {
            JSONObject param = call.paramJson();
            JSONObject volume = exam().getJSONObject("volumes").getJSONObject(param.getString("qv_no"));
            if (volume == null) {
                return PduApi.answer(false, new JSONArray(), msg("该测验已不存在"));
            }
            JSONObject questions = StubServer.state().getJSONObject("exercise").getJSONObject("questions");
            JSONArray groups = new JSONArray();
            for (Object g : volume.getJSONArray("groups")) {
                JSONObject group = new JSONObject(true);
                group.put("title", ((JSONObject) g).getString("title"));
                JSONArray list = new JSONArray();
                for (Object qid : ((JSONObject) g).getJSONArray("questions")) {
                    JSONObject question = (JSONObject) questions.getJSONObject((String) qid).clone();
                    question.put("po", question.remove("points"));
                    list.add(question);
                }
                group.put("questions", list);
                groups.add(group);
            }
            JSONObject d = new JSONObject(true);
            d.put("groups", groups);
            d.put("note", new JSONObject());
            JSONObject record = record(param);
            if (record != null && ("1".equals(param.getString("continues"))
                    || "1".equals(record.getString("status")) && !"do".equals(param.getString("action")))) {
                d.put("answer", record.getJSONObject("answers"));
                d.put("used_time", record.getIntValue("used_time"));
            }
            JSONObject answer = PduApi.unitData(call);
            answer.getJSONObject("rt").put("s", true);
            answer.getJSONObject("rt").put("d", d);
            return answer;
        });
        // Handing in (finish) or saving an exam: the answers are marked against the bank and scored
        // per group; the record is kept and the client's queue entries are dropped.
        PduApi.action("exam_doexam/submit", call -> {
            JSONObject param = call.paramJson();
            JSONObject data = param.getJSONObject("data");
            JSONObject volume = exam().getJSONObject("volumes").getJSONObject(data.getString("qv_no"));
            if (volume == null) {
                return PduApi.answer(false, new JSONArray(), msg("该测验已不存在"));
            }
            JSONObject questions = StubServer.state().getJSONObject("exercise").getJSONObject("questions");
            JSONObject given = data.getJSONObject("answer") == null ? new JSONObject() : data.getJSONObject("answer");
            JSONObject answers = new JSONObject(true);
            JSONArray groupScore = new JSONArray();
            int score = 0;
            for (Object g : volume.getJSONArray("groups")) {
                int sum = 0;
                for (Object qid : ((JSONObject) g).getJSONArray("questions")) {
                    JSONObject one = given.getJSONObject((String) qid);
                    if (one == null) {
                        continue;
                    }
                    JSONObject q = questions.getJSONObject((String) qid).getJSONObject("a");
                    boolean right = q.getString("a").equals(one.getString("a"));
                    JSONObject marked = new JSONObject(true);
                    marked.put("a", one.getString("a"));
                    marked.put("r", right ? 1 : 2);
                    marked.put("s", right ? q.getIntValue("s") : 0);
                    answers.put((String) qid, marked);
                    sum += right ? q.getIntValue("s") : 0;
                }
                groupScore.add(sum);
                score += sum;
            }
            JSONObject record = new JSONObject(true);
            record.put("status", param.getBooleanValue("finish") ? "1" : "0");
            record.put("used_time", data.getString("used_time"));
            record.put("exam_done", String.valueOf(answers.size()));
            record.put("score", String.valueOf(score));
            record.put("group_score", groupScore);
            record.put("answers", answers);
            String se = data.getString("se_id");
            boolean special = "special".equals(data.getString("type"));
            exam().getJSONObject("process").getJSONObject(special ? "special_exam" : "volume")
                    .put(special ? se : data.getString("qv_no"), record);
            if (special && !joined(se).contains("self")) {
                joined(se).add("self");
            }
            JSONArray entries = new JSONArray();
            for (Object item : call.queue) {
                entries.add(PduApi.entry(((JSONObject) item).getString("k"), null));
            }
            JSONObject d = msg("交卷成功");
            d.put("score", score);
            d.put("group_score", groupScore);
            return withExams(PduApi.answer(true, entries, d));
        });
    }

    private static JSONObject msg(String msg) {
        JSONObject d = new JSONObject();
        d.put("msg", msg);
        return d;
    }

    /** The learner's record of the exam in the request: of the special exam, else of the volume. */
    private static JSONObject record(JSONObject param) {
        JSONObject process = exam().getJSONObject("process");
        return "special".equals(param.getString("type"))
                ? process.getJSONObject("special_exam").getJSONObject(param.getString("se_id"))
                : process.getJSONObject("volume").getJSONObject(param.getString("qv_no"));
    }

    private static JSONArray joined(String se) {
        JSONObject all = exam().getJSONObject("participants");
        if (all.getJSONArray(se) == null) {
            all.put(se, new JSONArray());
        }
        return all.getJSONArray(se);
    }

    private static JSONObject participants(String se, boolean ok, String msg) {
        JSONObject d = msg(msg);
        d.put("participants", String.valueOf(joined(se).size()));
        d.put("is_participant", joined(se).contains("self") ? "1" : "0");
        return PduApi.answer(ok, new JSONArray(), d);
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
            record.remove("answers");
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
