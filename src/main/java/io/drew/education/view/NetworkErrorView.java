/*
 * Error page with a refresh button, plus a contact button that appears once three failures have
 * been reported since the last success. Callers report outcomes through onRequestFail and
 * onRequestSucc. The refresh button runs the supplied runnable, and the contact button opens a
 * call dialog.
 */
package io.drew.education.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.drew.base.view.MyViewBase;
import io.drew.education.R;
import io.drew.education.dialog.DialogHelper;
import io.drew.education.util.ClickUtils;

public class NetworkErrorView extends MyViewBase {

  @BindView(R.id.btn_contact_us) Button btn_contact_us;
  @BindView(R.id.tv_title) TextView tv_title;
  private int errorTimes;
  private Runnable requestRunable;

  /**
   * Either this setter or the two-argument constructor must supply the runnable before refresh is
   * clicked, since refresh calls it without a null check.
   */
  public void setRequestRunable(Runnable requestRunable) {
    this.requestRunable = requestRunable;
  }

  public NetworkErrorView(Context context, Runnable refreshRunbale) {
    super(context);
    this.requestRunable = refreshRunbale;
  }

  public NetworkErrorView(Context context) {
    super(context);
  }

  public NetworkErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NetworkErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void initView() {
    // The title starts hidden until setTitle receives non-empty text.
    tv_title.setVisibility(View.GONE);
    updateView();
  }


  public void setTitle(String title) {
    if (TextUtils.isEmpty(title)) {
      tv_title.setVisibility(View.GONE);
    } else {
      tv_title.setVisibility(View.VISIBLE);
      tv_title.setText(title);
    }
  }


  @OnClick(value = {R.id.btn_contact_us, R.id.btn_refresh})
  protected void onClick(View view) {
    // Rapid repeat clicks on the same view are ignored.
    if (ClickUtils.isFastClick(view)) {
      return;
    }

    switch (view.getId()) {

      case R.id.btn_contact_us:
        contactUs();
        break;


      case R.id.btn_refresh:
        refresh();
        break;
    }

  }

  private void updateView(){
    // The field is null until the views are bound, so calls made before binding leave the button
    // alone.
    if(btn_contact_us != null) {
      //失败三次后显示联系按钮
      if (errorTimes >= 3) {
        btn_contact_us.setVisibility(View.VISIBLE);
      } else {
        btn_contact_us.setVisibility(View.GONE);
      }
    }
  }

  private void refresh() {
    requestRunable.run();
  }

  private void contactUs() {
    DialogHelper.callDialog();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_network_error;
  }

  @Override
  protected void initData() {

  }

  public void onRequestFail(){
    // The counter starts at 0, so the third failure (0, 1, 2, 3) makes the contact button visible.
    errorTimes++;
    if(errorTimes >= 3){

      if(btn_contact_us != null) {
        btn_contact_us.setVisibility(View.VISIBLE);
      }
    }

    updateView();

  }

  public void onRequestSucc(){
    // Only resets the counter; the button's visibility is recomputed on the next failure.
    errorTimes = 0;
  }
}
