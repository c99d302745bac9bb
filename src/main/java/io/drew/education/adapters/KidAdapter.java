/*
 * Feeds a grid with two view types. Positions 0 to size-1 are the children given to setData, and
 * the one position after them is the add cell. setData replaces the list and the ticked index
 * together, while checkItem moves only the tick and redraws only when it changes. getView reuses
 * cells per type, caching a holder on child cells.
 */
package io.drew.education.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import io.drew.education.R;
import io.drew.education.logic.KidMan;
import io.drew.education.service.bean.response.AuthInfo;
import io.drew.education.util.LayoutHelper;
import io.drew.education.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the "switch child" dialog: one cell per child (avatar, name, a tick on the one chosen)
 * and a last "add a child" cell.
 */
public class KidAdapter extends BaseAdapter {

    private static final int TYPE_KID = 0;
    private static final int TYPE_ADD = 1;

    private final Activity activity;
    private final List<AuthInfo.UserBean.StudentListBean> kids = new ArrayList<>();
    /**
     * -1 ticks no cell. Any index outside 0 to size-1 also shows no tick, because only child cells
     * compare their position with it.
     */
    private int checkedIndex = -1;

    public KidAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param students     the children (null for none)
     * @param checkedIndex position of the chosen child
     */
    @SuppressWarnings("unchecked")
    public void setData(List students, int checkedIndex) {
        // Clearing first means a null list leaves an empty grid that still shows the add cell.
        kids.clear();
        if (students != null) {
            kids.addAll((List<AuthInfo.UserBean.StudentListBean>) students);
        }
        this.checkedIndex = checkedIndex;
        notifyDataSetChanged();
    }

    /** Moves the tick to the child at {@code position}. */
    public void checkItem(int position) {
        if (position != checkedIndex) {
            checkedIndex = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The extra 1 is the add cell, so the count is never 0. With 2 children this returns 3,
        // and position 2 is the add cell.
        return kids.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell's position has no child behind it, so it yields null.
        return position < kids.size() ? kids.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < kids.size() ? TYPE_KID : TYPE_ADD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (getItemViewType(position) == TYPE_ADD) {
            // The text is set only when the add cell is inflated. A recycled convertView here is
            // already an add cell because reuse is per view type, so it already holds the text.
            if (convertView == null) {
                convertView = inflater.inflate(LayoutHelper.getLayoutId_item_kid_add(), parent, false);
                TextView tvAdd = convertView.findViewById(R.id.tv_add_kid);
                if (tvAdd != null) {
                    tvAdd.setText(StringUtil.getTranslate(R.string.add_kid));
                }
            }
            return convertView;
        }

        KidHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutHelper.getLayoutId_item_kid(), parent, false);
            holder = new KidHolder();
            holder.ivHead = convertView.findViewById(R.id.iv_head);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.ivChecked = convertView.findViewById(R.id.iv_checked);
            convertView.setTag(holder);
        } else {
            holder = (KidHolder) convertView.getTag();
        }
        AuthInfo.UserBean.StudentListBean kid = kids.get(position);
        KidMan.getInstance().setKidAvatar(holder.ivHead, kid.getAvatar(), kid.getGender());
        // The nickname is used when it is non-empty; a null or empty nickname falls back to the
        // real name.
        String name = !TextUtils.isEmpty(kid.getNickname()) ? kid.getNickname() : kid.getRealName();
        holder.tvName.setText(name);
        boolean checked = position == checkedIndex;
        // Both the tick and the selected state are set on every bind, because a recycled cell
        // still carries the previous child's values.
        holder.ivChecked.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        convertView.setSelected(checked);
        return convertView;
    }

    private static class KidHolder {
        ImageView ivHead;
        TextView tvName;
        ImageView ivChecked;
    }
}
