/*
 * Holds one inventory item as the UI selects it. Items are filled only through the nested Builder,
 * whose with-methods each set one field and return the builder for chaining. The two Boolean flags
 * stay null until their with-method is called, so a null from their getters means not set rather
 * than false.
 */
package telnerex.web.vsa.model;

import telnerex.msgs.web.VirtualServer.VSObjType;

/** An item of a hypervisor's inventory (VM, host, folder, …) as the UI selects it. */
public class VsaInventoryItem {
	private VSObjType type;
	private String displayName;
	private String guid;
	private String inventoryPath;
	private Boolean allOrAnyChildren;
	private Boolean equalsOrNotEquals;

	public VSObjType getType() {
		return type;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getGuid() {
		return guid;
	}

	public String getInventoryPath() {
		return inventoryPath;
	}

	public Boolean getAllOrAnyChildren() {
		return allOrAnyChildren;
	}

	public Boolean getEqualsOrNotEquals() {
		return equalsOrNotEquals;
	}

	public static class Builder {
		private final VsaInventoryItem item = new VsaInventoryItem();

		public Builder withType(VSObjType type) {
			item.type = type;
			return this;
		}

		public Builder withDisplayName(String displayName) {
			item.displayName = displayName;
			return this;
		}

		public Builder withGuid(String guid) {
			item.guid = guid;
			return this;
		}

		public Builder withInventoryPath(String inventoryPath) {
			item.inventoryPath = inventoryPath;
			return this;
		}

		public Builder withAllOrAnyChildren(boolean allOrAnyChildren) {
			item.allOrAnyChildren = allOrAnyChildren;
			return this;
		}

		public Builder withEqualsOrNotEquals(boolean equalsOrNotEquals) {
			item.equalsOrNotEquals = equalsOrNotEquals;
			return this;
		}

		/**
		 * Returns the builder's single item rather than a copy, so a with-call made after build
		 * still changes the item already returned.
		 */
		public VsaInventoryItem build() {
			return item;
		}
	}
}
