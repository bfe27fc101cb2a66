package telnerex.web.util;

import telnerex.msgs.web.Api.PlanUserRole;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.LoginContext;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CvRoleTag implements Tag {

	private String role;
	
	LoginContext loginContext = CVCoreUtil.lookup(LoginContext.class);
	
	private static Logger logger = LoggerFactory.getLogger(CvRoleTag.class);

	public CvRoleTag() {

	}

	public int doStartTag() throws JspException {
		if (evaluateRole()) {
			return EVAL_BODY_INCLUDE;
		}
		return SKIP_BODY;
	}

	/**
	 * returns true if the user's role matches. Syntax (space separated):
	 * rolename, any rolename1 rolename2, none rolename1 rolename2,
	 * not rolename1 rolename2, all rolename1 rolename2 rolename3
	 * 
	 * @return
	 */
	private boolean evaluateRole() {

		boolean invertResult = false;
		boolean orOperator = false;
		if (role != null) {
			String s = role.toLowerCase();
			PlanUserRole role = loginContext.getUserMappings().getUserRole();
			logger.debug("CVRoleTag obtained role to check: "+s);

			String[] methodNames = s.trim().split(" ");
			// check if the first word is one of all, none, not, any
			if (methodNames.length > 0) {
				String first = methodNames[0];
				if ("all".equals(first)) {
					methodNames[0] = "";
				} else if ("none".equals(first)) {
					invertResult = true;
					orOperator = true;
					methodNames[0] = "";
				} else if ("not".equals(first)) {
					// not and none are same for one role
					invertResult = true;
					orOperator = false;
					methodNames[0] = "";
				} else if ("any".equals(first)) {
					invertResult = false;
					orOperator = true;
					methodNames[0] = "";
				}

			}

			Boolean value = null;
			for (String methodName : methodNames) {
				if (!methodName.isEmpty()) {
					Boolean result = role.toString().toLowerCase().equals(methodName);
					if (value == null) {
						value = result;
					} else {
						if (orOperator) {
							value = value | result;
						} else {
							value = value & result;

						}
					}

				}
			}

			if (value == null) {
				// if no roles provided
				value = false;
			}
			if (invertResult) {
				value = !value;
			}
			logger.debug("CVRoleTag returning role check as"+value);
			return value;

		} else {
			return false;
		}

	}

	public int doEndTag() throws JspException {
		return EVAL_PAGE;
	}

	public Tag getParent() {
		return null;
	}

	public void release() {

	}

	public void setPageContext(PageContext arg0) {

	}

	public void setParent(Tag arg0) {

	}

	/**
	 * @return the name
	 */
	public String getName() {
		return role;
	}

	/**
	 * @param role
	 *            the name to set
	 */
	public void setName(String role) {
		this.role = role;
	}
}
