/*
 * Holds a fixed set of WebVTT cues as a Subtitle and answers playback-time queries on it. The
 * constructor copies the cues and flattens each start and end into cueBoundsUs, then keeps a
 * sorted copy of all those bounds. The event-time methods read only sortedTimesUs, while getCues
 * scans cueBoundsUs in step with the cue list. All fields are set only in the constructor.
 */
package app.subtitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/** A subtitle made of timed {@link WebvttCueInfo WebvttCueInfos}. */
public final class CueTimeline implements Subtitle {

    public final List<WebvttCueInfo> cues;
    public final long[] cueBoundsUs;
    public final long[] sortedTimesUs;

    public CueTimeline(List<WebvttCueInfo> cues) {
        this.cues = Collections.unmodifiableList(new ArrayList<>(cues));
        // Cue i owns slots 2i and 2i+1; for cues [0,5) and [3,8) this gives {0,5,3,8}, and the
        // sorted copy is {0,3,5,8}, keeping duplicate times.
        this.cueBoundsUs = new long[cues.size() * 2];
        for (int i = 0; i < cues.size(); i++) {
            WebvttCueInfo cue = cues.get(i);
            int bufIdx = i * 2;
            cueBoundsUs[bufIdx] = cue.startTimeUs;
            cueBoundsUs[bufIdx + 1] = cue.endTimeUs;
        }

        sortedTimesUs = Arrays.copyOf(cueBoundsUs, cueBoundsUs.length);
        Arrays.sort(sortedTimesUs);
    }

    /**
     * Orders cues by start time only, so cues with equal starts compare as equal.
     */
    public static int compareByStartTime(WebvttCueInfo left, WebvttCueInfo right) {
        return Long.compare(left.startTimeUs, right.startTimeUs);
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // Finds the first time strictly after timeUs: with {0,3,5,8}, time 3 yields index 2 and
        // time 8 yields 4, which maps to -1.
        int index = Util.binarySearchCeil(sortedTimesUs, timeUs, false, false);
        // -1 when there is no later event time
        return index < sortedTimesUs.length ? index : -1;
    }

    @Override
    public long getEventTime(int index) {
        // Indexes outside 0 to getEventTimeCount() minus one fail here with an
        // IllegalArgumentException.
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < sortedTimesUs.length);
        return sortedTimesUs[index];
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        List<Cue> currentCues = new ArrayList<>();
        List<WebvttCueInfo> currentPositionUnset = new ArrayList<>();

        for (int i = 0; i < cues.size(); i++) {
            // The start is inclusive and the end exclusive, so a cue [0,5) shows at 0 but not at
            // 5.
            if (cueBoundsUs[i * 2] <= timeUs && timeUs < cueBoundsUs[(i * 2) + 1]) {
                WebvttCueInfo cueEvent = cues.get(i);
                Cue cue = cueEvent.cue;
                // -Float.MAX_VALUE marks a cue without a line position
                if (cue.line == -3.4028235E38F) {
                    currentPositionUnset.add(cueEvent);
                } else {
                    currentCues.add(cue);
                }
            }
        }
        // Collections.sort is stable, so cues with equal starts keep their list order.
        Collections.sort(currentPositionUnset, CueTimeline::compareByStartTime);

        // Cues without a line position are stacked in start-time order.
        for (int i = 0; i < currentPositionUnset.size(); i++) {
            WebvttCueInfo cueEvent = currentPositionUnset.get(i);
            // The earliest-starting unpositioned cue gets line -1, the next -2, and so on; these
            // follow the positioned cues in the returned list.
            Cue cue = cueEvent.cue.buildUpon().setLine(-1 - i, 1).build();
            currentCues.add(cue);
        }
        return currentCues;
    }

    @Override
    public int getEventTimeCount() {
        return sortedTimesUs.length;
    }
}
