package app.ui.data;

import core.GBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The internet pack catalogue kept by service.SyncProductsDataService, read when built:
 * {operator: {simType: {packType: [pack, ...]}}}. Empty when none is kept yet.
 */
public class JsonCache {

    public JSONObject data;

    public JsonCache() {
        try {
            data = new JSONObject(new String(Files.readAllBytes(file().toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            data = new JSONObject();
        }
    }

    public static File file() {
        return new File(GBase.getAppContext().getFilesDir(), "products.json");
    }

    public static void save(JSONObject products) throws IOException {
        FileOutputStream out = new FileOutputStream(file());
        out.write(products.toString().getBytes(StandardCharsets.UTF_8));
        out.close();
    }
}
