/*
 * Client identity built either from a name and id through the public constructor or through the
 * nested Builder, which can also attach filesystem properties.
 */
package telnerex.web.model;

public class Client {

	protected final String name;
	protected final int clientId;
	/**
	 * Not final, and left null by the public constructor; only the Builder path sets it, and no
	 * getter returns it.
	 */
	FSProperties fsProperties;

	public Client(String name, int clientId) {
		this.name = name;
		this.clientId = clientId;
	}
	
	public String getName() {
		return name;
	}

	public int getClientId() {
		return clientId;
	}

	/**
	 * The Builder runs no checks, so an unset name stays null and an unset id becomes 0.
	 */
	private Client(Builder builder) {
		name = builder.name;
		clientId = builder.clientId;
		fsProperties = builder.properties;
	}

	public static class Builder {
		private String name;
		private int clientId;
		private FSProperties properties;

		public Builder withName(String name) {
			this.name = name;
			return this;
		}

		public Builder withClientId(int clientId) {
			this.clientId = clientId;
			return this;
		}
		
		public Builder withFsProperties(FSProperties properties) {
			this.properties = properties;
			return this;
		}

		public Client build() {
			return new Client(this);
		}
	}

}
