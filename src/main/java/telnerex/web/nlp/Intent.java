/*
 * Carries the result of interpreting one command: the action, the entity kind and view, the name
 * the target was given, the corrected command text and intents built from related earlier
 * commands. The trainer fills it and the controller returns it.
 */
package telnerex.web.nlp;

import java.util.ArrayList;
import java.util.List;

public class Intent {

	private Action action;
	private Entity entity;
	private String entityName;
	private String localizedEntityName;
	/**
	 * Boxed, so it stays null unless the trainer could not pick an action, in which case it is set
	 * to true.
	 */
	private Boolean noIntent;
	private String correctedCommand;
	private View view;

	/**
	 * Starts as an empty list; setIntentHistory replaces the reference rather than adding to it.
	 */
	private List<Intent> history = new ArrayList<>();
	
	public Action getAction() {
		return action;
	}

	public Intent setAction(Action action) {
		this.action = action;
		return this;
	}

	public Entity getEntity() {
		return entity;
	}

	public Intent setEntity(Entity entity) {
		this.entity = entity;
		return this;
	}

	public String getEntityName() {
		return entityName;
	}

	public Intent setEntityName(String entityName) {
		this.entityName = entityName;
		return this;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public String getLocalizedEntityName() {
		return localizedEntityName;
	}

	public void setLocalizedEntityName(String localizedEntityName) {
		this.localizedEntityName = localizedEntityName;
	}

	public Boolean getNoIntent() {
		return noIntent;
	}

	public void setNoIntent(Boolean noIntent) {
		this.noIntent = noIntent;
	}

	public String getCorrectedCommand() {
		return correctedCommand;
	}

	public void setCorrectedCommand(String correctedCommand) {
		this.correctedCommand = correctedCommand;
	}

	public List<Intent> getIntentHistory() {
		return history;
	}

	public void setIntentHistory(List<Intent> intentHistory) {
		this.history = intentHistory;
	}

	
}
