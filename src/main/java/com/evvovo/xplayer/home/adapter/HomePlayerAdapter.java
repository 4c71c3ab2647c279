/*
 * Adapter for the home video list. It keeps the full sorted list in mAllItems and the shown,
 * possibly filtered, list in mItems. update and sortBy build new sorted copies. The Filter
 * computes a title-matching subset of mAllItems off the main thread and publishes it into mItems,
 * and restoreList drops that subset again. Each row click reports the list shown at that moment
 * and the holder's adapter position to the listener, so the listener sees what the user saw.
 */
package com.evvovo.xplayer.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.utils.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.videolan.medialibrary.media.MediaWrapper;

/**
 * Rows of the video page. Lists are never changed after they are set, so a running filter can
 * read them from its own thread.
 */
public class HomePlayerAdapter extends RecyclerView.Adapter<HomePlayerViewHolder> {

    private List<MediaWrapper> mAllItems = new ArrayList<>();
    /**
     * Both fields point at the same list until a filter publishes its own result list.
     */
    private List<MediaWrapper> mItems = mAllItems;
    private int mSortType;
    private boolean mListMode = true;
    private OnItemClickListener mOnItemClickListener;
    private Filter mFilter;

    public HomePlayerAdapter(int sortType, OnItemClickListener onItemClickListener) {
        mSortType = sortType;
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public HomePlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is itself a layout resource id, as returned by getItemViewType, so it is
        // inflated directly.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final HomePlayerViewHolder holder = new HomePlayerViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the holder is created, so
                // it follows later inserts and moves.
                mOnItemClickListener.onItemClick(mItems, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(HomePlayerViewHolder holder, int position) {
        holder.bindData(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * The layout of a list row or a grid cell.
     */
    @Override
    public int getItemViewType(int position) {
        return mListMode ? R.layout.item_home_player : R.layout.item_home_player_grid;
    }

    public void setListMode(boolean listMode) {
        mListMode = listMode;
        notifyDataSetChanged();
    }

    public void update(List<MediaWrapper> items) {
        // The incoming list is copied and sorted, and any active filter is dropped because mItems
        // is reset to the full list.
        mAllItems = sort(items);
        mItems = mAllItems;
        notifyDataSetChanged();
    }

    /**
     * 0 name, 3 duration, 4 date (newest first), 5 size; any other code sorts by name.
     */
    public void sortBy(int sortType) {
        mSortType = sortType;
        // Both lists are re-sorted, so a filtered view keeps the same matches in the new order
        // without running the filter again.
        mAllItems = sort(mAllItems);
        mItems = sort(mItems);
        notifyDataSetChanged();
    }

    private List<MediaWrapper> sort(List<MediaWrapper> items) {
        // Sorting a copy keeps every list that was already handed out unchanged, which is the rule
        // the class comment relies on for the filter thread.
        List<MediaWrapper> list = new ArrayList<>(items);
        Comparator<MediaWrapper> comparator;
        switch (mSortType) {
            case 3:
                comparator = (a, b) -> Long.compare(a.getLength(), b.getLength());
                break;
            case 4:
                // The comparator arguments are swapped, so the newest modification time comes
                // first.
                comparator = (a, b) -> Long.compare(b.getLastModified(), a.getLastModified());
                break;
            case 5:
                // File sizes are read from disk inside the comparator, so each comparison reads
                // two file lengths.
                comparator = (a, b) -> Long.compare(FileUtils.getFileSize(a.getUri()), FileUtils.getFileSize(b.getUri()));
                break;
            default:
                // Titles are compared ignoring case, so "apple" and "Apple" count as equal and
                // keep their current relative order.
                comparator = (a, b) -> a.getTitle().compareToIgnoreCase(b.getTitle());
        }
        Collections.sort(list, comparator);
        return list;
    }

    public Filter getFilter() {
        // The filter is created once and reused for every query.
        if (mFilter == null) {
            mFilter = new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The query and each title are lowercased in the same default locale, so "cat"
                    // matches "My CAT clip". An empty query keeps every item.
                    String query = constraint.toString().toLowerCase(Locale.getDefault());
                    List<MediaWrapper> list = new ArrayList<>();
                    for (MediaWrapper media : mAllItems)
                        if (media.getTitle().toLowerCase(Locale.getDefault()).contains(query))
                            list.add(media);
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Only the shown list is replaced; mAllItems stays whole, so restoreList can
                    // bring back the full list.
                    mItems = (List<MediaWrapper>) results.values;
                    notifyDataSetChanged();
                }
            };
        }
        return mFilter;
    }

    public void restoreList() {
        mItems = mAllItems;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(List<MediaWrapper> items, int position);
    }
}
