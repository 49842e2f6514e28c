// Stand-in for com.RensaVo.DBContext (LORROTEC camera SDK): opens SQLite databases by full path
// (the camera's recording index saved by ReviewDBHelper) rather than in the app's databases folder.
package com.RensaVo;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public class DBContext extends ContextWrapper {
    public DBContext(Context base) {
        super(base);
    }

    public SQLiteDatabase openOrCreateDatabase(String path, SQLiteDatabase.CursorFactory factory) {
        File parent = new File(path).getParentFile();
        if (parent != null) parent.mkdirs();
        return SQLiteDatabase.openOrCreateDatabase(path, factory);
    }
}
