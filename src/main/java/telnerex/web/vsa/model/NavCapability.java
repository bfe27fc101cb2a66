package telnerex.web.vsa.model;

/** Capabilities of the signed-in user that change what the console offers; capType is the bit in the sign-in answer's capability mask. */
public enum NavCapability {
	RESTORE_OUT_OF_PLACE(20);

	private final int capType;

	NavCapability(int capType) {
		this.capType = capType;
	}

	public int getCapType() {
		return capType;
	}
}
