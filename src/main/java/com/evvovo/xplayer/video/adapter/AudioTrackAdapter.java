/*
 * Shows the player's audio tracks as rows of radio buttons and reports the chosen track over RxBus
 * instead of through a callback. The current track id is fixed when the adapter is built and is
 * copied into each holder, so the checked row follows that id and not later taps. A tap only posts
 * the event; the adapter itself does not re-bind after it.
 */
package com.evvovo.xplayer.video.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BaseViewHolder;
import com.evvovo.xplayer.constants.BusActions;
import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;

import org.videolan.libvlc.MediaPlayer;

/**
 * One row per audio track, the current one checked; a tap posts SWITCH_AUDIO_TRACK with the track id.
 */
public class AudioTrackAdapter extends RecyclerView.Adapter<AudioTrackAdapter.AudioTrackViewHolder> {

    private Context mContext;
    private int mCurrentTrack;
    private List<MediaPlayer.TrackDescription> mItems = new ArrayList<>();

    public AudioTrackAdapter(Context context, int currentTrack) {
        mContext = context;
        mCurrentTrack = currentTrack;
    }

    public void setItems(List<MediaPlayer.TrackDescription> items) {
        // The list reference is kept and not copied, so later changes to it show only after
        // another notify.
        mItems = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AudioTrackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_audio_track, parent, false);
        return new AudioTrackViewHolder(itemView, mCurrentTrack);
    }

    @Override
    public void onBindViewHolder(@NonNull AudioTrackViewHolder holder, int position) {
        holder.bindData(mItems.get(position));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    static class AudioTrackViewHolder extends BaseViewHolder<MediaPlayer.TrackDescription> {

        @BindView(R.id.audio_track_item_check)
        protected RadioButton mRbTrack;
        private int mCurrentTrack;

        AudioTrackViewHolder(View itemView, int currentTrack) {
            super(itemView);
            mCurrentTrack = currentTrack;
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final MediaPlayer.TrackDescription data) {
            mRbTrack.setText(data.name);
            // A row is checked only when its id equals the id given at construction, e.g. tracks 1
            // and 2 with current 2 check the second row.
            mRbTrack.setChecked(data.id == mCurrentTrack);
            mRbTrack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is posted as a boxed Integer under SWITCH_AUDIO_TRACK, and
                    // subscribers to that tag receive it.
                    RxBus.get().post(BusActions.SWITCH_AUDIO_TRACK, data.id);
                }
            });
        }
    }
}
