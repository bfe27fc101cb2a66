/*
 * Holds one mutable EntityType value, which stays null until it is set, behind a plain getter and
 * setter.
 */
package telnerex.web.commonForAllAgents.security.model;

import telnerex.msgs.web.CvEntities.EntityType;

public class EntityTypeContainer
{
    EntityType _type_ = null;

    public EntityType get_type_()
    {
        return _type_;
    }

    public void set_type_(EntityType _type_)
    {
        this._type_ = _type_;
    }
}
