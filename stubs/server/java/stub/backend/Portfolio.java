// Part of the back-end stand-in: the learner's overview p.user.overview (days of study, and per subject the
// questions done, wrong, favourited and noted, counted from the exercise state), the video study minutes,
// resetting a whole subject (units user_portfolio, user_webview, update_dp).
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

final class Portfolio {

    private Portfolio() {
    }

    /** The learner's study days (dates), under portfolio.days. */
    private static JSONArray days() {
        return StubServer.state().getJSONObject("portfolio").getJSONArray("days");
    }

    static void register() {
        // Start-up, a finished practice and a reset carry the overview as it now is; a practice adds
        // today to the study days.
        PduApi.Action startup = PduApi.handler("startup_first/init");
        PduApi.action("startup_first/init", call -> withOverview(startup.answer(call)));
        PduApi.Action submit = PduApi.handler("exer_doexercise/submit");
        PduApi.action("exer_doexercise/submit", call -> {
            if (!days().contains(LocalDate.now().toString())) {
                days().add(LocalDate.now().toString());
            }
            return withOverview(submit.answer(call));
        });
        // Type all resets every answer of the subject; else the chapter's point, as before.
        PduApi.Action byPoint = PduApi.handler("exer_chapter/reset_data");
        PduApi.action("exer_chapter/reset_data", call -> {
            JSONObject p = call.paramJson();
            if (!"all".equals(p.getString("type"))) {
                return withOverview(byPoint.answer(call));
            }
            JSONObject answers = Exercise.exercise().getJSONObject("answers");
            answers.keySet().removeIf(qid -> p.getString("subject_key").equals(subjectOf(qid)));
            JSONObject d = new JSONObject();
            d.put("msg", "学习进度已重置");
            return withOverview(Exercise.withProgress(PduApi.answer(true, new JSONArray(), d)));
        });
        // update_dp sends the client's data again, as the start-up call does.
        PduApi.action("update_dp/init", call -> {
            call.unitKey = "startup_first";
            return PduApi.handler("startup_first/init").answer(call);
        });
        // Minutes of recorded lessons watched, from the look times (seconds) of the videos.
        PduApi.action("user_portfolio/UserVideoViewTime", call -> {
            int seconds = 0;
            for (Object s : StubServer.state().getJSONObject("pdu").getJSONObject("courses").getJSONObject("look_time").values()) {
                seconds += ((Number) s).intValue();
            }
            JSONObject d = new JSONObject();
            d.put("data", seconds / 60);
            return PduApi.answer(true, new JSONArray(), d);
        });
    }

    /** The subject whose chapter tree (the start-up p.point) holds the question's first point. */
    private static String subjectOf(String qid) {
        String top = Exercise.exercise().getJSONObject("questions").getJSONObject(qid).getJSONArray("points").getString(0);
        JSONObject tree = Courses.startup("p.point");
        for (String subject : tree.keySet()) {
            for (Object chapter : tree.getJSONArray(subject)) {
                if (top.equals(((JSONObject) chapter).getString("key"))) {
                    return subject;
                }
            }
        }
        return null;
    }

    static JSONObject withOverview(JSONObject answer) {
        JSONObject ex = Exercise.exercise();
        JSONObject overview = new JSONObject(true);
        overview.put("used", days().size());
        String[] names = {"exercise_total", "exercise_wrong", "exercise_favorite", "exercise_note"};
        for (String name : names) {
            overview.put(name, new JSONObject(true));
        }
        for (String qid : ex.getJSONObject("answers").keySet()) {
            count(overview, "exercise_total", qid);
            if (ex.getJSONObject("answers").getJSONObject(qid).getIntValue("r") == 0) {
                count(overview, "exercise_wrong", qid);
            }
        }
        for (String qid : ex.getJSONObject("favorite").keySet()) {
            count(overview, "exercise_favorite", qid);
        }
        for (String qid : ex.getJSONObject("self_notes").keySet()) {
            count(overview, "exercise_note", qid);
        }
        answer.getJSONArray("dp").add(0, PduApi.entry("p.user.overview", overview));
        return answer;
    }

    private static void count(JSONObject overview, String name, String qid) {
        JSONObject counts = overview.getJSONObject(name);
        String subject = subjectOf(qid);
        counts.put(subject, counts.getIntValue(subject) + 1);
    }
}
