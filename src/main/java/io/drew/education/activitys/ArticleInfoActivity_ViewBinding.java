/*
 * Wires seven views of an ArticleInfoActivity to its fields by looking each one up by id under a
 * root view, then clears them on unbind. The one-argument constructor uses the window's decor view
 * as that root. A binding can be cleared only once; a second unbind throws.
 */
package io.drew.education.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.drew.education.R;

public class ArticleInfoActivity_ViewBinding implements Unbinder {
  private ArticleInfoActivity target;

  public ArticleInfoActivity_ViewBinding(ArticleInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleInfoActivity_ViewBinding(ArticleInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent under source or the view is not of
    // the given class; the quoted text names the field in that error.
    target.recycleView_comment = Utils.findRequiredViewAsType(source, R.id.recycleView_comment, "field 'recycleView_comment'", RecyclerView.class);
    target.et_input = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'et_input'", EditText.class);
    target.iv_like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'iv_like'", ImageView.class);
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    target.relay_back = Utils.findRequiredViewAsType(source, R.id.relay_back, "field 'relay_back'", RelativeLayout.class);
    target.iv_delect = Utils.findRequiredViewAsType(source, R.id.iv_delect, "field 'iv_delect'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields makes any later unbind call hit the check
    // above.
    this.target = null;

    target.recycleView_comment = null;
    target.et_input = null;
    target.iv_like = null;
    target.iv_collection = null;
    target.relay_back = null;
    target.iv_delect = null;
    target.iv_share = null;
  }
}
