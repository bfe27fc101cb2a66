/*
 * Immutable pairing of a filesystem type, Windows or Unix, with an entity. It can only be created
 * through the nested Builder, whose build() checks that neither field is missing.
 */
package telnerex.web.model;

import com.google.common.base.Preconditions;

import telnerex.msgs.web.CvEntities.IDAEntity;

public class FSProperties {
	public static enum FSType{Windows,Unix};
	private IDAEntity entity;
	private FSType type;
	
	private FSProperties (Builder builder) {
		this.type = builder.type;
		this.entity = builder.entity;
	}
	
	public static class Builder {
		private FSType type;
		private IDAEntity entity;
		
		public Builder withType(FSType type) {
			this.type = type;
			return this;
		}
		
		public Builder withEntity(IDAEntity entity) {
			this.entity = entity;
			return this;
		}
		
		public FSProperties build() {
			validate();
			return new FSProperties(this);
		}
		
		/**
		 * Guava checkNotNull throws NullPointerException with the given message, so build() fails
		 * if withType or withEntity was skipped or given null.
		 */
		private void validate() {
			Preconditions.checkNotNull(type, "type may not be null");
			Preconditions.checkNotNull(entity, "entity may not be null");
		}
	}
}
