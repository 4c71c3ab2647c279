/*
 * Keeps the private-video password and a recovery question with its answer in preferences through
 * SPUtils, and moves videos into a hidden folder on external storage. One instance is shared
 * through getInstance. secretMedia first moves the file into the folder from makeSecretDir, then
 * copies its thumbnail, adds a MediaDatabase row with the old and new paths, and posts
 * MEDIA_DELETE on RxBus.
 */
package com.evvovo.xplayer.video.secret;

import android.os.Environment;
import android.text.TextUtils;

import com.evvovo.xplayer.constants.BusActions;
import com.hwangjr.rxbus.RxBus;

import java.io.File;

import org.evvovo.common.utils.CryptoUtils;
import org.evvovo.common.utils.SPUtils;
import org.videolan.medialibrary.media.MediaWrapper;
import org.videolan.vlc.media.MediaDatabase;
import org.videolan.vlc.util.FileUtils;

/**
 * 功能：私密视频的密码、密保和文件管理
 */
public class SecretManager {

    /**
     * Preference keys; this class hands the password and answer to SPUtils unchanged.
     */
    private static final String SECRET_PASSWORD = "SECRET_PASSWORD";
    private static final String SECRET_QUESTION_ID = "SECRET_QUESTION_ID";
    private static final String SECRET_ANSWER = "SECRET_ANSWER";
    /**
     * The leading "." keeps the media library scan out of this folder.
     */
    private static final String SECRET_DIR = ".secret";

    /**
     * Created when the class loads; the private constructor leaves getInstance as the only way in.
     */
    private static final SecretManager sInstance = new SecretManager();

    private SecretManager() {
    }

    public static SecretManager getInstance() {
        return sInstance;
    }

    public boolean hasPassword() {
        // A stored empty string counts as no password.
        return !TextUtils.isEmpty(SPUtils.getString(SECRET_PASSWORD, ""));
    }

    public void updatePassword(String password) {
        // Overwrites any earlier password without checking it.
        SPUtils.put(SECRET_PASSWORD, password);
    }

    public void updateSecret(int questionId, String answer) {
        // Question id and answer go in two separate writes, so this method keeps them paired.
        SPUtils.put(SECRET_QUESTION_ID, questionId);
        SPUtils.put(SECRET_ANSWER, answer);
    }

    public File makeSecretDir() {
        File secretDir = new File(Environment.getExternalStorageDirectory(), SECRET_DIR);
        if (!secretDir.exists()) {
            // The result of mkdirs is not used, so the path is returned either way.
            secretDir.mkdirs();
        }
        return secretDir;
    }

    /**
     * Does the file work in the calling thread. Returns false if the file could not be moved.
     */
    public boolean secretMedia(MediaWrapper media) {
        File originFile = new File(media.getUri().getPath());
        File nowFile = new File(makeSecretDir(), media.getFileName());
        // When the rename fails, nothing else happens: no thumbnail copy, database row or bus
        // event.
        if (originFile.renameTo(nowFile)){
            File thumbFile = new File(media.getArtworkURL());
            // The thumbnail name comes from the new path, so each hidden file gets its own .png in
            // the old thumbnail's folder.
            String thumbName = CryptoUtils.MD5(nowFile.getAbsolutePath());
            File nowThumbFile = new File(thumbFile.getParent(), thumbName + ".png");
            FileUtils.copyFile(thumbFile, nowThumbFile);
            //写入数据库把此条数据修改为私密状态。
            MediaDatabase.getInstance().addLocalSecretMedia(media, nowFile.getAbsolutePath(), nowThumbFile.getAbsolutePath());
            //通知删除此条信息
            RxBus.get().post(BusActions.MEDIA_DELETE, media);
            return true;
        }
        return false;
    }
}
