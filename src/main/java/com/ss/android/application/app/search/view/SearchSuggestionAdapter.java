/*
 * The page switches lists with setType and fills them with setHistory and setSuggestions, each
 * redrawing the whole list; type decides both the item count and how a row binds. Taps, deletes
 * and the clear row go back to the SearchUiCallback, with "search_history" or "sug" telling
 * onSearch where the word came from.
 */
package com.ss.android.application.app.search.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ss.android.application.app.search.model.SearchEntity;
import com.ss.android.uilib.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import id.co.quavinia.R;

/**
 * The search page's word list: type 0 the history (words, each with a delete button, then the
 * "footer" row that clears it all), type 1 the suggestions for the typed text (its part
 * highlighted). A tapped word is searched.
 */
public class SearchSuggestionAdapter extends RecyclerView.Adapter<SearchSuggestionAdapter.Holder> {
    /**
     * These are view types, not list types: only the footer row gets its own layout.
     */
    private static final int ROW_WORD = 0;
    private static final int ROW_FOOTER = 1;
    private final SearchUiCallback callback;
    private int type;
    private List<Object> history = new ArrayList<>();
    private List<SearchEntity.SuggestionItem> suggestions = new ArrayList<>();

    public SearchSuggestionAdapter(SearchUiCallback callback) {
        this.callback = callback;
    }

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    public void setHistory(List<Object> history) {
        // The given list is kept as is, not copied, and may mix words with the "footer" marker;
        // entries are shown through String.valueOf.
        this.history = history;
        notifyDataSetChanged();
    }

    public void setSuggestions(List<SearchEntity.SuggestionItem> suggestions) {
        this.suggestions = suggestions;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return type == 0 ? history.size() : suggestions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only a history entry equal to the string "footer" becomes the clear-all row, wherever it
        // sits in the list.
        return type == 0 && "footer".equals(history.get(position)) ? ROW_FOOTER : ROW_WORD;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == ROW_FOOTER ? R.layout.search_history_footer : R.layout.search_word_item;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (getItemViewType(position) == ROW_FOOTER) {
            holder.itemView.setOnClickListener(v -> callback.onClearHistory());
            return;
        }
        final String word;
        final String from;
        if (type == 0) {
            word = String.valueOf(history.get(position));
            from = "search_history";
            holder.text.setText(word);
            // Visibility is set in both branches because a holder may be reused between history
            // and suggestion rows.
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(v -> callback.onDeleteHistory(word));
        } else {
            word = suggestions.get(position).keyWord;
            from = "sug";
            holder.text.setText(word);
            holder.delete.setVisibility(View.GONE);
            // Matching ignores case and surrounding spaces: typed " jak " and the word "Jakarta"
            // give at 0, highlighting characters 0 to 3.
            String typed = callback.getQuery().trim();
            int at = word.toLowerCase().indexOf(typed.toLowerCase());
            // The empty check is needed because indexOf of an empty string is 0, which would
            // otherwise mark a zero-length span at the start.
            if (!typed.isEmpty() && at >= 0) {
                ViewUtils.highlightText(holder.text, word, at, at + typed.length(),
                        ContextCompat.getColor(holder.itemView.getContext(), R.color.search_sug_highlight_color));
            }
        }
        holder.itemView.setOnClickListener(v -> callback.onSearch(word, from));
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.search_word_text);
            delete = itemView.findViewById(R.id.search_word_delete);
        }
    }
}
