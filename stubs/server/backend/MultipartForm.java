// Stand-in for the app's backend server: reads a multipart/form-data request body (the app's
// MultipartBody calls) into the same JsonObject the JSON handlers get; a file part gives its file
// name and size, and its bytes in Base64 under "<name>.base64".
package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

final class MultipartForm {

    private MultipartForm() {}

    /** The form's fields, or null when the body does not follow the boundary of the content type. */
    static JsonObject parse(byte[] body, String contentType) {
        int at = contentType.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = "--" + contentType.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 keeps one char per byte, so a part's bytes can be taken back out unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        JsonObject form = new JsonObject();
        int start = text.indexOf(boundary);
        if (start < 0) return null;
        while (true) {
            int headersStart = start + boundary.length();
            if (text.startsWith("--", headersStart)) return form;
            int headersEnd = text.indexOf("\r\n\r\n", headersStart);
            int next = text.indexOf("\r\n" + boundary, headersEnd + 4);
            if (headersEnd < 0 || next < 0) return null;
            String headers = text.substring(headersStart, headersEnd);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            byte[] value = text.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            if (name != null) {
                form.addProperty(name, fileName != null ? fileName + " (" + value.length + " bytes)"
                        : new String(value, StandardCharsets.UTF_8));
                if (fileName != null) form.addProperty(name + ".base64", java.util.Base64.getEncoder().encodeToString(value));
            }
            start = next + 2;
        }
    }

    private static String attribute(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) at = headers.indexOf(";" + key + "=\"");
        if (at < 0) return null;
        int from = at + key.length() + 3;
        return headers.substring(from, headers.indexOf('"', from));
    }
}
