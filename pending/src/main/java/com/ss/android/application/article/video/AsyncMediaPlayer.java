/*
 * Turns MediaPlayer2 calls into numbered ops queued on a private HandlerThread, where
 * handleMessage applies each one to a player built by the first op. The constructor starts the
 * thread and queues op 0 at once, so the player is created before any later op in the FIFO queue;
 * ops that find mediaPlayer null are dropped. Queries such as isPlaying, getDuration and
 * getCurrentPosition read the volatile mediaPlayer on the caller's thread and give false or 0
 * until it exists. Events come back through one ListenerForwarder registered on the player, which
 * passes all but track info through postOnMain to the listener currently stored here.
 */
package com.ss.android.application.article.video;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.core.util.Pair;

import com.google.gson.JsonObject;
import com.ss.android.application.article.music.MusicSource;
import com.ss.android.framework.handler.OpHandler;
import com.ss.android.media.player.api.MediaPlayer2;
import com.ss.android.utils.config.ConfigReceiver;
import com.ss.android.utils.kit.DebugUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class AsyncMediaPlayer
    implements OpHandler.IOpHandler,
    MediaPlayer2,
    ConfigReceiver {


  /**
   * The one forwarder registered on the real player for all nine event types; applyListeners needs
   * it non-null.
   */
  public ListenerForwarder listenerForwarder = null;
  /**
   * Caller listeners, set from any thread and read only when a forwarded event runs, so a listener
   * swapped or cleared after an event was queued sees the new value, or nothing.
   */
  public MediaPlayer2.OnPreparedListener preparedListener;
  public MediaPlayer2.OnCompletionListener completionListener;
  public MediaPlayer2.OnErrorListener errorListener;
  public MediaPlayer2.OnVideoSizeChangedListener videoSizeListener;
  public MediaPlayer2.OnSeekCompleteListener seekCompleteListener;
  public MediaPlayer2.OnBufferingUpdateListener bufferingListener;

  public MediaPlayer2.OnInfoListener infoListener;
  public MediaPlayer2.OnTrackListener trackListener;
  public MediaPlayer2.OnSeekListener seekListener;

  /**
   * Thread whose looper runs handleMessage; op 10 sets this field to null and interrupts the
   * thread.
   */
  public HandlerThread playerThread;
  /**
   * OpHandler on playerThread's looper that delivers each queued op to handleMessage.
   */
  public Handler handler;
  /**
   * Written only by op 0 on the player thread and read on caller threads; readers copy it to a
   * local first so the null check and the call use the same object.
   */
  public volatile MediaPlayer2 mediaPlayer = null;
  /**
   * Tag kept by setSourceTag so op 0 can apply it to a player created after that call.
   */
  public volatile String dataSource;
  public Context context;

  /**
   * The thread must be started before getLooper, which returns null for a HandlerThread that has
   * not started. Op 0 carries type to createPlayerEntry, so the player exists before any op queued
   * by later calls is handled.
   */
  public AsyncMediaPlayer(Context context, int type) {
    this.context = context;
    this.playerThread = new HandlerThread("MediaPlayerAsync");
    playerThread.start();
    this.handler = new OpHandler(playerThread.getLooper(), this);
    this.listenerForwarder = new ListenerForwarder();
    sendOp(0, type);
  }


  @Override
  public void setSourceTag(String dataSource) {
    // Empty tags are ignored. The tag is always stored so op 0 can apply it. Once the player
    // exists it also goes straight to the player on the calling thread.
    if (StringUtils.isEmpty(dataSource)) {
      return;
    }

    this.dataSource = dataSource;
    MediaPlayer2 mp = mediaPlayer;
    if (mp != null) {
      mp.setSourceTag(dataSource);
    }
  }

  /**
   * Packs both strings into a Gson JsonObject for op 22, which reads them back by the names "path"
   * and "key" and passes them on in cacheDir, cacheKey order.
   */
  @Override
  public void setCachePath(String cacheDir, String cacheKey)
      throws IllegalArgumentException, SecurityException, IllegalStateException {
    JsonObject object = new JsonObject();
    object.addProperty("key", cacheKey);
    object.addProperty("path", cacheDir);

    sendOp(22, object);
  }

  /**
   * Copies the two strings now, so op 20 builds its own MusicSource on the player thread; a null
   * source throws here, on the calling thread.
   */
  @Override
  public void setMusicSource(MusicSource source) {
    JSONArray array = new JSONArray();
    array.put(source.getFirst());
    array.put(source.getSecond());
    sendOp(20, array);
  }

  /**
   * Bundles the arguments for op 21. preloadSize goes in as text and comes back through getLong,
   * which parses numeric strings: 1048576 becomes "1048576" and then 1048576 again. A null
   * argument makes put drop that key.
   */
  @Override
  public void setPreloadSource(String key, String path, String objectKey, long preloadSize) {
    JSONObject object = new JSONObject();
    try {
      object.put("key", key);
      object.put("path", path);
      object.put("url", objectKey);
      object.put("preloadSize", String.valueOf(preloadSize));
    } catch (JSONException e) {
    }

    sendOp(21, object);
  }

  /**
   * Only stores the listener; ListenerForwarder looks it up each time an event is delivered, so it
   * may be set before or after the player exists.
   */
  @Override
  public void setOnPreparedListener(MediaPlayer2.OnPreparedListener listener) {
    this.preparedListener = listener;
  }

  @Override
  public void setOnCompletionListener(MediaPlayer2.OnCompletionListener listener) {
    this.completionListener = listener;
  }

  @Override
  public void setOnErrorListener(MediaPlayer2.OnErrorListener listener) {
    this.errorListener = listener;
  }

  @Override
  public void setOnBufferingUpdateListener(MediaPlayer2.OnBufferingUpdateListener listener) {
    this.bufferingListener = listener;
  }

  @Override
  public void setOnSeekCompleteListener(MediaPlayer2.OnSeekCompleteListener listener) {
    this.seekCompleteListener = listener;
  }

  @Override
  public void setOnVideoSizeChangedListener(MediaPlayer2.OnVideoSizeChangedListener listener) {
    this.videoSizeListener = listener;
  }

  @Override
  public void setOnInfoListener(MediaPlayer2.OnInfoListener listener) {
    this.infoListener = listener;
  }

  @Override
  public void setOnSeekListener(MediaPlayer2.OnSeekListener listener) {
    this.seekListener = listener;
  }

  @Override
  public void setOnTrackListener(MediaPlayer2.OnTrackListener listener) {
    this.trackListener = listener;
  }

  /**
   * Returns false until op 0 has created the player, even if a start op is already queued.
   */
  @Override
  public boolean isPlaying() {
    MediaPlayer2 mp = mediaPlayer;
    return mp != null && mp.isPlaying();
  }

  /**
   * Nulls all nine caller listeners, so events already posted but not yet run find null and are
   * skipped.
   */
  private void clearListeners() {
    completionListener = null;
    bufferingListener = null;
    errorListener = null;
    seekCompleteListener = null;
    videoSizeListener = null;
    infoListener = null;
    seekListener = null;
    trackListener = null;
    preparedListener = null;
  }

  /**
   * Static readers used by ListenerForwarder's runnables to fetch the listener when the runnable
   * runs, not when the event arrived.
   */
  public static MediaPlayer2.OnBufferingUpdateListener getBufferingListener(AsyncMediaPlayer player) {
    return player.bufferingListener;
  }

  public static MediaPlayer2.OnErrorListener getErrorListener(AsyncMediaPlayer player) {
    return player.errorListener;
  }

  public static MediaPlayer2.OnInfoListener getInfoListener(AsyncMediaPlayer player) {
    return player.infoListener;
  }

  public static MediaPlayer2.OnSeekListener getSeekListener(AsyncMediaPlayer player) {
    return player.seekListener;
  }

  public static MediaPlayer2.OnCompletionListener getCompletionListener(AsyncMediaPlayer player) {
    return player.completionListener;
  }

  public static MediaPlayer2.OnSeekCompleteListener getSeekCompleteListener(AsyncMediaPlayer player) {
    return player.seekCompleteListener;
  }

  public static MediaPlayer2.OnVideoSizeChangedListener getVideoSizeListener(AsyncMediaPlayer player) {
    return player.videoSizeListener;
  }

  public static MediaPlayer2.OnTrackListener getTrackListener(AsyncMediaPlayer player) {
    return player.trackListener;
  }

  public static MediaPlayer2.OnPreparedListener getPreparedListener(AsyncMediaPlayer player) {
    return player.preparedListener;
  }

  /**
   * Returns as soon as the op is queued, like each control call here; the player starts later on
   * its own thread.
   */
  @Override
  public void start() throws IllegalStateException {
    sendOp(2, null);
  }

  /**
   * Reads the player directly on the calling thread; gives 0 before op 0 has run.
   */
  @Override
  public long getDuration() throws IllegalStateException {
    MediaPlayer2 mp = mediaPlayer;
    long duration = 0;
    if (mp != null) {
      duration = mp.getDuration();
    }
    return duration;
  }

  @Override
  public long getCurrentPosition() {
    MediaPlayer2 mp = mediaPlayer;
    return mp != null ? mp.getCurrentPosition() : 0;
  }

  /**
   * Listeners are cleared first so no further caller callbacks fire.
   * removeCallbacksAndMessages(null) then drops every op not yet started, so op 10 runs next; if
   * op 0 was still queued, no player is ever created and op 10 only quits the looper.
   */
  @Override
  public void release() {
    clearListeners();
    if (handler != null) {
      try {
        handler.removeCallbacksAndMessages(null);
        // release mediaplayer
        sendOp(10, null);
      } catch (Exception e) {
      }
    }
  }

  @Override
  public void pause() throws IllegalStateException {
    sendOp(6, null);
  }

  @Override
  public void stop() throws IllegalStateException {
    sendOp(8, null);
  }

  @Override
  public void prepareAsync() throws IllegalStateException {
    sendOp(7, null);
  }

  @Override
  public void reset() {
    sendOp(9, null);
  }

  @Override
  public void enableNativeLog() {
    sendOp(25, null);
  }

  /**
   * PlayerFactory.createPlayerEntry builds a DefaultMediaPlayer whatever i is and only records i
   * in the returned entry.
   */
  public PlayerEntry createPlayerEntry(int i) {
    return PlayerFactory.getInstance()
        .createPlayerEntry(context, i);
  }

  @Override
  public void setLoopFlash(boolean looping) {
    sendOp(17, looping);
  }

  // *************** listeners **************
  private void applyListeners(MediaPlayer2 mp) {
    // Registers the single forwarder for every event type so the real player never holds caller
    // listeners; a null player or forwarder throws in debug builds and is skipped silently
    // otherwise.
    if (mp == null || listenerForwarder == null) {
      if (DebugUtils.isDebug()) {
        throw new IllegalStateException("mp or ListenerHolder must not be NULL");
      }
    } else {
      mp.setOnPreparedListener((MediaPlayer2.OnPreparedListener) listenerForwarder);
      mp.setOnCompletionListener((MediaPlayer2.OnCompletionListener) listenerForwarder);
      mp.setOnBufferingUpdateListener((MediaPlayer2.OnBufferingUpdateListener) listenerForwarder);
      mp.setOnErrorListener((MediaPlayer2.OnErrorListener) listenerForwarder);
      mp.setOnSeekCompleteListener((MediaPlayer2.OnSeekCompleteListener) listenerForwarder);
      mp.setOnVideoSizeChangedListener((MediaPlayer2.OnVideoSizeChangedListener) listenerForwarder);
      mp.setOnInfoListener((MediaPlayer2.OnInfoListener) listenerForwarder);
      mp.setOnSeekListener((MediaPlayer2.OnSeekListener) listenerForwarder);
      mp.setOnTrackListener((MediaPlayer2.OnTrackListener) listenerForwarder);
    }
  }

  @Override
  public void setNeedHardwareInfo(boolean prepared) {
    sendOp(19, prepared);
  }

  @Override
  public void setPreciseSeek(boolean precise) {
    sendOp(14, precise);
  }

  @Override
  public void setKeyFrameSkip(boolean skip) {
    sendOp(16, skip);
  }

  /**
   * The declared exceptions belong to the player's setDataSource, which runs later on the player
   * thread; failures of that call are caught in handleMessage and do not reach this caller.
   */
  @Override
  public void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException,
      IllegalStateException {
    sendOp(4, path);
  }

  @Override
  public void setBufferingTime(int msec) {
    sendOp(15, msec);
  }

  @Override
  public void setConfig(String res) {
    sendOp(18, res);
  }

  @Override
  public void setLooping(boolean loop) {
    sendOp(11, loop);
  }

  @Override
  public void setSurface(Surface surface) {
    sendOp(5, surface);
  }

  /**
   * seekTime is boxed as a Long, which is the type op 12 casts to.
   */
  @Override
  public void seekTo(long seekTime) throws IllegalStateException {
    sendOp(12, seekTime);
  }

  @Override
  public void setDisplay(SurfaceHolder holder) {
    sendOp(1, holder);
  }

  /**
   * Both volumes travel as one Pair because a Message carries a single object; op 13 uses first as
   * left and second as right.
   */
  @Override
  public void setVolume(float leftVolume, float rightVolume) {
    sendOp(13, new Pair<Float, Float>(leftVolume, rightVolume));
  }

  @Override
  public void setPrepareMode(int mode) {
    sendOp(23, mode);
  }

  /**
   * Without a handler, debug builds throw and other builds drop the op. obj must have the type
   * handleMessage casts to for this what; a mismatch throws ClassCastException there, which is
   * caught and the op is lost.
   */
  private void sendOp(int what, Object obj) {
    if (handler == null) {
      if (DebugUtils.isDebug()) {
        throw new IllegalStateException("OpHandler must not be NULL");
      }
      return;
    }
    handler.obtainMessage(what, obj).sendToTarget();
  }

  @Override
  public void handleMessage(Message msg) {
    // Runs on playerThread, one op at a time in queue order. Any Exception abandons only the
    // current op; the looper keeps handling later ones.
    try {
      switch (msg.what) {
        // Type 1 is used when the op carries no Integer.
        case 0:
          int playerType = 1;
          if (msg.obj instanceof Integer) {
            playerType = (Integer) msg.obj;
          }

          // If the requested type fails to load its native code, type 0 is tried instead; any
          // other failure leaves mediaPlayer null, so every later op is skipped.
          try {
            PlayerEntry entry = null;
            entry = createPlayerEntry(playerType);
            mediaPlayer = entry.player;
          } catch (UnsatisfiedLinkError e) {
            PlayerEntry entry = null;
            entry = createPlayerEntry(0);
            mediaPlayer = entry.player;
          }
          // dataSource is still null here if setSourceTag was never called, and is passed on as it
          // is.
          mediaPlayer.setSourceTag(dataSource);
          applyListeners(mediaPlayer);
          break;
        case 1:
          if (mediaPlayer != null) {
            mediaPlayer.setDisplay((SurfaceHolder) msg.obj);
          }
          break;
        case 2:
          if (mediaPlayer != null) {
            mediaPlayer.start();
          }
          break;
        case 4:
          if (mediaPlayer != null) {
            mediaPlayer.setDataSource((String) msg.obj);
          }
          break;
        case 5:
          if (mediaPlayer != null) {
            mediaPlayer.setSurface((Surface) msg.obj);
          }
          break;
        case 6:
          if (mediaPlayer != null) {
            mediaPlayer.pause();
          }
          break;
        case 7:
          if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
          }
          break;
        case 8:
          if (mediaPlayer != null) {
            mediaPlayer.stop();
          }
          break;
        case 9:
          if (mediaPlayer != null) {
            mediaPlayer.reset();
          }
          break;
        // Releases the player, then quits the looper, which discards any ops still queued so
        // nothing sent after release is handled.
        case 10:
          if (mediaPlayer != null) {
            mediaPlayer.release();
          }
          if (handler != null && handler.getLooper() != null) {
            try {
              handler.getLooper()
                  .quit();
            } catch (Exception e) {
            }
          }

          // Op 10 runs on this very thread, so the interrupt sets its own flag; the field is
          // cleared first so it is null even if interrupt throws.
          if (playerThread != null) {
            Thread tmp = playerThread;
            playerThread = null;

            try {
              tmp.interrupt();
            } catch (Throwable e) {
            }
          }
          break;
        case 11:
          if (mediaPlayer != null) {
            mediaPlayer.setLooping((Boolean) msg.obj);
          }
          break;
        case 12:
          if (mediaPlayer != null) {
            mediaPlayer.seekTo((Long) msg.obj);
          }
          break;
        case 13:
          if (mediaPlayer != null) {
            if (msg.obj instanceof Pair) {
              Pair<Float, Float> pair = (Pair<Float, Float>) msg.obj;
              mediaPlayer.setVolume(pair.first, pair.second);
            }
          }
          break;
        case 14:
          if (mediaPlayer != null) {
            mediaPlayer.setPreciseSeek((Boolean) msg.obj);
          }
          break;
        case 15:
          if (mediaPlayer != null) {
            mediaPlayer.setBufferingTime((Integer) msg.obj);
          }
          break;
        case 16:
          if (mediaPlayer != null) {
            mediaPlayer.setKeyFrameSkip((Boolean) msg.obj);
          }
          break;
        case 17:
          if (mediaPlayer != null) {
            mediaPlayer.setLoopFlash((Boolean) msg.obj);
          }
          break;
        // Config reaches only a player that also implements ConfigReceiver; otherwise, including
        // before op 0, the string is dropped.
        case 18:
          if (mediaPlayer instanceof ConfigReceiver) {
            ((ConfigReceiver) mediaPlayer).setConfig((String) msg.obj);
          }
          break;
        case 19:
          if (mediaPlayer != null && msg.obj instanceof Boolean) {
            mediaPlayer.setNeedHardwareInfo((Boolean) msg.obj);
          }
          break;
        case 20:
          if (mediaPlayer != null) {
            // Rebuilds a MusicSource from the two strings copied in setMusicSource, keeping their
            // first, second order.
            final JSONArray array = (JSONArray) msg.obj;
            final String first = array.getString(0);
            final String second = array.getString(1);
            mediaPlayer.setMusicSource(new MusicSource() {
              @Override
              public String getFirst() {
                return first;
              }

              @Override
              public String getSecond() {
                return second;
              }
            });
          }
          break;
        case 21:
          if (mediaPlayer != null) {
            // getString throws for a missing key or url, which drops the op through the outer
            // catch; optString tolerates a missing path.
            JSONObject object = (JSONObject) msg.obj;
            mediaPlayer
                .setPreloadSource(object.getString("key"), object.optString("path"), object.getString("url"),
                    object.getLong("preloadSize"));
          }
          break;
        case 22:
          if (mediaPlayer != null) {
            // Reads "path" then "key" so they land in the player's cacheDir, cacheKey parameter
            // order.
            JsonObject cacheObject = (JsonObject) msg.obj;
            mediaPlayer
                .setCachePath(cacheObject.b("path").d(), cacheObject.b("key").d());
          }
          break;
        case 23:
          if (mediaPlayer != null && msg.obj instanceof Integer) {
            mediaPlayer.setPrepareMode((Integer) msg.obj);
          }
          break;
        case 25:
          if (mediaPlayer != null) {
            mediaPlayer.enableNativeLog();
          }
          break;
      }
    } catch (Exception e) {
      DebugUtils.isDebug();
    }
  }

  /**
   * Static bridge used by ListenerForwarder's callbacks to reach the private instance method.
   */
  public static void postOnMain(AsyncMediaPlayer asyncMediaPlayer, Runnable r) {
    asyncMediaPlayer.postOnMain(r);
  }

  /**
   * Hands the task to an RxJava chain built with AndroidSchedulers.mainThread(); the Integer given
   * to call is ignored and a null task is skipped.
   */
  private void postOnMain(final Runnable task) {
    rx.c_2.a(1)
        .a(AndroidSchedulers.mainThread())
        .a(new Action1<Integer>() {
          @Override
          public void call(Integer intVal) {
            if (task != null) {
              task.run();
            }
          }
        });
  }

  /**
   * Each callback copies its arguments into a Runnable and passes it to postOnMain, so the
   * caller's listener is looked up and run later, not inside the player's own callback.
   */
  public class ListenerForwarder
      implements MediaPlayer2.OnBufferingUpdateListener, MediaPlayer2.OnErrorListener,
      MediaPlayer2.OnInfoListener, MediaPlayer2.OnTrackListener, MediaPlayer2.OnSeekListener,
      MediaPlayer2.OnCompletionListener, MediaPlayer2.OnSeekCompleteListener,
      MediaPlayer2.OnVideoSizeChangedListener, MediaPlayer2.OnPreparedListener {

    /**
     * Private, so the instance made in the AsyncMediaPlayer constructor is the only one.
     */
    private ListenerForwarder() {
    }

    /**
     * mp is the real player, not this wrapper, so caller listeners receive the inner MediaPlayer2.
     */
    @Override
    public void onPrepared(final MediaPlayer2 mp) {
      postOnMain(AsyncMediaPlayer.this, new Runnable() {
        @Override
        public void run() {
          if (getPreparedListener(AsyncMediaPlayer.this) != null) {
            getPreparedListener(AsyncMediaPlayer.this).onPrepared(mp);
          }
        }
      });
    }

    @Override
    public void onSeekComplete(final MediaPlayer2 mp) {
      postOnMain(AsyncMediaPlayer.this, new Runnable() {
        @Override
        public void run() {
          if (getSeekCompleteListener(AsyncMediaPlayer.this) != null) {
            getSeekCompleteListener(AsyncMediaPlayer.this).onSeekComplete(mp);
          }
        }
      });
    }

    @Override
    public void onError(final MediaPlayer2 mp) {
      postOnMain(AsyncMediaPlayer.this, new Runnable() {
        @Override
        public void run() {
          if (getErrorListener(AsyncMediaPlayer.this) != null) {
            getErrorListener(AsyncMediaPlayer.this).onError(mp);
          }
        }
      });
    }

    @Override
    public void onCompletion(final MediaPlayer2 mp) {
      postOnMain(AsyncMediaPlayer.this, new Runnable() {
        @Override
        public void run() {
          if (getCompletionListener(AsyncMediaPlayer.this) != null) {
            getCompletionListener(AsyncMediaPlayer.this).onCompletion(mp);
          }
        }
      });
    }

    @Override
    public void onBufferingUpdate(final MediaPlayer2 mp, final int percent) {
      postOnMain(AsyncMediaPlayer.this, new Runnable() {
        @Override
        public void run() {
          if (getBufferingListener(AsyncMediaPlayer.this) != null) {
            getBufferingListener(AsyncMediaPlayer.this).onBufferingUpdate(mp, percent);
          }
        }
      });
    }

    /**
     * Returns false at once, before the caller's listener has run, so the listener's own return
     * value never reaches the player.
     */
    @Override
    public boolean onSeek(final MediaPlayer2 mp, final int what, final int extra) {
      postOnMain(AsyncMediaPlayer.this, new Runnable() {
        @Override
        public void run() {
          if (getSeekListener(AsyncMediaPlayer.this) != null) {
            getSeekListener(AsyncMediaPlayer.this).onSeek(mp, what, extra);
          }
        }
      });
      return false;
    }

    /**
     * Unlike the other callbacks, track info is passed on directly, on whichever thread the player
     * calls it from, and only if a track listener is set at that moment.
     */
    @Override
    public void onTrackInfo(final JSONArray array) {
      if (getTrackListener(AsyncMediaPlayer.this) != null) {
        getTrackListener(AsyncMediaPlayer.this).onTrackInfo(array);
      }
    }

    /**
     * As in onSeek, false goes back to the player and the listener's boolean is discarded.
     */
    @Override
    public boolean onInfo(final MediaPlayer2 mp, final int what, final int extra) {
      postOnMain(AsyncMediaPlayer.this, new Runnable() {
        @Override
        public void run() {
          if (getInfoListener(AsyncMediaPlayer.this) != null) {
            getInfoListener(AsyncMediaPlayer.this).onInfo(mp, what, extra);
          }
        }
      });
      return false;
    }

    /**
     * All five values are captured as finals and passed through unchanged.
     */
    @Override
    public void onVideoSizeChanged(final MediaPlayer2 mp, final int width, final int height,
        final int num, final int den) {
      postOnMain(AsyncMediaPlayer.this, new Runnable() {
        @Override
        public void run() {
          if (getVideoSizeListener(AsyncMediaPlayer.this) != null) {
            getVideoSizeListener(AsyncMediaPlayer.this).onVideoSizeChanged(mp, width, height, num, den);
          }
        }
      });
    }
  }
}
