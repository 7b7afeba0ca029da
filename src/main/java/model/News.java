package model;

/**
 * One item of the get-news reply, read with Gson.
 */
public class News {

    private String title;
    private String content;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
