// Stand-in for fastlib (com.fastlib.*): a small working replacement, not the real library.
package com.fastlib.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fastlib.app.module.Injector;
import com.fastlib.base.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

/** RecyclerView adapter over a list; the row layout is the subclass's @ContentView. */
public abstract class BaseRecyAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {
    protected List<T> mData = new ArrayList<>();
    protected Context mContext;
    private OnItemClickListener<T> mItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, CommonViewHolder holder, T data);
    }

    protected abstract void binding(int position, T data, CommonViewHolder holder);

    public List<T> getData() {
        return mData;
    }

    /** Replaces the items (null means none) and redraws. */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new CommonViewHolder(LayoutInflater.from(mContext).inflate(Injector.layoutOf(getClass()), parent, false));
    }

    @Override
    public void onBindViewHolder(final CommonViewHolder holder, final int position) {
        final T data = mData.get(position);
        holder.setOnClickListener(v -> {
            if (mItemClickListener != null) mItemClickListener.onItemClick(position, holder, data);
        });
        binding(position, data, holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
