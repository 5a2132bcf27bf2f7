/*
 * Loads every question row from the bundled SQLite file into QuestionModel objects. The parent
 * DBOperations is given the file name and version. getQuesAns reads all rows, copies each one and
 * closes the cursor before returning.
 */
package com.bradanor.quiz.kbcgame;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

public class DBUtils extends DBOperations
{
    private static final String DB_NAME = "gkhindi.sqlite";

    private static final int DB_VERSION = 1;

    private final String tableName = "hindiquesanstable";

    public DBUtils(Context ctx)
    {
        super(ctx, DB_NAME, null, DB_VERSION);

    }

    public ArrayList<QuestionModel> getQuesAns()
    {
        // A null selection returns every row, and with no orderBy the row order is whatever SQLite
        // returns. Columns are later found by name, so the order of the projection array does not
        // matter.
        Cursor cursor = getWritableDatabase().query(this.tableName, new String[] {"hinrowid", "hinrowquestion", "hinrowoptiona", "hinrowoptionb", "hinrowoptionc", "hinrowoptiond", "hinrowanswer"}, null, null, null,
                null, null);

        ArrayList<QuestionModel> quesAns = new ArrayList<QuestionModel>();

        while (cursor.moveToNext())
        {
            QuestionModel questionModel = new QuestionModel();
            questionModel.GKQuesid = (cursor.getInt(cursor.getColumnIndex("hinrowid")));
            questionModel.GKQuesname = (cursor.getString(cursor.getColumnIndex("hinrowquestion")));
            questionModel.GKOpt1 = (cursor.getString(cursor.getColumnIndex("hinrowoptiona")));
            questionModel.GKOpt2 = (cursor.getString(cursor.getColumnIndex("hinrowoptionb")));
            questionModel.GKOpt3 = (cursor.getString(cursor.getColumnIndex("hinrowoptionc")));
            questionModel.GKOpt4 = (cursor.getString(cursor.getColumnIndex("hinrowoptiond")));
            questionModel.GKAns = (cursor.getString(cursor.getColumnIndex("hinrowanswer")));
            quesAns.add(questionModel);
        }
        // The cursor is closed before returning. An empty table gives an empty list, not null.
        cursor.close();
        return quesAns;
    }
}
