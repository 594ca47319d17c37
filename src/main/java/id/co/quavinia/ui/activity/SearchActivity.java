/*
 * Lets the reader type a word and opens SearchArticleListActivity with it, from either the
 * keyboard's search key or the search button; both paths go through search(), which refuses a
 * blank word with a toast. The optional header colour extra, a colour string, repaints the search
 * bar before the field is wired up.
 */
package id.co.quavinia.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import id.co.quavinia.R;
import id.co.quavinia.util.UiUtil;

/**
 * The main page's search: a word, searched in the news (SearchArticleListActivity); an empty word
 * is refused. The bar takes the colour of the tab it was opened from.
 */
public class SearchActivity extends BaseActivity {

    private EditText searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // The key is a string literal, so it must match the one the opening page writes character
        // for character; without the extra the bar keeps its layout colour.
        String headerColor = getIntent().getStringExtra("id.co.quavinia.ui.activity.BaseThemeActivity.INTENT_EXTRA_HEADER_COLOR");
        if (headerColor != null) {
            findViewById(R.id.searchBar).setBackgroundColor(Color.parseColor(headerColor));
        }
        searchText = (EditText) findViewById(R.id.edtSearch);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action lets
                // the field handle it as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        // Trimming makes a word of only spaces count as empty, so "   " gives the toast rather
        // than a search.
        String word = searchText.getText().toString().trim();
        if (word.isEmpty()) {
            UiUtil.showToast(this, getString(R.string.search_empty));
            return;
        }
        startActivity(new Intent(this, SearchArticleListActivity.class)
                .putExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_TYPE", 0)
                .putExtra("id.co.quavinia.ui.activity.SearchArticleListActivity.EXTRA_RELATED_TOPIC_ENTITY", word));
    }
}
