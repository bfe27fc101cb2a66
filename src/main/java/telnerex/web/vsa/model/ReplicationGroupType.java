package telnerex.web.vsa.model;

/**
 * The replication monitor a group's replication type reports to, by the type's enum value; the lowercased name is
 * the monitor's path segment. Direct live sync streams like live sync and shares its monitor.
 */
public enum ReplicationGroupType {
	STREAMING(0), STREAMING_DIRECT(1) {
		@Override
		public String toString() {
			return STREAMING.toString();
		}
	},
	CONTINUOUS(2);

	private final int value;

	ReplicationGroupType(int value) {
		this.value = value;
	}

	public int getEnumValue() {
		return value;
	}
}
