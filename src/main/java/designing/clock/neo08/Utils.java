/*
 * Sends debug, warning and error messages to Android's Log under one fixed tag, and each method
 * writes only while the DEBUG flag is true.
 */
package designing.clock.neo08;

import android.util.Log;

public class Utils {
        /**
         * Since this is a constant true, every method below always logs, and setting it to false
         * silences all four at once.
         */
        private static final boolean DEBUG = true;

        private static final String TAG = "LiveWallpapermax91";

        public static void log_debug(String msg) {
            if (DEBUG) {
                Log.d(TAG, msg);
            }
        }

        public static void log_warn(String msg) {
            if (DEBUG) {
                Log.w(TAG, msg);
            }
        }

        public static void log_error(String msg) {
            if (DEBUG) {
                Log.e(TAG, msg);
            }
        }

        /**
         * This overload also passes the Throwable to Log.e, so its stack trace is logged with the
         * message.
         */
        public static void log_error(String msg, Throwable tr) {
            if (DEBUG) {
                Log.e(TAG, msg, tr);
            }
        }
}
