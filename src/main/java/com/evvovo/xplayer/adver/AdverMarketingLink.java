/*
 * Package names that ad links are compared against, and channel codes for the Top, SIDE and Video
 * placements. report sends an HTTP GET with the link as "app" and the channel code as "channel".
 * The three ad views that report choose the code by placement and by which package the link names.
 */
package com.evvovo.xplayer.adver;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

import org.evvovo.common.base.DefaultObserver;
import org.evvovo.common.network.custom.HttpUtils;

public class AdverMarketingLink
{
    // report
    public final static String Top_ASTROLOGICAL_CHANNEL = "qudao-VPB001";
    /**
     * Ad link values are compared with these strings by equals, so only an exact match is
     * reported.
     */
    public final static String ASTROLOGICAL_PK_NAME = "horoscope.zodiac.faceapp";
    public final static String Top_MUSIC_CHANNEL = "qudao-VPB002";
    public final static String MUSIC_PK_NAME = "com.music.player.free.audio.mp3player";

    // report
    public final static String SIDE_ASTROLOGICAL_CHANNEL = "qudao-VPA001";
    public final static String SIDE_MUSIC_CHANNEL = "qudao-VPA002";

    // report
    public final static String Video_ASTROLOGICAL_CHANNEL = "qudao-VPC001";
    public final static String Video_MUSIC_CHANNEL = "qudao-VPC002";

    private static String requestUrl = "http://203.0.113.10:9998/common/ad-track";

    /**
     * The caller gets nothing back; the String response is handed to a DefaultObserver on the main
     * thread.
     */
    public static void report(String link, String channel)
    {
        HashMap<String, Object> map = new HashMap<>();
        map.put("app", link);
        map.put("channel", channel);

        HttpUtils.doGet(requestUrl, map, String.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DefaultObserver<>());
    }
}
