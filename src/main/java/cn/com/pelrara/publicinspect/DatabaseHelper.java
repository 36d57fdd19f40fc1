/*
 * Upgrades the local SQLite database from SQL script files. updateDatabase collects every .sql
 * file in the update directory, strips comment lines from each, joins the text and passes it to
 * executeSqlScript. executeSqlScript splits the text at semicolons and runs the statements in
 * transactions of up to 50. getDatabase hands out one shared handle and reopens it when it is
 * absent or closed; the script runner closes that handle when it finishes.
 */
package cn.com.pelrara.publicinspect;

import android.database.sqlite.SQLiteDatabase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * <SQLite升级类>
 */
public final class DatabaseHelper
{
    /** <初始化数据库实例> */
    private static SQLiteDatabase database = null;

    /** <更新数据库，一次性处理的sql语句个数> */
    private static double batchSize = 50;

    /**
     * 获得数据库实例。
     * @return {@link SQLiteDatabase}。
     */
    public static synchronized SQLiteDatabase getDatabase()
    {
        // Opens read-write without a create flag, so the database file must already exist at this
        // path.
        if (database == null || !database.isOpen())
        {
            database = SQLiteDatabase.openDatabase(StoragePaths.FILE_DB.toString(), null,
                    SQLiteDatabase.OPEN_READWRITE);
        }
        return database;
    }

    /**
     * <更新数据库>
     * @return 是否更新成功。
     */
    public boolean updateDatabase()
    {
        StringBuilder inString;
        FilenameFilter fileFilter;
        File directory;
        File[] files;
        boolean retValue = false;

        try
        {
            // 获得升级的SQL脚本文件集
            fileFilter = new SqlFileFilter();
            directory = new File(StoragePaths.DIR_UPDATE_SQL.toString());
            // File.listFiles gives no guaranteed order, so the scripts run in whatever order the
            // file system returns.
            files = directory.listFiles(fileFilter);

            // 执行SQL脚本更新数据库
            if (files == null || files.length == 0) // 没有文件更新
            {
                // No matching files, or a missing directory for which listFiles returns null, both
                // count as success.
                AppLog.info("[DBOpenHelper]", "updateDatabase:\u6ca1\u6709sql\u6587\u4ef6\u66f4\u65b0");
                retValue = true;
            }
            else
            {
                // 获取所有文件内容
                inString = new StringBuilder();
                AppLog.debug("[DBOpenHelper]", "updateDatabase :Update Database");

                for (int i = 0; i < files.length; i++)
                {
                    AppLog.debug("[DBOpenHelper]", files[i].toString());
                    // Files are joined with no separator, so the last statement of each file needs
                    // its closing semicolon; otherwise it merges with the first statement of the
                    // next file.
                    inString.append(readSqlFile(files[i]));
                }

                // 运行sql脚本
                retValue = executeSqlScript(inString.toString());
            }
        }
        catch (Exception ex)
        {
            // Any failure here is logged and leaves the result false.
            AppLog.error("[DBOpenHelper]", "\u66f4\u65b0sql\u6587\u4ef6\u51fa\u9519\uff0cex=" + ex.getMessage());
        }

        return retValue;
    }

    /**
     * 运行SQL脚本
     */
    private static boolean executeSqlScript(String sql)
    {
        SQLiteDatabase db = null;
        // Statements are cut at every semicolon, so a literal semicolon must appear in a script as
        // an escape token. That token is turned back into a semicolon only after splitting.
        String[] execSqls = sql.split(";");
        try
        {
            // batchSize is a double so the division is not truncated. For example, 120 statements
            // give ceil(2.4) = 3 batches covering indices 0-49, 50-99 and 100-119.
            int execCount = (int) (Math.ceil(execSqls.length / batchSize));

            for (int i = 1; i <= execCount; i++) // 从1开始
            {
                // 初始化截止索引
                int endIndex = execSqls.length;
                // The end index is capped at batchSize * i unless the array ends sooner; for i = 3
                // above, 120 <= 150 keeps it at 120.
                if (!(execSqls.length <= (batchSize * i)))
                {
                    endIndex = (int) (batchSize * i);
                }

                //判断数据库是否为关闭状态
                if (db == null || !db.isOpen())
                {
                    // The handle is closed only in finally, so after the first batch this check
                    // normally keeps the same handle.
                    db = DatabaseHelper.getDatabase();
                }

                // 执行sql语句
                db.beginTransaction();
                for (int j = (int) (batchSize * (i - 1)); j < endIndex; j++)
                {
                    AppLog.debug("[DBOpenHelper]", "updateDatabase Exec SQL:" + execSqls[j]);
                    String sqlstr = execSqls[j];

                    // 特殊sql解释
                    if (sqlstr.trim().length() == 0)
                    {
                        // Empty pieces, such as the text after the final semicolon, are skipped.
                        continue;
                    }
                    else if (sqlstr.contains("*#pelrara_")) // 特殊字符
                    {
                        // Tokens are replaced only in statements that contain the escape marker;
                        // each of the four SqlEscapeTokens values is swapped back to its
                        // character.
                        sqlstr = sqlstr.replace(SqlEscapeTokens.Pelrara_6.toString(), ";");
                        sqlstr = sqlstr.replace(SqlEscapeTokens.Pelrara_7.toString(), ",");
                        sqlstr = sqlstr.replace(SqlEscapeTokens.Pelrara_8.toString(), "(");
                        sqlstr = sqlstr.replace(SqlEscapeTokens.Pelrara_9.toString(), ")");
                    }

                    // 执行解释后的sql语句
                    db.execSQL(sqlstr);
                }

                // Each batch commits on its own, so a failure in batch 3 leaves batches 1 and 2
                // applied.
                db.setTransactionSuccessful();
                db.endTransaction();

            }
        }
        catch (Exception ex)
        {
            AppLog.error("[DBOpenHelper]", "[updateDatabase]" + ex.getMessage());

            if (db != null && db.isOpen())
            {
                // Ending a transaction without setTransactionSuccessful rolls back the batch that
                // failed.
                db.endTransaction();
            }

            return false;
        }
        finally
        {
            if (db != null && db.isOpen())
            {
                // This closes the handle shared through getDatabase; the next getDatabase call
                // reopens it because of its isOpen check.
                db.close();
            }
        }

        return true;
    }

    /**
     * <读取SQL文件>
     * @param sqlFile SQL脚本文件
     * @return 去掉注释行后的文件内容
     */
    private static StringBuilder readSqlFile(File sqlFile)
    {
        BufferedReader reader = null;
        String temp;
        StringBuilder sb = new StringBuilder();

        try
        {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(sqlFile),
                    "UTF-8"));

            while ((temp = reader.readLine()) != null)
            {
                // A line is dropped whole when it contains -- anywhere or starts with #. Kept
                // lines are joined without newlines, so the lines INSERT INTO t and VALUES (1);
                // become INSERT INTO tVALUES (1);, which means a statement spread over lines needs
                // its own spacing.
                if (!temp.contains("--") && !temp.startsWith("#"))
                {
                    sb.append(temp);
                }
            }
        }
        catch (IOException ex)
        {
            // On a read error the exception is logged and whatever was read so far is returned.
            AppLog.error("[DBOpenHelper]", "[readFile]" + ex.getMessage());
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    reader.close();
                }
                catch (IOException ex)
                {
                    AppLog.error("[DBOpenHelper]", "[readFile]" + ex.getMessage());
                }
            }
        }

        return sb;
    }
}
