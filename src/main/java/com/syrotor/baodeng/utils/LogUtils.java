/*
 * Logs through android.util.Log and can also append the same text to a log file on external
 * storage. Two static switches govern the output. isDeBug is on by default and sends messages to
 * Logcat. isWrite is off until setIsWrite(true) and also passes each message to write, which uses
 * FileUtils to create the file and append a timestamped entry. Level numbers 1 to 5 let callers
 * pick a level at run time through log, and Throwables are first turned into stack-trace text.
 */
package com.syrotor.baodeng.utils;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class LogUtils {

    private static boolean isDeBug = true;  //是否开启打印机日志
    private static boolean isWrite;         //是否开启写入日志
    private static final String DIRPATH = "/sdcard/baodeng/";
    private static final String LOGNAME = "baodeng.txt";
    private static final String INFORMAT = "yyyy-MM-dd HH:mm:ss";

    public static final int ERROR = 1;
    public static final int WARN = 2;
    public static final int INFO = 3;
    public static final int DEBUG = 4;
    public static final int VERBOSE = 5;

    public static void setIsWrite(boolean isWrite) {
        LogUtils.isWrite = isWrite;
    }

    public static void setIsDeBug(boolean isDeBug) {
        LogUtils.isDeBug = isDeBug;
    }

    public static void log(String tag, Throwable tr, int logType) {
        log(tag, exToString(tr), logType);
    }

    public static void log(String tag, String log, int logType) {
        // Values outside 1 to 5 match no case, so the message is dropped.
        switch (logType) {
            case ERROR:
                e(tag, log);
                break;
            case WARN:
                w(tag, log);
                break;
            case INFO:
                i(tag, log);
                break;
            case DEBUG:
                d(tag, log);
                break;
            case VERBOSE:
                v(tag, log);
                break;
        }
    }

    /**
     * v, d, i, w and e differ only in the Log method they call. The two switches are checked
     * independently, so a message can go to Logcat, to the file, to both or to neither.
     */
    public static void v(String tag, String msg) {
        if (isDeBug) {
            Log.v(tag, msg);
        }
        if (isWrite) {
            write(tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (isDeBug) {
            Log.d(tag, msg);
        }
        if (isWrite) {
            write(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDeBug) {
            Log.i(tag, msg);
        }
        if (isWrite) {
            write(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (isDeBug) {
            Log.w(tag, msg);
        }
        if (isWrite) {
            write(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDeBug) {
            Log.e(tag, msg);
        }
        if (isWrite) {
            write(tag, msg);
        }
    }

    /**
     * 写日志
     */
    public static void write(String tag, String text) {
        // Creates the directory and file on every call if they are absent. When they cannot be
        // created (no storage access), the path stays empty and nothing is written.
        String path = "";
        try {
            path = FileUtils.createMkdirsAndFiles(DIRPATH, LOGNAME);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // An entry is the time, then the tag with no space, the marker, the text, a newline and a
        // divider line. For example, tag "Net" and text "ok" give "<time>Net========>>ok" followed
        // by the divider. write2File adds one more line break after it.
        String sb = DateFormat.format(INFORMAT, System.currentTimeMillis()) + tag +
                "========>>" + text +
                "\n" + "=================================分割线=================================";
        FileUtils.write2File(path, sb, true);
    }

    /**
     * 写异常
     */
    public static void write(Throwable ex) {
        // Uses an empty tag, so the entry runs straight from the time into the marker.
        write("", exToString(ex));
    }

    /**
     * 拆解异常的日志
     */
    private static String exToString(Throwable ex) {
        // Captures the full stack trace, including causes, as one string by printing it into an
        // in-memory writer.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        pw.close();
        return sw.toString();
    }

}
