/*
 * Wraps list binding for callers that supply their own row logic: the static factory stores an
 * UpdateUIHandler, and each row bind is forwarded to it with the holder and the item. The adapter
 * starts with an empty list. With no handler, rows are inflated but left unbound.
 */
package io.drew.education.adapters;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;

public class CommonAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    Context _context;
    UpdateUIHandler _updateUIHandler;
    public interface UpdateUIHandler{

        public void updateUI(BaseViewHolder holder , Object data);
    }

    /**
     * Code outside this package must use this factory, because the constructor is package-private.
     */
    static public CommonAdapter createAdaptor(Context context , int layoutId,UpdateUIHandler handler) {

        CommonAdapter adapter = new CommonAdapter(context, layoutId);
        adapter._updateUIHandler = handler;
        return adapter;

    }

    CommonAdapter(Context context, int layoutId) {
        super(layoutId, new ArrayList<>());
        _context = context;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Object item) {
        if (_updateUIHandler != null) {
            _updateUIHandler.updateUI(holder ,item);
        }
    }


}
