/*
 * Fetches a web page through NetworkClient and pulls a video URL out of it with regex group 1.
 * execute does this through rule lists with pluggable decoders, while get and put use fixed decode
 * chains. Every failure leaves these methods as a LeechException that records the URL, the
 * patterns tried and the page content. parseJson and post build timestamped request parameters and
 * their SHA-1 signature.
 */
package com.ss.android.application.article.video;

import android.text.Html;

import androidx.collection.ArrayMap;

import com.bytedance.common.utility.HashUtils;
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetworkClient;
import com.bytedance.i18n.service.ServiceBinding;
import com.bytedance.i18n.service.ServiceFactory;
import com.ss.android.application.app.core.AppSettingsManager;
import com.ss.android.utils.app.AppIntentFactory;
import com.ss.android.utils.kit.DebugUtils;
import com.ss.android.utils.kit.string.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

@ServiceBinding(value = RequestHandler.class)
public class VideoUrlParserImpl implements RequestHandler {

    public static final String TAG = "z";

	public static class HtmlTextDecoder implements RequestHandler.UrlResolver{
		@Override
		public String resolveUrl(String source) {
			// Unescapes HTML entities, for example "&amp;" becomes "&".
			return Html.fromHtml(source).toString();
		}
	}

	public static class UrlEncodedDecoder implements RequestHandler.UrlResolver{
		@Override
		public String resolveUrl(String source) {
			// Decodes twice, to undo double encoding: "%253A" becomes "%3A" and then ":".
			return URLDecoder.decode(URLDecoder.decode(source));
		}
	}

	public static class JsonValueDecoder implements RequestHandler.UrlResolver{
		@Override
		public String resolveUrl(String source) {
			if(StringUtils.isEmpty(source)){
				return null;
			}
			String result = null;
			try {
				// Placing the text inside a JSON string literal makes the parser undo escapes, so
				// "a\/b" becomes "a/b". An unescaped quote in the source breaks the literal and
				// ends in IllegalArgumentException.
				JSONObject json = new JSONObject("{\"key\":\"" + source + "\"}");
				result = json.optString("key");
			} catch (Exception e) {
				throw new IllegalArgumentException("Value is not a valid JSON string content", e);
			}

			return result;
		}
	}

	/**
	 * Looked up by VideoRule operation code. An unknown code returns null, so the call on it
	 * throws, and execute turns that into a LeechException.
	 */
	public ArrayMap<Integer , RequestHandler.UrlResolver> decoders = new ArrayMap<>(3);

	public VideoUrlParserImpl(){
		// keys are the operation codes of VideoRule.mOperationList
		decoders.put(1, new HtmlTextDecoder());
		decoders.put(2, new UrlEncodedDecoder());
		decoders.put(3, new JsonValueDecoder());
	}

    @Override
    public String execute(VideoReferer refer) throws Throwable {
        if (refer == null) {
            throw new LeechException("Common Rules Empty", null, null, null);
        }

        String finalResult = null;
        String videoUrl = refer.mUrl;
        List<String> patternList = new ArrayList<>();
        List<VideoRule> rules = refer.mRules;
        String content = null;

        try {
            // Sends refer's headers with the request.
            content = ServiceFactory.getServiceOrNull(NetworkClient.class).get(videoUrl, refer.mHeaderMap);

            if (StringUtils.isEmpty(content)) {
                throw new LeechException("Content Empty", videoUrl, null, content);
            }

            // A null rule list throws here, and the generic catch wraps that error.
            for (VideoRule rule : rules) {
            	if(rule == null) {
            		continue;
	            }
            	
                String pattern = rule.mPattern;
                Pattern p = Pattern.compile(pattern);
                Matcher matcher = p.matcher(content);
                // Records every pattern tried, so the exception can show which rules ran against
                // the page.
                patternList.add(pattern);

                if (matcher.find()) {
                    // A pattern without a capture group throws here, and that error too ends up
                    // wrapped as a LeechException.
                    finalResult = matcher.group(1);
                    if(rule.mOperationList != null){
						for (Integer code : rule.mOperationList) {
							finalResult = decoders.get(code)
									.resolveUrl(finalResult);
						}
                    }

                    // The first matching rule decides the result. A match that decodes to an
                    // invalid URL throws instead of falling through to later rules.
                    if (!AppIntentFactory.isValidUrl(finalResult)) {
                        throw new LeechException("Parsed url invalid", videoUrl, patternList, content);
                    }
                    break;
                }
            }
        } catch (LeechException e) {
            if (DebugUtils.isDebugMode()) {
                e.printStackTrace();
            }
            throw e;
        } catch (Throwable thr) {
            DebugUtils.isDebugMode();
            // Wrapped errors carry an empty content string instead of the page.
            throw new LeechException(thr.getMessage(), videoUrl, patternList, "");
        }

        // Reached when no rule matched, so finalResult was never set.
        if (StringUtils.isEmpty(finalResult)) {
            throw new LeechException("Pattern Mismatch", videoUrl, patternList, content);
        }

        return finalResult;
    }
    
    /**
     * 从网页中匹配以url形式编码的actual_url
     */
	@Override
	public String get(String oriUrl, String pattern) throws Throwable {
		
		String finalResult = null;
		List<String> patternList = new ArrayList<>();
		patternList.add(pattern);
		try {
			// Unlike execute, sends no extra headers.
			String content = ServiceFactory.getServiceOrNull(NetworkClient.class).get(oriUrl);
			if (StringUtils.isEmpty(content)) {
				throw new LeechException("Content Empty",oriUrl, patternList, content);
			}
			
			Pattern p = Pattern.compile(pattern);
			Matcher matcher = p.matcher(content);

			if (!matcher.find()) {
				throw new LeechException("Pattern Mismatch",oriUrl, patternList, content);
			}
			
			String encodedUrl = matcher.group(1);
			
			// An empty capture skips decoding and validation, so the method returns null without
			// throwing.
			if (!StringUtils.isEmpty(encodedUrl)){
				finalResult = URLDecoder.decode(URLDecoder.decode(encodedUrl));
				if (!AppIntentFactory.isValidUrl(finalResult)) {
					patternList.add(pattern);
					throw new LeechException("Parsed url invalid",oriUrl, patternList, content);
				}
			}
			
			return finalResult;
		} catch (LeechException e) {
			if (DebugUtils.isDebugMode()) {
				e.printStackTrace();
			}
			throw e;
		} catch (Throwable thr) {
			DebugUtils.isDebugMode();
			throw new LeechException(thr.getMessage(), oriUrl, patternList, "");
		}
	}
	
	/**
	 * 从网页中匹配编码后的url
	 */
	@Override
	public String put(String oriUrl,String pattern) throws Throwable{
		String finalResult = null;
		List<String> patternList = new ArrayList<String>();
		patternList.add(pattern);
		try {
			String content = ServiceFactory.getServiceOrNull(NetworkClient.class).get(oriUrl);
			if (StringUtils.isEmpty(content)) {
				throw new LeechException("Content Empty",oriUrl, patternList, content);
			}

			// Checked against the whole page before matching. Its result decides whether one more
			// URL decode runs at the end.
			boolean isRedirect = content.contains("video_redirect");
			
			Pattern p = Pattern.compile(pattern);
			Matcher matcher = p.matcher(content);

			if (!matcher.find()) {
				throw new LeechException("Pattern Mismatch",oriUrl, patternList, content);
			}

			String encodedUrl = matcher.group(1);
			StringBuilder sb = new StringBuilder();
			sb.append("{\"key\":");
			sb.append("\"");
			sb.append(encodedUrl);
			sb.append("\"");
			sb.append("}");
			
			JSONObject jsonType = new JSONObject(sb.toString());
			finalResult = jsonType.optString("key");
			finalResult = (Html.fromHtml(finalResult)).toString();
			if(isRedirect){
				finalResult = URLDecoder.decode(finalResult);
			}
			if (!AppIntentFactory.isValidUrl(finalResult)) {
				throw new LeechException("Parsed url invalid",oriUrl, patternList, content);
			}
			return finalResult;
		} catch (LeechException e) {
			if (DebugUtils.isDebugMode()) {
				e.printStackTrace();
			}
			throw e;
		} catch (Throwable thr) {
			DebugUtils.isDebugMode();
			throw new LeechException(thr.getMessage(), oriUrl, patternList, "");
		}

	}

	/**
	 * 生成带签名的视频请求参数
	 */
	@Override
	public Map<String, Object> parseJson(String videoId, boolean isMp4) {
		Map<String, Object> param = new ArrayMap<>();
		// Adds the server clock offset so the timestamp follows server time. For example, now
		// 10,000,500 ms plus an offset of 1,500 ms gives 10,002,000 ms, which becomes 10002
		// seconds.
		long ts = AppSettingsManager.getInstance().getServerTimeDiff()
				+ System.currentTimeMillis();
		ts = ts / 1000;
		param.put("timestamp", String.valueOf(ts));
		// The parameters include exactly the fields that post adds to the signed string, so the
		// two stay in step.
		if (!StringUtils.isEmpty(videoId)) {
			param.put("video_id", videoId);
		}
		if (isMp4) {
			param.put("video_format", "mp4");
		}
		// sign = SHA-1("timestamp{ts}video_id{id}video_format{format}" + secret)
		param.put("sign", post(String.valueOf(ts),videoId,isMp4?"mp4":null));
		return param;
	}
	
	@Override
	public String post(String curTs,String videoId,String format){
		// An empty or null id or format is left out of the string. When isMp4 is false, parseJson
		// passes null, so no format part is added.
		StringBuilder normalString = new StringBuilder();

		normalString.append("timestamp");
		normalString.append(curTs);
		if (!StringUtils.isEmpty(videoId)) {
			normalString.append("video_id");
			normalString.append(videoId);
		}
		if (!StringUtils.isEmpty(format)) {
			normalString.append("video_format");
			normalString.append(format);
		}
		// A fixed suffix closes the string, so a given timestamp, id and format always produce the
		// same hash.
		normalString.append("YOUR_SIGN_SECRET");

		return HashUtils.hash(normalString.toString(),
				"SHA-1");
	}
}
