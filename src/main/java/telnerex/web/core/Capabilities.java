package telnerex.web.core;

import java.io.Serializable;

/** The signed-in user's capabilities: the sign-in answer's capability mask, one bit a capability. */
public class Capabilities implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mask;

    public Capabilities(String mask) {
        this.mask = mask;
    }

    public boolean isCapabilitySet(int capType) {
        return mask != null && !mask.isEmpty() && ((Long.parseLong(mask) >> capType) & 1L) == 1L;
    }
}
