// Stand-in for Huawei AppGallery Connect's options builder (com.huawei.agconnect, not on Maven
// Central). Like the library it reads the app's agconnect-services.json from the assets and
// answers "a/b" paths into it; a missing file or key gives null.
package com.huawei.agconnect;

import android.content.Context;
import java.io.InputStream;
import java.util.Scanner;
import org.json.JSONObject;

public class AGConnectOptionsBuilder {

    public Options build(Context context) {
        JSONObject json = new JSONObject();
        try (InputStream in = context.getAssets().open("agconnect-services.json");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            json = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
        } catch (Exception ignored) {
        }
        return new Options(json);
    }

    public static class Options {
        private final JSONObject json;

        Options(JSONObject json) {
            this.json = json;
        }

        public String getString(String path) {
            Object node = json;
            for (String part : path.split("/")) {
                if (!(node instanceof JSONObject)) return null;
                node = ((JSONObject) node).opt(part);
            }
            return node == null ? null : node.toString();
        }
    }
}
