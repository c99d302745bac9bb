// Stand-in for GifImageView (pl.droidsonroids.gif, android-gif-drawable): an ImageView whose image is
// always held as a GifDrawable (the GIF's first frame shown still; see GifDrawable), so getDrawable()
// can be cast to GifDrawable as with the real library.
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if (drawable != null && !(drawable instanceof GifDrawable)) {
            drawable = new GifDrawable(drawable);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        wrapCurrent();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        wrapCurrent();
    }

    /** ImageView loads resources and URIs without setImageDrawable; wrap what it loaded. */
    private void wrapCurrent() {
        Drawable current = super.getDrawable();
        if (current != null && !(current instanceof GifDrawable)) {
            super.setImageDrawable(null);
            setImageDrawable(current);
        }
    }
}
