/*
 * Holds an organization's settings as a mutable bean: identity and domain, plan ids, mail sender
 * details, theme, encryption options, operator lists, two-factor settings, global filters and
 * device-retirement settings. Most fields are read and written through a plain getter and setter
 * pair that store and return values unchanged, with no checks. The plan details getter works
 * differently: it rebuilds the stored PlanSummaryWrapper entries into a new list of PlanSummary
 * objects. While doing so it turns each wrapper's saved entity type string back into an
 * EntityType. Fields carry no access modifier, so classes in this package can also read and write
 * them directly, without the accessors.
 */
package telnerex.web.users.model;

import telnerex.msgs.web.Api.PlanSummary;
import telnerex.msgs.web.Api.PremiseStorageType;
import telnerex.msgs.web.App.AutoRetireDevices;
import telnerex.msgs.web.App.CipherDirectMediaAccess;
import telnerex.msgs.web.App.CipherTypeDef;
import telnerex.msgs.web.App.EncKeyProvider;
import telnerex.msgs.web.App.EncryptionSettings;
import telnerex.msgs.web.App.GlobalFiltersInfo;
import telnerex.msgs.web.App.ManageInactiveDevices;
import telnerex.msgs.web.App.TwoFactorAuthenticationDetails;
import telnerex.msgs.web.CvEntities.EntityType;
import telnerex.msgs.web.CvEntities.UserEntity;
import telnerex.msgs.web.CvEntities.UserGroupEntity;
import telnerex.web.settings.model.Theme;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Fields use object types such as Integer and Boolean, so a value never set reads back as null
 * rather than zero or false. Callers must tell "not set" apart from false or zero.
 */
public class OrganizationVO {
	   Integer    id;
	   String     name;
	   String     domain;
	  
	   Integer    serverPlan;
	   Integer    laptopPlan;
	   Integer    fsServerPlan;
	   Integer    dbPlan;
	   
	   /**
	    * setUsers stores the very list it is given, not a copy, so later changes made by the
	    * caller show through getUsers; emailDomainNames, userOperators and groupOperators behave
	    * the same way.
	    */
	   List<Integer> users;
	   String     subDomain;
	   String     fromEmail;
	   String     fromName;
	   Theme      theme;
	   
	   String      connectName;
	   List<String> emailDomainNames;
	   
	   Boolean enableGenerateCode;
	   Boolean enableDataSecurity;
	 
	
	   CipherTypeDef cipherType;
	   CipherDirectMediaAccess directMediaAccess;
	   EncryptionSettings encryptionSettings;
	   
	   Integer encryptKeyLength;
	   Boolean preferenceMachineCentricClient;
	   Boolean allowUsersToEnablePrivacy;
	   
	   Boolean useUPNForEmail;
	   List<EncKeyProvider> keyProviderList;
 	   
	   List<UserEntity> userOperators;
	   List<UserGroupEntity> groupOperators;
	   
	   Integer operatorRole;
	   
	   Boolean enableTwoFactorAuthentication;
	   
	   GlobalFiltersInfo globalFiltersInfo;	
	   Boolean useCompanyGlobalFilter;
	   PremiseStorageType infrastructuretype;
	   Boolean showDLP;
	   
	   /**
	    * Both job start fields start null and have no setter, so the getters return whatever was
	    * last assigned to the fields directly.
	    */
	   Long							jobStartTime = null;
	   Boolean							isJobStartTimeEnabled = null;
	   /**
	    * Entries are kept as wrappers so each one carries its entity type as a string;
	    * getPlanDetails turns them back into PlanSummary objects. The field stays null until
	    * setPlanDetails is called.
	    */
	   List<PlanSummaryWrapper> planDetails = null;
	   
	   Boolean alwaysActivateWithDefaultPlan;
	   Boolean enableAutoDiscover;
	   
	   TwoFactorAuthenticationDetails twoFactorAuthenticationInfo;
	   
	   ManageInactiveDevices        manageInactiveDevices;
	   AutoRetireDevices            autoRetireDevices;

	public Integer getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Integer id) {
		this.id = id;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the domain
	 */
	public String getDomain() {
		return domain;
	}
	/**
	 * @param domain the domain to set
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}
	/**
	 * @return the server plan
	 */
	
	public Integer getServerPlan() {
	       return serverPlan;
	}
	
	public void setServerPlan(Integer serverPlan) {
	       this.serverPlan = serverPlan;
	}

	public Integer getLaptopPlan() {
	       return laptopPlan;
	}
	
	public void setLaptopPlan(Integer laptopPlan) {
	       this.laptopPlan = laptopPlan;
	}
	public List<Integer> getUsers() {
		return users;
	}
	/**
	 * @param users the users to set
	 */
	public void setUsers(List<Integer> users) {
		this.users = users;
	}

	/**
	 * @return the subDomain
	 */
	public String getSubDomain() {
		return subDomain;
	}
	/**
	 * @param subDomain the subDomain to set
	 */
	public void setSubDomain(String subDomain) {
		this.subDomain = subDomain;
	}

	/**
	 * @return the fromEmail
	 */
	public String getFromEmail() {
		return fromEmail;
	}
	/**
	 * @param fromEmail the fromEmail to set
	 */
	public void setFromEmail(String fromEmail) {
		this.fromEmail = fromEmail;
	}
	/**
	 * @return the fromName
	 */
	public String getFromName() {
		return fromName;
	}
	/**
	 * @param fromName the fromName to set
	 */
	public void setFromName(String fromName) {
		this.fromName = fromName;
	}
	/**
	 * @return the theme
	 */
	public Theme getTheme() {
		return theme;
	}
	/**
	 * @param theme the theme to set
	 */
	public void setTheme(Theme theme) {
		this.theme = theme;
	}
	/**
	 * The accessors for this plan are spelled with a lower-case fs after get and set, so code that
	 * looks them up by name must use getfsServerPlan and setfsServerPlan exactly as written.
	 */
	public Integer getfsServerPlan() {

		return fsServerPlan;

	}
	
	public void setfsServerPlan(Integer fsServerPlan) {

		this.fsServerPlan = fsServerPlan;

	}
	
	public Integer getDbPlan() {

		return dbPlan;

	}
	
	public void setDbPlan(Integer dbPlan) {

		this.dbPlan = dbPlan;

	}
	
	public String getConnectName() {
		return connectName;
	}

	public void setConnectName(String connectName) {
		this.connectName = connectName;
	}
	
	public List<String> getEmailDomainNames() {
		return emailDomainNames;
	}

	public void setEmailDomainNames(List<String> emailDomainNames) {
		this.emailDomainNames = emailDomainNames;
	}
	
	public void setEnableGenerateCode(Boolean enableGenerateCode){
		this.enableGenerateCode=enableGenerateCode;
	}
	public Boolean getEnableGenerateCode(){
		return enableGenerateCode;
	}
	public void setEnableDataSecurity(Boolean enableDataSecurity){
		this.enableDataSecurity=enableDataSecurity;
	}
	public Boolean getEnableDataSecurity(){
		return enableDataSecurity;
	}
	
	public void setEnableAutoDiscover(Boolean enableAutoDiscover){
		this.enableAutoDiscover=enableAutoDiscover;
	}
	public Boolean getEnableAutoDiscover(){
		return enableAutoDiscover;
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
	
	/**
	 * The key length is stored as given, with no range or null check.
	 */
	public void setEncryptKeyLength(Integer encryptKeyLength) {
		this.encryptKeyLength = encryptKeyLength;
	}
	public Boolean getPreferenceMachineCentricClient() {
		return preferenceMachineCentricClient;
	}
	public void setPreferenceMachineCentricClient(
			Boolean preferenceMachineCentricClient) {
		this.preferenceMachineCentricClient = preferenceMachineCentricClient;
	}

	public Boolean getAllowUsersToEnablePrivacy() {
		return allowUsersToEnablePrivacy;
	}
	public void setAllowUsersToEnablePrivacy(Boolean allowUsersToEnablePrivacy) {
		this.allowUsersToEnablePrivacy = allowUsersToEnablePrivacy;
	}

	public Boolean getUseUPNForEmail() {
		return useUPNForEmail;
	}

	public void setUseUPNForEmail(Boolean useUPNForEmail) {
		this.useUPNForEmail = useUPNForEmail;
	}
	public Integer getOperatorRole() {
		return operatorRole;
	}
	public void setOperatorRole(Integer operatorRole) {
		this.operatorRole = operatorRole;
	}
	public Boolean getEnableTwoFactorAuthentication() {
		return enableTwoFactorAuthentication;
	}
	public void setEnableTwoFactorAuthentication(
			Boolean enableTwoFactorAuthentication) {
		this.enableTwoFactorAuthentication = enableTwoFactorAuthentication;
	}
	public GlobalFiltersInfo getGlobalFiltersInfo() {
		return globalFiltersInfo;
	}
	public void setGlobalFiltersInfo(GlobalFiltersInfo globalFiltersInfo) {
		this.globalFiltersInfo = globalFiltersInfo;
	}
	 public Boolean getUseCompanyGlobalFilter() {
		return useCompanyGlobalFilter;
	}
	 public void setUseCompanyGlobalFilter(Boolean useCompanyGlobalFilter) {
		this.useCompanyGlobalFilter = useCompanyGlobalFilter;
	}
	 
	 public PremiseStorageType getInfrastructuretype() {
		return infrastructuretype;
	}
	 public void setInfrastructuretype(PremiseStorageType infrastructuretype) {
		this.infrastructuretype = infrastructuretype;
	}
	 
	public List<UserEntity> getUserOperators() {
		return userOperators;
	}
	
	public void setUserOperators(List<UserEntity> userOperators) {
		this.userOperators = userOperators;
	}
	
	public List<UserGroupEntity> getGroupOperators() {
		return groupOperators;
	}
	
	public void setGroupOperators(List<UserGroupEntity> groupOperators) {
		this.groupOperators = groupOperators;
	}
	
	public Boolean getShowDLP() {
		return showDLP;
	}
	
	public void setShowDLP(Boolean showDLP) {
		this.showDLP = showDLP;
	}
	
	public Boolean getIsJobStartTimeEnabled() {
		return isJobStartTimeEnabled;
	}

	public Long getJobStartTime() {
		return jobStartTime;
	}
	/**
	 * Returns null when no plan details were set and an empty list when an empty list was set.
	 * Otherwise it returns a new ArrayList holding one freshly built PlanSummaryWrapper per stored
	 * entry, in the same order. Because the list is newly built, adding to it or removing from it
	 * does not change planDetails.
	 */
	public List<PlanSummary> getPlanDetails() {
		if(planDetails  == null){
			return null;
		}
		// A null entry in planDetails makes the wrapper constructor throw, because that
		// constructor calls a method on its argument.
		Iterator<PlanSummaryWrapper> iterator = planDetails.iterator();
		List<PlanSummary> planSummaryList = new ArrayList<PlanSummary>();
		PlanSummaryWrapper planSummaryWrapper;
		PlanSummary plan; 
		while(iterator.hasNext()){
			planSummaryWrapper = iterator.next();
			// Builds a new wrapper from the stored one instead of handing out the stored object
			// itself.
			plan = new PlanSummaryWrapper(planSummaryWrapper);
			// restore the entity type kept as a string in the wrapper
			if(planSummaryWrapper.getentityTypeForJobStartTime() != null){
				// The string was made by EntityType.toString in PlanSummaryWrapper, and
				// EntityType.valueOf must accept it back for this round trip to work. When the
				// string is null this step is skipped, and the copy keeps whatever its constructor
				// set.
				plan.setEntityTypeSelectedForJobStartTime(EntityType.valueOf(planSummaryWrapper.getentityTypeForJobStartTime()));
			}
			planSummaryList.add(plan);
		}
		return planSummaryList;
	}
	/**
	 * Takes wrappers rather than PlanSummary objects, so callers must first wrap each summary with
	 * new PlanSummaryWrapper(summary). The list is stored by reference, while getPlanDetails
	 * returns rebuilt PlanSummary copies.
	 */
	public void setPlanDetails(List<PlanSummaryWrapper> planDetailList) {
		this.planDetails = planDetailList;
	}
	public Boolean getAlwaysActivateWithDefaultPlan() {
		return alwaysActivateWithDefaultPlan;
	}
	public void setAlwaysActivateWithDefaultPlan(Boolean alwaysActivateWithDefaultPlan) {
		this.alwaysActivateWithDefaultPlan = alwaysActivateWithDefaultPlan;
	}
	public TwoFactorAuthenticationDetails getTwoFactorAuthenticationInfo() {
		return twoFactorAuthenticationInfo;
	}
	public void setTwoFactorAuthenticationInfo(
			TwoFactorAuthenticationDetails twoFactorAuthenticationInfo) {
		this.twoFactorAuthenticationInfo = twoFactorAuthenticationInfo;
	}
	public ManageInactiveDevices getManageInactiveDevices() {
		return manageInactiveDevices;
	}
	public void setManageInactiveDevices(ManageInactiveDevices manageInactiveDevices) {
		this.manageInactiveDevices = manageInactiveDevices;
	}
	public AutoRetireDevices getAutoRetireDevices() {
		return autoRetireDevices;
	}
	public void setAutoRetireDevices(AutoRetireDevices autoRetireDevices) {
		this.autoRetireDevices = autoRetireDevices;
	}
	
	
}
