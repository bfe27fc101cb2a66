/*
 * A serializable value key made of an entity id and a company id, with equals and hashCode over
 * both, so the same entity under two companies gives two distinct keys.
 */
package telnerex.web.util;

import java.io.Serializable;
import java.util.Objects;

/** A cache key: an entity as seen by one company. */
public class CacheKey implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String entityId;
    private final String companyId;

    public CacheKey(String entityId, String companyId) {
        this.entityId = entityId;
        this.companyId = companyId;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getCompanyId() {
        return companyId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CacheKey)) {
            return false;
        }
        CacheKey other = (CacheKey) o;
        // Objects.equals lets either id be null; two keys whose ids are both null are equal.
        return Objects.equals(entityId, other.entityId) && Objects.equals(companyId, other.companyId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entityId, companyId);
    }
}
