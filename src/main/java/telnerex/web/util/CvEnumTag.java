package telnerex.web.util;

import com.google.gson.Gson;

import telnerex.cte.common.xml.Text;
import telnerex.web.core.CVCoreUtil;
import telnerex.web.core.CacheService;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javassist.Modifier;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.SimpleTagSupport;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @overview This class use to generate bean with Enums names and values.<br>
 *           The enum class is identified by the name attribute, prefixed by the enumPackage attribute. <br>
 *           If package is not passed then telnerex msgs Packages will be used by default.  
 *
 */
public class CvEnumTag extends SimpleTagSupport {
	
	private static String ENUMMAP = "enumMap";
	private static String DEFAULT_PACKAGE = "telnerex.msgs.web.";
	private String name;
	private String enumPackage;
	private Logger logger = LoggerFactory.getLogger(CvEnumTag.class);

	 CacheService cacheService = CVCoreUtil.lookupByName("globalCache", CacheService.class);

	public void doTag() throws JspException, IOException {
		try {
			String fullQualiedEnumName = (StringUtils.isNotEmpty(enumPackage) ? getEnumPackage() : DEFAULT_PACKAGE)
					+ name;
			getJspContext().getOut().println(jsEnumValues(fullQualiedEnumName));

		} catch (IOException ioe) {
			throw new JspException("Error:  IOException while writing to client" + ioe.getMessage());
		}
	}

	/**
	 * Use fully qualified name of the enum class to get the constants and
	 * values
	 * 
	 * @param enumFullName
	 *            fully qualified name of the class
	 * @return javascript string that assigns, for each enum constant, a map of
	 *         its field values and display text to enumMap['CONSTANT'].<br>
	 *         for enum ServiceState { STARTED(1), STARTED_PARTIALLY(2); }<br>
	 *         <br>
	 *         returns enumMap['STARTED']={"value":"1","text":"STARTED"};...
	 */
	@SuppressWarnings({ "unchecked" })
	public String jsEnumValues(String enumFullName) {
		if(cacheService.containsKey(enumFullName)) {
			return (String) cacheService.get(enumFullName);
		}
		StringBuffer result = new StringBuffer();
		try {
			Class<?> enumClass = Class.forName(enumFullName);
			if (enumClass.isEnum()) {
				
				Map<Field, Method> fieldMap = new HashMap<Field, Method>();
				Field[] fields = enumClass.getDeclaredFields();
				
				for (Field field : fields) {
					if (!field.isEnumConstant() && !Modifier.isStatic(field.getModifiers())) {
						// if fields and get methods are there
						String getMethodName = "get" + field.getName().substring(0, 1).toUpperCase()
								+ field.getName().substring(1);
						Method getMethod = null;
						try {
							getMethod = enumClass.getMethod(getMethodName);
							fieldMap.put(field, getMethod);
						} catch (Exception e) {
							// a field named "value" may be read through getEnumValue
							if (field.getName().equals("value")) {
								try {
									getMethod = enumClass.getMethod("getEnumValue");
									fieldMap.put(field, getMethod);
								} catch (Exception e1) {
									logger.debug("Could not find method getEnumValue for enum : " + enumClass.getName());
								}
							}
						}
					}
				}

				Object[] enums = enumClass.getEnumConstants();
				for (Object enumObj : enums) {

					String enumName = enumObj.toString();
					Map<String, String> fieldValues = new HashMap<String, String>();

					for (Map.Entry<Field, Method> entry : fieldMap.entrySet()) {
						try {
							String fieldValue = entry.getValue().invoke(enumObj).toString();
							fieldValues.put(entry.getKey().getName(), fieldValue);
						} catch (Exception e) {
							logger.debug("Could not invoke method : " + entry.getValue() + " on enum : "+enumObj.toString());
						}
					}
					try {
						Field enumField = enumClass.getField(enumName);
						Text annotatedText = enumField.getAnnotation(Text.class);
						if (annotatedText != null) {
							enumName = annotatedText.text();
						}
					} catch (Exception e) {
						logger.debug("Could not find field : " + enumName+ " in enum class : "+ enumClass.getName());
					}
					fieldValues.put("text", enumName);

					result.append(
							ENUMMAP + "['" + enumObj.toString() + "']=" + new Gson().toJson(fieldValues) + ";");
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage());
		}
		cacheService.put(enumFullName, result.toString());
		return result.toString();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnumPackage() {
		return enumPackage+".";
	}

	public void setEnumPackage(String enumPackage) {
		this.enumPackage = enumPackage;
	}
}
