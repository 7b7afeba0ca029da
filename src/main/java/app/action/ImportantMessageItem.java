/*
 * A Gson TypeToken capturing the ImportantMessage type, with an empty constructor.
 */
package app.action;

import model.ImportantMessage;

public class ImportantMessageItem extends com.google.gson.reflect.TypeToken<ImportantMessage> {

    public ImportantMessageItem(MainActivity mainActivity) {
    }
}
