package app.action;

import model.ImportantMessage;

/**
 * List item type for ImportantMessage. The MainActivity argument is not kept.
 */
public class ImportantMessageItem extends f.e.a.b0.a_2<ImportantMessage> {

    public ImportantMessageItem(MainActivity mainActivity) {
    }
}
