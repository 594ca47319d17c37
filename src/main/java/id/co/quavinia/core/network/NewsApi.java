package id.co.quavinia.core.network;

/**
 * The news API under the package the older main page names (id.co.quavinia.core.api.NewsApi),
 * with the list mode of this run: 1 when the reader was away more than a week (the lists start
 * over), else 2.
 */
public class NewsApi extends id.co.quavinia.core.api.NewsApi {

    public static int mode = 2;
}
