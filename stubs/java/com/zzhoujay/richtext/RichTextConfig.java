// Stand-in for RichTextConfig (com.zzhoujay.richtext; not served): the settings of one rich text; here
// only its HTML source.
package com.zzhoujay.richtext;

import android.widget.TextView;

public final class RichTextConfig {

    final String source;

    private RichTextConfig(String source) {
        this.source = source;
    }

    /** Builds a rich text; into(TextView) shows it. */
    public static final class RichTextConfigBuild {

        private final String source;

        RichTextConfigBuild(String source) {
            this.source = source;
        }

        /** Shows the HTML in the TextView. */
        public RichText into(TextView textView) {
            RichText richText = new RichText(new RichTextConfig(source), textView);
            richText.generateAndSet();
            return richText;
        }
    }
}
