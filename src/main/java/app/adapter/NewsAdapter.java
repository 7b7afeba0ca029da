package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.rayacoder.apps.baste_3g_irancell.R;

import java.util.List;

import model.News;

/**
 * News cards: title, date and the HTML content.
 */
public class NewsAdapter extends RecyclerView.Adapter {

    public List<News> items;

    public NewsAdapter(List<News> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new NewsHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsHolder row = (NewsHolder) holder;
        News news = items.get(position);
        row.titleView.setText(news.getTitle());
        row.dateView.setText(news.getDate());
        row.contentView.setText(Html.fromHtml(news.getContent()));
    }

    public static class NewsHolder extends RecyclerView.ViewHolder {
        public TextView titleView, dateView, contentView;

        public NewsHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.txtTitle);
            dateView = (TextView) itemView.findViewById(R.id.txtDate);
            contentView = (TextView) itemView.findViewById(R.id.txtContent);
        }
    }
}
