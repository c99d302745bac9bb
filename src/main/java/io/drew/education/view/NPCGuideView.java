/*
 * Guide popup anchored to a target view that shows a title, a message, an arrow pointing at the
 * target and an NPC figure on the left or right. The constructors store the text and the anchor.
 * getView picks the layout, binds the views, sets NPC visibility and then calls requestLayout,
 * which places the arrow from the target's width and sets offsets for each anchor. requestLayout
 * and showNpc both read views bound in getView, so they work only after it has run.
 */
package io.drew.education.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.drew.education.R;
import io.drew.education.util.ViewUtil;

public class NPCGuideView extends GuideView {

  protected String content;

  protected TextView tv_title;
  protected TextView tv_content;
  protected View npcLeft;
  protected View npcRight;

  protected String title;
  protected boolean isNpcLeft;
  protected View view;

  /**
   * @param target    锚定/目标view
   * @param isNpcLeft npc在左边还是右边
   */
  public NPCGuideView(View target, boolean isNpcLeft, String title, String content) {
    super(target);
    this.isNpcLeft = isNpcLeft;
    this.title = title;
    this.content = content;
    // Anchor 4 is the default here; requestLayout later gives it a Y offset of -40 pt and puts the
    // arrow above the bubble.
    this.setAnchor(4);
  }

  /**
   * @param target 锚定/目标view
   * @param isNpcLeft          npc在左边还是右边
   * @param anchorPosition GuideView 与 Target 的相对位置
   */
  public NPCGuideView(View target, boolean isNpcLeft, String title, String content, int anchorPosition) {
    super(target);
    this.isNpcLeft = isNpcLeft;
    this.title = title;
    this.content = content;
    //往上提一下
    this.setYOffset((int) (ViewUtil.pt2dp(-40)));
    this.setAnchor(anchorPosition);
  }

  /**
   * 加载view的方法，这里完成layout的inflate过程
   *
   * @return 返回inflate好的layout
   */
  @Override
  public View getView(LayoutInflater layoutInflater) {

    final int anchor = getAnchor();
    if (anchor == 1
        || anchor == 3) {
      // Set before super.getView is called, so anchors 1 and 3 get the left-arrow layout while
      // other anchors keep the inherited layoutId.
      layoutId = R.layout.guide_view_left ;
    }

    view = super.getView(layoutInflater);
    npcLeft = view.findViewById(R.id.iv_left_npc);
    npcRight = view.findViewById(R.id.iv_right_npc);
    tv_title = view.findViewById(R.id.tv_title);
    tv_content = (TextView) view.findViewById(R.id.tv_content);


    if (isNpcLeft) {
      npcLeft.setVisibility(View.VISIBLE);
      npcRight.setVisibility(View.INVISIBLE);
      //npc 在左，应对右显示
      setFitPosition(48);
    } else {
      npcLeft.setVisibility(View.INVISIBLE);
      npcRight.setVisibility(View.VISIBLE);
      //npc 在右， 应对左显示
      setFitPosition(16);
    }
    tv_title.setText(title);
    tv_content.setText(content);

    // Runs after the NPC visibility above, so for anchors other than 2 and 4 it hides both NPCs
    // and overrides the fit position just set.
    requestLayout();

    return view;

  }


  /**
   * Sets the bubble to 264 pt wide, then places the arrow. It needs view from getView and a target
   * that already has a laid-out width.
   */
  public void requestLayout() {

    RelativeLayout rootLayout = view.findViewById(R.id.rl_root);
    rootLayout.getLayoutParams().width = ViewUtil.pt2px(264);

    final int width = target.getWidth();
    final int height = target.getHeight();

    // Measured with unspecified specs to get the arrow's natural width even before it is laid out.
    iv_arrow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int offset = iv_arrow.getMeasuredWidth() / 2;
    // The margin is half the target's width plus half the arrow's width: a 200 px target and a 30
    // px arrow give 100 + 15 = 115 px from the chosen edge of line_bg.
    int horizontalCenter = width / 2 + offset;

    RelativeLayout.LayoutParams arrowLayoutParams = (RelativeLayout.LayoutParams) iv_arrow.getLayoutParams();
    // For anchors 4 and 2, the margin counts from the bubble's right edge when the NPC is on the
    // left, and from its left edge otherwise.
    if (anchor == 4
        || anchor == 2) {
      if (isNpcLeft) {
        arrowLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.line_bg);
        arrowLayoutParams.rightMargin = horizontalCenter;
      } else {
        arrowLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.line_bg);
        arrowLayoutParams.leftMargin = horizontalCenter;
      }

    } else {
      setFitPosition(32);
      npcLeft.setVisibility(View.GONE);
      npcRight.setVisibility(View.GONE);
    }

    switch (getAnchor()) {

      case 3:
        setXOffset((int) (ViewUtil.pt2dp(5)));
        RelativeLayout.LayoutParams lineLayoutParams =
            (RelativeLayout.LayoutParams) line_bg.getLayoutParams();
        // Places the bubble to the right of the arrow for anchor 3; anchor 1 gets no extra rules
        // in this switch.
        lineLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_arrow);
        break;

      case 2:
        arrowLayoutParams.addRule(RelativeLayout.BELOW, R.id.line_bg);
        // Mirrors the arrow vertically because here it sits below the bubble rather than above it.
        iv_arrow.setScaleY(-1);
        setYOffset((int) (ViewUtil.pt2dp(-10)));
        break;

      case 4:
        setYOffset((int) (ViewUtil.pt2dp(-40)));
        arrowLayoutParams.addRule(RelativeLayout.ABOVE, R.id.line_bg);
        break;

    }
  }


  /**
   * Restores the NPC visibility chosen in getView, for example after requestLayout set both to
   * GONE.
   */
  public void showNpc(){
    if (isNpcLeft) {
      npcLeft.setVisibility(View.VISIBLE);
      npcRight.setVisibility(View.INVISIBLE);
    } else {
      npcLeft.setVisibility(View.INVISIBLE);
      npcRight.setVisibility(View.VISIBLE);
    }
  }


}
