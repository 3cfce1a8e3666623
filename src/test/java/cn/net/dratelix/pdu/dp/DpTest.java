/*
 * Exercises Dp, a JSON store read and written through dotted paths, on a Robolectric application.
 * Each test gets a new Dp. Values set or updated in one instance are read back by another, so the
 * store outlives a single instance.
 */
package cn.net.dratelix.pdu.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.net.dratelix.pdu.Pdu;
import cn.net.dratelix.pdu.api.Api;

@RunWith(RobolectricTestRunner.class)
public class DpTest {
    private Dp dp;

    @Before
    public void setUp() {
        // A fresh instance for each test, made from the application context.
        dp = new Dp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void serverDocumentUpdatesNestedKeys() {
        // The default document is there before any update.
        assertEquals("http://api-b.example/v3/api/", dp.get("c.api.baseurl"));
        // update takes a document whose dp array holds entries with a path k and a value v. Each v
        // is placed at its path, and any nested objects on the way are created. The call returns
        // true when the document could be read.
        assertTrue(dp.update("{\"rt\":{\"s\":true},\"dp\":["
                + "{\"k\":\"c.color\",\"v\":{\"theme\":\"#112233\"}},"
                + "{\"k\":\"p.course.c1\",\"v\":{\"name\":\"A\",\"tags\":[\"x\",\"y\"],\"n\":3}},"
                + "{\"k\":\"c.dpstatus.updated\",\"v\":\"1700\"}]}"));

        assertEquals("#112233", dp.get("c.color.theme"));
        assertEquals("1700", dp.get("c.dpstatus.updated"));
        // Numbers come back as text.
        assertEquals("3", dp.get("p.course.c1.n"));
        // get on a path that holds an object returns that object's JSON text.
        assertEquals("A", JSON.parseObject(dp.get("p.course.c1")).getString("name"));
        assertEquals("A", dp.getJsonObject("p.course").getJSONObject("c1").getString("name"));
        assertEquals("y", dp.getJsonArray("p.course.c1.tags").getString(1));
        // Each {dp.path} placeholder in the template is replaced with get's value for that path,
        // so two placeholders give two copies.
        assertEquals("#112233 on #112233", dp.str("{dp.c.color.theme} on {dp.c.color.theme}"));

        // A missing path, or a path that passes through a string, returns an empty string rather
        // than null.
        assertEquals("", dp.get("p.course.c2.name"));
        assertEquals("", dp.get("p.course.c1.name.deeper"));
        // The typed getters return null when the path is missing or holds a different type.
        assertNull(dp.getJsonObject("p.course.c2"));
        assertNull(dp.getJsonArray("p.course.c1.name"));

        // A copy: changing it leaves the store alone.
        dp.getJsonObject("p.course.c1").put("name", "B");
        assertEquals("A", dp.get("p.course.c1.name"));

        // A null value removes the key; an unreadable document is refused.
        assertTrue(dp.update("{\"dp\":[{\"k\":\"p.course.c1\",\"v\":null}]}"));
        assertEquals("", dp.get("p.course.c1"));
        assertEquals("#112233", dp.get("c.color.theme"));
        // Both an empty document and a non-JSON one return false.
        assertFalse(dp.update(""));
        assertFalse(dp.update("not json"));
    }

    @Test
    public void updateNodeAndRemoveNodeFollowPaths() {
        // updateNode parses the JSON param, sets the value at the dotted path while creating
        // objects on the way, and returns the new JSON text; existing siblings such as a are kept.
        String param = dp.updateNode("{\"unitKey\":\"course_detail\",\"options\":{\"constructParam\":{\"a\":1}}}",
                "options.constructParam.no", "7");
        JSONObject json = JSON.parseObject(param);
        assertEquals("course_detail", json.getString("unitKey"));
        assertEquals("7", json.getJSONObject("options").getJSONObject("constructParam").getString("no"));
        assertEquals(1, json.getJSONObject("options").getJSONObject("constructParam").getIntValue("a"));
        // An empty param starts from an empty object, so the result holds type 2.
        assertEquals(2, JSON.parseObject(dp.updateNode("", "type", 2)).getIntValue("type"));

        JSONObject o = JSON.parseObject("{\"t\":{\"private\":{\"p1\":{\"id\":\"p1\"},\"p2\":{\"id\":\"p2\"}}}}");
        // removeNode deletes the last key of the path from its parent and returns the object.
        JSONObject result = dp.removeNode(o, "t.private.p1");
        assertEquals("{\"t\":{\"private\":{\"p2\":{\"id\":\"p2\"}}}}", result.toJSONString());
        // A path that stops partway leaves the object unchanged.
        assertEquals(result.toJSONString(), dp.removeNode(result, "t.nothing.p1").toJSONString());
    }

    @Test
    public void valuesSurviveANewInstance() {
        JSONArray list = new JSONArray();
        list.add(JSON.parseObject("{\"id\":\"x\",\"time\":5}"));
        JSONObject root = new JSONObject();
        root.put("public", list);
        // set stores a JSON object as given, here one with an array under public.
        dp.set("l.app.PassiveCmd", root);
        dp.set("p.user.setting.dynamicfontsize", 4);
        dp.update("{\"dp\":[{\"k\":\"u.home.title\",\"v\":\"Home\"}]}");

        // The new instance sees all three writes, whether they were made by set or by update.
        Dp again = new Dp(RuntimeEnvironment.getApplication());
        assertEquals(5, again.getJsonArray("l.app.PassiveCmd.public").getJSONObject(0).getIntValue("time"));
        assertEquals("4", again.get("p.user.setting.dynamicfontsize"));
        assertEquals("Home", again.get("u.home.title"));
    }

    @Test
    public void newSubmitQueueIsSentWithTheNextRequest() {
        // Api reads the store through Pdu.dp, so this test's instance must be placed there.
        Pdu.dp = dp;
        // Each call returns a fresh path under the all queue that holds nothing yet.
        String path = dp.newSubmitQueue("all");
        assertEquals("", dp.get(path));
        assertFalse(path.equals(dp.newSubmitQueue("all")));
        dp.set(path, JSON.parseObject("{\"action\":\"submit_look_time\",\"datas\":{\"v1\":{\"times\":9}}}"));

        // Entries in the all queue are gathered for this API too, each as a k/v pair of its path
        // and value; exactly one is filled here.
        JSONArray queue = new Api("user_course_vod", "", "", null).genSubmitQueueArray("user_course_vod");
        assertEquals(1, queue.size());
        assertEquals(path, queue.getJSONObject(0).getString("k"));
        assertEquals("submit_look_time", queue.getJSONObject(0).getJSONObject("v").getString("action"));
    }
}
