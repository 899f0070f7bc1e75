// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/** Row holder with view lookup by id and a few setters. */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View v = mViews.get(id);
        if (v == null) {
            v = itemView.findViewById(id);
            mViews.put(id, v);
        }
        return (V) v;
    }

    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }

    /** Loads the image at url into the ImageView with this id. */
    public void setImage(int id, String url) {
        Glide.with(itemView.getContext()).load(url).into((ImageView) getView(id));
    }

    /** Click listener of the whole row. */
    public void setOnClickListener(View.OnClickListener l) {
        itemView.setOnClickListener(l);
    }

    /** Stores what reuse returns in the view's tag, handing it the previously stored object. */
    @SuppressWarnings("unchecked")
    public <T> void useViewTagCache(ViewTagReuse<T> reuse, int viewId) {
        View v = getView(viewId);
        v.setTag(reuse.reuse((T) v.getTag()));
    }
}
