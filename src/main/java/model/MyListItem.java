package model;

/**
 * One option of a list: an optional icon (0 for none), a title and a meta text shown on the other
 * side. For a saved bank card the meta text is the card number, which getMetaText hands back.
 */
public class MyListItem {
    public int icon;
    public String title;
    public String metaText;

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setMetaText(String metaText) {
        this.metaText = metaText;
    }

    public String getMetaText() {
        return metaText;
    }
}
