/*
 * Transparent overlay for typing a new comment or a reply on an article. It reads the article id,
 * an optional parent comment, a target and the caller's class name from intent extras. Sending
 * records tracking events and posts through NewsApi, keeping at most one request in the request
 * field. onResponse parses the JSON reply and finishes with a result code: RESULT_OK carrying the
 * new comment id and text, RESULT_CANCELED on a server-reported error, 2 for an unparsable success
 * body, or 3 after logout on a forbidden response. A touch outside the input or the keyboard-hide
 * broadcast also closes the screen.
 */
package id.co.quavinia.ui.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import id.co.lib.core.util.LocaleUtil;
import id.co.lib.core.tracking.model.NameValue;
import id.co.quavinia.R;
import id.co.quavinia.core.Comment;
import id.co.quavinia.core.UserSettings;
import id.co.quavinia.core.api.NewsApi;
import id.co.quavinia.core.model.content.JNewsContent;
import id.co.quavinia.data.NewsDatabase;
import id.co.quavinia.ui.component.JAutoCompleteEditText;
import id.co.quavinia.ui.component.JTextView;
import id.co.quavinia.ui.component.LoadingDialog;
import id.co.quavinia.ui.fragment.NewsDetailFragment;
import id.co.quavinia.util.AppConfig;
import id.co.quavinia.util.ArticleState;
import id.co.quavinia.util.Logger;
import id.co.quavinia.util.Tracker;
import id.co.quavinia.util.UiUtil;
import id.co.quavinia.util.UserSessionTask;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentInputActivity extends SimpleBaseActivity 
		implements View.OnClickListener, NewsApi.NewsCallback {
	private final String TAG = "CommentInputActivity";

	private UserSettings settings;
	private JAutoCompleteEditText commentEditText;
	private String fromClassName;

	private Comment parentComment;
	private int targetComment;
	private long articleId;

	private LoadingDialog progressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The theme is applied before setContentView so the layout inflates with it; a tab theme
		// of 2 selects Theme_Gelap_Transparent and any other value selects
		// Theme_Terang_Transparent.
		setTheme(ArticleState.getSettings()
				.getTabTheme() == 2 ? 
				R.style.Theme_Gelap_Transparent : R.style.Theme_Terang_Transparent);
		setContentView(R.layout.activity_comment_input);

		// This receiver is unregistered in onDestroy; it closes the screen when the broadcast
		// arrives.
		registerReceiver(finishReceiver, new IntentFilter(
				"id.co.quavinia.ui.component.JAutoCompleteEditText.onKeyBoardHide"));

		settings = ArticleState.getSettings();
		// The article id is -1 when the extra is absent.
		articleId = getIntent().getLongExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.articleId", -1L);
		// A null parent comment means a new top-level comment; otherwise the send button posts a
		// reply to this comment.
		parentComment = (Comment) getIntent().getSerializableExtra(
				"id.co.quavinia.ui.activity.CommentReplyListActivity.parentComment");
		targetComment = getIntent().getIntExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.targetComment", 0);
		// Callers must supply this extra, since it is dereferenced with equals below and in
		// onClick without a null check.
		fromClassName = getIntent().getStringExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.fromClassName");

		LinearLayout container = (LinearLayout) findViewById(R.id.container);
		LinearLayout commentBar = (LinearLayout) findViewById(R.id.commentBar);
		commentEditText = (JAutoCompleteEditText) findViewById(R.id.edtComment);
		JTextView btnSendComment = (JTextView) findViewById(R.id.btnSendComment);

		commentEditText
				.setHint(fromClassName.equals(ReplyListActivity.class.getName()) ? R.string.hint_reply_comment
						: R.string.hint_input_comment);

		// Any touch on the surrounding container hides the keyboard and closes the screen without
		// sending anything.
		container.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				AppConfig.hideKeyboard(commentEditText.getWindowToken(), CommentInputActivity.this);
				finish();
				return false;
			}
		});

		commentBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				commentEditText.callOnClick();
			}
		});
		btnSendComment.setOnClickListener(this);

		showKeyboardDelayed();
	}

	/**
	 * Shows keyboard ketika activity telah ter-display.
	 */
	private void showKeyboardDelayed() {
		// The Handler is created on the thread running onCreate, so the delayed runnable runs
		// there about 100 ms later.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				AppConfig.showKeyboard(commentEditText,
						CommentInputActivity.this);
			}
		}, 100);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppConfig.hideKeyboard(
				commentEditText.getApplicationWindowToken(),
				CommentInputActivity.this);
	}

	@Override
	protected void onDestroy() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so failures are caught and only printed.
			unregisterReceiver(finishReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (request != null) {
			request.b();
			request = null;
		}

		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the exit transition animation is suppressed.
		overridePendingTransition(0, 0);
	}

	//
	// Listener
	//

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSendComment:
			// Input that is empty after trimming does nothing: no tracking, no request.
			if (!commentEditText.getText().toString().trim().equals("")) {

				// The analytics label depends on the caller class; a caller matching none of these
				// three cases sends no GA event.
				if (fromClassName
						.equals(NewsDetailFragment.class.getName())
						|| fromClassName
						.equals(NotificationNewsDetailsActivity.class
								.getName())) {
					Tracker.trackGaEvent(CommentInputActivity.this,
							Tracker.GaCategory.KGaCommentAct, "Send Comment",
							"Comment Detail");
				} else if (fromClassName.equals(CommentListActivity.class
						.getName())) {
					Tracker.trackGaEvent(CommentInputActivity.this,
							Tracker.GaCategory.KGaCommentAct, "Send Comment",
							"Quick Comment");
				} else if (fromClassName.equals(ReplyListActivity.class
						.getName())) {
					Tracker.trackGaEvent(CommentInputActivity.this,
							Tracker.GaCategory.KGaCommentAct, "Send Comment",
							"Reply Comment");
				}

				// The article is looked up in the local database only for tracking; if it is not
				// stored, content is null, tracking is skipped, and the comment is still posted.
				NewsDatabase newsProvider = new NewsDatabase(CommentInputActivity.this);
				newsProvider.open();
				JNewsContent content = newsProvider.getNews(0, articleId);
				newsProvider.close();

				if (content != null) {
					Tracker
					.logEventWithProperties(CommentInputActivity.this,
							"Comment Interaction",
							new String[] {
							"Source Name",
							"Category Name",
							"Tags",
							"Article Title",
							"Action Type" },
							new String[] {
							content.getInfo().getSourceName(),
							content.getInfo().getCategoryName(),
							content.getInfo().getTags(),
							content.getInfo().getTitle(),
							"Post" });

					// The pos entry comes from the articlePosition extra, or -1 when that extra is
					// absent.
					NameValue[] items = {
							new NameValue("id", String
									.valueOf(content.getInfo().getId())),
									new NameValue("type", String
											.valueOf(content.getType())),
											new NameValue("cid", String
													.valueOf(content.getInfo().getCategoryId())),
													new NameValue("pid", String
															.valueOf(content.getInfo().getPortalId())),
															new NameValue("label", content
																	.getLabel().getText()),
																	new NameValue(
																			"pos",
																			getIntent().getIntExtra(
																					"id.co.quavinia.ui.activity.CommentReplyListActivity.articlePosition",
																					-1)) };

					// The single item object is wrapped in a one-element JSON array.
					String dataPayload = NameValue.toJsonArray(new String[] { NameValue
							.toJson(items) });

					Map<String, String> params = new HashMap<String, String>();
					params.put("item", dataPayload);
					params.put("type", "");
					params.put("loc", getIntent()
							.getStringExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.articleLocation"));
					params.put("pos", "");
					params.put("data", "[]");

					Tracker.trackAction(CommentInputActivity.this,
							Tracker.ActionType.KComment, 0.0, params);
				}

				// The comment is marked as posted before the request is sent, so the mark does not
				// depend on the outcome.
				ArticleState.getSettings().markCommentPosted();

				if (parentComment == null) {
					submitComment(commentEditText.getText().toString().trim());
				} else {
					submitReply(commentEditText.getText().toString().trim(),
							parentComment, targetComment);
				}
			}
			break;
		}
	}

	//
	// Methods
	//

	@SuppressLint("SimpleDateFormat")
	private void submitComment(String text) {
		AppConfig.hideKeyboard(commentEditText.getApplicationWindowToken(), 
				CommentInputActivity.this);
		showProgress(getResources().getString(R.string.txt_submit_comments));

		Map<String, String> parameters = new HashMap<String, String>();
		// Both submit methods send the same user identity fields; gmcid is included only when
		// settings has one.
		parameters.put("id", Integer.toString(settings.getUserId()));
		parameters.put("fbid", settings.getFacebookId());
		parameters.put("name", settings.getUserName());
		parameters.put("email", settings.getEmail());
		parameters.put("comment", text.trim());
		parameters.put("token", settings.getToken());
		if (settings.hasGmcId()) {
			parameters.put("gmcid", settings.getGmcId());
		}
		parameters.put("article_id", Long.toString(articleId));

		// At most one request is kept: any earlier one is passed to b() and cleared before the new
		// one is stored.
		if (request != null) {
			request.b();
			request = null;
		}

		request = NewsApi.getInstance(CommentInputActivity.this).postComment(parameters, false, this);
	}

	private void submitReply(String text, Comment mainComment, int targetComment) {
		AppConfig.hideKeyboard(commentEditText.getApplicationWindowToken(), 
				CommentInputActivity.this);
		showProgress(getResources().getString(R.string.txt_submit_comments));

		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("id", Integer.toString(settings.getUserId()));
		parameters.put("fbid", settings.getFacebookId());
		parameters.put("name", settings.getUserName());
		parameters.put("email", settings.getEmail());
		parameters.put("comment", text.trim());
		// A reply names its parent by id and takes the article id from the parent comment, not
		// from the articleId extra.
		parameters.put("reply_to", mainComment.getId()+"");
		parameters.put("token", settings.getToken());
		if (settings.hasGmcId()) {
			parameters.put("gmcid", settings.getGmcId());
		}
		parameters.put("article_id", Long.toString(mainComment.getArticleId()));
		if (request != null) {
			request.b();
			request = null;
		}

		request = NewsApi.getInstance(CommentInputActivity.this).postComment(parameters, false, this);
	}

	/**
	 * Holds the outstanding postComment request; it is cleared when the response arrives and when
	 * the activity is destroyed.
	 */
	private d.CancellableRequest request = null;

	@Override
	public void onResponse(int aCode, String aResponse) {
		// The request is cleared first, so a later onDestroy or submit does not act on a request
		// that has already completed.
		request = null;
		
		// If the activity is no longer active, the response is ignored completely: the dialog
		// stays, there is no message, and no result is set.
		if (UiUtil.isActive(CommentInputActivity.this)) {
			dismissProgress();
			
			try {
				if (AppConfig.isDebugMode(CommentInputActivity.this)) {
					Logger.log(TAG, "aResponse.StatusCode() : " + aCode);
					Logger.log(TAG, "aResponse.Content() : " + aResponse);
				}
				
				if (aCode == HttpURLConnection.HTTP_OK) {
					JSONObject handler = new JSONObject(aResponse);
					// A missing "error" key throws JSONException into the catch below, whereas a
					// missing "commentId" only leaves cid at -1.
					int state = handler.getInt("error");
					int cid = -1;
					try {
						cid = handler.getInt("commentId");
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					boolean isSuccess = false;
					// Only 0 and 1 are handled; any other error value shows nothing and leaves the
					// screen open.
					switch (state) {
					case 0:
						isSuccess = true;
						Tracker
						.logSimpleEvent(CommentInputActivity.this,
								"Write Comment", "");
						// The success message is shown only when the server returned no comment
						// id; when an id is returned, it goes back to the caller instead.
						if (cid == -1) {
							UiUtil.showSuccessMessage(
									CommentInputActivity.this,
									getResources()
									.getString(
											R.string.txt_success_submit_comments));
						}
						break;
					case 1:
						UiUtil.showErrorMessage(CommentInputActivity.this,
								handler.getString("message"));
						setResult(RESULT_CANCELED);
						finish();
						break;
					}
					
					if (isSuccess) {
						Intent res = new Intent();
						// For example, the body {"error":0,"commentId":42} returns RESULT_OK with
						// id 42 and the typed text.
						res.putExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.commentId", cid);
						res.putExtra("id.co.quavinia.ui.activity.CommentReplyListActivity.comment", commentEditText.getText().toString());
						setResult(RESULT_OK, res);
						finish();
					}
				} else if (aCode == HttpURLConnection.HTTP_FORBIDDEN) {
					Logger.log(TAG, "Failed post comment, session expired");
					UiUtil.showErrorMessage(
							CommentInputActivity.this,
							getResources().getString(
									R.string.txt_err_session_expired));
					
					logoutAndFinish();
				} else {
					UiUtil.showErrorMessage(
							CommentInputActivity.this,
							getResources().getString(
									R.string.txt_err_submit_comments));
				}
			} catch (JSONException e) {
				Logger.log(TAG, "submit Comment exception: " + e.getMessage());
				// A 200 response whose body cannot be parsed finishes with result code 2 and shows
				// no message; other codes finish with RESULT_CANCELED.
				if (aCode == HttpURLConnection.HTTP_OK) {
					setResult(2);
					finish();
				} else {
					UiUtil.showErrorMessage(
							CommentInputActivity.this,
							getResources().getString(
									R.string.txt_err_submit_comments));
					setResult(RESULT_CANCELED);
					finish();
				}
			}
		}
	}

	private void showProgress(final String aMessage) {
		// Showing is posted to the handler's queue and skipped if the activity is already
		// finishing.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				if (!isFinishing()) {
					progressDialog = new LoadingDialog(CommentInputActivity.this, aMessage);
					progressDialog.show();
				}
			}
		});
	}

	private void dismissProgress() {
		// Dismissal is posted to the same queue, so it runs after any earlier posted show and does
		// not miss the dialog that show creates.
		new Handler().post(new Runnable() {

			@Override
			public void run() {
				if (UiUtil.isActive(CommentInputActivity.this)
						&& progressDialog != null) {
					progressDialog.dismiss();
				}
			}
		});
	}

	private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, Intent intent) {
			finish();
		}
	};

	private void logoutAndFinish() {
		// The current locale is written to settings before the user data is cleared.
		settings.setLocale(LocaleUtil.getLocale(CommentInputActivity.this));
		settings.clearUserData();
		UserSessionTask bundleManager = new UserSessionTask(CommentInputActivity.this,
				new UserSessionTask.Callback() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess() {
				// Result code 3 is set only when the task succeeds; onError leaves the activity
				// open with no result set.
				setResult(3);
				finish();
			}

			@Override
			public void onError(String aErrorMessage) {

			}
		});
		bundleManager
		.execute((byte) 2);
	}
}
