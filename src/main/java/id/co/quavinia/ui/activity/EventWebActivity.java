/*
 * Shows one web page inside the app in a WebView that fills the screen, taking its address and
 * title from the starting intent's extras. When the caller allows it and an address was given, a
 * menu item hands the same address to another app through a view intent. The address read in
 * onCreate is kept in a field so the menu can reuse it.
 */
package id.co.quavinia.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import id.co.quavinia.R;

/**
 * The older version's in-app browser: a page (extra SOURCE_URL) under its title (PAGE_TITLE);
 * with ENABLE_OPEN_EXTERNAL its menu opens the page in the device's browser.
 */
public class EventWebActivity extends SimpleBaseActivity {

    /**
     * Every extra key is this prefix plus a short name, so callers must build their keys the same
     * way.
     */
    private static final String EXTRA_PREFIX = "id.co.quavinia.ui.activity.EventWebActivity.";

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(EXTRA_PREFIX + "SOURCE_URL");
        setTitle(getIntent().getStringExtra(EXTRA_PREFIX + "PAGE_TITLE"));
        WebView web = new WebView(this);
        // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
        // them to another app.
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        // With no address the WebView stays blank.
        if (url != null) {
            web.loadUrl(url);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item is added only when the flag is set and an address exists, so item 1 appears
        // only when there is something to open.
        if (getIntent().getBooleanExtra(EXTRA_PREFIX + "ENABLE_OPEN_EXTERNAL", false) && url != null) {
            menu.add(0, 1, 0, R.string.txt_open_browser);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1) {
            // ACTION_VIEW lets the system pick an app that can show the address, such as a
            // browser.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
