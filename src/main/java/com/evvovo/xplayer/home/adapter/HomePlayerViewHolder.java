/*
 * Fills one list row from a media item: the artwork goes into the logo image, then the title, the
 * length formatted as a time, and the size of the file at the media URI formatted for display.
 */
package com.evvovo.xplayer.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvovo.xplayer.R;
import com.evvovo.xplayer.base.BaseViewHolder;
import com.evvovo.xplayer.utils.FileUtils;
import com.evvovo.xplayer.utils.FormatUtils;
import com.evvovo.xplayer.utils.TimeUtils;

import org.evvovo.common.utils.ImageUtils;
import org.videolan.medialibrary.media.MediaWrapper;

public class HomePlayerViewHolder extends BaseViewHolder<MediaWrapper> {

    @BindView(R.id.home_iv_logo)
    protected ImageView mIvLogo;
    @BindView(R.id.home_tv_title)
    protected TextView mTvTitle;
    @BindView(R.id.home_tv_desc)
    protected TextView mTvDesc;
    @BindView(R.id.home_tv_size)
    protected TextView mTvSize;

    public HomePlayerViewHolder(View itemView) {
        super(itemView);
        // Injects the annotated views from the row layout; bindData writes to each of these
        // fields, so this must run first.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void bindData(MediaWrapper data) {
        ImageUtils.get().loadImage(mIvLogo, data.getArtworkURL());
        mTvTitle.setText(data.getTitle());
        mTvDesc.setText(TimeUtils.getVideoTime(data.getLength()));
        // The size is read from the file at the media URI every time a row is bound, then turned
        // into display text.
        String formatSize = FormatUtils.getFormatSize(FileUtils.getFileSize(data.getUri()));
        mTvSize.setText(formatSize);
    }
}
