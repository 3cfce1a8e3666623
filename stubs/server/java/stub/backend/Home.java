// Part of the back-end stand-in: the home tab (banners, articles with praise and collect state, the
// unread message count, house categories and listings, shared information lists, and the education
// block and course search of the "outercall" API), from the state's "banners", "articles",
// "articleCategories", "praises", "messages", "houseOptions", "houses", "nearInfos" and "edu".
package stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class Home {

    private Home() {
    }

    static JSONArray array(String key) {
        return StubServer.state().getJSONArray(key);
    }

    /** The items that pass, as page {@code page} of {@code pageSize} (1-based; 10 when absent). */
    static JSONArray page(JSONArray items, StubServer.Request r, Predicate<JSONObject> keep) {
        return page(items, r, keep, "pageSize");
    }

    /** The same with the page size in the parameter sizeKey. */
    static JSONArray page(JSONArray items, StubServer.Request r, Predicate<JSONObject> keep, String sizeKey) {
        List<JSONObject> kept = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (keep.test(items.getJSONObject(i))) {
                kept.add(items.getJSONObject(i));
            }
        }
        int size = r.param(sizeKey).isEmpty() ? 10 : Integer.parseInt(r.param(sizeKey));
        int page = Math.max(1, r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page")));
        JSONArray answer = new JSONArray();
        answer.addAll(kept.subList(Math.min(kept.size(), (page - 1) * size), Math.min(kept.size(), page * size)));
        return answer;
    }

    static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    private static boolean contains(String value, String keyword) {
        return keyword.isEmpty() || (value != null && value.contains(keyword));
    }

    /** The distance from the caller's position to the item's "lat"/"lng", as the lists show it. */
    static JSONObject withDistance(JSONObject item, StubServer.Request r) {
        JSONObject copy = (JSONObject) item.clone();
        if (km(item, r) != null) {
            copy.put("distance", String.format("%.1fkm", km(item, r)));
        }
        return copy;
    }

    /** The distance in km from the caller's position to the item's "lat"/"lng"; null when either is unknown. */
    static Double km(JSONObject item, StubServer.Request r) {
        String lat = r.param("latitude").isEmpty() ? r.param("lat") : r.param("latitude");
        String lng = r.param("longitude").isEmpty() ? r.param("lng") : r.param("longitude");
        if (lat.isEmpty() || lng.isEmpty() || !item.containsKey("lat")) {
            return null;
        }
        double p1 = Math.toRadians(Double.parseDouble(lat));
        double p2 = Math.toRadians(item.getDoubleValue("lat"));
        double dl = Math.toRadians(item.getDoubleValue("lng") - Double.parseDouble(lng));
        return 6371 * Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl)));
    }

    static JSONObject list(JSONArray items) {
        JSONObject answer = new JSONObject(true);
        answer.put("list", items);
        answer.put("total", String.valueOf(items.size()));
        return answer;
    }

    private static JSONObject article(String id) {
        for (int i = 0; i < array("articles").size(); i++) {
            if (id.equals(array("articles").getJSONObject(i).getString("id"))) {
                return array("articles").getJSONObject(i);
            }
        }
        return null;
    }

    /** An article as the lists show it: no body, no category. */
    private static JSONObject row(JSONObject article) {
        JSONObject row = (JSONObject) article.clone();
        row.remove("html");
        row.remove("categoryId");
        return row;
    }

    static boolean praised(JSONObject user, String articleId) {
        JSONObject praise = new JSONObject(true);
        praise.put("userId", user.getString("id"));
        praise.put("articleId", articleId);
        return array("praises").contains(praise);
    }

    static int praiseCount(String articleId) {
        int count = 0;
        for (int i = 0; i < array("praises").size(); i++) {
            if (articleId.equals(array("praises").getJSONObject(i).getString("articleId"))) {
                count++;
            }
        }
        return count;
    }

    private static boolean collected(JSONObject user, String articleId) {
        for (int i = 0; i < array("collects").size(); i++) {
            JSONObject collect = array("collects").getJSONObject(i);
            if (user.getString("id").equals(collect.getString("userId")) && articleId.equals(collect.getString("articleId"))) {
                return true;
            }
        }
        return false;
    }

    static void register() {
        // Banners of the caller's city (the cityId header).
        Business.api("common/getIndexAds", r -> {
            JSONArray banners = new JSONArray();
            for (int i = 0; i < array("banners").size(); i++) {
                JSONObject banner = array("banners").getJSONObject(i);
                if (banner.getString("cityId").equals(r.headers.getOrDefault("cityid", "1"))) {
                    banners.add(banner);
                }
            }
            return Business.ok(banners);
        });
        Business.api("common/getLastArticle", r -> {
            List<JSONObject> articles = array("articles").toJavaList(JSONObject.class);
            return Business.ok(articles.isEmpty() ? null
                    : row(articles.stream().max(Comparator.comparing(a -> a.getString("createAt"))).get()));
        });
        Business.api("common/getArticleCategory", r -> Business.ok(array("articleCategories")));
        Business.api("common/getArticleList", r -> {
            JSONArray rows = new JSONArray();
            for (Object article : page(array("articles"), r, a -> matches(r.param("categoryId"), a.getString("categoryId"))
                    && contains(a.getString("title"), r.param("search")))) {
                rows.add(row((JSONObject) article));
            }
            return Business.ok(list(rows));
        });
        Business.api("common/getArticleInfo", r -> {
            JSONObject article = article(r.param("id"));
            if (article == null) {
                return Business.fail(404, "文章不存在");
            }
            JSONObject user = Account.caller(r);
            JSONObject info = new JSONObject(true);
            info.put("html", article.getString("html"));
            info.put("isCollect", user != null && collected(user, r.param("id")));
            info.put("isPraise", user != null && praised(user, r.param("id")));
            info.put("praise_num", String.valueOf(praiseCount(r.param("id"))));
            JSONObject share = (JSONObject) StubServer.state().getJSONObject("systemConfig").getJSONObject("shareConfig").clone();
            share.put("title", article.getString("title"));
            share.put("url", "http://share.example/share/article/" + r.param("id"));
            info.put("share_info", share);
            return Business.ok(info);
        });
        // Other articles of the same category.
        Business.api("common/relationArticle", r -> {
            JSONObject article = article(r.param("id"));
            if (article == null) {
                return Business.fail(404, "文章不存在");
            }
            JSONArray related = new JSONArray();
            for (int i = 0; i < array("articles").size(); i++) {
                JSONObject other = array("articles").getJSONObject(i);
                if (!other.getString("id").equals(r.param("id")) && other.getString("categoryId").equals(article.getString("categoryId"))) {
                    related.add(row(other));
                }
            }
            return Business.ok(related);
        });
        // Praising again takes the praise back.
        Business.api("praise/toPraise", r -> {
            JSONObject user = Account.caller(r);
            if (user == null) {
                return Business.fail(401, "请先登录");
            }
            // Type "2" praises a piece of shared information (Nearby), any other an article.
            if ("2".equals(r.param("type")) ? Nearby.info(r.param("article_id")) == null : article(r.param("article_id")) == null) {
                return Business.fail(404, "文章不存在");
            }
            JSONObject praise = new JSONObject(true);
            praise.put("userId", user.getString("id"));
            praise.put("articleId", r.param("article_id"));
            if (!array("praises").remove(praise)) {
                array("praises").add(praise);
            }
            return Business.ok(null);
        });
        Business.api("user/noViewNum", r -> {
            JSONObject user = Account.caller(r);
            if (user == null) {
                return Business.fail(401, "请先登录");
            }
            int unread = 0;
            for (int i = 0; i < array("messages").size(); i++) {
                JSONObject message = array("messages").getJSONObject(i);
                if (user.getString("id").equals(message.getString("userId")) && !message.getBooleanValue("isView")) {
                    unread++;
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("sTotal", unread);
            return Business.ok(answer);
        });
        Business.api("house/house_select_option", r -> Business.ok(StubServer.state().getJSONObject("houseOptions")));
        // Type "1" for sale, "2" for rent; by category and title, and House's filters and order; the total counts all pages.
        Business.api("house/getSourceList", r -> {
            Predicate<JSONObject> keep = h -> matches(r.param("type"), h.getString("type"))
                    && matches(r.param("categoryId"), h.getString("categoryId")) && contains(h.getString("title"), r.param("title"))
                    && House.filters(h, r);
            JSONArray rows = new JSONArray();
            for (Object house : page(House.ordered(r), r, keep)) {
                rows.add(withDistance((JSONObject) house, r));
            }
            JSONObject answer = list(rows);
            answer.put("total", String.valueOf(array("houses").toJavaList(JSONObject.class).stream().filter(keep).count()));
            return Business.ok(answer);
        });
        // Shared information by category and keyword (title or text), in the given order (Nearby.ordered), without notId.
        Business.api("near/nearPublishList", r -> {
            JSONArray rows = new JSONArray();
            for (Object info : page(Nearby.ordered(r), r, n -> matches(r.param("categoryId"), n.getString("categoryId"))
                    && !n.getString("id").equals(r.param("notId")) && (contains(n.getString("title"), r.param("keyword")) || contains(n.getString("content"), r.param("keyword"))))) {
                rows.add(withDistance((JSONObject) info, r));
            }
            return Business.ok(list(rows));
        });
        // The education block of a city site: its question sets, schools and courses.
        Outercall.api("house", r -> {
            JSONObject edu = StubServer.state().getJSONObject("edu");
            JSONObject answer = new JSONObject(true);
            if (!edu.getJSONArray("sites").contains(r.param("siteid"))) {
                answer.put("status", 0);
                answer.put("msg", "该城市暂未开通教育服务");
                return Outercall.json(answer);
            }
            JSONObject d = new JSONObject(true);
            for (String key : new String[]{"question_set", "school", "course"}) {
                JSONArray items = new JSONArray();
                for (int i = 0; i < edu.getJSONArray(key).size(); i++) {
                    JSONObject item = edu.getJSONArray(key).getJSONObject(i);
                    if (item.getString("siteid").equals(r.param("siteid"))) {
                        items.add(item);
                    }
                }
                d.put(key, items);
            }
            answer.put("status", 1);
            answer.put("msg", "ok");
            answer.put("d", d);
            return Outercall.json(answer);
        });
        Outercall.api("course/search", r -> {
            JSONArray courses = new JSONArray();
            JSONArray all = StubServer.state().getJSONObject("edu").getJSONArray("course");
            for (int i = 0; i < all.size(); i++) {
                JSONObject course = all.getJSONObject(i);
                if (course.getString("siteid").equals(r.param("siteid")) && contains(course.getString("name"), r.param("name"))) {
                    courses.add(course);
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("status", 1);
            answer.put("msg", "ok");
            answer.put("d", courses);
            return Outercall.json(answer);
        });
    }
}
