/*
 * Keeps one IntentTrainer for the application, trains it at startup with the session locale and
 * serves every getIntent call through it under a lock, retraining after a failed start or when the
 * session language changes. When NLP logging is enabled, each corrected command is also posted as
 * JSON to a configured URL.
 */
package telnerex.web.nlp.opennlp;

import telnerex.cte.json.JSONObject;
import telnerex.web.config.CVConfig;
import telnerex.web.config.CVSessionContext;
import telnerex.web.core.net.RequestObject;
import telnerex.web.core.net.ServerBroker;
import telnerex.web.nlp.Intent;
import telnerex.web.nlp.NLPService;

import java.util.Locale;

import javax.annotation.PostConstruct;
import javax.enterprise.context.ApplicationScoped;
import javax.inject.Inject;

import org.apache.http.entity.StringEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ApplicationScoped
public class OpenNLPServiceImpl implements NLPService {

	private Logger logger = LoggerFactory.getLogger(OpenNLPServiceImpl.class); 
	private IntentTrainer trainer;
	/**
	 * Read once when the class loads, from the nlpDeployerUrl setting.
	 */
	private static final String deployerUrl = CVConfig.setting("nlpDeployerUrl");
	
	@Inject
	CVSessionContext sessionContext;
	
	@Inject
	ServerBroker serverBroker;
	
	@Inject
	CVConfig cvConfig;
	
	/**
	 * Any failure leaves trainer null, so the next getIntent call retries initialization.
	 */
	@PostConstruct
	private void init() {
		try {
			logger.debug("Attempting to initialize NLP Service");
			trainer = new IntentTrainer();
			trainer.locale = sessionContext.getLocale();
			trainer.train();
			logger.debug("NLP Service initialized and model trained");
			
		} catch (Exception e) {
			trainer = null;
			logger.error("Failed to get intialize OpenNLP trainer", e);
		}
	}

	@Override
	public synchronized Intent getIntent(String command) {
		if(trainer == null) {
			init();
			if(trainer == null) {
				logger.warn("OpenNLP trainer not initialized");
				return null;
			}
		}
		
		try {
			
			Locale oldLocale = trainer.locale;
			
			trainer.locale = sessionContext.getLocale();
			
			// Only the language is compared, so en_US to en_GB keeps the model; a new language
			// drops the trainer and recurses, and init retrains with the new session locale.
			if(oldLocale!=null && trainer.locale!=null && !trainer.locale.getLanguage().equals(oldLocale.getLanguage())) {
				trainer = null;
				return getIntent(command);
			}
			
			Intent intent = trainer.getIntent(command, null);
			// A failed post is logged and does not affect the returned intent.
			if(cvConfig.isNLPLoggingEnabled()) {
				try {
				JSONObject obj=new JSONObject();
				obj.put("keywords", intent.getCorrectedCommand());
				RequestObject req =RequestObject.post(deployerUrl, obj.toString());
				req.setReqContentType("application/json");
				req.setOverrideCookieToken("");
				serverBroker.getResponse(req, StringEntity.class);
				} catch (Exception le) {
					logger.error("Failed to post NLP log for command: {}", command, le);
				}
			}
			
			return intent;
		} catch (Exception e) {
			// Any interpretation failure yields null.
			logger.error("Failed to get intent for command: {}", command);
		}
		
		
		return null;
	}

}
