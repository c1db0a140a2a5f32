/*
 * Builds one HTML page from the text and loads it into the WebView, replacing any content and link
 * handling it had. A WebViewClient intercepts every navigation, so hashtag links call onHashtag
 * and no link opens a page.
 */
package unnamed;

import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function1;

/**
 * Shows a post's text in a WebView: escaped, line breaks kept, in the given size, colour and line
 * height, with each #hashtag a link whose tap calls back with the tag (without '#').
 */
public final class TextStyler {
    static final String SCHEME = "hashtag";
    /**
     * A tag is # followed by letters of any script, digits or underscores, so in "café#ok!" the
     * tag is "ok" and the ! stays text.
     */
    private static final Pattern HASHTAG = Pattern.compile("#([\\p{L}0-9_]+)");

    private TextStyler() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void render(WebView webView, String text, float fontSizePx, String color, float lineHeight,
            Function1 onHashtag) {
        // A null text renders as an empty body.
        String raw = text != null ? text : "";
        // Tags are found in the user's own text; only the text between them is escaped.
        Matcher matcher = HASHTAG.matcher(raw);
        StringBuilder body = new StringBuilder();
        int end = 0;
        while (matcher.find()) {
            String tag = matcher.group(1);
            body.append(TextUtils.htmlEncode(raw.substring(end, matcher.start())))
                    .append("<a href=\"").append(SCHEME).append("://").append(Uri.encode(tag)).append("\">#")
                    .append(tag).append("</a>");
            end = matcher.end();
        }
        // Escapes what follows the last tag, or the whole text when there is none.
        body.append(TextUtils.htmlEncode(raw.substring(end)));
        // Newlines become <br> after escaping, because HTML would otherwise fold them into spaces.
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"><style>"
                + "body{margin:0;font-size:" + fontSizePx + "px;color:" + color + ";line-height:" + lineHeight
                + ";word-wrap:break-word}a{color:#FF6F00;text-decoration:none}</style></head><body>"
                + body.toString().replace("\n", "<br>") + "</body></html>";
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return open(request.getUrl());
            }

            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return open(Uri.parse(url));
            }

            private boolean open(Uri uri) {
                if (SCHEME.equals(uri.getScheme())) {
                    // getSchemeSpecificPart gives "//sol", already decoded, so substring(2) drops
                    // the slashes and the callback gets "sol".
                    onHashtag.invoke(uri.getSchemeSpecificPart().substring(2));
                }
                // No link leaves the post text.
                return true;
            }
        });
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
