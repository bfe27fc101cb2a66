/*
 * Mutable carrier for SAML sign-on app settings: app identity, IdP and SP certificate data,
 * endpoint URLs, key-store material and passwords, flags, user-group targets and attribute
 * mappings. Each property has a plain getter and setter that store or return the value as given,
 * with no validation, copying or derivation. Most values are boxed or String and default to null,
 * so an unset setting can be told apart from false or zero.
 */
package telnerex.web.model;

import telnerex.msgs.web.App.NameValueMap;

public class SAMLInfo {
	String appKey = null;
	String appName = null;
	/**
	 * Held as a String rather than a boolean, so its accepted values are decided by callers, not
	 * here; enableSSO below works the same way.
	 */
	String sigVerifyCheck = null;
	String IDPcertificateData = null;
	String singleLogoutService = null ;
	String postUrl= null;
	String supportedProtocol = null;
	String enableSSO =null;
	String redirectUrl =null;
	String entityId = null;
	String usersEntity = null;
	String usersGroupEntity = null;
	String spCertificateData = null;
    /**
     * Separate from jksKey: this holds key text as a String, while the key-store bytes go in
     * jksKey.
     */
    String jksPrivateKey = null;
    String certificateAliasName=null;
    String keyStorePassword=null;
    String privateKeyPassword=null;
    /**
     * Reached through setKeyStore and getKeyStore, not accessors named after the field; both store
     * and return this same array, so the caller's later changes show through.
     */
    byte[] jksKey=null;
    /**
     * Boxed, so getFlags can return null, and unboxing an unset value into an int throws
     * NullPointerException.
     */
    Integer flags=null;
    /**
     * Boxed Boolean: null means never set, which is different from false.
     */
    Boolean isEnabled;
    /**
     * Primitive, so it reads false until setIsIDPMetadataUpdated is called.
     */
    boolean isIDPMetadataUpdated;
    String webAppTypeVal;
    Integer userGroupId =null;
    String userGroupName =null;
    /**
     * The only field declared private; it is read and written only through setCreateAsCompanyId
     * and getCreateAsCompanyId.
     */
    private Integer createAsCompanyId=null;
    /**
     * Array of name/value pairs held by reference; stays null until setAttributeMappings is
     * called.
     */
    NameValueMap attributeMappings[] =null;
    /**
     * Primitive flag that reads false until setAutoGenerateKey is called, unlike the boxed
     * isEnabled.
     */
    boolean autoGenerateKey=false;
   
    
	public String getAppKey() {
		return appKey;
	}
	
	public void setAppKey(String key) {
		appKey = key;
	}
	
	public String getAppName() {
		return appName;
	}
	
	public void setAppName(String name) {
		appName = name;
	}
	
	public String getSigVerifyCheck() {
		return sigVerifyCheck;
	}
	
	public void setSigVerifyCheck(String value) {
		sigVerifyCheck = value;
	}
	
	public String getIDPcertificateData() {
		return IDPcertificateData;
	}
	
	public void setIDPcertificateData(String data) {
		IDPcertificateData = data;
	}
	
	public String getSingleLogoutService() {
		return singleLogoutService;
	}
	
	public void setSingleLogoutService(String url) {
		singleLogoutService = url;
	}
	
	public String getEnableSSO() {
		return enableSSO;
	}
	
	public void setEnableSSO(String val) {
		enableSSO = val;
	}
	
	public String getEntityId() {
		return entityId;
	}
	
	public void setEntityId(String id) {
		entityId = id;
	}
	
	public String getRedirectUrl() {
		return redirectUrl;
	}
	
	public void setRedirectUrl(String redirect) {
		redirectUrl = redirect;
	}
	
	public String getPostUrl() {
		return postUrl;
	}
	
	public void setPostUrl(String url) {
		postUrl = url;
	}
	
	public String getSupportedProtocol() {
    	return supportedProtocol;
	}
	
	public void setSupportedProtocol(String protocol) {
		supportedProtocol = protocol;
	}
	
	public String getUsersEntity () {
		return usersEntity;
	}
	
	public void setUsersEntity (String entity) {
		usersEntity = entity;
	}
	    
	public String getUsersGroupEntity () {
		return usersGroupEntity;
	}
	
	public void setUsersGroupEntity (String groupEntity) {
	    usersGroupEntity = groupEntity;
	}

    public void setSPcertificateData(String data) {
        spCertificateData = data;
    }
    
    public String getSPcertificateData(){
    	return spCertificateData;
    }
    
    public void setJksPrivateKey (String key) {
    	jksPrivateKey = key;
    }
    
    public String getJksPrivateKey () {
    	return jksPrivateKey;
    }
    
    public void setIsEnabled(Boolean isEnabled) {
    	this.isEnabled = isEnabled;
    }
    
    /**
     * Returns null if setIsEnabled was never called, so test for null before unboxing.
     */
    public Boolean getIsEnabled(){ 
     	return isEnabled;
    }

    public void setCertificateAliasName(String certificateAliasName) {
    	this.certificateAliasName = certificateAliasName;
    }
    
    public String getCertificateAliasName() {
    	return certificateAliasName;
    }

    public void setKeyStorePassword(String keyStorePassword) {
    	this.keyStorePassword = keyStorePassword;
    }
    
    public String getKeyStorePassword() {
    	return keyStorePassword;
    }
 
    public void setPrivateKeyPassword(String privateKeyPassword) {
    	this.privateKeyPassword = privateKeyPassword;
    }
    
    public String getPrivateKeyPassword() {
    	return privateKeyPassword;
    }

    public void setKeyStore(byte[] jksKey) {
    	this.jksKey = jksKey;
    }
    
    public byte[] getKeyStore() {
    	return jksKey;
    }

    public Integer getFlags() {
    	return flags;
    }

    public void setFlags(Integer flags) {
    	this.flags =flags;
    }
    public boolean isIDPMetadataUpdated() {
        return isIDPMetadataUpdated;
    }
    public void setIsIDPMetadataUpdated(boolean idpMetadataUpdated) {
        isIDPMetadataUpdated = idpMetadataUpdated;
    }
    
    public Integer getUserGroupId() {
    	return userGroupId;
    }

    public void setUserGroupId(Integer userGroupId) {
    	this.userGroupId =userGroupId;
    }
    public String getUserGroupName() {
    	return userGroupName;
    }

    public void setUserGroupName(String userGroupName) {
    	this.userGroupName =userGroupName;
    }
    
    public String getWebAppTypeVal() {
        return webAppTypeVal;
    }
    public void setWebAppTypeVal(String webAppTypeVal) {
        this.webAppTypeVal = webAppTypeVal;
    }
    public void setCreateAsCompanyId(Integer companyId) {
    	this.createAsCompanyId=companyId;
    }
    public Integer getCreateAsCompanyId() {
    	return this.createAsCompanyId;
    }
    /**
     * Returns the stored array itself, not a copy, so writes into it change this object.
     */
    public NameValueMap[] getAttributeMappings() {
    	return this.attributeMappings;
    }
    public void setAttributeMappings(NameValueMap[] attributeMappings) {
    	this.attributeMappings=attributeMappings;
    }
    public void setAutoGenerateKey(boolean autoGenerateKey) {
    	this.autoGenerateKey=autoGenerateKey;
    }
    /**
     * Boolean getter named with a get- prefix, while isIDPMetadataUpdated uses is-.
     */
    public boolean getAutoGenerateKey()
    {
    	return this.autoGenerateKey;
    }
}
