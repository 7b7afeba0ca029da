package app.action;

import activity.NewsActivity;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import model.News;

/**
 * Fixes the type argument of TypeToken to List<News> in a concrete subclass.
 */
public class NewsTypeToken extends TypeToken<List<News>> {
    public NewsTypeToken(NewsActivity newsActivity) {
    }
}
