/*
 * Lists the operations a parsed command can request; the categorizer's best category name is
 * turned into one of these constants by a case-insensitive name lookup.
 */
package telnerex.web.nlp;

public enum Action { 

	About,
	ActiveMounts,
	Add,
	AddUsers,
	AssociatePlan,
	Backup,
	CheckReadiness,
	ChangeCompany,
	ChangeLang,
	ChangePassword,
	Clone,
	CustomerSupport,
	Deactivate,
	Delete ,
	Disable ,
	DownloadSoftware,
	Edit,
	EditAssociations,
	Enable,
	Feedback,
	FileIndexing,
	Help,
	InstallSoftware,
	InstallVaio,
	Navigate,
	ListSnapshot,
	Logout,
	PushNetworkConf,
	ReConfigure,
	ReleaseLicense,
	RepairSoftware,
	Replicate,
	ReplicationMonitor,
	Retire,
	Restore,
	Run,
	Schedule,
	SendLogs,
	TurnOfAc,
	TurnOnAc,
	UninstallSoftware,
	UninstallVaio,
	UpgradeSoftware,
	UserPref,
	ViewJobs,
	ViewLogs
	;
	
	/**
	 * Returns null for null or unmatched input; for example "turnonac" matches TurnOnAc.
	 */
	public static Action forString(String action) {

		if(action == null)
			return null;
		
		Action[] actions = Action.values();
		
		for(Action a : actions) {
			
			if(a.name().toLowerCase().equals(action.toLowerCase()))
				return a;
			
		}

		return null;
		
	}
	
}
