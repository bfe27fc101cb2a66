package telnerex.web.forms;

import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Workflow inputs as the backend takes them. */
public final class WorkflowHandler {

	private WorkflowHandler() {
	}

	/**
	 * The inputs as {@code <inputs><name>value</name>…</inputs>}: a string or number as its text, an array as
	 * one element per item, an object nested the same way; null and no inputs give an empty {@code <inputs/>}.
	 */
	public static String buildInputXMLForWorkflow(JsonObject inputs) {
		StringBuilder xml = new StringBuilder();
		if (inputs == null || inputs.size() == 0) {
			return "<inputs/>";
		}
		xml.append("<inputs>");
		appendMembers(xml, inputs);
		return xml.append("</inputs>").toString();
	}

	private static void appendMembers(StringBuilder xml, JsonObject obj) {
		for (Map.Entry<String, JsonElement> e : obj.entrySet()) {
			appendValue(xml, e.getKey(), e.getValue());
		}
	}

	private static void appendValue(StringBuilder xml, String name, JsonElement value) {
		if (value == null || value.isJsonNull()) {
			xml.append('<').append(name).append("/>");
		} else if (value.isJsonArray()) {
			for (JsonElement item : value.getAsJsonArray()) {
				appendValue(xml, name, item);
			}
		} else if (value.isJsonObject()) {
			xml.append('<').append(name).append('>');
			appendMembers(xml, value.getAsJsonObject());
			xml.append("</").append(name).append('>');
		} else {
			xml.append('<').append(name).append('>').append(StringEscapeUtils.escapeXml10(value.getAsString()))
					.append("</").append(name).append('>');
		}
	}
}
