/*
 * Names the kinds of objects a command can refer to; the trainer maps a recognized phrase through
 * its mapping file to one of these names and resolves it with forString.
 */
package telnerex.web.nlp;

public enum Entity {

	HYPERVISOR_SERVER,
	VM_GROUPS,
	COMPANY,
	ROLES,
	GATEWAY,
	USERS,
	USERS_GROUPS,
	NAS_SERVER,
	LAPTOP,
	SERVER,
	SERVER_GROUP,
	FS_SERVER,
	ARRAY,
	SNAPSHOTS,
	VM,
	PLAN,
	ACTIVE_JOBS,
	JOB_HISTORY,
	FAILED_JOBS,
	THEME,
	NAVIGATION_PREFERENCE,
	REGION,
	ACCESS_CONTROL,
	MAINTENANCE,
	SERVICE_COMMCELL,
	GLOBAL_EXCEPTIONS,
	SYSLOG,
	BLACKOUT_WINDOW,
	METRICS,
	LIVESYNC,
	HYBRID_FILESTORE,
	MEDIA_AGENT,
	EMAIL_TEMPLATE,
	PLUGINS,
	DISASTER_RECOVERY,
	HTTP_PROXY,
	INTERNET_OPTIONS,
	DOWNLOAD_COPY_SOFTWARE,
	WEB_DOMAIN,
	INSTALL_UPDATES_SCHEDULE,
	KPI_MEDIA_AGENT_STATE_MANAGEMENT,
	SOFTWARE,
	READINESS,
	VAIO,
	MONITOR,
	INDEXING,
	NETWORK_CONF,
	ASSOCIATIONS,
	LICENSE,
	LOGS,
	GUIDED_SETUP,
	DASHBOARD,
	REPORTS,
	ALERTS,
	EVENTS,
	DISK,
	CLOUD,
	TAPE,
	HYPERSCALE,
	DEVELOPER_TOOLS,
	WORKFLOWS,
	REPLICATION,
	
; 

	/**
	 * Matches the constant name case-sensitively, so a mapping value must be spelled exactly, for
	 * example "VM_GROUPS"; null, empty or unknown input gives null.
	 */
	public static Entity forString(String entityMap) {

		if(entityMap == null || entityMap.isEmpty())
			return null;
		
		Entity[] values = Entity.values();
		
		for(Entity entity : values) {
			
			if(entityMap.equals(entity.toString()))
				return entity;
			
		}
		
		return null;
		
	}
	
}
