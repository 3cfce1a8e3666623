// Part of the back-end stand-in: the PDU actions of the education home, the schools and the user's
// study settings (home/hot_content, home/get_suggest, school_detail/submit, user_subject/submit),
// computed from the start-up DP data that the state holds for the user, the course catalogue and
// the exercise answers.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class PduHomeActions {

    private PduHomeActions() {
    }

    /** The value of the start-up DP entry k (the user's catalogue and settings), or null. */
    static Object dp(String k) {
        for (Object entry : StubServer.state().getJSONObject("pdu").getJSONObject("units").getJSONArray("startup_first")) {
            if (k.equals(((JSONObject) entry).getString("k"))) {
                return ((JSONObject) entry).get("v");
            }
        }
        return null;
    }

    private static JSONObject fail(String msg) {
        JSONObject d = new JSONObject();
        d.put("msg", msg);
        return PduApi.answer(false, new JSONArray(), d);
    }

    /** Questions done in a chapter: its own record and its sections'. */
    private static int done(JSONObject chapter, JSONObject records) {
        JSONObject record = records.getJSONObject(chapter.getString("key"));
        int count = record == null ? 0 : record.getIntValue("done");
        JSONArray sections = chapter.getJSONArray("child");
        for (int i = 0; sections != null && i < sections.size(); i++) {
            count += done(sections.getJSONObject(i), records);
        }
        return count;
    }

    static void register() {
        // Hot content of the user's subject group: the courses marked recommend or active, and its hot ads.
        PduApi.action("home/hot_content", call -> {
            String group = ((JSONObject) dp("p.user.setting")).getString("subjectgroup");
            JSONObject recommend = new JSONObject(true);
            JSONObject active = new JSONObject(true);
            for (JSONObject course : Courses.courses()) {
                if (group.equals(course.getString("sg_key")) && course.containsKey("hot")) {
                    ("active".equals(course.getString("hot")) ? active : recommend).put(course.getString("no"), course);
                }
            }
            JSONArray ads = new JSONArray();
            for (Object ad : StubServer.state().getJSONObject("pdu").getJSONArray("hot_adv")) {
                if (group.equals(((JSONObject) ad).getString("sg_key"))) {
                    ads.add(ad);
                }
            }
            JSONObject answer = PduApi.answer(true, new JSONArray(), null);
            answer.getJSONObject("rt").put("recommend", recommend);
            answer.getJSONObject("rt").put("active_recommend", active);
            answer.getJSONObject("rt").put("hot_adv", new JSONObject().fluentPut("datas", ads));
            return answer;
        });
        // A study suggestion for a subject: its first chapter that the user has not finished.
        PduApi.action("home/get_suggest", call -> {
            String subject = call.paramJson().getString("subject_key");
            JSONArray chapters = ((JSONObject) dp("p.point")).getJSONArray(subject);
            JSONObject done = Exercise.progress();
            for (int i = 0; chapters != null && i < chapters.size(); i++) {
                JSONObject chapter = chapters.getJSONObject(i);
                int count = done(chapter, done);
                if (count < chapter.getIntValue("questiontotal")) {
                    JSONObject constructParam = new JSONObject(true)
                            .fluentPut("point", chapter.getString("key")).fluentPut("subject_key", subject);
                    JSONObject param = new JSONObject(true).fluentPut("unitKey", "exer_doexercise")
                            .fluentPut("options", new JSONObject().fluentPut("constructParam", constructParam));
                    JSONObject suggest = new JSONObject(true)
                            .fluentPut("description", "「" + chapter.getString("name") + "」已做" + count + "/"
                                    + chapter.getString("questiontotal") + "题，建议接着练习")
                            .fluentPut("btn", new JSONObject(true).fluentPut("text", "去练习")
                                    .fluentPut("cmd_click", new JSONObject(true).fluentPut("cmdType", "openUnit").fluentPut("param", param)));
                    JSONArray entries = new JSONArray();
                    entries.add(PduApi.entry("p.user.suggest." + subject, suggest));
                    return PduApi.answer(true, entries, null);
                }
            }
            return fail("暂无学习建议");
        });
        // An appointment with a school: recorded in the state, answered with its school's name.
        PduApi.action("school_detail/submit", call -> {
            JSONObject appointment = call.paramJson();
            JSONObject school = ((JSONObject) dp("p.school")).getJSONObject(appointment.getString("school"));
            if (school == null) {
                return fail("该校区已删除或不存在");
            }
            StubServer.state().getJSONObject("pdu").getJSONArray("appointments").add(appointment);
            JSONObject d = new JSONObject();
            d.put("msg", school.getString("name") + "已收到" + appointment.getString("name") + "的预约");
            return PduApi.answer(true, new JSONArray(), d);
        });
        // The user's exam type, area and subjects: saved in the settings, with the subject group's history.
        PduApi.action("user_subject/submit", call -> {
            JSONObject choice = call.paramJson();
            if (choice.getString("subject") == null || choice.getString("subject").isEmpty()) {
                return fail("请至少选择一个科目");
            }
            JSONObject setting = (JSONObject) dp("p.user.setting");
            setting.put("subjectgroup", choice.getString("subjectgroup"));
            setting.put("area", choice.getString("area"));
            setting.put("subject", choice.getString("subject"));
            JSONObject history = setting.getJSONObject("subject_history");
            if (history == null) {
                history = new JSONObject(true);
                setting.put("subject_history", history);
            }
            history.put(choice.getString("subjectgroup"), new JSONObject(true)
                    .fluentPut("area", choice.getString("area")).fluentPut("subject", choice.getString("subject")));
            JSONArray entries = new JSONArray();
            entries.add(PduApi.entry("p.user.setting", setting));
            return PduApi.answer(true, entries, null);
        });
    }
}
