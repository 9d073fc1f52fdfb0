/*
 * Reads and overwrites one watch-record JSON file whose path comes from a lazy value, built by
 * WatchRecordPathProvider on first use and reused afterwards. A write first makes sure the parent
 * directory and file exist, then replaces the whole content. Every I/O failure is logged and
 * swallowed, so a failed read returns what was read so far.
 */
package com.player.bk_base.util;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStreamReader;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class WatchRecordUtil {
    public static final WatchRecordUtil INSTANCE = new WatchRecordUtil();

    /**
     * The first getValue needs ApplicationProvider's context to be set; the path then stays fixed
     * for the process.
     */
    private final static Lazy filePathLazy = LazyKt.lazy(WatchRecordPathProvider.INSTANCE);

    private final static String fileName = "watchRecord.json";


    private WatchRecordUtil() {

    }

    //拿到文件对象
    private final File getFile(String path) {
        File dir = new File(path).getParentFile();
        if (dir != null) {
            if (!dir.exists())
                dir.mkdirs();
        }
        File filePath = new File(path);
        if (!filePath.exists()) {
            try {
                // A false result is only logged; the File is returned either way, so the following
                // write can still fail and be logged there.
                boolean success = filePath.createNewFile();
                if (!success) {
                    Log.e("创建文件失败", "createNewFile 失败");
                }
            } catch (Exception e) {
                String message = e.getMessage();
                if (message == null) message = "未知异常";
                Log.e("创建文件失败", message);
            }
        }

        return filePath;
    }

    //观看记录文件的保存路径
    private final String getFilePath() {
        return (String) filePathLazy.getValue();
    }

    //读取数据
    public final String readFile() {
        String filePath = getFilePath();
        // Unlike writeToFile this path skips getFile, so a missing file raises
        // FileNotFoundException, which is logged, and an empty string is returned.
        File file = new File(filePath);
        final StringBuilder builder = new StringBuilder();
        final char[] chars = new char[64];
        try (FileInputStream inputStream = new FileInputStream(file);
             InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8")) {
            int i;
            while ((i = reader.read(chars)) != -1) {
                // Appends only the i chars filled by this read, since the last chunk may fill
                // fewer than the buffer's 64.
                builder.append(chars, 0, i);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            if (message == null) message = "未知异常";
            Log.e("读取文件出错", message);
        }

        return builder.toString();
    }

    //写入文件
    public final void writeToFile(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        File file = getFile(getFilePath());
        try (FileWriter mFileWriter = new FileWriter(file, false);//true：追加文件，false重写文件
             BufferedWriter mBufferedWriter = new BufferedWriter(mFileWriter)) {//流连在一起，新来的缓存，然后老的缓存吐出去
            mBufferedWriter.write(content);
            // Closing the BufferedWriter flushes the buffered content to the file. The try closes
            // both writers too, also when the write fails.
            mBufferedWriter.close();//关闭流
            mFileWriter.close();//关闭流
        } catch (Exception e) {
            String message = e.getMessage();
            if (message == null) message = "未知异常";
            Log.e("写文件出错", message);
        }

    }
}
