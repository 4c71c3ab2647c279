// Stand-in for the player library's video list adapter: videos and groups in list or grid rows, sorted and filtered.
package org.videolan.vlc.gui.video;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovo.xplayer.home.bean.MediaAdverItem;
import com.evvovo.xplayer.home.gui.IFolderEventsHandler;

import org.videolan.medialibrary.media.MediaLibraryItem;
import org.videolan.medialibrary.media.MediaWrapper;
import org.videolan.vlc.R;
import org.videolan.vlc.interfaces.IEventsHandler;
import org.videolan.vlc.media.MediaGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> implements android.widget.Filterable {

    private static final int TYPE_MEDIA = 0;
    private static final int TYPE_ADVERT = 1;
    private static final int TYPE_GRID = 2;

    private final IEventsHandler mEventsHandler;
    private List<MediaWrapper> mItems = new ArrayList<>();
    private List<MediaWrapper> mOriginalItems;
    private boolean mListMode = true;
    private int mSortBy;

    public VideoListAdapter(int type, IEventsHandler eventsHandler) {
        mEventsHandler = eventsHandler;
    }

    public void update(List<MediaWrapper> items) {
        mItems = new ArrayList<>(items);
        sort();
        notifyDataSetChanged();
        mEventsHandler.onUpdateFinished(this);
    }

    public void updateList(List<MediaWrapper> items) {
        mItems = items;
        sort();
        mEventsHandler.onUpdateFinished(this);
    }

    public List<MediaWrapper> getAll() {
        return mItems;
    }

    public MediaWrapper getItem(int position) {
        return mItems.get(position);
    }

    public int getPositionForMedia(MediaWrapper media) {
        return mItems.indexOf(media);
    }

    public int remove(MediaWrapper media) {
        int position = mItems.indexOf(media);
        if (position != -1)
            mItems.remove(position);
        return position;
    }

    public void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    public int getListWithPosition(List<MediaWrapper> list, int position) {
        int start = 0;
        for (int i = 0; i < mItems.size(); i++) {
            MediaWrapper media = mItems.get(i);
            if (media.getType() == MediaWrapper.TYPE_GROUP || media instanceof MediaAdverItem)
                continue;
            if (i == position)
                start = list.size();
            list.add(media);
        }
        return start;
    }

    public void setListMode(boolean listMode) {
        mListMode = listMode;
    }

    public boolean isListMode() {
        return mListMode;
    }

    /**
     * Both selection-count hooks are empty here, so no count of selected items is kept. The
     * player's adapter tracks how many items are selected.
     */
    public void resetSelectionCount() {
    }

    public void updateSelectionCount(boolean selected) {
    }

    public void sortBy(int sortBy) {
        mSortBy = sortBy;
        sort();
        notifyDataSetChanged();
    }

    private void sort() {
        Collections.sort(mItems, new Comparator<MediaWrapper>() {
            @Override
            public int compare(MediaWrapper a, MediaWrapper b) {
                boolean advertA = a instanceof MediaAdverItem, advertB = b instanceof MediaAdverItem;
                if (advertA || advertB)
                    return Boolean.compare(advertA, advertB);
                switch (mSortBy) {
                    case 3:
                        return Long.compare(a.getLength(), b.getLength());
                    case 4:
                        return Long.compare(b.getLastModified(), a.getLastModified());
                    case 5:
                        return Long.compare(new File(a.getUri().getPath()).length(), new File(b.getUri().getPath()).length());
                    case 7:
                        return Integer.compare(count(b), count(a));
                    default:
                        return a.getTitle().compareToIgnoreCase(b.getTitle());
                }
            }
        });
    }

    private static int count(MediaWrapper media) {
        return media instanceof MediaGroup ? ((MediaGroup) media).size() : 1;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                if (mOriginalItems == null)
                    mOriginalItems = new ArrayList<>(mItems);
                List<MediaWrapper> results = new ArrayList<>();
                String query = constraint.toString().toLowerCase(Locale.getDefault());
                for (MediaWrapper media : mOriginalItems)
                    if (!(media instanceof MediaAdverItem) && media.getTitle().toLowerCase(Locale.getDefault()).contains(query))
                        results.add(media);
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                filterResults.count = results.size();
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mItems = (List<MediaWrapper>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public void restoreList() {
        if (mOriginalItems != null) {
            mItems = mOriginalItems;
            mOriginalItems = null;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (mItems.get(position) instanceof MediaAdverItem)
            return TYPE_ADVERT;
        return mListMode ? TYPE_MEDIA : TYPE_GRID;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADVERT) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(container);
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_GRID ? R.layout.video_grid_card : R.layout.video_list_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final MediaWrapper media = mItems.get(position);
        if (media instanceof MediaAdverItem) {
            if (mEventsHandler instanceof IFolderEventsHandler)
                ((IFolderEventsHandler) mEventsHandler).onLoadAdvert(holder.itemView);
            return;
        }
        holder.mTitle.setText(media.getTitle());
        if (media instanceof MediaGroup)
            holder.mTime.setText(holder.itemView.getContext().getString(R.string.videos_quantity, ((MediaGroup) media).size()));
        else
            holder.mTime.setText(DateUtils.formatElapsedTime(media.getLength() / 1000));
        // Artwork is decoded with BitmapFactory on the main thread while binding in this stub,
        // whereas the player's adapter loads thumbnails asynchronously.
        String artwork = media.getArtworkURL();
        if (artwork != null && new File(artwork).isFile())
            holder.mThumbnail.setImageBitmap(BitmapFactory.decodeFile(artwork));
        else
            holder.mThumbnail.setImageResource(R.drawable.video_placeholder);
        holder.itemView.setActivated(media.hasStateFlags(MediaLibraryItem.FLAG_SELECTED));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventsHandler.onClick(v, holder.getAdapterPosition(), media);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mEventsHandler.onLongClick(v, holder.getAdapterPosition(), media);
            }
        });
        holder.mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventsHandler.onCtxClick(v, holder.getAdapterPosition(), media);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mThumbnail;
        TextView mTitle;
        TextView mTime;
        View mMore;

        ViewHolder(View itemView) {
            super(itemView);
            mThumbnail = itemView.findViewById(R.id.ml_item_thumbnail);
            mTitle = itemView.findViewById(R.id.ml_item_title);
            mTime = itemView.findViewById(R.id.ml_item_time);
            mMore = itemView.findViewById(R.id.ml_item_more);
        }
    }
}
