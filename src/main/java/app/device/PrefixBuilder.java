/*
 * Starts a StringBuilder holding the prefix and appends each non-null part in call order. append
 * returns the builder for chaining: newBuilder("a").append(null).append("b") gives "ab".
 */
package app.device;

/** Joins text after a prefix; a null part adds nothing. */
public class PrefixBuilder {
    private final StringBuilder builder;

    private PrefixBuilder(String prefix) {
        builder = new StringBuilder(prefix);
    }

    public static PrefixBuilder newBuilder(String prefix) {
        return new PrefixBuilder(prefix);
    }

    public PrefixBuilder append(String part) {
        if (part != null) builder.append(part);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}
