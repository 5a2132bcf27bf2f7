package com.bradanor.quiz.kbcgame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens a database that ships in assets: the first time, the asset of the same name is copied to
 * the app's database path, and the helper then opens that copy.
 */
public class DBOperations extends SQLiteOpenHelper
{
    public DBOperations(Context context, String name, CursorFactory factory, int version)
    {
        super(context, name, factory, version);
        // A copy already present is never replaced, not even when version rises, since onUpgrade
        // does nothing.
        File dbFile = context.getDatabasePath(name);
        if (!dbFile.exists())
        {
            copyDatabase(context, name, dbFile);
        }
    }

    private void copyDatabase(Context context, String name, File dbFile)
    {
        // The databases folder may not exist before the app's first database.
        dbFile.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(dbFile))
        {
            byte[] buffer = new byte[8192];
            int read;
            // read gives -1 at the end of the asset, which ends the loop.
            while ((read = in.read(buffer)) > 0)
            {
                out.write(buffer, 0, read);
            }
        }
        catch (IOException e)
        {
            // Unchecked, so the constructor itself fails rather than going on without the file.
            throw new RuntimeException("Could not copy the bundled database " + name, e);
        }
    }

    // The tables come with the copied file, so there is nothing to create or upgrade.
    @Override
    public void onCreate(SQLiteDatabase db)
    {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
