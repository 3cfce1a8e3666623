// Part of the back-end stand-in: reads a multipart/form-data body into a request's fields and files.
package stub.backend;

import java.nio.charset.StandardCharsets;

final class Multipart {

    private Multipart() {
    }

    static void parse(StubServer.Request request, String boundary) {
        // ISO-8859-1 keeps one char per byte, so file bytes survive the split.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(head, "name");
            String file = attribute(head, "filename");
            // A file part keeps only its filename here and its content bytes are dropped, though
            // multipart/form-data carries them in the part's body.
            if (file != null) {
                request.files.put(name, file);
            } else if (name != null) {
                request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String head, String key) {
        int at = head.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = head.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }
}
