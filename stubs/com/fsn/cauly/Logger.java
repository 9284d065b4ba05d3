/* Stand-in for the Cauly SDK (not served): the log level is only kept. */
package com.fsn.cauly;

public class Logger {
    public enum LogLevel { Info }

    static LogLevel level;

    public static void setLogLevel(LogLevel logLevel) {
        level = logLevel;
    }
}
