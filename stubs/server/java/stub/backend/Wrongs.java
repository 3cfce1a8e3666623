// Part of the back-end stand-in: the questions of a practice (unit exer_doexercise). The chapter pages
// open a point's questions; the wrong-answer book (units user_wrongs) and the favourites (user_favorite)
// open, by constructParam.type, the learner's wrong answers still pending or consolidated, or the
// favourites, under the point (or under the subject's chapters), counted from the exercise state.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Wrongs {

    private Wrongs() {
    }

    static void register() {
        PduApi.action("exer_doexercise/init", call -> {
            JSONObject answer = PduApi.unitData(call);
            answer.getJSONObject("rt").put("d", Exercise.practice(chosen(call.paramJson())));
            return answer;
        });
    }

    /** The bank's questions under the point, narrowed by the type of practice. */
    private static JSONObject chosen(JSONObject param) {
        String point = param.getString("point");
        JSONObject questions = new JSONObject(true);
        if (point != null) {
            questions = Exercise.questionsUnder(point);
        } else if (param.getString("subject_key") != null) {
            JSONArray roots = Courses.startup("p.point").getJSONArray(param.getString("subject_key"));
            for (int i = 0; roots != null && i < roots.size(); i++) {
                questions.putAll(Exercise.questionsUnder(roots.getJSONObject(i).getString("key")));
            }
        }
        JSONObject answers = Exercise.exercise().getJSONObject("answers");
        JSONObject favorite = Exercise.exercise().getJSONObject("favorite");
        String type = param.getString("type");
        questions.keySet().removeIf(qid -> {
            JSONObject record = answers.getJSONObject(qid);
            boolean wrong = record != null && record.getIntValue("r") == 0;
            boolean consolidated = wrong && record.getIntValue("w") == 3;
            switch (type == null ? "" : type) {
                case "wrong_pending":
                    return !wrong || consolidated;
                case "wrong_consolidated":
                    return !consolidated;
                case "favorite":
                    return !favorite.getBooleanValue(qid);
                default:
                    return false;
            }
        });
        return questions;
    }
}
