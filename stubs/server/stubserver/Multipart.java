/* Part of the stub server (see StubServer): reads a multipart/form-data body. */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class Multipart {

    private Multipart() {
    }

    /** Text parts become string members; a file part becomes its base64 bytes under its name. */
    static JsonObject parse(byte[] body, String contentType) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject parts = new JsonObject();
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            int at = head.indexOf("name=\"");
            String name = head.substring(at + 6, head.indexOf('"', at + 6));
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                parts.addProperty(name, Base64.getEncoder().encodeToString(bytes));
            } else {
                parts.addProperty(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return parts;
    }
}
