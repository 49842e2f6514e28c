/*
 * Writes byte data to files and reads or deletes rows in a SQLite database opened through
 * DBContext. writeFileToSDCard runs writeBytesToFile on a new thread, while saveFile calls it on
 * the caller's thread after mergeResult joins frame chunks into one array. The read methods query
 * inside a transaction, close the database and return rows in ascending timestamp order. The
 * database methods catch every Exception and writeBytesToFile catches IOException, printing the
 * stack trace, so callers get no error result.
 */
package com.RensaVo;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.LORROTEC.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReviewDBHelper {
    public static final String TAG = ReviewDBHelper.class.getSimpleName();

    /**
     * The lock covers only starting the thread, so the method returns before the bytes reach disk
     * and two calls may write at the same time; the two branches differ only in the isTxt flag
     * passed on.
     */
    public static synchronized void writeFileToSDCard(byte[] bytes, String path, String name, boolean overWriteLast, boolean isTxt) {
        if(isTxt){
            new Thread(() ->
                    writeBytesToFile(path, name, overWriteLast, bytes,true))
                    .start();
        }else{
            new Thread(() ->
                    writeBytesToFile(path, name, overWriteLast, bytes,false))
                    .start();
        }
    }
    /**
     * The path is built by plain concatenation, so outPutPath must end with a separator: "/data/"
     * + "a.txt" gives "/data/a.txt", while "/data" gives "/dataa.txt".
     */
    private static void writeBytesToFile(String outPutPath, String fileName, boolean overWriteLast, byte[] content, boolean isTxt) {
        Tools.createOrExistsDir(outPutPath);
        // A null or empty name returns after the directory has already been ensured, so nothing is
        // written.
        if (TextUtils.isEmpty(fileName)) {
            Log.e(TAG, "fileName is empty");
            return;
        }
        Tools.createOrExistsFile(outPutPath + fileName);
        File file = new File(outPutPath + fileName);
        FileOutputStream fileOutputStream = null;
        RandomAccessFile randomAccessFile = null;
        try {
            // True means append: the pointer is moved to the current file length, so each call
            // adds content after the existing bytes, plus a newline when isTxt is set.
            if (overWriteLast) {
                randomAccessFile = new RandomAccessFile(file, "rw");
                randomAccessFile.seek(file.length());
                randomAccessFile.write(content);
                if(isTxt){
                    randomAccessFile.write("\n".getBytes());
                }
                    fileOutputStream = null;
            } else {
                // This branch truncates and replaces any previous content, and isTxt adds no
                // newline here.
                fileOutputStream = new FileOutputStream(file);
                fileOutputStream.write(content);
                fileOutputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // At most one of the two streams is non-null on any path, and each is closed only if
            // it was opened.
            try {
                if(randomAccessFile != null){
                    randomAccessFile.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 删除数据库中的事件视频数据,危险！
     */
    public static void deleteEvent(Context context, String directory, String dataBase, String timeStamp){
        // Removes every video_event row whose timestamp equals the given string; the transaction
        // is committed only if delete returns without throwing, and the database is closed either
        // way.
        try {
            SQLiteDatabase db = new DBContext(context).openOrCreateDatabase(directory + dataBase, null);
            db.beginTransaction();
            try {
                db.delete("video_event","timestamp=?",new String[]{timeStamp});
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取数据库中的列表数据
     */
    public static List<VideoDataEntity> getVideoData(Context context,String directory,String dataBase) {
        List<VideoDataEntity> list = new ArrayList<>();
        try {
            SQLiteDatabase db = new DBContext(context).openOrCreateDatabase(directory + dataBase, null);
            db.beginTransaction();
            Cursor cursor = null;
            try {
            cursor = db.rawQuery("SELECT * FROM video_1min ORDER BY timestamp DESC", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    int event_num = cursor.getInt(cursor.getColumnIndex("event_num"));
                    int save_flag = cursor.getInt(cursor.getColumnIndex("save_flag"));
                    float gm_zone = cursor.getFloat(cursor.getColumnIndex("gm_zone"));

                    VideoDataEntity entity = new VideoDataEntity();
                    entity.setTimestamp(timestamp);
                    entity.setEvent_num(event_num);
                    entity.setSave_flag(save_flag);
                    entity.setGm_zone(gm_zone);
                    list.add(entity);
                }
                cursor.close();
            }
            db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.endTransaction();
                db.close();
            }
            // Reached only when the read succeeded: the query gives newest first, so timestamps
            // 300, 200, 100 are returned as 100, 200, 300. If anything throws earlier, the catch
            // returns the rows gathered so far, still newest first.
            Collections.reverse(list);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取数据库中的事件列表
     */
    public static List<VideoEventEntity> getVideoEvent(Context context,String directory,String dataBase,float gm_zone) {
        List<VideoEventEntity> list = new ArrayList<>();
        try {
            SQLiteDatabase db = new DBContext(context).openOrCreateDatabase(directory + dataBase, null);
            db.beginTransaction();
            Cursor cursor = null;
            try {
            // gm_zone is not read from the table; the argument is copied into every entity, and
            // the details column is stored as detail.
            cursor = db.rawQuery("SELECT * FROM video_event ORDER BY timestamp DESC", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    long timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"));
                    String event_type = cursor.getString(cursor.getColumnIndex("event_type"));
                    String detail = cursor.getString(cursor.getColumnIndex("details"));

                    VideoEventEntity entity = new VideoEventEntity();
                    entity.setTimestamp(timestamp);
                    entity.setEvent_type(event_type);
                    entity.setDetail(detail);
                    entity.setGm_zone(gm_zone);
                    list.add(entity);
                }
                cursor.close();
            }
            db.setTransactionSuccessful();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
                db.endTransaction();
                db.close();
            }
            // Same ordering as getVideoData: the newest-first query is reversed to oldest first.
            Collections.reverse(list);
        }catch (Exception e){
            e.printStackTrace();
        }
        return list;
    }
    /*
     * 合并
     */
    public static byte[] mergeResult(List<byte[]> result) {
        // Two passes: the first sums chunk lengths to size the output, the second copies each
        // chunk at the running offset, so chunks of 3 and 5 bytes give an 8-byte array with the
        // second chunk at index 3. An empty list gives a zero-length array, and a null chunk
        // throws.
        int count = 0;
        for (int i = 0; i < result.size(); i++) {
            count += (result.get(i)).length;
        }
        byte[] contents = new byte[count];
        int dstPos = 0;
        for (int i = 0; i < result.size(); i++) {
            byte[] chunk = result.get(i);
            System.arraycopy(chunk, 0, contents, dstPos, chunk.length);
            dstPos = dstPos + chunk.length;
        }
        return contents;
    }

    /**
     * 保存视频
     * @param list 帧数据
     * @param savPath 文件保存路径
     * @param videoName 文件名
     */
    public static void saveFile(List<byte[]> list, String savPath, String videoName) {
        // Replaces any existing file and adds no newline. The write is done when it returns, so the
        // caller's 4233 message finds the whole index.
        writeBytesToFile(savPath, videoName, false, mergeResult(list), false);
    }
}
