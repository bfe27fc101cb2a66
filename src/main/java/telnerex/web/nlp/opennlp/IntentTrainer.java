/*
 * Trains OpenNLP models from per-language resources and uses them to interpret commands. train
 * must run first: it loads the phrase mapping, the correction dictionary and past commands, trains
 * the action categorizer and the entity and view name finders, then loads the tokenizer and
 * part-of-speech models. getIntent spell-corrects the tokens against the dictionary, picks an
 * action, resolves entity and view phrases through the shared mapping, derives a target name from
 * the remaining tokens and attaches intents of matching earlier commands. The command history is
 * shared across calls and grows with each usable command.
 */
package telnerex.web.nlp.opennlp;

import telnerex.web.nlp.Action;
import telnerex.web.nlp.Entity;
import telnerex.web.nlp.Intent;
import telnerex.web.nlp.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

import opennlp.tools.doccat.DoccatFactory;
import opennlp.tools.doccat.DoccatModel;
import opennlp.tools.doccat.DocumentCategorizerME;
import opennlp.tools.doccat.DocumentSample;
import opennlp.tools.doccat.DocumentSampleStream;
import opennlp.tools.namefind.NameFinderME;
import opennlp.tools.namefind.NameSample;
import opennlp.tools.namefind.NameSampleDataStream;
import opennlp.tools.namefind.TokenNameFinderFactory;
import opennlp.tools.namefind.TokenNameFinderModel;
import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSTaggerME;
import opennlp.tools.tokenize.TokenizerME;
import opennlp.tools.tokenize.TokenizerModel;
import opennlp.tools.util.MarkableFileInputStreamFactory;
import opennlp.tools.util.ObjectStream;
import opennlp.tools.util.PlainTextByLineStream;
import opennlp.tools.util.Span;
import opennlp.tools.util.TrainingParameters;

import org.apache.commons.text.similarity.JaroWinklerDistance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * NLP framework having a combination of OpenNLP and a Custom Auto Correction library which is used to extract intent from commands input by users into
 *  text box.
 * <p>
 * The NLP framework have following implementations:
 * <ol>
 * <li> Document Categorizer: Used to categorize the input tokens into appropriate {@link telnerex.web.nlp.Action}.
 * <li> Entity Finder: Used to detect appropriate {@link telnerex.web.nlp.Entity}.
 * <li> View Finder: Used to detect links in case user wants to redirect to a exact view.
 * <li> Correction algo: JaroWinkler algorithm to make a optimized guess to auto correct most probable words(tokens) in the user input string
 * </ol>
 *
 */
public class IntentTrainer {
	
	
	private DocumentCategorizerME 	categorizer;
	private NameFinderME			enityNameFinderME;
	private NameFinderME			viewNameFinderME;
	private TokenizerME 			tokenizer;
	private POSTaggerME				posTagger;
	/**
	 * One map serves both entity and view lookups; a phrase resolves to an Entity or a View
	 * depending on which forString accepts its mapped value.
	 */
	private Map<String, String>		entitiesMap = new HashMap<>();
	/**
	 * Kept sorted, so on equal similarity the alphabetically first entry wins.
	 */
	private List<String>			dictionaryList = new ArrayList<>();
	/**
	 * Raw commands, loaded sorted from the search log and then appended in arrival order.
	 */
	private List<String>			historyList = new ArrayList<>();
	private static final String 	entitiesFile = "cv-entities.train";
	private static final String 	viewsFile = "cv-views.train";
	private static final String 	intentFile = "cv-intent.train";
	private static final String		dictionaryFile = "dictionary.train";
	private static final String		modelFile = "token.bin";
	private static final String		mappingFile = "mapping.train";
	private static final String		posFile = "pos.bin";
	private static final String 	nlpSearchLogFile = "nlpSearch.log";
	private static final Logger		logger = LoggerFactory.getLogger("NLPSearchLogger");

	
	/**
	 * Set by the caller before train; selects the nlp/<language>/ resource folder and the
	 * lowercasing rules for input.
	 */
	Locale locale;
	/**
	 * Gives an appropriate intent object for the command user input into text field.
	 * <p>
	 * the command finally is cleaned up with help of dictionary file.
	 * <p>
	 * String similarity algorithm is used to find the best matching token, all other is ignored
	 * limitation of similarity algo: loginn => login, logind => login
	 * 
	 * @param command A string having command user wants to execute in UI.
	 * @param skipHistory when non-null, matching history is neither collected nor recorded
	 * @return object representing user intent, {@link Intent}
	 * @throws Exception
	 */
	Intent getIntent(String command, Boolean skipHistory) throws Exception {

		
		String[] tokens = getCorrectedTokens(command);
		
		String cCommand = "";
		for(int i=0; i< tokens.length;i++) {
			cCommand += tokens[i]  +((i == tokens.length-1)?"":" ");
		}

		String tags[] = posTagger.tag(tokens);
		
		int endPos = 0;
		
		// One probability per category the model was trained with.
		double[] outcome = categorizer.categorize(tokens);
		
		Intent intent = new Intent();
		
		// If every category scores the same, for example 0.25 each over four categories, the model
		// has no preference, so the command is treated as navigation and flagged as having no
		// intent.
		if(areOutComesDifferent(outcome)) {
			
			// The action stays null when the best category name matches no Action constant.
			intent.setAction(Action.forString(categorizer.getBestCategory(outcome)));
			
		}else {
			
		    intent.setNoIntent(true);
		    intent.setAction(Action.Navigate);
		    
		}
		
		Action action = intent.getAction();
		
	    Span[] spans = enityNameFinderME.find(tokens);
		
		// endPos ends as the end index of the last entity span, or 0 when none is found; tokens
		// from there on are later read as the target name.
		for(Span s : spans) {
			
			endPos = s.getEnd();
			
		}
		
	    String slots[] = Span.spansToStrings(spans, tokens);
    		
		// When several slots map to entities, the last one wins; unmapped slots and values that
		// name no Entity are ignored.
		for(String slot : slots) {
			
			if(entitiesMap.containsKey(slot)) {
				
				String entityMap = entitiesMap.get(slot);
				Entity entity = Entity.forString(entityMap);
				
				if(entity != null) {
				
					intent.setEntity(entity);
					intent.setLocalizedEntityName(slot);
				}
				
			}
			
		}
		
		// Name finders keep adaptive data between calls; clearing it stops one command's findings
		// from biasing the next.
		enityNameFinderME.clearAdaptiveData();
		
		Span[] viewSpans = viewNameFinderME.find(tokens);
		
		String[] views = Span.spansToStrings(viewSpans, tokens);
		
		// Same lookup as for entities, but the mapped value must name a View; the last match wins.
		for(String slot : views) {
			
			if(entitiesMap.containsKey(slot)) {
				
				String entityMap = entitiesMap.get(slot);
				View view = View.forString(entityMap);
				
				if(view != null) {
				
					intent.setView(view);
				}
				
			}
			
		}
		
		viewNameFinderME.clearAdaptiveData();

		// For Add the entity name stays null; every other action, including a null one, derives it
		// below.
		if(action != Action.Add) {
			
			if(intent.getEntity() != null) {
				
				// Tokens after the last entity span form the name, with IN-tagged tokens replaced
				// by empty strings; for example "restore vm myvm" with a span "vm" ending at 2
				// gives "myvm". If the span reaches the last token, nothing is set.
				if(endPos < tags.length) {
					
					String[] leftPosTags = Arrays.asList(tags).subList(endPos, tags.length).toArray(new String[0]);
					String[] leftOverTokens = Arrays.asList(tokens).subList(endPos, tokens.length).toArray(new String[0]);
					for(int i = 0; i < leftPosTags.length; i++) {
						if(leftPosTags[i].equalsIgnoreCase("IN")) {
							leftOverTokens[i] = "";
						}
					}
					
					
					intent.setEntityName(String.join(" ", leftOverTokens));

				}

			}else {
				
				// Without an entity, a multi-token command with a noun tag takes the tokens after
				// the last IN-tagged one, so "backup files on srv1" gives "srv1"; with no IN only
				// the first token is dropped, so "check readiness server1" gives "readiness
				// server1".
				if(tokens.length > 1 && tags.length > 1 && this.containsNoun(tags)) {
						
					
					endPos = Arrays.asList(tags).lastIndexOf("IN");

					if(endPos > -1) {
						String[] leftOverTokens = Arrays.asList(tokens).subList(endPos+1, tokens.length).toArray(new String[0]);
						intent.setEntityName(String.join(" ", leftOverTokens));
					}else {
						//e.g. check readiness server1
						String[] leftOverTokens = Arrays.asList(tokens).subList(1, tokens.length).toArray(new String[0]);
						intent.setEntityName(String.join(" ", leftOverTokens));
					}
				
				}

			}

		}
		
		// The recursive calls below pass true, so they neither collect history nor record
		// themselves, and recursion goes only one level deep.
		if(skipHistory == null) {
		
			List<Intent> historyList = new ArrayList<>();
			
			for(String hCommand : this.historyList) {
	
				if(historyList.size() == 3) {
					break;
				}
				
				// Case-sensitive substring match of the raw command against stored raw commands;
				// at most three matches are taken, in list order.
				if(hCommand.contains(command)) 
					historyList.add(getIntent(hCommand, true));
			}
			
			intent.setIntentHistory(historyList);
		
			// Only commands with an action and either an entity or a name, and not flagged as
			// no-intent, are remembered and logged; the raw text is stored, not the corrected one.
			if((intent.getNoIntent() == null || !intent.getNoIntent()) && intent.getAction() != null && (intent.getEntity() != null || intent.getEntityName() != null)) {
				this.historyList.add(command);
				logger.info(command);
			}
			
		}

		intent.setCorrectedCommand(cCommand);
		
		return intent;

	}
	
	/**
	 * True as soon as any score differs from the first; an empty or all-equal array gives false.
	 */
	private Boolean areOutComesDifferent(double[] outcomes) {
		
		Boolean areDifferent = false;
		
		for(Double outcome : outcomes) {
			
			if(!outcome.equals(outcomes[0]))
				return true;
		}
		
		return areDifferent;
		
	}
	
	/**
	 * Lowercases with the trainer locale and tokenizes, then replaces each token with the
	 * dictionary entry of highest Jaro-Winkler score when that score is at least 0.8; otherwise,
	 * or with an empty dictionary, the lowercased token stays.
	 */
	private String[] getCorrectedTokens(String command) {
		String[] tokens = tokenizer.tokenize(command.toLowerCase(locale));
		
		JaroWinklerDistance disAlgo = new JaroWinklerDistance();

		for(int i=0; i< tokens.length; i++) {
			String match = "";
			Double pred = 0.0;
			for(String dicEntry : dictionaryList) {

				Double prediction = disAlgo.apply(tokens[i], dicEntry);
				
				// The strict comparison keeps the earlier entry on ties; a score of 1.0 ends the
				// search early.
				if(prediction>pred) {
					pred = prediction;
					match = dicEntry;
					if(prediction == 1.0)
						break;
				}

			}
			if(pred >= 0.8)
				tokens[i] = match;
		}
		
		return tokens;
	}

	/**
	 * Reads key=value lines: empty lines and lines without '=' are skipped, only the first two
	 * '='-separated parts are used, and a repeated key keeps its last value. A missing file prints
	 * a trace and leaves the map unchanged.
	 */
	private void mapEntities(File mappingFile) {
		
		try {
			Scanner mappingReader = new Scanner(mappingFile);
			
			while(mappingReader.hasNextLine()){

				String entityLine = mappingReader.nextLine();
				
				if(entityLine.length() == 0 )
					continue;

				String[] entitySplits = entityLine.split("=");
				
				if(entitySplits.length < 2 )
					continue;
				
				entitiesMap.put(entitySplits[0], entitySplits[1]);
				
			}
			
			mappingReader.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * True if any tag is one of the listed noun tags, for example NN or NNPS.
	 */
	private Boolean containsNoun(String[] tags) {
		
		String[] nouns = {"NN", "NNS", "NNP", "NNPS", "NP", "NPS"};
		
		for(String noun : nouns) {
			
			if(Arrays.asList(tags).contains(noun))
				return true;
			
		}
		
		return false;
		
	}
	
	/**
	 * For each log line containing "Command - ", keeps the trimmed text after that 10-character
	 * marker, so "... Command - backup vm1" gives "backup vm1". A missing log leaves the history
	 * empty without failing training.
	 */
	private void initSuggsetions(File nlpLogFile) {
		
		try {
			Scanner logFileReader = new Scanner(nlpLogFile);
			
			while(logFileReader.hasNextLine()){

				String logLine = logFileReader.nextLine();
				
				if(logLine.length() == 0 )
					continue;

				int logIndex = logLine.indexOf("Command - ");
				
				if(logIndex > -1) 
					historyList.add(logLine.substring(logIndex+10).trim());
				
			}
			
			logFileReader.close();

			Collections.sort(historyList);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Loads one trimmed entry per non-empty line and sorts them; a missing file prints a trace and
	 * leaves correction without entries.
	 */
	private void initDictionary(File dictionaryFile) {
		
		try {
			Scanner dictionaryReader = new Scanner(dictionaryFile);
			
			while(dictionaryReader.hasNextLine()){

				String dictLine = dictionaryReader.nextLine();
				
				if(dictLine.length() == 0 )
					continue;

				dictionaryList.add(dictLine.trim());
				
			}
			
			dictionaryReader.close();

			Collections.sort(dictionaryList);
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Train Doccat(Document categorizer) and Entity recognizer  with the help of various models
	 * required by OpenNLP
	 *
	 * @throws Exception
	 */
	void train() throws Exception {
		
		// Resources come from nlp/<language>/ on the classpath, for example nlp/en/ for an English
		// locale; locale must be set first or this throws.
		String pathStr = "nlp" + File.separator + locale.getLanguage() + File.separator;
		
		try {

			// Each resource becomes a File from its decoded URL path, which only works when the
			// resource is a plain file on disk.
			File intentTrainingFile = new File(java.net.URLDecoder.decode(getClass().getClassLoader().getResource(pathStr + intentFile).getFile(), "UTF-8"));
			File entitiesTrainingFile = new File(java.net.URLDecoder.decode(getClass().getClassLoader().getResource(pathStr + entitiesFile).getFile(), "UTF-8"));
			File viewsTrainingFile = new File(java.net.URLDecoder.decode(getClass().getClassLoader().getResource(pathStr + viewsFile).getFile(), "UTF-8"));
			File mappingFile = new File(java.net.URLDecoder.decode(getClass().getClassLoader().getResource(pathStr + IntentTrainer.mappingFile).getFile(), "UTF-8"));
			File dictionaryFile = new File(java.net.URLDecoder.decode(getClass().getClassLoader().getResource(pathStr + IntentTrainer.dictionaryFile).getFile(), "UTF-8"));
			File posModelFile = new File(java.net.URLDecoder.decode(getClass().getClassLoader().getResource(pathStr + IntentTrainer.posFile).getFile(), "UTF-8"));
			// The search log is read relative to the working directory.
			File nlpLogFile = new File(java.net.URLDecoder.decode(("Log Files" + File.separator + nlpSearchLogFile),"UTF-8"));
			
			// Mapping, dictionary and history load before model training; their file errors are
			// only printed, not rethrown.
			mapEntities(mappingFile);
							
			initDictionary(dictionaryFile);

			initSuggsetions(nlpLogFile);

			ObjectStream<String> lineStream = new PlainTextByLineStream(new MarkableFileInputStreamFactory(intentTrainingFile), "UTF-8");
			ObjectStream<DocumentSample> documentSampleStream = new DocumentSampleStream(lineStream);

			// The categorizer is trained with 10 iterations and a cutoff of 2 before the same
			// object is changed below; training it later would give it cutoff 3 and naive Bayes.
			TrainingParameters trainingParams = new TrainingParameters();
			trainingParams.put("Iterations", 10);
			trainingParams.put("Cutoff", 2);

			DoccatModel doccatModel = DocumentCategorizerME.train(locale.getLanguage(), documentSampleStream,
					trainingParams, new DoccatFactory());
			documentSampleStream.close();

			categorizer = new DocumentCategorizerME(doccatModel);

			ObjectStream<String> entityLineStream = new PlainTextByLineStream(new MarkableFileInputStreamFactory(entitiesTrainingFile), "UTF-8");
			ObjectStream<String> viewLineStream = new PlainTextByLineStream(new MarkableFileInputStreamFactory(viewsTrainingFile), "UTF-8");

			ObjectStream<NameSample> entityNameSampleStream = new NameSampleDataStream(entityLineStream);
			ObjectStream<NameSample> viewNameSampleStream = new NameSampleDataStream(viewLineStream);

			// These settings apply to both name finders, which share the parameter object.
			trainingParams.put("Cutoff", 3);
			trainingParams.put("Algorithm", "NAIVEBAYES");

			TokenNameFinderModel tokenNameFinderModel = NameFinderME.train(locale.getLanguage(), "entity",
					entityNameSampleStream,trainingParams,new TokenNameFinderFactory());

			enityNameFinderME = new NameFinderME(tokenNameFinderModel);
			entityNameSampleStream.close();

			TokenNameFinderModel viewTokenNameFinderModel = NameFinderME.train(locale.getLanguage(), "view",
					viewNameSampleStream,trainingParams,new TokenNameFinderFactory());

			viewNameFinderME = new NameFinderME(viewTokenNameFinderModel);
			viewNameSampleStream.close();
			
			TokenizerModel model;
			// The tokenizer model is read as a classpath stream and the POS model from a file;
			// both streams close after loading.
			try (InputStream modelIn = getClass().getClassLoader().getResourceAsStream(pathStr + modelFile)) {
				model = new TokenizerModel(modelIn);
			}
			
			POSModel posModel;
			try (FileInputStream posIn = new FileInputStream(posModelFile)) {
				posModel = new POSModel(posIn);
			}
			
			posTagger = new POSTaggerME(posModel);

			tokenizer = new TokenizerME(model);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw e;
		}

	}

}
