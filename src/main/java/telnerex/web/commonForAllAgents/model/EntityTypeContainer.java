/*
 * Wraps a single EntityType value, null until set, behind get_type_ and set_type_ accessors.
 */
package telnerex.web.commonForAllAgents.model;

import telnerex.msgs.web.CvEntities.EntityType;

public class EntityTypeContainer {
	EntityType _type_ = null;

	public EntityType get_type_() {
		return _type_;
	}

	public void set_type_(EntityType _type_) {
		this._type_ = _type_;
	}

}
