/*
 * Mutable holder linking a domain id and company alias to a list of email domain names. Every
 * field defaults to null, and setters store values without checks.
 */
package telnerex.web.model;

import java.util.List;

public class RedirectRule {

	Integer domainId= null;
	String companyAlias = null;
	List<String> emailDomainNames = null;
	
    public Integer getDomainId() {
		return domainId;
	}
	public void setDomainId(Integer domainId) {
		this.domainId = domainId;
	}
	public String getCompanyAlias() {
		return companyAlias;
	}
	public void setCompanyAlias(String companyAlias) {
		this.companyAlias = companyAlias;
	}
	/**
	 * Returns the stored list itself, so a caller that changes it changes this rule too.
	 */
	public List<String> getEmailDomainNames() {
		return emailDomainNames;
	}
	public void setEmailDomainNames(List<String> emailDomainNames) {
		this.emailDomainNames = emailDomainNames;
	}    
}
