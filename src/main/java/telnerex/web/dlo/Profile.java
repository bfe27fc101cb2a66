/*
 * Holds a backup profile as a plain data object and builds one from a PlanInfo message. The
 * profile covers identity, counts, features, alerts, storage, schedules, per-platform backup
 * content, encryption, retention and inheritance settings, and static nested classes group the
 * sub-sections. toProfileInfo walks the PlanInfo message and copies a chosen subset into a new
 * Profile, using setContent to turn each platform's subclient contents into folder, exclude and
 * include lists. main builds a sample profile with the private builder helpers and prints it as
 * JSON through Gson, which reads the fields directly.
 */
package telnerex.web.dlo;

import com.google.gson.Gson;

import telnerex.msgs.web.Api.EntityProperties;
import telnerex.msgs.web.Api.Features;
import telnerex.msgs.web.Api.OperationWindow;
import telnerex.msgs.web.Api.PlanDBInfo;
import telnerex.msgs.web.Api.PlanEntities;
import telnerex.msgs.web.Api.PlanInfo;
import telnerex.msgs.web.Api.PlanSnapInfo;
import telnerex.msgs.web.Api.PlanSummary;
import telnerex.msgs.web.Api.StoragePoolType;
import telnerex.msgs.web.App.ArchiverRetentionMode;
import telnerex.msgs.web.App.BackupRetentionMode;
import telnerex.msgs.web.App.BackupSetInfo;
import telnerex.msgs.web.App.CipherDirectMediaAccess;
import telnerex.msgs.web.App.CipherTypeDef;
import telnerex.msgs.web.App.EncryptionSettings;
import telnerex.msgs.web.App.IdName;
import telnerex.msgs.web.App.OlderFileVersionsMode;
import telnerex.msgs.web.App.RulesInformation;
import telnerex.msgs.web.App.StoragePolicyInfoResp;
import telnerex.msgs.web.App.SubClientContents;
import telnerex.msgs.web.App.SubClientInfo;
import telnerex.msgs.web.App.SubClientPolicy;
import telnerex.msgs.web.CvEntities.GenericEntity;
import telnerex.msgs.web.Ida.ConfigurationPolicy;
import telnerex.msgs.web.Security.Role;
import telnerex.web.dlo.model.DeriveSettings;
import telnerex.web.schedule.model.Schedule;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson reads the private fields by reflection, so each JSON key is the field name, not the getter
 * name. Renaming a field changes the output key even when its accessors stay the same.
 */
public class Profile implements Serializable{

	/**
	 * toProfileInfo sets this from the summary's plan id. As a primitive it reads 0 until set.
	 */
	private int id;
	private String name;
	private int numberOfDevices;
	private int numberOfUsers;
	/**
	 * toProfileInfo fills this with one IdName per category permission entity, holding that
	 * entity's role id and role name.
	 */
	private List<IdName> features;
	/**
	 * Accessed through getAlertIds and setAlertIds, but serialized under the key alerts because
	 * Gson uses the field name.
	 */
	private List<IdName> alerts;
	private List<IdName> accessPolicyIds;
	/**
	 * toProfileInfo stores a new instance here with both bandwidths left at 0.
	 */
	private NetworkResources networkResources;
	private StoragePolicyInfoResp storagePolicy;
	/**
	 * toProfileInfo fills only spId. The other numeric fields stay 0 and the references stay null.
	 */
	private StorageInfo storageInfo;
	private EdiscoveryData ediscoveryData;
	/**
	 * Holds the caller's array itself, so later changes to that array show through getSchedule.
	 */
	private Schedule[] schedule;
	private ContentInfo contentInfo;
	/**
	 * False until set. toProfileInfo always sets true, while the sample in main sets false.
	 */
	private boolean enabled;
	private int quota;
	
	private int schedulePolicyId;
	
	private UserAndGroups userAndGroups;
	private RulesInformation archivingRules;
	private EdgeSettings edgeDriveSettings;
	
	private  int rpoInMinutes;
	private int slaInterval;
	private OperationWindow backupWindow;
	private OperationWindow fullBackupWindow;
	
	/**
	 * Boxed so that an absent parent can be null, and Gson leaves the key out when it is.
	 */
	private Integer parentId;
	private boolean sealed;
	
	private DeriveSettings deriveSettings;
	/**
	 * toProfileInfo stores the inheritance lists by reference and does not copy them.
	 */
	private List<PlanEntities> enforcedEntities;
	private List<PlanEntities> privateEntities;
	
	private ConfigurationPolicy eePolicy;
	private ConfigurationPolicy ciPolicy;
	
	private CipherTypeDef cipherType;
	private CipherDirectMediaAccess directMediaAccess;
	private EncryptionSettings encryptionSettings;
	/**
	 * Boxed so that an unset key length stays null rather than 0.
	 */
	private Integer encryptKeyLength;
	
	
	private LaptopRetentionInfo laptopRetentionInfo;
	/**
	 * Read through getDatabaseInfo, but it appears in JSON under the key database.
	 */
	private PlanDBInfo database;
	private boolean enablePlanAddons;
	private PlanSnapInfo snapInfo;
	
	
	
	private boolean enableIndexing;
	/**
	 * Boxed, so it can be null. isOptimizeForInstantClone returns it as a Boolean, and using that
	 * result in a boolean expression unboxes it, which throws if it is null.
	 */
	private Boolean optimizeForInstantClone;
	
	
	
	public PlanSnapInfo getSnapInfo() {
		return snapInfo;
	}
	
	public boolean isEnablePlanAddons() {
		return enablePlanAddons;
	}
	
	public PlanDBInfo getDatabaseInfo() {
		return database;
	}
	
	/**
	 * Reads laptopRetentionInfo, so the JSON key is laptopRetentionInfo whatever the accessor is
	 * called.
	 */
	public LaptopRetentionInfo getLaptopRentionInfo() {
		return this.laptopRetentionInfo;
	}
	
	public void setLaptopRentionInfo(LaptopRetentionInfo laptopRentionInfo) {
		this.laptopRetentionInfo = laptopRentionInfo;
	}
	public Integer getParentId() {
		return parentId;
	}
	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}
	public boolean isSealed() {
		return sealed;
	}
	public void setSealed(boolean sealed) {
		this.sealed = sealed;
	}
	public DeriveSettings getDeriveSettings() {
		return deriveSettings;
	}
	public void setDeriveSettings(DeriveSettings deriveSettings) {
		this.deriveSettings = deriveSettings;
	}
	public List<PlanEntities> getEnforcedEntities() {
		return enforcedEntities;
	}
	public void setEnforcedEntities(List<PlanEntities> enforcedEntities) {
		this.enforcedEntities = enforcedEntities;
	}
	public List<PlanEntities> getPrivateEntities() {
		return privateEntities;
	}
	public void setPrivateEntities(List<PlanEntities> privateEntities) {
		this.privateEntities = privateEntities;
	}
	public RulesInformation getArchivingRules() {
		return archivingRules;
	}

	public void setArchivingRules(RulesInformation archivingRules) {
		this.archivingRules = archivingRules;
	}
	
	public CipherTypeDef getCipherType() {
		return cipherType;
	}
	public void setCipherType(CipherTypeDef cipherType) {
		this.cipherType = cipherType;
	}
	public CipherDirectMediaAccess getDirectMediaAccess() {
		return directMediaAccess;
	}
	public void setDirectMediaAccess(CipherDirectMediaAccess directMediaAccess) {
		this.directMediaAccess = directMediaAccess;
	}
	public EncryptionSettings getEncryptionSettings() {
		return encryptionSettings;
	}
	public void setEncryptionSettings(EncryptionSettings encryptionSettings) {
		this.encryptionSettings = encryptionSettings;
	}
	public Integer getEncryptKeyLength() {
		return encryptKeyLength;
	}
	public void setEncryptKeyLength(Integer encryptKeyLength) {
		this.encryptKeyLength = encryptKeyLength;
	}
	public int getSchedulePolicyId() {
		return schedulePolicyId;
	}
	public void setSchedulePolicyId(int schedulePolicyId) {
		this.schedulePolicyId = schedulePolicyId;
	}
	
	public int getQuota() {
		return quota;
	}
	public void setQuota(int quota) {
		this.quota = quota;
	}
	
	public void setEEPolicy(ConfigurationPolicy configurationPolicy) {
		this.eePolicy = configurationPolicy;
	}
	
	public ConfigurationPolicy getEEPolicy() {
		return this.eePolicy;
	}
	
	public void setCIPolicy(ConfigurationPolicy configurationPolicy) {
		this.ciPolicy = configurationPolicy;
	}
	
	public ConfigurationPolicy getCIPolicy() {
		return this.ciPolicy;
	}

	
	
	/**
	 * Groups four lists of IdIdName. Every getter returns an empty list in place of null, so
	 * callers can iterate without a null check.
	 */
	static class UserAndGroups{
		List<IdIdName> userList;
		List<IdIdName> userGroupList;
		List<IdIdName> nonGalaxyUserList;
		List<IdIdName> externalGroupList;
		
		public List<IdIdName> getUserList() {
			// The empty list is created on each call and never stored. Items added to it are lost,
			// and two calls return different objects. Call setUserList first if additions must
			// persist.
			if(userList == null){
				return new ArrayList<IdIdName>();
			}
			return userList;
		}
		public void setUserList(List<IdIdName> userList) {
			this.userList = userList;
		}
		public List<IdIdName> getUserGroupList() {
			// Same rule as getUserList: a null field gives a fresh, unstored empty list on each
			// call.
			if(userGroupList == null){
				return new ArrayList<IdIdName>();
			}
			return userGroupList;
		}
		public void setUserGroupList(List<IdIdName> userGroupList) {
			this.userGroupList = userGroupList;
		}
		public List<IdIdName> getNonGalaxyUserList() {
			// Same rule: a null field gives a fresh, unstored empty list on each call.
			if(nonGalaxyUserList == null){
				return new ArrayList<IdIdName>();
			}
			return nonGalaxyUserList;
		}
		public void setNonGalaxyUserList(List<IdIdName> nonGalaxyUserList) {
			this.nonGalaxyUserList = nonGalaxyUserList;
		}
		public List<IdIdName> getExternalGroupList() {
			// Same rule: a null field gives a fresh, unstored empty list on each call.
			if(externalGroupList == null){
				return new ArrayList<IdIdName>();
			}
			return externalGroupList;
		}
		public void setExternalGroupList(List<IdIdName> externalGroupList) {
			this.externalGroupList = externalGroupList;
		}
		
	}
	
	/**
	 * Three nullable fields, an Integer, a Boolean and a String, with plain accessors. All three
	 * start as null, so Gson leaves unset ones out.
	 */
	static class IdIdName{
		public Integer getId1() {
			return id1;
		}
		public void setId1(Integer id1) {
			this.id1 = id1;
		}
		public Boolean getId2() {
			return id2;
		}
		public void setId2(Boolean id2) {
			this.id2 = id2;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}

		protected Integer id1 = null;
			
			protected Boolean id2 = null;
			
			protected String name = null;
	}
	
	/**
	 * Pairs a Features constant with a display title. buildFeatures is the only code here that
	 * creates these objects.
	 */
	static class FeatureHolder{
		Features id;
		String title;
		public Features getId() {
			return id;
		}
		public void setId(Features id) {
			this.id = id;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		
		
	}
	
	/**
	 * The fields are public and also have accessors. Both ints default to 0, which is what
	 * toProfileInfo leaves them at.
	 */
	static class NetworkResources{
		public int getMaxLANBandwidth() {
			return maxLANBandwidth;
		}
		public void setMaxLANBandwidth(int maxLANBandwidth) {
			this.maxLANBandwidth = maxLANBandwidth;
		}
		public int getMaxWANBandwidth() {
			return maxWANBandwidth;
		}
		public void setMaxWANBandwidth(int maxWANBandwidth) {
			this.maxWANBandwidth = maxWANBandwidth;
		}
		public int maxLANBandwidth;
		public int maxWANBandwidth;
		
	}
	
	/**
	 * Public fields only, with no accessors. addEdgeDrive is boxed and stays null until assigned.
	 */
	static class AdditionalFeatureInfo{
		public EdgeSettings edgeSettings;
		public Boolean addEdgeDrive;

	}
	
	/**
	 * The fields are public and boxed, so every value can be null. Several accessors use names
	 * that differ from the fields they touch.
	 */
	static class EdgeSettings{
		public Integer clientId;
		public String clientName;
		public Integer clientEntityId;
		public String mountPath;
		public Integer maxMemory;
		public Boolean createNew;
		public Integer edgeDriveQuota;
		public Boolean auditDriveActivities;
		public Boolean enableNotificationsForShares;
		
		public Integer getClientEntityId() {
			return clientEntityId;
		}
		public void setClientEntityId(Integer clientEntityId) {
			this.clientEntityId = clientEntityId;
		}
		public Boolean getAuditDriveActivities() {
			return auditDriveActivities;
		}
		/**
		 * Takes a primitive and autoboxes it, so this setter can never set the field to null. Only
		 * direct field access can do that.
		 */
		public void setAuditDriveActivities(boolean auditDriveActivities) {
			this.auditDriveActivities = auditDriveActivities;
		}
		public Boolean getEnableNotificationsForShares() {
			return enableNotificationsForShares;
		}
		public void setEnableNotificationsForShares(boolean enableNotificationsForShares) {
			this.enableNotificationsForShares = enableNotificationsForShares;
		}
		/**
		 * Unboxes the Integer and widens it to long, so a stored 500 returns 500L. A null quota
		 * throws NullPointerException on unboxing.
		 */
		public long getEdgeDriveQuota() {
			return edgeDriveQuota;
		}
		/**
		 * Takes a primitive int, so the quota can only be reset to null by writing the public
		 * field.
		 */
		public void setEdgeDriveQuota(int edgeDriveQuota) {
			this.edgeDriveQuota = edgeDriveQuota;
		}
		/**
		 * Reads clientId. setIndexServerId writes the same field, so the index-server accessors
		 * and clientId hold one value.
		 */
		public Integer getIndexServerId() {
			return clientId;
		}
		public void setIndexServerId(Integer indexServerId) {
			this.clientId = indexServerId;
		}
		/**
		 * Returns clientName, which is the field that setMediaAgentName writes. The two accessors
		 * share one value.
		 */
		public String getIndexServerName() {
			return clientName;
		}
		public void setMediaAgentName(String indexServerName) {
			this.clientName = indexServerName;
		}
		public String getMountPath() {
			return mountPath;
		}
		public void setMountPath(String mountPath) {
			this.mountPath = mountPath;
		}
		public Integer getMaxMemory() {
			return maxMemory;
		}
		public void setMaxMemory(Integer maxMemory) {
			this.maxMemory = maxMemory;
		}
		public Boolean getCreateNew() {
			return createNew;
		}
		public void setCreateNew(Boolean createNew) {
			this.createNew = createNew;
		}
		
	}
	/**
	 * Most fields are package-private primitives that default to 0. snapRecoveryPoints and the
	 * IdName and pool-type references stay null until set.
	 */
	static class StorageInfo{
		int libraryId;
		int retentionInDays;
		String libraryName;
		int maId;
		int spId;
		IdName primaryStorage;
		int primaryRetentionInDays;
		IdName secondaryStorage;
		int secondaryRetentionInDays;
		Integer snapRecoveryPoints;
		/**
		 * Private, unlike the other fields, and reachable only through its accessors. It holds a
		 * String rather than a boolean.
		 */
		private String enableSnapshot;
		StoragePoolType primaryStoragePoolType;
		StoragePoolType secondaryStoragePoolType;
		
		public int getSpId() {
			return spId;
		}
		public void setSpId(int spId) {
			this.spId = spId;
		}
		public int getMaId() {
			return maId;
		}
		public void setMaId(int maId) {
			this.maId = maId;
		}
		public int getLibraryId() {
			return libraryId;
		}
		public void setLibraryId(int libraryId) {
			this.libraryId = libraryId;
		}
		public int getRetentionInDays() {
			return retentionInDays;
		}
		public void setRetentionInDays(int retentionInDays) {
			this.retentionInDays = retentionInDays;
		}
		public String getLibraryName() {
			return libraryName;
		}
		public void setLibraryName(String libraryName) {
			this.libraryName = libraryName;
		}
		public Integer getSnapRecoveryPoints() {
			return snapRecoveryPoints;
		}
		public void setSnapRecoveryPoints(Integer snapRecoveryPoints) {
			this.snapRecoveryPoints = snapRecoveryPoints;
		}
		public String getEnableSnapshot() {
			return enableSnapshot;
		}
		public void setEnableSnapshot(String enableSnapshot) {
			this.enableSnapshot = enableSnapshot;
		}
		public IdName getPrimaryStorage() {
			return primaryStorage;
		}
		public void setPrimaryStorage(IdName primaryStorage) {
			this.primaryStorage = primaryStorage;
		}
		public IdName getSecondaryStorage() {
			return secondaryStorage;
		}
		public void setSecondaryStorage(IdName secondaryStorage) {
			this.secondaryStorage = secondaryStorage;
		}
		public int getPrimaryRetentionInDays() {
			return primaryRetentionInDays;
		}
		public void setPrimaryRetentionInDays(int primaryRetentionInDays) {
			this.primaryRetentionInDays = primaryRetentionInDays;
		}
		public int getSecondaryRetentionInDays() {
			return secondaryRetentionInDays;
		}
		public void setSecondaryRetentionInDays(int secondaryRetentionInDays) {
			this.secondaryRetentionInDays = secondaryRetentionInDays;
		}
		public StoragePoolType getSecondaryStoragePoolType() {
			return secondaryStoragePoolType;
		}
		public void setSecondaryStoragePoolType(StoragePoolType secondaryStoragePoolType) {
			this.secondaryStoragePoolType = secondaryStoragePoolType;
		}
		public StoragePoolType getPrimaryStoragePoolType() {
			return primaryStoragePoolType;
		}
		public void setPrimaryStoragePoolType(StoragePoolType primaryStoragePoolType) {
			this.primaryStoragePoolType = primaryStoragePoolType;
		}
		
		
	}
	
	/**
	 * Two IdName references. toProfileInfo sets only their ids, so their names stay null.
	 */
	static class EdiscoveryData{
		IdName analyticsEngine;
		IdName contentAnalyzer;
		
		public void setAnalyticsEngine(IdName analyticsEngine) {
			this.analyticsEngine = analyticsEngine;
		}
		public IdName getAnalyticsEngine() {
			return analyticsEngine;
		}
		public void setContentAnalyzer(IdName contentAnalyzer) {
			this.contentAnalyzer = contentAnalyzer;
		}
		public IdName getContentAnalyzer() {
			return contentAnalyzer;
		}

		
	}
	
	/**
	 * All four lists are null until set. setContent and buildBC install fresh ArrayLists before
	 * adding entries.
	 */
	static class BackupContent{
		
		List<String> foldersToBackup;
		List<String> excludes;
		/**
		 * Neither setContent nor buildBC fills this list, so it stays null on profiles built by
		 * this class.
		 */
		List<String> excludesToDelete;
		List<String> includes;
		boolean backupSystemState;
		boolean useVSSForSystemState;
		boolean backupSystemStateforFullBkpOnly;
		public List<String> getFoldersToBackup() {
			return foldersToBackup;
		}
		public void setFoldersToBackup(List<String> foldersToBackup) {
			this.foldersToBackup = foldersToBackup;
		}
		public List<String> getExcludes() {
			return excludes;
		}
		public void setExcludes(List<String> excludes) {
			this.excludes = excludes;
		}
		public List<String> getExcludesToDelete() {
			return excludesToDelete;
		}
		public void setExcludesToDelete(List<String> excludesToDelete) {
			this.excludesToDelete = excludesToDelete;
		}
		public List<String> getIncludes() {
			return includes;
		}
		public void setIncludes(List<String> includes) {
			this.includes = includes;
		}
		public boolean isBackupSystemState() {
			return backupSystemState;
		}
		public void setBackupSystemState(boolean backupSystemState) {
			this.backupSystemState = backupSystemState;
		}
		public boolean isUseVSSForSystemState() {
			return useVSSForSystemState;
		}
		public void setUseVSSForSystemState(boolean useVSSForSystemState) {
			this.useVSSForSystemState = useVSSForSystemState;
		}
		public boolean isBackupSystemStateforFullBkpOnly() {
			return backupSystemStateforFullBkpOnly;
		}
		public void setBackupSystemStateforFullBkpOnly(boolean backupSystemStateforFullBkpOnly) {
			this.backupSystemStateforFullBkpOnly = backupSystemStateforFullBkpOnly;
		}
		
		
		
	}
	
	/**
	 * One BackupContent per platform. A platform that toProfileInfo finds no matching subclient
	 * policy for keeps a null entry.
	 */
	static class ContentInfo{
		BackupContent mac;
		BackupContent windows;
		BackupContent unix;
		boolean allowDLP;
		boolean allowUsersToAddFolders;
		
		public BackupContent getMac() {
			return mac;
		}
		public void setMac(BackupContent mac) {
			this.mac = mac;
		}
		public BackupContent getWindows() {
			return windows;
		}
		public void setWindows(BackupContent windows) {
			this.windows = windows;
		}
		public BackupContent getUnix() {
			return unix;
		}
		public void setUnix(BackupContent unix) {
			this.unix = unix;
		}
		public boolean isAllowDLP() {
			return allowDLP;
		}
		public void setAllowDLP(boolean allowDLP) {
			this.allowDLP = allowDLP;
		}
		public boolean isAllowUsersToAddFolders() {
			return allowUsersToAddFolders;
		}
		public void setAllowUsersToAddFolders(boolean allowUsersToAddFolders) {
			this.allowUsersToAddFolders = allowUsersToAddFolders;
		}
		
		
	}
	
	/**
	 * Every field is boxed and starts as null, so Gson output contains only the retention values
	 * that were actually set.
	 */
	static class LaptopRetentionInfo{
		
		Boolean archiverRetention= null;
		ArchiverRetentionMode archiverRetentionMode = null;
	    Integer extendRetentionForNDays = null;
		BackupRetentionMode backupRetentionMode = null;
		Integer afterDeletionKeepItemsForNDays = null;
		OlderFileVersionsMode olderFileVersionsMode = null;
	    Integer keepOlderVersionsForNDays = null;
		Integer keepVersions = null;
	    Integer retainPerDayPeriod = null;
	    Integer retainPerWeekPeriod = null;
	    Integer retainPerMonthPeriod = null;
	    
		public Boolean getArchiverRetention() {
			return archiverRetention;
		}
		public void setArchiverRetention(Boolean archiverRetention) {
			this.archiverRetention = archiverRetention;
		}
		public ArchiverRetentionMode getArchiverRetentionMode() {
			return archiverRetentionMode;
		}
		public void setArchiverRetentionMode(ArchiverRetentionMode archiverRetentionMode) {
			this.archiverRetentionMode = archiverRetentionMode;
		}
		public Integer getExtendRetentionForNDays() {
			return extendRetentionForNDays;
		}
		public void setExtendRetentionForNDays(Integer extendRetentionForNDays) {
			this.extendRetentionForNDays = extendRetentionForNDays;
		}
		public BackupRetentionMode getBackupRetentionMode() {
			return backupRetentionMode;
		}
		public void setBackupRetentionMode(BackupRetentionMode backupRetentionMode) {
			this.backupRetentionMode = backupRetentionMode;
		}
		public Integer getAfterDeletionKeepItemsForNDays() {
			return afterDeletionKeepItemsForNDays;
		}
		public void setAfterDeletionKeepItemsForNDays(Integer afterDeletionKeepItemsForNDays) {
			this.afterDeletionKeepItemsForNDays = afterDeletionKeepItemsForNDays;
		}
		public OlderFileVersionsMode getOlderFileVersionsMode() {
			return olderFileVersionsMode;
		}
		public void setOlderFileVersionsMode(OlderFileVersionsMode olderFileVersionsMode) {
			this.olderFileVersionsMode = olderFileVersionsMode;
		}
		public Integer getKeepOlderVersionsForNDays() {
			return keepOlderVersionsForNDays;
		}
		public void setKeepOlderVersionsForNDays(Integer keepOlderVersionsForNDays) {
			this.keepOlderVersionsForNDays = keepOlderVersionsForNDays;
		}
		public Integer getKeepVersions() {
			return keepVersions;
		}
		public void setKeepVersions(Integer keepVersions) {
			this.keepVersions = keepVersions;
		}
		public Integer getRetainPerDayPeriod() {
			return retainPerDayPeriod;
		}
		public void setRetainPerDayPeriod(Integer retainPerDayPeriod) {
			this.retainPerDayPeriod = retainPerDayPeriod;
		}
		public Integer getRetainPerWeekPeriod() {
			return retainPerWeekPeriod;
		}
		public void setRetainPerWeekPeriod(Integer retainPerWeekPeriod) {
			this.retainPerWeekPeriod = retainPerWeekPeriod;
		}
		public Integer getRetainPerMonthPeriod() {
			return retainPerMonthPeriod;
		}
		public void setRetainPerMonthPeriod(Integer retainPerMonthPeriod) {
			this.retainPerMonthPeriod = retainPerMonthPeriod;
		}
	}
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getNumberOfDevices() {
		return numberOfDevices;
	}
	public void setNumberOfDevices(int numberOfDevices) {
		this.numberOfDevices = numberOfDevices;
	}
	
	public int getRpoInMinutes() {
		return rpoInMinutes;
	}
	public void setRpoInMinutes(int rpoInMinutes) {
		this.rpoInMinutes = rpoInMinutes;
	}
	public int getSlaInterval() {
		return slaInterval;
	}
	public void setSlaInterval(int slaInterval) {
		this.slaInterval = slaInterval;
	}
	public OperationWindow getBackupWindow() {
		return backupWindow;
	}
	public void setBackupWindow(OperationWindow backupWindow) {
		this.backupWindow = backupWindow;
	}
	public OperationWindow getFullBackupWindow() {
		return fullBackupWindow;
	}
	public void setFullBackupWindow(OperationWindow fullBackupWindow) {
		this.fullBackupWindow = fullBackupWindow;
	}
	
	public int getNumberOfUsers() {
		return numberOfUsers;
	}
	public void setNumberOfUsers(int numberOfUsers) {
		this.numberOfUsers = numberOfUsers;
	}
	public List<IdName> getFeatures() {
		return features;
	}
	public void setFeatures(List<IdName> features) {
		this.features = features;
	}
	/**
	 * Backed by the field alerts. The getter and setter are named for ids but hold full IdName
	 * entries.
	 */
	public List<IdName> getAlertIds() {
		return alerts;
	}
	public void setAlertIds(List<IdName> alertIds) {
		this.alerts = alertIds;
	}
	public List<IdName> getAccessPolicyIds() {
		return accessPolicyIds;
	}
	public void setAccessPolicyIds(List<IdName> accessPolicyIds) {
		this.accessPolicyIds = accessPolicyIds;
	}
	public NetworkResources getNetworkResources() {
		return networkResources;
	}
	public void setNetworkResources(NetworkResources networkResources) {
		this.networkResources = networkResources;
	}
	public UserAndGroups getUserAndGroups() {
		return userAndGroups;
	}
	public void setUserAndGroups(UserAndGroups userAndGroups) {
		this.userAndGroups = userAndGroups;
	}
	public StoragePolicyInfoResp getStoragePolicy() {
		return storagePolicy;
	}
	public void setStoragePolicy(StoragePolicyInfoResp storagePolicy) {
		this.storagePolicy = storagePolicy;
	}
	public StorageInfo getStorageInfo() {
		return storageInfo;
	}
	public void setStorageInfo(StorageInfo storageInfo) {
		this.storageInfo = storageInfo;
	}
	public EdiscoveryData getEdiscoveryData() {
		return ediscoveryData;
	}
	public void setEdiscoveryData(EdiscoveryData ediscoveryData) {
		this.ediscoveryData = ediscoveryData;
	}
	/**
	 * Returns the stored array itself, so changes made by the caller change this profile.
	 */
	public Schedule[] getSchedule() {
		return schedule;
	}
	public void setSchedule(Schedule[] schedule) {
		this.schedule = schedule;
	}
	
	public ContentInfo getContentInfo() {
		return contentInfo;
	}
	public void setContentInfo(ContentInfo contentInfo) {
		this.contentInfo = contentInfo;
	}
	
	/**
	 * Builds a sample profile and prints its JSON to standard error. Fields left unset, such as
	 * schedule and storagePolicy, are null and so do not appear in Gson's output.
	 */
	public static void main(String[] args) throws Exception{
		Profile p = new Profile();
		p.setId(1);
		p.setName("Default Profile");
		// Each buildIdName(4) call returns a separate list, so the three properties do not share
		// entries. Each list holds ids 0 to 3.
		p.setAccessPolicyIds(buildIdName(4));
		p.setAlertIds(buildIdName(4));
		p.setContentInfo(buildContentInfo());
		p.setEnabled(false);
		p.setFeatures(buildIdName(4));
		p.setNetworkResources(buildNW());
		p.setNumberOfDevices(4);
		p.setNumberOfUsers(6);
		p.setStorageInfo(buildSI());
		p.setSealed(false);
		p.setDeriveSettings(buildDeriveSettings());
		System.err.println(new Gson().toJson(p));
	}
	
	/**
	 * Returns i entries with ids counting up from 0. For example, i = 2 gives (0, "Title _ 0") and
	 * (1, "Title _ 1"). Zero or a negative i gives an empty list.
	 */
	private static List<IdName> buildIdName(int i) {
		List<IdName> list = new ArrayList<IdName>();
		for(int x=0;x<i;x++){
			IdName idName = new IdName();
			idName.setId(x);
			idName.setName("Title _ " + x);
			list.add(idName);
		}
		return list;
	}
	
	/**
	 * Sets only libraryId to 4 and retentionInDays to 45. Every other StorageInfo field keeps its
	 * default.
	 */
	private static StorageInfo buildSI(){
		StorageInfo si = new StorageInfo();
		si.setLibraryId(4);
		si.setRetentionInDays(45);
		return si;
	}
	
	/**
	 * Returns a default-constructed Schedule with nothing set on it.
	 */
	private static Schedule buildSchedule() {
		return new Schedule();
	}

	private static NetworkResources buildNW(){
		NetworkResources nw = new NetworkResources();
		nw.setMaxLANBandwidth(1024);
		nw.setMaxWANBandwidth(2048);
		
		return nw;
	}
	
	/**
	 * Returns two holders, LAPTOP titled "Features" and DLP titled "DLP". The result is a list of
	 * FeatureHolder rather than IdName, so it cannot be passed to setFeatures.
	 */
	private static List<FeatureHolder> buildFeatures(){
		List<FeatureHolder> list = new ArrayList<Profile.FeatureHolder>();
		FeatureHolder fh = new FeatureHolder();
		fh.setId(Features.LAPTOP);
		fh.setTitle("Features");
		list.add(fh);
		fh = new FeatureHolder();
		fh.setId(Features.DLP);
		fh.setTitle("DLP");
		list.add(fh);
		return list;	
	}
	
	/**
	 * Calls buildBC once per platform, so mac, windows and unix each get their own list instances
	 * rather than shared ones.
	 */
	private static ContentInfo buildContentInfo() {
		ContentInfo ci = new ContentInfo();
		ci.setAllowDLP(true);
		ci.setAllowUsersToAddFolders(true);
		ci.setMac(buildBC());
		ci.setWindows(buildBC());
		ci.setUnix(buildBC());
		return ci;
	}
	/**
	 * Fills three lists with four entries each. excludesToDelete stays null and the three booleans
	 * stay false.
	 */
	private static BackupContent buildBC(){
		BackupContent bc = new BackupContent();
		bc.setFoldersToBackup(buildListOfStrings(4, "Desktop"));
		bc.setExcludes(buildListOfStrings(4, "Music"));
		bc.setIncludes(buildListOfStrings(4, "mp3"));
		return bc;
	}
	
	/**
	 * Appends an underscore and the index to the template. For example, (2, "Music") gives
	 * "Music_0" and "Music_1". Zero or a negative i gives an empty list.
	 */
	private static List<String> buildListOfStrings(int i, String template) {
		List<String> list = new ArrayList<String>();
		for(int x=0;x<i;x++){
			list.add(template +"_" + x);
		}
		return list;
	}
	
	/**
	 * Returns the integers 0 through i - 1 in order, or an empty list when i is 0 or less.
	 */
	private static List<Integer> buildList(int i) {
		List<Integer> list = new ArrayList<Integer>();
		for(int x=0;x<i;x++){
			list.add(x);
		}
		return list;
	}
	
	/**
	 * Returns a default-constructed DeriveSettings with no flags set here.
	 */
	private static DeriveSettings buildDeriveSettings() {
		return new DeriveSettings();
	}
	
	/**
	 * Returns a new empty list. buildPrivateEntities below does the same.
	 */
	private static List<EntityProperties> buildEnforcedEntities(){
		return new ArrayList<EntityProperties>();
	}

	private static List<EntityProperties> buildPrivateEntities(){
		return new ArrayList<EntityProperties>();
	}
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Reads the nested messages through chained getters with no null checks along the way. Only
	 * the fields copied below are filled, and everything else in the new Profile keeps its
	 * default.
	 */
	public static Profile toProfileInfo(PlanInfo profileInfo) {
		Profile profile = new Profile();
		ContentInfo ci = new ContentInfo();
		List<SubClientPolicy> bc = profileInfo.getLaptop().getContent().getBackupContent();
		// Sorts each subclient policy into a platform by its idatype.
		for(SubClientPolicy scp: bc){
			// The three checks are independent, and idatype 2 maps to windows, 4 to mac and 3 to
			// unix. Any other value is skipped. If two policies share an idatype, the later one
			// replaces the earlier one.
			if(scp.getIdatype() == 2){
				BackupContent windows = new BackupContent();
				setContent(scp,windows);
				ci.setWindows(windows);
			}
			if(scp.getIdatype() == 4){
				BackupContent mac = new BackupContent();
				setContent(scp,mac);
				ci.setMac(mac);
			}
			if(scp.getIdatype() == 3){
				BackupContent unix = new BackupContent();
				setContent(scp,unix);
				ci.setUnix(unix);
			}
		}
		profile.setContentInfo(ci);
		// Always true for profiles built here, whatever the source message holds.
		profile.setEnabled(true);
		Role role = profileInfo.getLaptop().getFeatures();
		List<GenericEntity> featureList = role.getCategoryPermission().getCategoriesPermissionList();
		List<IdName> features = new ArrayList<IdName>();
		// Copies each category permission's role id and role name into a new IdName, keeping the
		// source order.
		for(GenericEntity entity: featureList){
			IdName feature = new IdName();
			feature.setId(entity.getRoleId());
			feature.setName(entity.getRoleName());
			features.add(feature);
		}
		profile.setFeatures(features);
		PlanSummary summary = profileInfo.getSummary();
		// Identity comes from the summary's plan, and the device and user counts below come from
		// the same summary.
		profile.setId(summary.getPlan().getPlanId());
		profile.setName(summary.getPlan().getPlanName());
		EdiscoveryData ediscoveryData = new EdiscoveryData();
		// Only ids are set, from the analytics index server's client id and the content analyzer
		// cloud's id. Both names stay null.
		IdName analyticsEngine = new  IdName();
		IdName contentAnalyzer = new  IdName();
		analyticsEngine.setId(profileInfo.getEDiscoveryInfo().getAnalyticsIndexServer().getClientId());
		contentAnalyzer.setId(profileInfo.getEDiscoveryInfo().getContentAnalyzerCloud().getCloudId());
		ediscoveryData.setAnalyticsEngine(analyticsEngine);
		ediscoveryData.setContentAnalyzer(contentAnalyzer); 
		profile.setEdiscoveryData(ediscoveryData);
		// The NetworkResources stored here keeps both bandwidths at 0.
		NetworkResources nr = new NetworkResources();
		profileInfo.getOptions().getNetwork();
		profile.setNetworkResources(nr);
		profile.setNumberOfDevices(summary.getNumDevices());
		profile.setNumberOfUsers(summary.getNumUsers());
		profile.setQuota(profileInfo.getOptions().getQuota());
		StorageInfo si = new StorageInfo();
		// Copies only the storage policy id. Library, retention and pool fields stay at their
		// defaults.
		si.setSpId(profileInfo.getStorage().getStoragePolicy().getStoragePolicyId());
		profile.setStorageInfo(si);
		// The parent id comes from the summary's parent message.
		profile.setParentId(profileInfo.getSummary().getParent().getPlanId(false));
		profile.setSealed(profileInfo.getInheritance().getIsSealed());
		// The enforced and private entity lists are shared with the source message, not copied.
		profile.setEnforcedEntities(profileInfo.getInheritance().getEnforcedEntities());
		profile.setPrivateEntities(profileInfo.getInheritance().getPrivateEntities());
		
		// Gathers the defines flags from several sub-messages: laptop, laptop content, feature
		// info, exchange, database and the top level. Each value is copied unchanged.
		DeriveSettings ds = new DeriveSettings();
		ds.setDefinesAccessPolicies(profileInfo.getLaptop().getDefinesAccessPolicies());
		ds.setDefinesEdgeDriveInfo(profileInfo.getFeatureInfo().getDefinesEdgeDriveInfo());
		ds.setDefinesFeatures(profileInfo.getLaptop().getDefinesFeatures());
		ds.setDefinesMBArchiving(profileInfo.getExchange().getDefinesMBArchiving());
		ds.setDefinesMBCleanup(profileInfo.getExchange().getDefinesMBCleanup());
		ds.setDefinesMBJournal(profileInfo.getExchange().getDefinesMBJournal());
		ds.setDefinesMBRetention(profileInfo.getExchange().getDefinesMBRetention());
		ds.setDefinesReplicationTargets(profileInfo.getDefinesReplicationTargets());
		ds.setDefinesSchedule(profileInfo.getDefinesSchedule());
		ds.setDefinesScheduleLog(profileInfo.getDatabase().getDefinesScheduleLog());
		ds.setDefinesStorage(profileInfo.getDefinesStorage());
		ds.setDefinesStorageLog(profileInfo.getDatabase().getDefinesStorageLog());
		ds.setDefinesSubclientLin(profileInfo.getLaptop().getContent().getDefinesSubclientLin());
		ds.setDefinesSubclientMac(profileInfo.getLaptop().getContent().getDefinesSubclientMac());
		ds.setDefinesSubclientWin(profileInfo.getLaptop().getContent().getDefinesSubclientWin());
		profile.setDeriveSettings(ds);
		return profile;
	}
	
	/**
	 * Replaces all three lists with new empty ArrayLists before filling them, so reusing the same
	 * BackupContent does not pile up entries from an earlier call.
	 */
	private static void setContent(SubClientPolicy scp, BackupContent agent) {
		agent.setExcludes(new ArrayList<String>());
		agent.setIncludes(new ArrayList<String>());
		agent.setFoldersToBackup(new ArrayList<String>());
		BackupSetInfo policy = scp.getSubClientPolicy();
		// Reads only the first subclient of the policy. By the List contract, get(0) on an empty
		// list throws IndexOutOfBoundsException.
		SubClientInfo sc = policy.getSubClientList().get(0);
		List<SubClientContents> contentList = sc.getContent();
		// Each content entry can add to up to three lists, and null paths are skipped. For
		// example, an entry with a path and an exclude path but no include path adds one folder
		// and one exclude.
		for(SubClientContents content: contentList){
				String path = content.getPath();
				if(path != null){
					agent.getFoldersToBackup().add(path);
				}
				path = content.getExcludePath();
				if(path != null){
					agent.getExcludes().add(path);
				}
				path = content.getIncludePath();
				if(path != null){
					agent.getIncludes().add(path);
				}
		}
	}
	public EdgeSettings getEdgeDriveSettings() {
		return edgeDriveSettings;
	}
	public void setEdgeDriveSettings(EdgeSettings additionalFeatureInfo) {
		this.edgeDriveSettings = additionalFeatureInfo;
	}
	public boolean isEnableIndexing() {
		return enableIndexing;
	}
	public void setEnableIndexing(boolean enableIndexing) {
		this.enableIndexing = enableIndexing;
	}
	/**
	 * Returns the boxed value as stored, so callers must handle null before unboxing it.
	 */
	public Boolean isOptimizeForInstantClone() {
		return optimizeForInstantClone;
	}
	public void setOptimizeForInstantClone(Boolean optimizeForInstantClone) {
		this.optimizeForInstantClone = optimizeForInstantClone;
	}



	
	
}
