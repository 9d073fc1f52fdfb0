package app.subtitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import g6.b_2;
import g6.i_2;
import t6.a_2;
import t6.w0_2;

/** A subtitle made of timed {@link CueEvent CueEvents}. */
public final class CueTimeline implements i_2 {

    /**
     * Events in the order given; the constructor copies the list, so later changes to the caller's
     * list have no effect here.
     */
    public final List<CueEvent> cues;
    /**
     * Interleaved pairs: cue i starts at [2i] and ends at [2i+1].
     */
    public final long[] cueBoundsUs;
    /**
     * Every start and end time in ascending order, duplicates kept; two cues give four entries.
     */
    public final long[] sortedTimesUs;

    public CueTimeline(List<CueEvent> cues) {
        this.cues = Collections.unmodifiableList(new ArrayList<>(cues));
        this.cueBoundsUs = new long[cues.size() * 2];
        for (int i = 0; i < cues.size(); i++) {
            CueEvent cue = cues.get(i);
            int bufIdx = i * 2;
            cueBoundsUs[bufIdx] = cue.startTimeUs;
            cueBoundsUs[bufIdx + 1] = cue.endTimeUs;
        }

        sortedTimesUs = Arrays.copyOf(cueBoundsUs, cueBoundsUs.length);
        Arrays.sort(sortedTimesUs);
    }

    public static int compareByStartTime(CueEvent left, CueEvent right) {
        return Long.compare(left.startTimeUs, right.startTimeUs);
    }

    @Override
    public int a(long timeUs) {
        int index = w0_2.e(sortedTimesUs, timeUs, false, false);
        // -1 when there is no later event time
        return index < sortedTimesUs.length ? index : -1;
    }

    @Override
    public long b(int index) {
        a_2.a(index >= 0);
        a_2.a(index < sortedTimesUs.length);
        return sortedTimesUs[index];
    }

    @Override
    public List<b_2> c(long timeUs) {
        List<b_2> currentCues = new ArrayList<>();
        List<CueEvent> currentPositionUnset = new ArrayList<>();

        for (int i = 0; i < cues.size(); i++) {
            // Half-open interval: a cue is shown at its start time but not at its end time.
            if (cueBoundsUs[i * 2] <= timeUs && timeUs < cueBoundsUs[(i * 2) + 1]) {
                CueEvent cueEvent = cues.get(i);
                b_2 cue = cueEvent.cue;
                // -Float.MAX_VALUE marks a cue without a line position
                if (cue.e == -3.4028235E38F) {
                    currentPositionUnset.add(cueEvent);
                } else {
                    currentCues.add(cue);
                }
            }
        }
        // Collections.sort is stable, so cues with equal start times keep their list order.
        Collections.sort(currentPositionUnset, CueTimeline::compareByStartTime);

        // Cues without a line position are stacked in start-time order.
        for (int i = 0; i < currentPositionUnset.size(); i++) {
            CueEvent cueEvent = currentPositionUnset.get(i);
            // The first unset cue gets -1, the second -2, and so on, so none of them share a line.
            b_2 cue = cueEvent.cue.c().h(-1 - i, 1).a();
            currentCues.add(cue);
        }
        return currentCues;
    }

    @Override
    public int d() {
        // Two entries per cue, since both bounds are counted.
        return sortedTimesUs.length;
    }
}
