/*
 * Moves an HH:mm:ss time string 15 seconds forward or back: going forward it stops at a given
 * maximum, and going back it stops at 00:00:00. Both methods parse and format with a new
 * SimpleDateFormat in the default time zone, so times compare as plain clock values. The back
 * step's threshold is the parsed 00:00:15, computed once and cached by seekStepLazy. Parse
 * failures propagate as an unchecked ParseException through sneakyThrow.
 */
package app.player.ui;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;

// Adjusts video time with a fixed 15-second jump
public final class TimeFormatter {

    public static final TimeFormatter INSTANCE;
    public final static Lazy<Long> seekStepLazy = LazyKt.lazy(TimeFormatter.SeekStepProvider.INSTANCE);

    public final String clampForwardTime(String time, String f_time) {
        try {
            Intrinsics.checkNotNullParameter(time, "time");
            Intrinsics.checkNotNullParameter(f_time, "maxTime");
            SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm:ss");
            Date date = simpleDate.parse(time);
            Date f_date = simpleDate.parse(f_time);
            // Time 00:00:30 with max 00:05:00 gives 00:00:45. Time 00:01:00 with max 00:01:10
            // would pass the max, so the max string is returned as given.
            f_time = date.getTime() + 15000L < f_date.getTime()
                    ? simpleDate.format(new Date(date.getTime() + 15000L))
                    : f_time;
            Intrinsics.checkNotNullExpressionValue(f_time,
                    "{\n            simpleDate…time_interval))\n        }");
            return f_time;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final long getSeekStepMillis() {
        return seekStepLazy.getValue();
    }

    public final String rewindTime(String time) {
        try {
            Intrinsics.checkNotNullParameter(time, "time");
            SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm:ss");
            Date date = simpleDate.parse(time);
            String b_time = "00:00:00";
            if (date != null) {
                // Only times after 00:00:15 are stepped back: 00:00:40 gives 00:00:25, while
                // 00:00:15 or 00:00:10 gives 00:00:00.
                b_time = date.getTime() > this.getSeekStepMillis()
                        ? simpleDate.format(new Date(date.getTime() - 15000L))
                        : "00:00:00";
                Intrinsics.checkNotNullExpressionValue(b_time,
                        "{\n            if (date.t…)\n            }\n        }");
                return b_time;
            } else {
                return b_time;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave a method that does not declare it. The
        // return type exists only so callers can write throw.
        throw (T) thrown;
    }

    public static final int MAX_SEEK_CACHE = 8;

    public static final class SeekStepProvider extends Lambda<Long>
            implements Function0<Long> {
        public final static SeekStepProvider INSTANCE;
        static {
            INSTANCE = new SeekStepProvider();
        }

        public SeekStepProvider() {
            super(0);
        }

        @Override
        public final Long invoke() {
            try {
                // Parsing with the same pattern and zone as the callers keeps this value
                // comparable with their parsed times.
                Date date = new SimpleDateFormat("HH:mm:ss")
                        .parse("00:00:15");
                Intrinsics.checkNotNull(date);
                return date.getTime();
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    static {
        INSTANCE = new TimeFormatter();
    }
}
