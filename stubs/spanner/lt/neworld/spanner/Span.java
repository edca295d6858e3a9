// Stand-in for the spanner library's lt.neworld.spanner.Span: makes a fresh text span for each use.
package lt.neworld.spanner;

public abstract class Span {

    abstract Object build();
}
