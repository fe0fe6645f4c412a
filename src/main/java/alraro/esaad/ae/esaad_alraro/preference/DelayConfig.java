/*
 * Built from a shimmer delay and an offset, both in milliseconds.
 */
package alraro.esaad.ae.esaad_alraro.preference;

/** How long a list's placeholders shimmer: a delay and an offset, in milliseconds. */
public class DelayConfig {

    public DelayConfig(int delay, int offset) {
    }
}
