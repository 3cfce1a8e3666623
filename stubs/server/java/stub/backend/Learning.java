// Part of the back-end stand-in: the learner's notes, wrong answers, favourites and learning overview
// (units user_note, user_wrongs, user_favorite, user_portfolio), counted from the exercise state.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class Learning {

    private Learning() {
    }

    static void register() {
        // Start-up also carries the counts of the questions done, the learner's own notes, favourites
        // and wrong answers (with those consolidated) in the chapters, added to its progress record,
        // which the home's chapters and the local note, favourite and wrong-answer pages count from.
        PduApi.action("startup_first/init", call -> {
            JSONObject answer = PduApi.unitData(call);
            JSONObject counted = Exercise.progress();
            JSONArray dp = answer.getJSONArray("dp");
            for (int i = 0; i < dp.size(); i++) {
                if ("p.user.process".equals(dp.getJSONObject(i).getString("k"))) {
                    JSONObject process = JSON.parseObject(dp.getJSONObject(i).getJSONObject("v").toJSONString());
                    JSONObject points = process.getJSONObject("exercise").getJSONObject("chapter").getJSONObject("point");
                    for (String leaf : counted.keySet()) {
                        JSONObject node = points.getJSONObject(leaf) == null ? new JSONObject() : points.getJSONObject(leaf);
                        for (String k : new String[]{"done", "noted", "favorited", "wrong", "consolidate"}) {
                            node.put(k, counted.getJSONObject(leaf).getIntValue(k));
                        }
                        points.put(leaf, node);
                    }
                    dp.set(i, PduApi.entry("p.user.process", process));
                }
            }
            return answer;
        });
        // The learner's own notes of the chapter questions, under a point (or all), page by page
        // after last_id.
        PduApi.action("user_note/get_note_list", call -> {
            JSONObject p = call.paramJson();
            JSONObject self = Exercise.exercise().getJSONObject("self_notes");
            String point = p.getString("point_key");
            JSONArray rows = new JSONArray();
            if ("chapter".equals(p.getString("type"))) {
                JSONObject questions = Exercise.exercise().getJSONObject("questions");
                for (String qid : questions.keySet()) {
                    JSONObject q = questions.getJSONObject(qid);
                    if (self.containsKey(qid) && (point == null || q.getJSONArray("points").contains(point))) {
                        JSONObject note = (JSONObject) self.getJSONObject(qid).clone();
                        note.put("nc", note.getString("c"));
                        JSONObject row = new JSONObject(true);
                        row.put("qid", qid);
                        row.put("qc", q.getJSONObject("c").getString("c"));
                        row.put("notes", new JSONArray());
                        row.getJSONArray("notes").add(note);
                        rows.add(row);
                    }
                }
            }
            String last = p.getString("last_id");
            int from = 0;
            for (int i = 0; last != null && i < rows.size(); i++) {
                if (last.equals(rows.getJSONObject(i).getString("qid"))) {
                    from = i + 1;
                }
            }
            int size = Exercise.exercise().getIntValue("note_page_size");
            JSONArray page = new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + size, rows.size())));
            JSONObject d = new JSONObject(true);
            d.put("title", "我的笔记");
            d.put("last_id", page.isEmpty() ? last : page.getJSONObject(page.size() - 1).getString("qid"));
            d.put("list_data", page);
            return PduApi.answer(true, new JSONArray(), d);
        });
    }
}
