// Part of the back-end stand-in: chapter exercises (units exer_chapter and exer_doexercise). The state's
// "exercise" node holds the question bank (each question names its point chain), other learners' notes,
// the learner's own notes, answers, favourites and corrections; progress per point is counted from the
// answers.
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Exercise {

    private Exercise() {
    }

    static JSONObject exercise() {
        return StubServer.state().getJSONObject("exercise");
    }

    static void register() {
        // The chapter page: its unit data and the chapter tree, with the learner's progress.
        PduApi.action("exer_chapter/init", call -> withProgress(PduApi.unitData(call)));
        PduApi.action("exer_chapter/reset_data", call -> {
            String point = call.paramJson().getString("point");
            JSONObject answers = exercise().getJSONObject("answers");
            for (String qid : questionsUnder(point).keySet()) {
                answers.remove(qid);
            }
            return withProgress(PduApi.answer(true, new JSONArray(), msg("练习记录已重置")));
        });
        // exer_doexercise/init: see Wrongs, which chooses the questions of a practice.
        // Finishing a practice: answers (marked against the bank), favourites and consolidation marks
        // are kept; the submitted queue entries are dropped from the client's DP.
        PduApi.action("exer_doexercise/submit", call -> {
            JSONObject data = call.paramJson().getJSONObject("data");
            JSONObject questions = exercise().getJSONObject("questions");
            JSONObject answers = exercise().getJSONObject("answers");
            JSONObject given = data.getJSONObject("answer");
            for (String qid : given == null ? new java.util.HashSet<String>() : given.keySet()) {
                String a = given.getJSONObject(qid).getString("a");
                JSONObject record = new JSONObject();
                record.put("r", a.equals(questions.getJSONObject(qid).getJSONObject("a").getString("a")) ? 1 : 0);
                record.put("w", data.getJSONObject("wstatus") == null ? 0 : data.getJSONObject("wstatus").getIntValue(qid));
                answers.put(qid, record);
            }
            JSONObject favorite = data.getJSONObject("favorite");
            for (String qid : favorite == null ? new java.util.HashSet<String>() : favorite.keySet()) {
                if (favorite.getBooleanValue(qid)) {
                    exercise().getJSONObject("favorite").put(qid, true);
                } else {
                    exercise().getJSONObject("favorite").remove(qid);
                }
            }
            JSONArray entries = new JSONArray();
            for (Object item : call.queue) {
                entries.add(PduApi.entry(((JSONObject) item).getString("k"), null));
            }
            JSONObject d = msg("提交成功");
            d.put("nextbtns", exercise().getJSONArray("nextbtns"));
            return withProgress(PduApi.answer(true, entries, d));
        });
        // Corrections and notes of a question, from a practice or a handed-in exam's review.
        for (String unit : new String[]{"exer_doexercise", "exam_doexam"}) {
            questionActions(unit);
        }
    }

    private static void questionActions(String unit) {
        PduApi.action(unit + "/submit_correction", call -> {
            JSONObject param = call.paramJson();
            boolean ok = !param.getString("type").isEmpty() || !param.getString("content").isEmpty();
            if (ok) {
                exercise().getJSONArray("corrections").add(param);
            }
            return PduApi.answer(ok, new JSONArray(), msg(ok ? "感谢您的纠错" : "请选择或填写纠错内容"));
        });
        PduApi.action(unit + "/submit_note", call -> {
            JSONObject param = call.paramJson();
            JSONObject self = (JSONObject) exercise().getJSONObject("user").clone();
            self.put("id", "self-" + param.getString("q_id"));
            self.put("c", param.getString("content"));
            self.put("d", "刚刚");
            self.put("up", 0);
            exercise().getJSONObject("self_notes").put(param.getString("q_id"), self);
            JSONObject d = msg("笔记已保存");
            d.put("self", self);
            return PduApi.answer(true, new JSONArray(), d);
        });
        // All notes of a question: on the first page the learner's own and the top notes (3 or more
        // thumbs up), then the others after last_n_id, page by page.
        PduApi.action(unit + "/getMoreNote", call -> {
            JSONObject param = call.paramJson();
            String qid = param.getString("q_id");
            String last = param.getString("last_n_id");
            JSONArray notes = others(qid);
            int from = 0;
            for (int i = 0; last != null && i < notes.size(); i++) {
                if (last.equals(notes.getJSONObject(i).getString("id"))) {
                    from = i + 1;
                }
            }
            int size = exercise().getIntValue("note_page_size");
            JSONObject page = new JSONObject();
            if (last == null) {
                page.put("self", exercise().getJSONObject("self_notes").getJSONObject(qid));
                JSONArray top = new JSONArray();
                for (Object note : notes) {
                    if (((JSONObject) note).getIntValue("up") >= 3) {
                        top.add(note);
                    }
                }
                page.put("top", top);
            }
            JSONArray other = new JSONArray(notes.subList(from, Math.min(from + size, notes.size())));
            page.put("other", other);
            page.put("last_n_id", other.isEmpty() ? last : other.getJSONObject(other.size() - 1).getString("id"));
            JSONObject d = new JSONObject();
            d.put(qid, page);
            return PduApi.answer(true, new JSONArray(), d);
        });
    }

    private static JSONObject msg(String msg) {
        JSONObject d = new JSONObject();
        d.put("msg", msg);
        return d;
    }

    private static JSONArray others(String qid) {
        JSONArray notes = exercise().getJSONObject("notes").getJSONArray(qid);
        return notes == null ? new JSONArray() : notes;
    }

    /** The bank's questions whose point chain holds the point, in bank order. */
    static JSONObject questionsUnder(String point) {
        JSONObject found = new JSONObject(true);
        JSONObject questions = exercise().getJSONObject("questions");
        for (String qid : questions.keySet()) {
            if (questions.getJSONObject(qid).getJSONArray("points").contains(point)) {
                found.put(qid, questions.getJSONObject(qid));
            }
        }
        return found;
    }

    /** Adds the learner's progress to the answer. */
    static JSONObject withProgress(JSONObject answer) {
        answer.getJSONArray("dp").add(0, PduApi.entry("p.user.process.exercise.chapter.point", progress()));
        return answer;
    }

    /** The learner's progress, counted per leaf point from the answers, own notes and favourites. */
    static JSONObject progress() {
        JSONObject answers = exercise().getJSONObject("answers");
        JSONObject progress = new JSONObject(true);
        for (String qid : answers.keySet()) {
            JSONObject node = progressOf(progress, qid);
            JSONObject record = answers.getJSONObject(qid);
            node.put("done", node.getIntValue("done") + 1);
            node.put("wrong", node.getIntValue("wrong") + (record.getIntValue("r") == 0 ? 1 : 0));
            node.put("consolidate", node.getIntValue("consolidate") + (record.getIntValue("w") == 3 ? 1 : 0));
        }
        for (String qid : exercise().getJSONObject("self_notes").keySet()) {
            JSONObject node = progressOf(progress, qid);
            node.put("noted", node.getIntValue("noted") + 1);
        }
        for (String qid : exercise().getJSONObject("favorite").keySet()) {
            JSONObject node = progressOf(progress, qid);
            node.put("favorited", node.getIntValue("favorited") + 1);
        }
        return progress;
    }

    /** The counts of the question's leaf point, made on first use. */
    private static JSONObject progressOf(JSONObject progress, String qid) {
        JSONArray points = exercise().getJSONObject("questions").getJSONObject(qid).getJSONArray("points");
        String leaf = points.getString(points.size() - 1);
        JSONObject node = progress.getJSONObject(leaf);
        if (node == null) {
            node = new JSONObject(true);
            for (String k : new String[]{"done", "wrong", "consolidate", "noted", "favorited"}) {
                node.put(k, 0);
            }
            progress.put(leaf, node);
        }
        return node;
    }

    /** One practice of the questions: in groups, with notes and the learner's favourites. */
    static JSONObject practice(JSONObject questions) {
        JSONObject ex = exercise();
        JSONObject d = new JSONObject(true);
        d.put("common", ex.getJSONObject("common"));
        d.put("static", ex.getJSONObject("static"));
        d.put("qd", ex.getJSONObject("qd"));
        JSONArray groups = new JSONArray();
        JSONObject notes = new JSONObject(true);
        JSONObject favorite = new JSONObject(true);
        int size = ex.getIntValue("group_size");
        for (String qid : questions.keySet()) {
            if (groups.isEmpty() || groups.getJSONObject(groups.size() - 1).getJSONArray("questions").size() == size) {
                JSONObject group = new JSONObject(true);
                group.put("title", "第" + (groups.size() + 1) + "组");
                group.put("intro", "每组" + size + "题");
                group.put("questions", new JSONArray());
                groups.add(group);
            }
            JSONObject question = (JSONObject) questions.getJSONObject(qid).clone();
            question.remove("points");
            groups.getJSONObject(groups.size() - 1).getJSONArray("questions").add(question);
            JSONArray other = others(qid);
            JSONObject note = new JSONObject(true);
            JSONObject self = ex.getJSONObject("self_notes").getJSONObject(qid);
            note.put("self", self == null ? new JSONObject() : self);
            note.put("other", new JSONArray(other.subList(0, Math.min(2, other.size()))));
            note.put("more", other.size() > 2);
            notes.put(qid, note);
            if (ex.getJSONObject("favorite").getBooleanValue(qid)) {
                favorite.put(qid, true);
            }
        }
        d.put("groups", groups);
        d.put("note", notes);
        d.put("favorite", favorite);
        return d;
    }
}
