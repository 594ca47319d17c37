/*
 * Renders a stored HTML article as a vertical stack of child views. setHtml only stores the
 * markup, and setMode then draws it in one of two ways. Mode 0 splits the parsed spans into text
 * views with image, video and embedded social-post views between them. Mode 1 shows everything in
 * one plain text view. Image and video boxes are sized from attributes in the raw HTML and scaled
 * to the layout's width. Taps on links and embedded posts open EventWebActivity, while image and
 * video taps go to listeners set by the caller.
 */
package id.co.quavinia.ui.component;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import id.co.quavinia.R;
import id.co.quavinia.util.AppLogger;
import id.co.quavinia.util.AppPreferences;
import id.co.quavinia.util.HtmlHelper;
import id.co.quavinia.util.HtmlTagHandler;
import id.co.quavinia.util.ImageLoader;
import id.co.quavinia.util.ImageLoader.ImagePlaceholder;
import id.co.quavinia.util.ViewUtils;
import id.co.quavinia.core.ClickableSpanWrapper;
import id.co.quavinia.core.EmbeddedVideoSpan;
import id.co.quavinia.core.EmbeddedWebSpan;
import id.co.quavinia.core.EmbeddedWebSpan.WebContentItem;
import id.co.quavinia.ui.activity.EventWebActivity;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KilatNewsLayout extends LinearLayout {
	
	/**
	 * Both listeners may stay null; every image and video tap handler checks for null before
	 * calling.
	 */
	private OnImagePressedListener imagePressedListener;
	private OnVideoPressedListener videoPressedListener;
	private String html;
	/**
	 * Last mode passed to setMode, replayed after a configuration change; an int field starts at
	 * 0, so a re-render before any setMode call uses span rendering.
	 */
	private int displayMode;
	
	public KilatNewsLayout (Context context) {
		super(context);
		
		clearHtml();
	}
	
	public KilatNewsLayout (Context context, AttributeSet attrs) {
		super(context, attrs);
		
		clearHtml();
	}
	
	public KilatNewsLayout (Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		
		clearHtml();
	}
	
	/**
	 * Starting html as an empty string rather than null lets the isEmpty check in
	 * onConfigurationChanged and the regex helpers run before setHtml is ever called.
	 */
	private void clearHtml () {
		html = "";
	}
	
	public void setOnImagePressedListener (OnImagePressedListener imagePressedListener) {
		this.imagePressedListener = imagePressedListener;
	}
	
	public void setOnVideoPressedListener (OnVideoPressedListener videoPressedListener) {
		this.videoPressedListener = videoPressedListener;
	}
	
	public String getHtml () {
		return html;
	}
	
	/**
	 * Only stores the markup; nothing is redrawn until setMode is called. The same string is later
	 * searched by parseImageWidth and parseImageHeight for size attributes, so it must be set
	 * before rendering.
	 */
	public void setHtml (String html) {
		this.html = html;
	}
	
	@Override
	protected void onConfigurationChanged (Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// The new width is only known after the next layout pass, so rendering waits for the first
		// global layout callback.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout () {
				// Removing the listener first makes it run once per configuration change instead
				// of on every later layout.
				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				
				// No article set yet means nothing to redraw.
				if (!html.isEmpty()) {
					setMode(displayMode);
				}
			}
		});
	}
	
	// 0 renders rich spans, 1 renders plain fallback text
	public void setMode (int displayMode) {
		// The mode is stored before rendering so onConfigurationChanged can repeat it; values
		// other than 0 and 1 are stored but draw nothing and leave the current children in place.
		this.displayMode = displayMode;
		
		if (displayMode == 0) {
			renderSpans();
		}
		else if (displayMode == 1) {
			renderFallbackText();
		}
	}
	
	private void renderSpans () {
		long start = System.currentTimeMillis();
		String tempHtml = html;
		// Escaped angle brackets are turned back into real tags first, so markup that arrived
		// HTML-escaped is parsed as tags rather than shown as literal text.
		tempHtml = replaceRegex(tempHtml, "&lt;", "<");
		tempHtml = replaceRegex(tempHtml, "&gt;", ">");
		// Removes only self-closing breaks such as <br/> or < br / >; a plain <br> without a slash
		// is left for the parser.
		tempHtml = replaceRegex(tempHtml, "<\\s*?br\\s*?/\\s*?>", "");
		// Puts a paragraph tag before each list opening, so <ul> becomes <p><ul> and the list
		// starts a new block; $1 keeps the original list tag name.
		tempHtml = replaceRegex(tempHtml, "<\\s*(ul|ol|dl)\\s*>", "<p><$1>");
		
		Spanned source = HtmlHelper.fromHtml(tempHtml, new HtmlTagHandler());
		// Link spans are swapped in this copy, while block offsets below are read from source,
		// whose text and offsets are the same because no characters are edited.
		SpannableStringBuilder ssb = new SpannableStringBuilder(source);
		// Every character style over the whole text is visited; a block is cut wherever the loop
		// meets an image, video or web span.
		CharacterStyle[] children = ssb.getSpans(0, source.length(), CharacterStyle.class);
		// Old children are cleared only after parsing succeeds, so each render replaces the whole
		// content.
		removeAllViews();
		
		// End offset of the last block emitted; text from here up to the next block becomes one
		// text view.
		int lastChild = 0;
		for (int i = 0; i < children.length; i++) {
			CharacterStyle s = children[i];
			// The trimmed content is used only for the log line below.
			CharSequence c = ViewUtils.trim(ssb.subSequence(ssb.getSpanStart(s), ssb.getSpanEnd(s)));
			AppLogger.log("KilatNewsLayout", "Read span, class: " + s.getClass() + ", index: " + ssb.getSpanStart(s) + "-" + ssb.getSpanEnd(s) + ", content: " + c);
			
			if (s instanceof URLSpan) {
				final URLSpan urlSpan = (URLSpan) s;
				int st = ssb.getSpanStart(urlSpan);
				int en = ssb.getSpanEnd(urlSpan);
				int fl = ssb.getSpanFlags(urlSpan);
				// Inline links open the in-app browser with the external-open option set to true,
				// unlike openBabeBrowser, which sets it to false.
				ClickableSpanWrapper ssw = new ClickableSpanWrapper(new OnClickListener() {
					@Override
					public void onClick (View widget) {
						Intent webIntent = new Intent(getContext(), EventWebActivity.class);
						webIntent.putExtra("id.co.quavinia.ui.activity.EventWebActivity.ENABLE_OPEN_EXTERNAL", true);
						webIntent.putExtra("id.co.quavinia.ui.activity.EventWebActivity.PAGE_TITLE", getResources().getString(R.string.txt_internal_browser));
						webIntent.putExtra("id.co.quavinia.ui.activity.EventWebActivity.SOURCE_URL", urlSpan.getURL());
						getContext().startActivity(webIntent);
					}
				});
				
				// The wrapper gets the same start, end and flags, so it covers exactly the text
				// the link covered.
				ssb.removeSpan(urlSpan);
				ssb.setSpan(ssw, st, en, fl);
			}
			else if (s instanceof StyleSpan) {
				StyleSpan st = (StyleSpan) s;
				ssb.setSpan(s, ssb.getSpanStart(st), ssb.getSpanEnd(st), ssb.getSpanFlags(st));
			}
			else if (!(s instanceof ImageSpan) && !(s instanceof EmbeddedVideoSpan) && !(s instanceof EmbeddedWebSpan)) {
				// Other inline spans, such as underline, color or size, stay inside the text
				// segments and do not split the text into separate views.
			}
			else {
				// Image, video and web spans are treated as blocks. The text before it is flushed
				// as its own view first, so the block appears in reading order.
				addTextSegment(ssb, lastChild, source.getSpanStart(s));
				
				if (s instanceof ImageSpan) {
					// Images are dropped entirely when image loading is off or the image mode is
					// 2; the text before them is still flushed and lastChild still moves past
					// them.
					if (AppPreferences.getInstance().isLoadImageEnabled() && AppPreferences.getInstance().getImageMode() != 2) {
						addView(createImageView(ssb, (ImageSpan) s));
					}
				}
				else if (s instanceof EmbeddedVideoSpan) {
					// Video blocks are always added; the same preference only decides whether the
					// thumbnail is loaded.
					addView(createVideoView(ssb, (EmbeddedVideoSpan) s, AppPreferences.getInstance().isLoadImageEnabled() && AppPreferences.getInstance().getImageMode() != 2));
				}
				else if (s instanceof EmbeddedWebSpan) {
					addView(createWebContentView(ssb, (EmbeddedWebSpan) s));
				}
				
				// Moving past the block end keeps the block's own characters, such as an image
				// placeholder, out of the next text segment.
				lastChild = source.getSpanEnd(s);
			}
		}
		
		// Flushes whatever text follows the last block, or the whole article when there were no
		// blocks.
		addTextSegment(ssb, lastChild, source.length());
		
		AppLogger.log("KilatNewsLayout", "applyNews time: " + (System.currentTimeMillis() - start));
	}
	
	/**
	 * Draws the whole article as one text view with the platform Html parser, without the custom
	 * tag handler or block splitting, so images, videos and posts get no views of their own.
	 */
	private void renderFallbackText () {
		removeAllViews();
		String tempHtml = html;
		// Colored spans become font tags, which the platform parser turns into color; only
		// single-quoted styles whose content has no whitespace match, so <span style='color:
		// #f00'>Hi</span> becomes <font color='#f00'>Hi</font>.
		tempHtml = replaceRegex(tempHtml, "<span style='color: *(#[\\w\\d]*)'>(\\S*)</span>", "<font color='$1'>$2</font>");
		// Doubles each character of a quoted three-character hex code, so '#f00' from the step
		// above becomes '#ff0000'; any quoted # followed by three word characters matches, not
		// only colors.
		tempHtml = replaceRegex(tempHtml, "'#(\\w)(\\w)(\\w)'", "'#$1$1$2$2$3$3'");
		Spanned spanned = Html.fromHtml(tempHtml);
		
		JTextView fallbackTextView = new JTextView(getContext());
		fallbackTextView.setFont(getContext(), TabHelper.getFont(getContext()));
		// Line spacing and size come from the same dimension resources as the rest of the article
		// text.
		fallbackTextView.setLineSpacing(getContext().getResources().getDimension(R.dimen.kilat_line_spacing_extra), 1.0f);
		// getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to avoid
		// scaling it a second time.
		fallbackTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_normal_size));
		fallbackTextView.setText(spanned);
		
		addView(fallbackTextView);
	}
	
	/**
	 * Calls where fromIndex is not below toIndex do nothing, which covers two blocks that touch
	 * and spans met in an order that moves backwards.
	 */
	private void addTextSegment (SpannableStringBuilder ssb, int fromIndex, int toIndex) {
		if (fromIndex < toIndex) {
			// Trimming drops the blank lines the parser leaves around blocks; a segment that trims
			// to nothing adds no view.
			CharSequence c = ViewUtils.trim(ssb.subSequence(fromIndex, toIndex));
			AppLogger.log("KilatNewsLayout", "Read span, class: " + c.getClass() + ", index: " + fromIndex + "-" + toIndex + ", content: " + c);
			
			if (!c.equals("")) {
				LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				JTextView textView = (JTextView) layoutInflater.inflate(R.layout.text_kilat_news, null);
				
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Same bottom margin as the image, video and post views, so spacing between blocks
				// is uniform.
				params.bottomMargin = (int) getResources().getDimension(R.dimen.size10);
				textView.setLayoutParams(params);
				textView.setText(c);
				// LinkMovementMethod lets clickable spans in the segment react to taps, which the
				// in-app link wrappers need.
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				
				addView(textView);
			}
		}
	}
	
	private View createImageView (final SpannableStringBuilder ssb, final ImageSpan imageSpan) {
		long start = System.currentTimeMillis();
		// Holds the URLSpans still present on ssb over the image's range when the view is built; a
		// non-empty result makes a tap report the image source, an empty one reports null.
		final URLSpan[] urlSpans = ssb.getSpans(ssb.getSpanStart(imageSpan), ssb.getSpanEnd(imageSpan), URLSpan.class);
		int imageWidth = parseImageWidth(html, imageSpan.getSource());
		int imageHeight = parseImageHeight(html, imageSpan.getSource());
		// The size15 dimension is passed as the side margin used when the layout has no width yet.
		Point imageSize = computeImageSize(imageWidth, imageHeight, (int) getResources().getDimension(R.dimen.size15));
		
		ImageView imageView = new ImageView(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = (int) getResources().getDimension(R.dimen.size10);
		// A fixed size is set only when both attributes were parsed; otherwise the image fills the
		// width and adjustViewBounds lets its height follow the loaded bitmap's aspect ratio.
		if (imageSize.x != -1 && imageSize.y != -1) {
			lp.height = imageSize.y;
			lp.width = imageSize.x;
		}
		imageView.setLayoutParams(lp);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				if (getContext() != null) {
					if (urlSpans.length > 0) {
						if (imagePressedListener != null) {
							imagePressedListener.onImageClick(view, imageSpan.getSource());
						}
					}
					else {
						if (imagePressedListener != null) {
							imagePressedListener.onImageClick(view, null);
						}
					}
				}
			}
		});
		
		imageView.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick (View view) {
				if (getContext() != null) {
					if (imagePressedListener != null) {
						imagePressedListener.onImageLongClick(view, imageSpan.getSource());
					}
				}
				// Returning true consumes the long press, so no ordinary click is delivered after
				// it.
				return true;
			}
		});
		
		ImageLoader.load(getContext(), imageSpan.getSource(), imageView, ImagePlaceholder.KBlankOnError);
		
		AppLogger.log("KilatNewsLayout", "getImageView time: " + (System.currentTimeMillis() - start));
		return imageView;
	}

	/**
	 * Sized like images, from attributes on an img tag that contains the video source; with
	 * loadThumbnail false the block and its tap still work but the thumbnail stays empty.
	 */
	private View createVideoView (final SpannableStringBuilder ssb, final EmbeddedVideoSpan videoSpan, boolean loadThumbnail) {
		long start = System.currentTimeMillis();
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = layoutInflater.inflate(R.layout.layout_embedded_video, null);
		
		int imageWidth = parseImageWidth(html, videoSpan.getSource());
		int imageHeight = parseImageHeight(html, videoSpan.getSource());
		Point imageSize = computeImageSize(imageWidth, imageHeight, (int) getResources().getDimension(R.dimen.size15));
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = (int) getResources().getDimension(R.dimen.size10);
		if (imageSize.x != -1 && imageSize.y != -1) {
			lp.height = imageSize.y;
			lp.width = imageSize.x;
		}
		rootView.setLayoutParams(lp);
		
		ImageView imageView = (ImageView) rootView.findViewById(R.id.imgNewsPic);
		// The JTBlackTransparent color is drawn over the thumbnail with SRC_OVER.
		imageView.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getContext(), R.color.JTBlackTransparent), PorterDuff.Mode.SRC_OVER));
		if (loadThumbnail) {
			ImageLoader.load(getContext(), videoSpan.getThumbnailUrl(), imageView, ImagePlaceholder.KTransparent);
		}
		
		rootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				if (getContext() != null) {
					if (videoPressedListener != null) {
						// The listener receives the span's video id, not its source URL.
						videoPressedListener.onVideoClick(view, videoSpan.getVideoId());
					}
				}
			}
		});
		
		AppLogger.log("KilatNewsLayout", "getVideoView time: " + (System.currentTimeMillis() - start));
		return rootView;
	}
	
	private View createWebContentView (final SpannableStringBuilder ssb, final EmbeddedWebSpan webSpan) {
		AppLogger.log("KilatNewsLayout", "getWebContentView, type: " + webSpan.getType().toString());
		View result;

		// Dispatches on the span's type string; any type other than these three yields an empty
		// plain View, so the caller still adds a child and moves lastChild past the span.
		if (webSpan.getType().equals("facebook")) {
			result = createFacebookView(webSpan);
		}
		else if (webSpan.getType().equals("instagram")) {
			result = createInstagramView(webSpan);
		}
		else if (webSpan.getType().equals("twitter")) {
			result = createTwitterView(webSpan);
		}
		else {
			View nullRoot = new View(getContext());
			result = nullRoot;
		}
		
		return result;
	}
	
	// region Represent as Facebook post
	
	private View createFacebookView (final EmbeddedWebSpan webSpan) {
		// Fills the Facebook post layout from the span's name, time and description; taps on the
		// avatar and time open the profile and post URLs in the in-app browser.
		AppLogger.log("KilatNewsLayout", "getFacebookView");
		final long start = System.currentTimeMillis();
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = layoutInflater.inflate(R.layout.layout_embedded_facebook, null);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = (int) getResources().getDimension(R.dimen.size10);
		rootView.setLayoutParams(lp);
		
		SquareImageView imgProfile = (SquareImageView) rootView.findViewById(R.id.imgProfile);
		LinearLayout llSubContent = (LinearLayout) rootView.findViewById(R.id.llSubContent);
		JTextView txtName = (JTextView) rootView.findViewById(R.id.txtName);
		JTextView txtTime = (JTextView) rootView.findViewById(R.id.txtTime);
		SquareImageView btnFacebook = (SquareImageView) rootView.findViewById(R.id.btnFacebook);
		JTextView txtDescription = (JTextView) rootView.findViewById(R.id.txtDescription);
		
		txtName.setText(webSpan.getName());
		txtTime.setText(webSpan.getTime());
		txtDescription.setText(webSpan.getDescription());
		// An empty profile image URL hides the avatar instead of loading nothing into it.
		if (!webSpan.getProfileImageUrl().equals("")) {
			imgProfile.setVisibility(VISIBLE);
			ImageLoader.load(getContext(), webSpan.getProfileImageUrl(), imgProfile, ImagePlaceholder.KTransparent);
		}
		else {
			imgProfile.setVisibility(GONE);
		}
		
		List<EmbeddedWebSpan.WebContentItem> list = webSpan.getItems();
		// Only the first item is used, and only when its type is "image"; an empty list or any
		// other type hides the sub-content area.
		WebContentItem item = list.size() == 0 ? null : list.get(0);
		if (item != null) {
			if (item.getType().equals("image")) {
				llSubContent.setVisibility(VISIBLE);
			
				// Clears any children the layout defines before adding the single item view.
				llSubContent.removeAllViews();
				llSubContent.addView(createFacebookSubImageView(item));
			}
			else {
				llSubContent.setVisibility(GONE);
			}
		}
		else {
			llSubContent.setVisibility(GONE);
		}
		
		imgProfile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				// An empty URL makes this tap, and the similar taps below, do nothing.
				if (!webSpan.getProfileUrl().equals("")) {
					openBabeBrowser(webSpan.getProfileUrl());
				}
			}
		});
		
		txtTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				if (!webSpan.getPostUrl().equals("")) {
					openBabeBrowser(webSpan.getPostUrl());
				}
			}
		});
		
		btnFacebook.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				// The Facebook button always opens the fixed home page, whatever the post.
				openBabeBrowser("https://www.facebook.com/");
			}
		});
		
		AppLogger.log("KilatNewsLayout", "getFacebookView time: " + (System.currentTimeMillis() - start));
		return rootView;
	}
	
	/**
	 * Builds the link preview for one image item: its photo, then title, description, publisher
	 * and author lines, each hidden when its value is empty; tapping the whole preview opens the
	 * item URL when it has one.
	 */
	private View createFacebookSubImageView (final WebContentItem item) {
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = layoutInflater.inflate(R.layout.layout_embedded_facebook_sub_image, null);
		
		ImageView imgPhoto = (ImageView) rootView.findViewById(R.id.imgPhoto);
		LinearLayout llInfo = (LinearLayout) rootView.findViewById(R.id.llInfo);
		JTextView txtTitle = (JTextView) rootView.findViewById(R.id.txtTitle);
		JTextView txtDescription = (JTextView) rootView.findViewById(R.id.txtDescription);
		JTextView txtPublisher = (JTextView) rootView.findViewById(R.id.txtPublisher);
		JTextView txtAuthor = (JTextView) rootView.findViewById(R.id.txtAuthor);
		JTextView viewDivider = (JTextView) rootView.findViewById(R.id.viewDivider);
		
		ImageLoader.load(getContext(), item.getImageUrl(), imgPhoto, ImagePlaceholder.KTransparent);
		txtTitle.setText(item.getTitle());
		txtTitle.setVisibility(item.getTitle().equals("") ? GONE : VISIBLE);
		txtDescription.setText(item.getDescription());
		txtDescription.setVisibility(item.getDescription().equals("") ? GONE : VISIBLE);
		txtPublisher.setText(item.getPublisher());
		txtPublisher.setVisibility(item.getPublisher().equals("") ? GONE : VISIBLE);
		txtAuthor.setText(item.getAuthor());
		txtAuthor.setVisibility(item.getAuthor().equals("") ? GONE : VISIBLE);
		// llInfo is shown or hidden by the title alone.
		llInfo.setVisibility(item.getTitle().equals("") ? GONE : VISIBLE);
		// The divider is shown only when both author and publisher are non-empty.
		viewDivider.setVisibility(item.getAuthor().equals("") || item.getPublisher().equals("") ? GONE : VISIBLE);
		
		rootView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				if (!item.getUrl().equals("")) {
					openBabeBrowser(item.getUrl());
				}
			}
		});
		
		return rootView;
	}
	
	// endregion Represent as Facebook post

	// region Represent as Instagram post
	
	private View createInstagramView (final EmbeddedWebSpan webSpan) {
		// Fills the Instagram layout; the description row and avatar collapse when empty, and here
		// the profile image check also accepts null.
		AppLogger.log("KilatNewsLayout", "getInstagramView");
		final long start = System.currentTimeMillis();
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = layoutInflater.inflate(R.layout.layout_embedded_instagram, null);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = (int) getResources().getDimension(R.dimen.size10);
		rootView.setLayoutParams(lp);
		
		SquareImageView imgProfile = (SquareImageView) rootView.findViewById(R.id.imgProfile);
		LinearLayout llSubContent = (LinearLayout) rootView.findViewById(R.id.llSubContent);
		JTextView txtDescription = (JTextView) rootView.findViewById(R.id.txtDescription);
		JTextView txtUsername = (JTextView) rootView.findViewById(R.id.txtUsername);
		JTextView txtTime = (JTextView) rootView.findViewById(R.id.txtTime);
		JTextView btnFollow = (JTextView) rootView.findViewById(R.id.btnFollow);
		LinearLayout llFooter = (LinearLayout) rootView.findViewById(R.id.llFooter);
		ImageView imgInstagramLogo = (ImageView) rootView.findViewById(R.id.imgInstagramLogo);
		
		txtUsername.setText(webSpan.getUsername());
		txtTime.setText(webSpan.getTime());
		if (!webSpan.getDescription().equals("")) {
			txtDescription.setVisibility(VISIBLE);
			txtDescription.setText(webSpan.getDescription());
		}
		else {
			txtDescription.setVisibility(GONE);
		}
		if (webSpan.getProfileImageUrl() != null && !webSpan.getProfileImageUrl().equals("")) {
			imgProfile.setVisibility(VISIBLE);
			ImageLoader.load(getContext(), webSpan.getProfileImageUrl(), imgProfile, ImagePlaceholder.KTransparent);
		}
		else {
			imgProfile.setVisibility(GONE);
		}
		
		List<EmbeddedWebSpan.WebContentItem> list = webSpan.getItems();
		WebContentItem item = list.size() == 0 ? null : list.get(0);
		if (item != null) {
			if (item.getType().equals("image")) {
				llSubContent.setVisibility(VISIBLE);
			
				llSubContent.removeAllViews();
				llSubContent.addView(createInstagramImageView(item));
			}
			else {
				llSubContent.setVisibility(GONE);
			}
		}
		else {
			llSubContent.setVisibility(GONE);
		}
		
		// The logo is loaded through ImageLoader from an app drawable resource URI rather than set
		// directly on the view.
		ImageLoader.load(getContext(), "android.resource://id.co.quavinia/drawable/ic_instagram_logo_text", imgInstagramLogo, ImagePlaceholder.KTransparent);
		
		txtUsername.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				if (!webSpan.getProfileUrl().equals("")) {
					openBabeBrowser(webSpan.getProfileUrl());
				}
			}
		});
		
		txtTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				if (!webSpan.getPostUrl().equals("")) {
					openBabeBrowser(webSpan.getPostUrl());
				}
			}
		});
		
		// Follow opens the profile URL, the same target as tapping the username.
		btnFollow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				if (!webSpan.getProfileUrl().equals("")) {
					openBabeBrowser(webSpan.getProfileUrl());
				}
			}
		});
		
		llFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				// The footer opens the Instagram home page, but only when the post itself has a
				// URL.
				if (!webSpan.getPostUrl().equals("")) {
					openBabeBrowser("https://www.instagram.com/");
				}
			}
		});
		
		AppLogger.log("KilatNewsLayout", "getImageView time: " + (System.currentTimeMillis() - start));
		return rootView;
	}
	
	private View createInstagramImageView (final WebContentItem item) {
		ImageView imageView = new ImageView(getContext());
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		imageView.setLayoutParams(lp);
		imageView.setAdjustViewBounds(true);
		// CENTER_CROP fills the post area, while article images use CENTER_INSIDE.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		
		// An empty listener still makes the image clickable, so a tap on it does nothing here.
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
			}
		});
		
		ImageLoader.load(getContext(), item.getImageUrl(), imageView, ImagePlaceholder.KBlankOnError);
		
		return imageView;
	}
	
	// endregion Represent as Instagram post
	
	// region Represent as Twitter post
	
	private View createTwitterView (final EmbeddedWebSpan webSpan) {
		// Fills the Twitter layout; username, name and the follow button all open the profile URL,
		// and the time opens the post URL.
		AppLogger.log("KilatNewsLayout", "getTwitterView");
		final long start = System.currentTimeMillis();
		LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = layoutInflater.inflate(R.layout.layout_embedded_twitter, null);
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.bottomMargin = (int) getResources().getDimension(R.dimen.size10);
		rootView.setLayoutParams(lp);
		
		SquareImageView imgProfile = (SquareImageView) rootView.findViewById(R.id.imgProfile);
		ImageView imgPhoto = (ImageView) rootView.findViewById(R.id.imgPhoto);
		JTextView txtUsername = (JTextView) rootView.findViewById(R.id.txtUsername);
		JTextView txtName = (JTextView) rootView.findViewById(R.id.txtName);
		JTextView txtTime = (JTextView) rootView.findViewById(R.id.txtTime);
		LinearLayout btnFollow = (LinearLayout) rootView.findViewById(R.id.btnFollow);
		JTextView txtDescription = (JTextView) rootView.findViewById(R.id.txtDescription);
		
		// The stored username has no at sign, so abc is shown as @abc.
		txtUsername.setText("@" + webSpan.getUsername());
		txtName.setText(webSpan.getName());
		txtTime.setText(webSpan.getTime());
		if (webSpan.getProfileImageUrl() != null && !webSpan.getProfileImageUrl().equals("")) {
			imgProfile.setVisibility(VISIBLE);
			ImageLoader.load(getContext(), webSpan.getProfileImageUrl(), imgProfile, ImagePlaceholder.KTransparent);
		}
		else {
			imgProfile.setVisibility(GONE);
		}
		
		// Unlike the other two posts, the first image item loads straight into the layout's own
		// imgPhoto rather than into an added child view.
		List<EmbeddedWebSpan.WebContentItem> list = webSpan.getItems();
		WebContentItem item = list.size() == 0 ? null : list.get(0);
		if (item != null) {
			if (item.getType().equals("image")) {
				imgPhoto.setVisibility(VISIBLE);
				
				ImageLoader.load(getContext(), item.getImageUrl(), imgPhoto, ImagePlaceholder.KTransparent);
			}
			else {
				imgPhoto.setVisibility(GONE);
			}
		}
		else {
			imgPhoto.setVisibility(GONE);
		}
		
		txtUsername.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				if (!webSpan.getProfileUrl().equals("")) {
					openBabeBrowser(webSpan.getProfileUrl());
				}
			}
		});
		
		txtName.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				if (!webSpan.getProfileUrl().equals("")) {
					openBabeBrowser(webSpan.getProfileUrl());
				}
			}
		});
		
		txtTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				if (!webSpan.getPostUrl().equals("")) {
					openBabeBrowser(webSpan.getPostUrl());
				}
			}
		});
		
		btnFollow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick (View view) {
				if (!webSpan.getProfileUrl().equals("")) {
					openBabeBrowser(webSpan.getProfileUrl());
				}
			}
		});
		
		// The description is set without an empty check, unlike the Instagram description.
		txtDescription.setText(webSpan.getDescription());
		
		AppLogger.log("KilatNewsLayout", "getTwitterView time: " + (System.currentTimeMillis() - start));
		return rootView;
	}
	
	// endregion Represent as Twitter post
	
	private void openBabeBrowser (String url) {
		// Opens url in EventWebActivity with the external-open option set to false and the
		// txt_internal_browser title; every tap in the embedded posts that opens a page goes
		// through here.
		AppLogger.log("KilatNewsLayout", "gotoBabeBrowser url: " + url);
		Intent webIntent = new Intent(getContext(), EventWebActivity.class);
		webIntent.putExtra("id.co.quavinia.ui.activity.EventWebActivity.ENABLE_OPEN_EXTERNAL", false);
		webIntent.putExtra("id.co.quavinia.ui.activity.EventWebActivity.PAGE_TITLE", getContext().getResources().getString(R.string.txt_internal_browser));
		webIntent.putExtra("id.co.quavinia.ui.activity.EventWebActivity.SOURCE_URL", url);
		getContext().startActivity(webIntent);
	}
	
	/**
	 * Compiles the pattern on each call; if compiling or replacing throws an Exception or runs out
	 * of memory, the input is returned unchanged, so rendering continues with the unmodified text.
	 */
	private String replaceRegex (String target, String regex, String replacement) {
		String result = target;
		try {
			Pattern pattern = Pattern.compile(regex);
			result = pattern.matcher(result).replaceAll(replacement);
		}
		catch (Exception | OutOfMemoryError e) {
		}
		return result;
	}
	
	private int parseImageWidth (String html, String src) {
		int width = -1;
		try {
			// Group 1 is the whole attribute and group 2 its digit run, so data:w="640" yields
			// 640; a data:w value takes precedence over a width attribute.
			String pattern = "<img\\s.*src=.*" + Pattern.quote(String.valueOf(src)) + ".*?(data:w=.*?[\"\\'](\\d*).*?[\"\\']).*?>";
			// The patterns run against just the one img tag found for this source, not the whole
			// article.
			String imgTag = findImgTag(html, src);
			Matcher matcher = Pattern.compile(pattern).matcher(imgTag);
			if (matcher.find()) {
				if (matcher.groupCount() == 2) {
					width = Integer.valueOf(matcher.group(2));
				}
			}
			else {
				// Fallback to a plain width attribute, so <img src="a.jpg" width="640"> yields
				// 640; an empty digit run such as width="" makes Integer.valueOf throw, which is
				// caught and leaves -1.
				String pattern2 = "<img\\s.*src=.*" + Pattern.quote(String.valueOf(src)) + ".*?(width=.*?[\"\\'](\\d*).*?[\"\\']).*?>";
				Matcher matcher2 = Pattern.compile(pattern2).matcher(imgTag);
				if (matcher2.find()) {
					if (matcher2.groupCount() == 2) {
						width = Integer.valueOf(matcher2.group(2));
					}
				}
			}
		}
		catch (OutOfMemoryError | Exception e) {
			e.printStackTrace();
		}
		return width;
	}
	
	/**
	 * Same two-step lookup as parseImageWidth, trying data:h= before height=; -1 means no usable
	 * value was found.
	 */
	private int parseImageHeight (String html, String src) {
		int height = -1;
		try {
			String pattern = "<img\\s.*src=.*" + Pattern.quote(String.valueOf(src)) + ".*?(data:h=.*?[\"\\'](\\d*).*?[\"\\']).*?>";
			String imgTag = findImgTag(html, src);
			Matcher matcher = Pattern.compile(pattern).matcher(imgTag);
			if (matcher.find()) {
				if (matcher.groupCount() == 2) {
					height = Integer.valueOf(matcher.group(2));
				}
			}
			else {
				String pattern2 = "<img\\s.*src=.*" + Pattern.quote(String.valueOf(src)) + ".*?(height=.*?[\"\\'](\\d*).*?[\"\\']).*?>";
				Matcher matcher2 = Pattern.compile(pattern2).matcher(imgTag);
				if (matcher2.find()) {
					if (matcher2.groupCount() == 2) {
						height = Integer.valueOf(matcher2.group(2));
					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return height;
	}
	
	/**
	 * Returns the first img tag whose text contains src, quoted so dots and other regex characters
	 * in URLs match literally, or an empty string when none is found; without DOTALL the dot does
	 * not cross line breaks, so the tag must sit on one line.
	 */
	private String findImgTag (String html, String src) {
		String pattern = "<img\\s.*src=.*?" + Pattern.quote(String.valueOf(src)) + ".*?>";
		String imgTag = "";
		Matcher matcher = Pattern.compile(pattern).matcher(html);
		if (matcher.find()) {
			imgTag = matcher.group(0);
		}
		return imgTag;
	}
	
	/**
	 * Maps the declared size to one of four widths and keeps the aspect ratio; returns (-1, -1)
	 * when either dimension is unknown, which callers read as keeping the default layout size.
	 */
	private Point computeImageSize (int actualWidth, int actualHeight, int margin) {
		int maxWidth, lineThreshold, computedWidth, computedHeight;
		Point imageSize;
		
		if (actualWidth != -1 && actualHeight != -1) {
			// Available width is the laid-out width minus horizontal padding; before the first
			// layout getWidth is 0, so the screen width minus padding and twice the margin is used
			// instead.
			maxWidth = KilatNewsLayout.this.getWidth() - (KilatNewsLayout.this.getPaddingLeft() + KilatNewsLayout.this.getPaddingRight());
			if (maxWidth == 0) {
				maxWidth = ViewUtils.getScreenWidth(getContext()) - (KilatNewsLayout.this.getPaddingLeft() + KilatNewsLayout.this.getPaddingRight()) - margin * 2;
			}
			lineThreshold = 2;
			
			// An image shorter than two line spacings is drawn at double its declared width.
			if (actualHeight < ((getContext().getResources().getDimension(R.dimen.kilat_line_spacing_extra)) * lineThreshold)) {
				computedWidth = Math.round(actualWidth * lineThreshold);
			}
			else if (actualWidth < (maxWidth / (lineThreshold * 2))) {
				double quarterWidth = (double) maxWidth / (lineThreshold + 1);
				computedWidth = (int) Math.round(quarterWidth);
			}
			else if (actualWidth < maxWidth / (lineThreshold + 1)) {
				double halfWidth = (double) maxWidth / lineThreshold;
				computedWidth = (int) Math.round(halfWidth);
			}
			else {
				computedWidth = maxWidth;
			}
			// Height keeps the ratio: a 300x200 image widened to 500 gets round(500 / 300 * 200) =
			// 333.
			computedHeight = (int) Math.round(((double)computedWidth/actualWidth) * actualHeight);

			imageSize = new Point(computedWidth, computedHeight);
		}
		else {
			imageSize = new Point(-1, -1);
		}
		
		return imageSize;
	}

	/**
	 * imgUri is null when no URLSpan was found over the tapped image; a long press passes the
	 * image source whenever a listener is set.
	 */
	public interface OnImagePressedListener {
		void onImageClick (View view, String imgUri);

		void onImageLongClick (View view, String imgUrl);
	}
	
	/**
	 * Set with setOnVideoPressedListener; taps on a video block report the span's video id.
	 */
	public interface OnVideoPressedListener {
		void onVideoClick (View view, String videoId);
	}
}
