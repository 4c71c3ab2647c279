/*
 * Lists MediaWrapper items, each with a checkbox, thumbnail and title, and tracks which ones are
 * checked, so a caller can read or remove the checked set. The selection lives in an identity set
 * shared by the adapter and its inner holder class. The holder's tap handler changes it, bindData
 * reads it, and selectAllItems, setItems and removeSelectItems rewrite it. getSelectItems walks
 * the list, not the set, so the list decides the order.
 */
package com.evvovo.xplayer.video.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.evvovo.common.utils.ImageUtils;
import org.videolan.medialibrary.media.MediaWrapper;

/**
 * 功能：未加密视频选择列表
 */
public class UnsecretAdapter extends RecyclerView.Adapter<UnsecretAdapter.UnsecretViewHolder> {

    private final LayoutInflater mInflater;
    private List<MediaWrapper> mItems = new ArrayList<>();
    /**
     * Selected items by identity, so the selection does not depend on how MediaWrapper defines
     * equality.
     */
    private final Set<MediaWrapper> mSelectItems = Collections.newSetFromMap(new IdentityHashMap<MediaWrapper, Boolean>());
    private OnUnSecretListener mOnUnSecretListener;

    public UnsecretAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself and clears the selection.
     */
    public void setItems(List<MediaWrapper> items) {
        mItems = items;
        // setItems does not notify the adapter, so the caller refreshes the view after calling it.
        mSelectItems.clear();
    }

    public List<MediaWrapper> getItems() {
        return mItems;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public int getSelectCount() {
        // Counts distinct objects: if one MediaWrapper appears twice in the list, it counts once
        // here but getSelectItems returns it twice.
        return mSelectItems.size();
    }

    public void selectAllItems(boolean select) {
        if (select) {
            mSelectItems.addAll(mItems);
        } else {
            mSelectItems.clear();
        }
        // A full refresh is needed because every visible checkbox may change.
        notifyDataSetChanged();
    }

    /**
     * Returns a new list of the selected items in list order.
     */
    public List<MediaWrapper> getSelectItems() {
        List<MediaWrapper> selectItems = new ArrayList<>();
        for (MediaWrapper media : mItems) {
            if (mSelectItems.contains(media)) {
                selectItems.add(media);
            }
        }
        return selectItems;
    }

    public void removeSelectItems() {
        // removeAll asks the set's contains for each element, so removal is by identity, and it
        // edits the list passed to setItems in place.
        mItems.removeAll(mSelectItems);
        mSelectItems.clear();
        notifyDataSetChanged();
    }

    @Override
    public UnsecretViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UnsecretViewHolder(mInflater.inflate(R.layout.item_unsecret, parent, false));
    }

    @Override
    public void onBindViewHolder(UnsecretViewHolder holder, int position) {
        holder.bindData(mItems.get(position));
    }

    public void setOnUnSecretListener(OnUnSecretListener onUnSecretListener) {
        mOnUnSecretListener = onUnSecretListener;
    }

    public interface OnUnSecretListener {

        //选择框状态改变
        void onSelectClick(int position);
    }

    /**
     * Not static, because the tap handler reads the adapter's mItems, mSelectItems and listener
     * directly.
     */
    public class UnsecretViewHolder extends BaseViewHolder<MediaWrapper> {

        @BindView(R.id.unsecret_item_check)
        protected CheckBox mCheckBox;
        @BindView(R.id.unsecret_item_thumbnail)
        protected ImageView mIvThumbnail;
        @BindView(R.id.unsecret_item_title)
        protected TextView mTvTitle;

        public UnsecretViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A click listener rather than a checked-change one, so only the user's taps are
            // reported and not the state set in bindData.
            mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION comes back while the row is being removed or is waiting for
                    // layout; the tap is then dropped rather than indexing mItems with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    MediaWrapper media = mItems.get(position);
                    // CompoundButton toggles before click listeners run, so isChecked() already
                    // holds the new state.
                    if (mCheckBox.isChecked()) {
                        mSelectItems.add(media);
                    } else {
                        mSelectItems.remove(media);
                    }
                    if (mOnUnSecretListener != null) {
                        // The listener is told after the set is updated, so getSelectCount()
                        // called inside it already counts this tap.
                        mOnUnSecretListener.onSelectClick(position);
                    }
                }
            });
        }

        @Override
        public void bindData(MediaWrapper data) {
            mCheckBox.setChecked(mSelectItems.contains(data));
            // The artwork is loaded off the main thread and may arrive after the title is set.
            ImageUtils.get().loadImage(mIvThumbnail, data.getArtworkURL());
            mTvTitle.setText(data.getTitle());
        }
    }
}
