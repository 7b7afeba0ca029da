package app.action;

import activity.NewsActivity;

import java.util.List;

import f.e.a.b0.a_2;
import model.News;

/**
 * Fixes the type argument of a_2 to List<News> in a concrete subclass.
 */
public class NewsTypeToken extends a_2<List<News>> {
    public NewsTypeToken(NewsActivity newsActivity) {
    }
}
