package telnerex.web.util;

import telnerex.web.core.CVCoreUtil;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.SimpleTagSupport;

public class CvImageTag extends SimpleTagSupport {
	private String src;
	private String imgClass;
	private String style;
	private String name;

	public void doTag() throws JspException, IOException {
		ClientPropertiesUtil clientPropertiesUtil = CVCoreUtil.lookup(ClientPropertiesUtil.class);
		PageContext context = (PageContext) getJspContext();
		StringBuilder sb = new StringBuilder("<img");
		if(imgClass != null) {
			sb.append(" class='"+imgClass+"'");
		}
		if(style != null) {
			sb.append(" style='"+style+"'");
		}
		String name = clientPropertiesUtil.getClientValue(context.getRequest().getLocale(), this.name);
		if(name != null && !name.isEmpty()) {
			sb.append(" src='" + name + "'");
		} else {
			sb.append(" src='"+src+"'");
		}
		sb.append("/>");
		context.getOut().println(sb.toString());
	} 

	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the src
	 */
	public String getSrc() {
		return src;
	}

	/**
	 * @param src the src to set
	 */
	public void setSrc(String src) {
		this.src = src;
	}

	/**
	 * @return the style
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * @param style the style to set
	 */
	public void setStyle(String style) {
		this.style = style;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the imgClass
	 */
	public String getImgClass() {
		return imgClass;
	}

	/**
	 * @param imgClass the imgClass to set
	 */
	public void setImgClass(String imgClass) {
		this.imgClass = imgClass;
	}

}
