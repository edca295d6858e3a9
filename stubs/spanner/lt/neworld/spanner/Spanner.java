// Stand-in for the spanner library's lt.neworld.spanner.Spanner: a SpannableStringBuilder that can append
// text with spans over it.
package lt.neworld.spanner;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

public class Spanner extends SpannableStringBuilder {

    /**
     * Appends text with each span laid over the appended part.
     */
    public Spanner append(CharSequence text, Span... spans) {
        int start = length();
        append(text);
        for (Span span : spans) {
            setSpan(span.build(), start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
