/*
 * A single shared Logger that sends every call to Log.println, with the caller's tag placed after
 * the instance tag and a colon. The Throwable variants append the stack trace after a newline.
 * isLoggable compares a priority with a WARN threshold, but none of the print methods checks it,
 * so every message is written whatever its priority.
 */
package unnamed;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志记录
 */
public class AppLogger implements Logger {
    /**
     * The same object getInstance returns; the private constructor leaves it as the only instance.
     */
    public static final AppLogger instance = new AppLogger();

    private String tag;
    private int level;

    private AppLogger() {
        this.tag = "unknown";
        // With the WARN threshold, isLoggable is true only for WARN and ERROR.
        this.level = Log.WARN;
    }

    public static AppLogger getInstance() {
        return instance;
    }

    /**
     * With a null throwable the trace is empty, so "boom" is logged as "boom" plus a trailing
     * newline.
     */
    private static String formatMessage(String msg, Throwable throwable) {
        return msg + "\n" + stackTraceOf(throwable);
    }

    private static String stackTraceOf(Throwable throwable) {
        if(throwable == null) {
            return "";
        } else {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // printStackTrace also writes any cause chain into the same buffer.
            throwable.printStackTrace(printWriter);
            return stringWriter.toString();
        }
    }

    /**
     * The argument here is the caller's tag, not the message: with the "unknown" set in the
     * constructor, tag "Net" becomes "unknown:Net". The null branch passes the tag through
     * unchanged.
     */
    private String prefixTag(String msg) {
        return this.tag != null ? this.tag + ":" + msg : msg;
    }

    private void printLog(int priority, String tag, String msg) {
        Log.println(priority, this.prefixTag(tag), msg);
    }

    private void printLogWithThrowable(int priority, String tag, String msg, Throwable throwable) {
        Log.println(priority, this.prefixTag(tag), formatMessage(msg, throwable));
    }

    @Override
    public void error(String tag, String msg) {
        this.printLog(Log.ERROR, tag, msg);
    }

    /**
     * Logged at ERROR, not through Log.wtf.
     */
    @Override
    public void wtf(String tag, String msg, Throwable throwable) {
        this.printLogWithThrowable(Log.ERROR, tag, msg, throwable);
    }

    @Override
    public void verboseWithThrowable(String tag, String msg, Throwable throwable) {
        // Written at VERBOSE even though isLoggable reports VERBOSE as below the threshold.
        this.printLogWithThrowable(Log.VERBOSE, tag, msg, throwable);
    }

    @Override
    public boolean isLoggable(int priority) {
        // Android priority constants grow with severity, so this is a plain priority >= level
        // check.
        return this.level <= priority;
    }

    @Override
    public void e(String tag, String msg) {
        this.printLog(Log.ERROR, tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        this.printLog(Log.INFO, tag, msg);
    }

    @Override
    public void v(String tag, String msg) {
        this.printLog(Log.VERBOSE, tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        this.printLog(Log.WARN, tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        this.printLog(Log.DEBUG, tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        this.printLogWithThrowable(Log.ERROR, tag, msg, throwable);
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        this.printLogWithThrowable(Log.WARN, tag, msg, throwable);
    }
}
