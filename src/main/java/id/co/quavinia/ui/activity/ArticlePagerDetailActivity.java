package id.co.quavinia.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import id.co.quavinia.R;
import id.co.quavinia.core.model.content.JNewsContent;
import id.co.quavinia.util.AppConfig;
import id.co.quavinia.util.ArticleState;
import id.co.quavinia.util.ArticleTracker;

/**
 * An article list's articles, one page each, opened on the tapped one. Each page shown is marked
 * read; the list that opened it hears (AppConfig's DetailCallback) which pages were shown, and
 * appends its next page when the last one is reached.
 */
public class ArticlePagerDetailActivity extends BaseActivity {

    /**
     * What the list hears from the detail pager: the pager is ready, a page was shown, an article
     * was opened. Each list names them its own way; the pager calls the first name of each, which
     * hands on to the others.
     */
    public interface DetailCallback {
        default void onActivityReady(Activity activity) {
            onDetailCreated(activity);
        }

        default void onDetailCreated(Activity activity) {
            onAttached(activity);
        }

        /** A list that does not keep the pager hears nothing of it. */
        default void onAttached(Activity activity) {
        }

        default void onItemShown(int position) {
            onPageViewed(position);
        }

        default void onPageViewed(int position) {
            onPageShown(position);
        }

        default void onPageShown(int position) {
        }

        default void onItemClicked(int position) {
            onPageTracked(position);
        }

        default void onPageTracked(int position) {
            onArticleClicked(position);
        }

        default void onArticleClicked(int position) {
        }
    }

    private List<JNewsContent> articles;
    private PagerAdapter pagerAdapter;
    private View loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_pager_detail);
        articles = ArticleTracker.getInstance().getArticles();
        loadingMore = findViewById(R.id.pbLoadingMore);
        String categoryName = getIntent().getStringExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_CATEGORY_NAME");
        if (categoryName != null) {
            setTitle(categoryName);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return articles.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = LayoutInflater.from(ArticlePagerDetailActivity.this)
                        .inflate(R.layout.item_article_detail_page, container, false);
                JNewsContent.Info article = articles.get(position).getArticle();
                ((TextView) page.findViewById(R.id.txtDetailTitle)).setText(article.getTitle());
                ((TextView) page.findViewById(R.id.txtDetailInfo)).setText(article.getSourceName().isEmpty()
                        ? article.getCategoryName() : article.getSourceName() + " · " + article.getCategoryName());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        int position = getIntent().getIntExtra("id.co.quavinia.ui.activity.ArticlePagerDetailActivity.INTENT_EXTRA_SELECTED_POSITION", 0);
        DetailCallback callback = AppConfig.getDetailCallback();
        if (callback != null) {
            callback.onActivityReady(this);
        }
        if (position < articles.size()) {
            if (pager.getCurrentItem() == position) {
                showPage(position);
            }
            pager.setCurrentItem(position, false);
        }
    }

    private void showPage(int position) {
        ArticleState.getInstance().addHistory(articles.get(position).getArticle().getId());
        articles.get(position).setRead(true);
        DetailCallback callback = AppConfig.getDetailCallback();
        if (callback != null) {
            callback.onItemClicked(position);
            callback.onItemShown(position);
        }
    }

    /** The list appended its next page: the pager has its articles too. */
    public void onArticlesAppended() {
        loadingMore.setVisibility(View.GONE);
        pagerAdapter.notifyDataSetChanged();
    }

    public void onLoadingMore() {
        loadingMore.setVisibility(View.VISIBLE);
    }

    public void onNoMoreArticles() {
        loadingMore.setVisibility(View.GONE);
    }

    public void startLoadingMore() {
        onLoadingMore();
    }

    public void stopLoadingMore() {
        onNoMoreArticles();
    }
}
