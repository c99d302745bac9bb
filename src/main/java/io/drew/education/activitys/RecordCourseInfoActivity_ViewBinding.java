/*
 * Connects a course-detail activity to its layout. The constructor looks up each view the activity
 * uses by resource id and stores it in the activity's fields. It attaches click listeners to seven
 * views, and all seven forward to the activity's single onClick method. The views that get
 * listeners are also kept in this object's own fields so that unbind can detach them later. unbind
 * reverses all of this in one pass, nulling the activity's view fields and removing every
 * listener; a second call throws.
 */
package io.drew.education.activitys;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;

import io.drew.education.R;

public class RecordCourseInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private RecordCourseInfoActivity target;

  /**
   * This and the next six fields each hold a view that was given a click listener; they are read
   * only by unbind, to remove that listener.
   */
  private View btnOrderClick;

  private View tvCollectClick;

  private View btnShareClick;

  private View realyShareClick;

  private View relayBack2Click;

  private View lineWatchClick;

  private View relayBackClick;

  /**
   * Searches from the window's decor view, so the whole window is covered; the content view must
   * already be set, or the first required lookup throws.
   */
  public RecordCourseInfoActivity_ViewBinding(RecordCourseInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view that is not of the requested class, throws
   * IllegalStateException whose message includes the description string. Lookups run in order, so
   * a failure part way leaves the earlier activity fields already assigned.
   */
  public RecordCourseInfoActivity_ViewBinding(final RecordCourseInfoActivity target, View source) {
    this.target = target;

    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.iv_lecture = Utils.findRequiredViewAsType(source, R.id.iv_lecture, "field 'iv_lecture'", ImageView.class);
    target.tv_lectureName = Utils.findRequiredViewAsType(source, R.id.tv_lectureName, "field 'tv_lectureName'", TextView.class);
    target.tv_ages = Utils.findRequiredViewAsType(source, R.id.tv_ages, "field 'tv_ages'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_lectureTime = Utils.findRequiredViewAsType(source, R.id.tv_lectureTime, "field 'tv_lectureTime'", TextView.class);
    View view;
    // A clickable view is found once, cast for the activity field, then reused as the listener
    // host, so the field and the listener refer to the same view object.
    view = Utils.findRequiredView(source, R.id.btn_order, "field 'btn_order' and method 'onClick'");
    target.btn_order = Utils.castView(view, R.id.btn_order, "field 'btn_order'", Button.class);
    btnOrderClick = view;
    // The debouncing base class filters rapid repeated clicks before doClick runs; the anonymous
    // listener captures target, which is why unbind has to detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onClick, which receives the clicked
        // view as its argument.
        target.onClick(v);
      }
    });
    // The field name and the resource id differ here; the lookup uses the id relay_top2 and stores
    // the result in line_top2.
    target.line_top2 = Utils.findRequiredViewAsType(source, R.id.relay_top2, "field 'line_top2'", RelativeLayout.class);
    target.relay_actionbar = Utils.findRequiredViewAsType(source, R.id.relay_actionbar, "field 'relay_actionbar'", RelativeLayout.class);
    target.relay_head = Utils.findRequiredViewAsType(source, R.id.relay_head, "field 'relay_head'", RelativeLayout.class);
    target.tv_learn = Utils.findRequiredViewAsType(source, R.id.tv_learn, "field 'tv_learn'", TextView.class);
    target.tv_hadCourseWare = Utils.findRequiredViewAsType(source, R.id.tv_hadCourseWare, "field 'tv_hadCourseWare'", TextView.class);
    target.tv_seeForever = Utils.findRequiredViewAsType(source, R.id.tv_seeForever, "field 'tv_seeForever'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collect, "field 'tv_collect' and method 'onClick'");
    target.tv_collect = Utils.castView(view, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    tvCollectClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageView.class);
    btnShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.realy_share, "field 'realy_share' and method 'onClick'");
    target.realy_share = Utils.castView(view, R.id.realy_share, "field 'realy_share'", RelativeLayout.class);
    realyShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relay_back2, "field 'relay_back2' and method 'onClick'");
    target.relay_back2 = Utils.castView(view, R.id.relay_back2, "field 'relay_back2'", RelativeLayout.class);
    relayBack2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.line_tags = Utils.findRequiredViewAsType(source, R.id.line_tags, "field 'line_tags'", LinearLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", CommonTabLayout.class);
    target.line_tab = Utils.findRequiredViewAsType(source, R.id.line_tab, "field 'line_tab'", LinearLayout.class);
    target.tv_price_new = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'tv_price_new'", TextView.class);
    target.tv_price_old = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tv_price_old'", TextView.class);
    // Bound like the plain views around it; this object never configures the WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    target.tv_comments = Utils.findRequiredViewAsType(source, R.id.tv_comments, "field 'tv_comments'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_watch, "field 'line_watch' and method 'onClick'");
    target.line_watch = Utils.castView(view, R.id.line_watch, "field 'line_watch'", LinearLayout.class);
    lineWatchClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view gets a listener but no activity field, so its description names only the method,
    // and unbind clears only its listener.
    view = Utils.findRequiredView(source, R.id.relay_back, "method 'onClick'");
    relayBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first because the field is nulled before the activity's fields are cleared
    // through this reference.
    RecordCourseInfoActivity target = this.target;
    // On a repeated call the field is already null, so the call throws here before any field or
    // listener is touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the view tree, so nothing stale
    // remains if the activity outlives its layout.
    target.scrollView = null;
    target.iv_lecture = null;
    target.tv_lectureName = null;
    target.tv_ages = null;
    target.title = null;
    target.tv_lectureTime = null;
    target.btn_order = null;
    target.line_top2 = null;
    target.relay_actionbar = null;
    target.relay_head = null;
    target.tv_learn = null;
    target.tv_hadCourseWare = null;
    target.tv_seeForever = null;
    target.tv_collect = null;
    target.btn_share = null;
    target.iv_share = null;
    target.realy_share = null;
    target.relay_back2 = null;
    target.line_tags = null;
    target.tab = null;
    target.line_tab = null;
    target.tv_price_new = null;
    target.tv_price_old = null;
    target.webView = null;
    target.tv_menu = null;
    target.tv_comments = null;
    target.line_watch = null;

    // Each listener holds the activity, so leaving it attached would keep the activity reachable
    // through any view that lives on. The holder field is nulled afterwards so that this binding
    // also stops referencing the view.
    btnOrderClick.setOnClickListener(null);
    btnOrderClick = null;
    tvCollectClick.setOnClickListener(null);
    tvCollectClick = null;
    btnShareClick.setOnClickListener(null);
    btnShareClick = null;
    realyShareClick.setOnClickListener(null);
    realyShareClick = null;
    relayBack2Click.setOnClickListener(null);
    relayBack2Click = null;
    lineWatchClick.setOnClickListener(null);
    lineWatchClick = null;
    // This view has no activity field to clear, so removing its listener is the only cleanup it
    // needs.
    relayBackClick.setOnClickListener(null);
    relayBackClick = null;
  }
}
