// Stand-in for RichText (com.zzhoujay.richtext; not served): from(html).into(textView) sets the text,
// read as HTML, on the TextView (links clickable); images in the HTML are not fetched.
package com.zzhoujay.richtext;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.Spanned;
import android.widget.TextView;

import java.io.File;

public class RichText {

    private static File sCacheDir;

    private final RichTextConfig config;
    private final TextView textView;

    RichText(RichTextConfig config, TextView textView) {
        this.config = config;
        this.textView = textView;
    }

    /** Sets up the cache folder (a "richText" folder in the app's cache directory). */
    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        sCacheDir = dir;
    }

    /** Starts a rich text from HTML source. */
    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    void generateAndSet() {
        String source = config.source == null ? "" : config.source;
        Spanned spanned = Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        textView.setText(spanned);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
