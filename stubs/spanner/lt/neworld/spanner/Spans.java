// Stand-in for the spanner library's lt.neworld.spanner.Spans: the spans the app uses.
package lt.neworld.spanner;

import android.text.style.ForegroundColorSpan;

public class Spans {

    /**
     * Text in the given colour.
     */
    public static Span foreground(final int color) {
        return new Span() {
            @Override
            Object build() {
                return new ForegroundColorSpan(color);
            }
        };
    }
}
