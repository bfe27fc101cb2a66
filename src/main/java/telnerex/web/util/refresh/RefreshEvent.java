/*
 * Carries one refresh notification: the name of the refreshed entity, an optional numeric id and a
 * parameter map, handed to each registered RefreshListener.
 */
package telnerex.web.util.refresh;

import java.util.Map;

public class RefreshEvent {
	private final String refreshedEntity;
	private final Map<String, Object> refreshedEntityParams;
	private final int refreshedEntityId;

	public RefreshEvent(int refreshedEntityId, String refreshedEntity, Map<String, Object> refreshedEntityParams) {
		this.refreshedEntity = refreshedEntity;
		this.refreshedEntityId = refreshedEntityId;
		this.refreshedEntityParams = refreshedEntityParams;
	}

	/**
	 * Events built this way have id 0, which is how RefreshListenerRegistry creates them.
	 */
	public RefreshEvent(String refreshedEntity, Map<String, Object> refreshedEntityParams) {
		this(0, refreshedEntity, refreshedEntityParams);
	}

	public String getRefreshedEntity() {
		return refreshedEntity;
	}

	public int getRefreshedEntityId() {
		return refreshedEntityId;
	}

	public Map<String, Object> getRefreshedEntityParams() {
		return refreshedEntityParams;
	}

}
