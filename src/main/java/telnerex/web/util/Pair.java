/*
 * An immutable generic pair usable as a value key: equality and hash come from both members, each
 * compared with Objects.equals, so null members are allowed.
 */
package telnerex.web.util;

import java.io.Serializable;
import java.util.Objects;

/** Two values; equal pairs are equal cache keys. */
public class Pair<A, B> implements Serializable {
    private static final long serialVersionUID = 1L;

    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null and ignores type arguments, so any two Pairs holding "a"
        // and 1 are equal whatever their declared types.
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }
}
