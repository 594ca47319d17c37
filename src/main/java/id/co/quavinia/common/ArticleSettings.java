package id.co.quavinia.common;

import android.content.Context;

import id.co.quavinia.core.model.attribute.JVideoAttribute;
import id.co.quavinia.core.model.content.JVideoContent;

/**
 * The article text settings panel: whether it is open over the page (back closes it first).
 */
public class ArticleSettings {

    private static ArticleSettings instance;

    private boolean open;

    public static synchronized ArticleSettings getInstance(Context context) {
        if (instance == null) {
            instance = new ArticleSettings();
        }
        return instance;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /** What the video player tells its page: the video can't play (its code), and the page to show instead. */
    public interface FullscreenListener {
        void onVideoError(JVideoContent content, String code, String urlFallback);
    }

    private android.app.Activity activity;
    private java.util.Map<String, Object> playerConfig;
    private android.widget.VideoView player;
    private boolean fullscreen;

    /** Lets go of the page and its player once the page is destroyed. */
    private final android.app.Application.ActivityLifecycleCallbacks pageWatcher =
            new android.app.Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(android.app.Activity a, android.os.Bundle state) {
        }

        @Override
        public void onActivityStarted(android.app.Activity a) {
        }

        @Override
        public void onActivityResumed(android.app.Activity a) {
        }

        @Override
        public void onActivityPaused(android.app.Activity a) {
        }

        @Override
        public void onActivityStopped(android.app.Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(android.app.Activity a, android.os.Bundle state) {
        }

        @Override
        public void onActivityDestroyed(android.app.Activity a) {
            if (player != null && player.getContext() == a) {
                stopPlayback(true);
            }
            if (activity == a) {
                activity = null;
                playerConfig = null;
            }
        }
    };

    /** The page the player plays in, whether it starts in full screen, and its settings (AdManager's). */
    public void init(android.app.Activity activity, boolean fullscreen, java.util.Map<String, Object> config) {
        this.activity = activity;
        this.fullscreen = fullscreen;
        this.playerConfig = config;
        activity.getApplication().unregisterActivityLifecycleCallbacks(pageWatcher);
        activity.getApplication().registerActivityLifecycleCallbacks(pageWatcher);
    }

    /**
     * Plays the video in the container: its stream url is fetched (JVideoAttribute), then played
     * (the platform's VideoView); when either fails, the listener hears it with the item's source
     * page.
     */
    public void loadVideo(android.support.v4.app.FragmentManager fragments, int videoId, android.view.ViewGroup container,
            final JVideoContent content, String location, final FullscreenListener listener, AdManager.AdConfigBuilder adConfig) {
        stopPlayback(true);
        container.removeAllViews();
        final android.widget.VideoView video = new android.widget.VideoView(container.getContext());
        container.addView(video, new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        player = video;
        final String fallback = content.getNewsAttribute().getSourceUrl();
        video.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                listener.onVideoError(content, String.valueOf(what), fallback);
                return true;
            }
        });
        content.getVideoAttribute().fetchStream(container.getContext(), new JVideoAttribute.StreamListener() {
            @Override
            public void onStreamUrl(String url) {
                if (player == video) {
                    video.setVideoURI(android.net.Uri.parse(url));
                    video.start();
                }
            }

            @Override
            public void onError(String message) {
                if (player == video) {
                    listener.onVideoError(content, message, fallback);
                }
            }
        });
    }

    /** Stops the video; with release the player is let go too. */
    public void stopPlayback(boolean release) {
        if (player != null) {
            player.stopPlayback();
            if (release) {
                player = null;
            }
        }
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /** Full screen hides the status bar over the page. */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
        if (activity != null) {
            if (fullscreen) {
                activity.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                activity.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }
}
